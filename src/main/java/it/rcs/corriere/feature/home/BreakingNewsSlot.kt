package it.rcs.corriere.feature.home
