package it.rcs.corriere.notifications.reengagement
