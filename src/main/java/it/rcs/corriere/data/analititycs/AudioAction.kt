package it.rcs.corriere.data.analititycs

/**
 * A player command tracked for the audio of the car app; [value] is the action as analytics
 * receives it.
 */
enum class AudioAction(val value: String) {
    PLAY("play"),
    PAUSE("pausa"),
    FORWARD("avanti"),
    BACK("indietro"),
    SAVE("salva")
}
