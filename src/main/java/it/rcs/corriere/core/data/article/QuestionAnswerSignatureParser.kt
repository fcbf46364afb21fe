/*
 * Trims the raw signature and tries the pipe, label and double-newline formats in turn, returning
 * the first one that yields a signature. Each format produces two segments, which
 * toSignatureOrNull trims and requires to be non-blank. A malformed match in one format therefore
 * falls through to the next.
 */
package it.rcs.corriere.core.data.article

/**
 * Parsa la firma domanda/risposta.
 *
 * Formati supportati, provati in ordine:
 * - `domanda||risposta`
 * - etichette `Domanda:`/`Risposta:` (o `Question:`/`Answer:`)
 * - `domanda\n\nrisposta`
 */
class QuestionAnswerSignatureParser {

    operator fun invoke(raw: String?): QuestionAnswerSignature? {
        val authorLine = raw?.trim().orEmpty()
        if (authorLine.isEmpty()) return null

        return parsePipe(authorLine)
            ?: parseLabels(authorLine)
            ?: parseDoubleNewline(authorLine)
    }

    private fun parsePipe(input: String): QuestionAnswerSignature? {
        if (!input.contains(PIPE_DELIMITER)) return null
        // Limit 2 splits at the first delimiter only, so "A||B||C" gives question "A" and answer
        // "B||C".
        val segments = input.split(PIPE_DELIMITER, limit = REQUIRED_PARTS)
        return segments.toSignatureOrNull()
    }

    private fun parseLabels(input: String): QuestionAnswerSignature? {
        val questionLabel = QUESTION_LABEL_REGEX.find(input) ?: return null
        // The answer label is looked up after the question label so the substring range stays valid.
        val answerLabel = ANSWER_LABEL_REGEX.find(input, questionLabel.range.last + 1) ?: return null
        // Text before the question label is discarded, so "Intervista. Domanda: Chi? Risposta: Io"
        // gives "Chi?" and "Io".
        val question = input.substring(questionLabel.range.last + 1, answerLabel.range.first)
        val answer = input.substring(answerLabel.range.last + 1)
        return listOf(question, answer).toSignatureOrNull()
    }

    private fun parseDoubleNewline(input: String): QuestionAnswerSignature? {
        if (!input.contains(DOUBLE_NEWLINE)) return null
        // Only "\n\n" is matched, so blank lines that contain spaces or carriage returns do not
        // split.
        val segments = input.split(DOUBLE_NEWLINE, limit = REQUIRED_PARTS)
        return segments.toSignatureOrNull()
    }

    private fun List<String>.toSignatureOrNull(): QuestionAnswerSignature? {
        if (size != REQUIRED_PARTS) return null
        val question = this[0].trim()
        val answer = this[1].trim()
        if (question.isBlank() || answer.isBlank()) return null
        return QuestionAnswerSignature(question = question, answer = answer)
    }

    private companion object {
        const val PIPE_DELIMITER = "||"
        const val DOUBLE_NEWLINE = "\n\n"
        const val REQUIRED_PARTS = 2
        /**
         * Both label patterns are case-insensitive, need a word boundary before the label and
         * allow spaces before the colon.
         */
        val QUESTION_LABEL_REGEX = Regex("""(?i)\b(domanda|question)\s*:""")
        val ANSWER_LABEL_REGEX = Regex("""(?i)\b(risposta|answer)\s*:""")
    }
}
