package it.rcs.corriere.core.tracking
