package it.rcs.corriere.core.network.article.dto
