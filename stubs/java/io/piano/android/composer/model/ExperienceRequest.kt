// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// an experience request (page URL, referer, tags, custom variables and parameters).
package io.piano.android.composer.model

class ExperienceRequest private constructor(
    val url: String?,
    val referer: String?,
    val tags: List<String>,
    val customVariables: Map<String, List<String>?>,
    val customParameters: CustomParameters?,
) {
    class Builder {
        private var url: String? = null
        private var referer: String? = null
        private val tags: MutableList<String> = mutableListOf()
        val customVariables: MutableMap<String, List<String>?> = linkedMapOf()
        private var customParameters: CustomParameters? = null

        fun url(url: String): Builder = apply { this.url = url }

        fun referer(referer: String?): Builder = apply { this.referer = referer }

        fun tag(tag: String): Builder = apply { tags.add(tag) }

        fun tags(tags: Collection<String>): Builder = apply { this.tags.addAll(tags) }

        fun customVariable(key: String, value: String): Builder = apply { customVariables[key] = listOf(value) }

        fun customVariable(key: String, values: List<String>?): Builder = apply { customVariables[key] = values }

        fun customVariables(variables: Map<String, List<String>?>): Builder = apply { customVariables.putAll(variables) }

        fun customParams(parameters: CustomParameters?): Builder = apply { customParameters = parameters }

        fun build(): ExperienceRequest =
            ExperienceRequest(url, referer, tags.toList(), customVariables.toMap(), customParameters)
    }
}
