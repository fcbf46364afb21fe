package it.rcs.corriere.core.designsystem.components.audio
