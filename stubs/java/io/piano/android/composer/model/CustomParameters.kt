// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// custom content/user/request parameters of an experience request.
package io.piano.android.composer.model

class CustomParameters {
    val content: MutableMap<String, MutableList<String>> = mutableMapOf()
    val user: MutableMap<String, MutableList<String>> = mutableMapOf()
    val request: MutableMap<String, MutableList<String>> = mutableMapOf()

    fun content(key: String, value: String): CustomParameters = apply {
        content.getOrPut(key) { mutableListOf() }.add(value)
    }

    fun user(key: String, value: String): CustomParameters = apply {
        user.getOrPut(key) { mutableListOf() }.add(value)
    }

    fun request(key: String, value: String): CustomParameters = apply {
        request.getOrPut(key) { mutableListOf() }.add(value)
    }
}
