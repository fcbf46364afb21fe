package it.rcs.corriere.core.domain.auth.security

import java.security.SecureRandom

/**
 * Generates cryptographically strong random passwords using [SecureRandom].
 *
 * The minimum length is driven by the number of configured character
 * categories: every category is guaranteed to contribute at least one
 * character.
 */
object SecurePasswordGenerator {

    /**
     * Default password length.
     */
    const val DEFAULT_LENGTH = 12

    private const val UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
    private const val LOWERCASE = "abcdefghijklmnopqrstuvwxyz"
    private const val DIGITS = "0123456789"
    private const val SYMBOLS = "!@#\$%^&*-_=+"

    private val ALL_CATEGORIES = listOf(UPPERCASE, LOWERCASE, DIGITS, SYMBOLS)
    /**
     * Pool of 26 + 26 + 10 + 12 = 74 chars; filler draws weight each category by its size.
     */
    private val ALL_CHARS = ALL_CATEGORIES.joinToString("").toCharArray()

    private val random = SecureRandom()

    /**
     * Generate a password of [length] characters drawn from uppercase,
     * lowercase, digits and symbols, guaranteeing at least one character
     * from each category.
     *
     * @param length Password length, must be at least the number of character
     *   categories. Defaults to [DEFAULT_LENGTH].
     * @return A random password of exactly [length] characters.
     * @throws IllegalArgumentException if [length] is less than the number of categories.
     */
    fun generate(length: Int = DEFAULT_LENGTH): String {
        // With four categories, length 4 is the minimum; it yields exactly one char per category
        // and no draws from the full pool.
        require(length >= ALL_CATEGORIES.size) {
            "length must be >= ${ALL_CATEGORIES.size} to fit one char per category"
        }

        // One guaranteed char per category keeps the rules intact regardless
        // of length or lucky draws.
        val requiredChars = ALL_CATEGORIES.map { it.randomChar() }
        // Fill the remaining positions from the full pool.
        val remainingChars = (requiredChars.size until length).map { ALL_CHARS.randomChar() }

        // Without the shuffle the first four positions would always be uppercase, lowercase,
        // digit, symbol in that order.
        return (requiredChars + remainingChars)
            .shuffled(random)
            .joinToString("")
    }

    private fun String.randomChar(): Char = this[random.nextInt(this.length)]

    private fun CharArray.randomChar(): Char = this[random.nextInt(this.size)]
}
