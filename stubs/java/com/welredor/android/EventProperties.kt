// Stand-in for the Welredor Android SDK public API (com.welredor.android, which the tree lacks): not served on Maven Central;
// event properties, built as a nested map.
package com.welredor.android

class EventProperties private constructor(val values: Map<String, Any?>) {

    class Builder {
        private val values = linkedMapOf<String, Any?>()

        fun with(key: String, value: String?): Builder = apply { values[key] = value }

        fun with(key: String, value: Int): Builder = apply { values[key] = value }

        fun with(key: String, value: Long): Builder = apply { values[key] = value }

        fun with(key: String, value: Double): Builder = apply { values[key] = value }

        fun with(key: String, value: Boolean): Builder = apply { values[key] = value }

        fun with(key: String, value: EventProperties?): Builder = apply { values[key] = value }

        fun with(key: String, value: List<String>?): Builder = apply { values[key] = value }

        fun build(): EventProperties = EventProperties(LinkedHashMap(values))
    }

    override fun toString(): String = "EventProperties($values)"

    companion object {
        // Placeholders the collection service fills in on its side.
        const val ISP_INFO = "\$ISP_INFO"
        const val GEO_INFO = "\$GEO_INFO"
        const val ALCHEMY_TAXONOMY = "\$ALCHEMY_TAXONOMY"
        const val ALCHEMY_CONCEPTS = "\$ALCHEMY_CONCEPTS"
        const val ALCHEMY_DOCUMENT_EMOTION = "\$ALCHEMY_DOCUMENT_EMOTION"
        const val ALCHEMY_ENTITIES = "\$ALCHEMY_ENTITIES"
        const val ALCHEMY_KEYWORDS = "\$ALCHEMY_KEYWORDS"
        const val ALCHEMY_DOCUMENT_SENTIMENT = "\$ALCHEMY_DOCUMENT_SENTIMENT"
    }
}
