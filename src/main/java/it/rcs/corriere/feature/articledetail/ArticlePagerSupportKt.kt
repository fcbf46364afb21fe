package it.rcs.corriere.feature.articledetail
