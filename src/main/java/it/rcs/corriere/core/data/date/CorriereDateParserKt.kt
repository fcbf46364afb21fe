package it.rcs.corriere.core.data.date
