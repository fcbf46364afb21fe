package it.rcs.corriere.core.notifications.fcm.usecase
