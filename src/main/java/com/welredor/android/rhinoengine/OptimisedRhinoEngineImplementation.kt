/*
 * Turns engine models into Rhino JavaScript values so scripts can read them. Every object is an
 * AlwaysStringKeyObject in the given scope, filled through defineProperty, and every list becomes
 * an array created by the Context. Nested maps, lists and query states are converted recursively,
 * so the JavaScript structure mirrors the Kotlin data. toNativeArray is the entry point for event
 * lists, and it hands each event to the event converter in order.
 */
package com.welredor.android.rhinoengine

import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.QueryState.StateSyncQueryState
import org.mozilla.javascript.Context
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject

/**
 * A property is defined only when its Environment value is non-null, so scripts find the key
 * absent rather than set to null; segments and lookalikeModels become nested objects.
 */
private fun toNativeObject(
    environment: Environment,
    context: Context,
    scope: Scriptable
): Scriptable {
    val obj = AlwaysStringKeyObject(scope)
    if (environment.sessionId != null) {
        obj.defineProperty("sessionId", environment.sessionId, ScriptableObject.EMPTY)
    }
    if (environment.viewId != null) {
        obj.defineProperty("viewId", environment.viewId, ScriptableObject.EMPTY)
    }
    if (environment.segments != null) {
        obj.defineProperty(
            "segments",
            environment.segments?.let { toNativeJs(it, context, scope) },
            ScriptableObject.EMPTY
        )
    }
    if (environment.lookalikeModels != null) {
        obj.defineProperty(
            "lookalikeModels",
            environment.lookalikeModels?.let { toNativeJs(it, context, scope) },
            ScriptableObject.EMPTY
        )
    }
    return obj
}

/**
 * Nested maps become objects, lists become arrays and StateSyncQueryState values become objects
 * with fixed fields. Any other value, including null, is stored unchanged, so numbers and strings
 * pass straight through.
 */
private fun toNativeJs(
    map: Map<String, Any?>,
    context: Context,
    scope: Scriptable
): Scriptable {
    val obj = AlwaysStringKeyObject(scope)

    map.keys.forEach { key ->
        val value = map[key]

        when(value) {
            is Map<*, *> -> obj.defineProperty(
                key,
                toNativeJs(value as Map<String, Any?>, context, scope),
                ScriptableObject.EMPTY
            )
            is List<*> -> obj.defineProperty(
                key,
                toNativeJs(value as List<Any?>, context, scope),
                ScriptableObject.EMPTY
            )
            is StateSyncQueryState -> obj.defineProperty(key, toNativeJs(value, context, scope), ScriptableObject.EMPTY)
            else -> obj.defineProperty(key, value, ScriptableObject.EMPTY)
        }
    }

    return obj
}

/**
 * The five fields are always defined; tags, result and activations go through the map or list
 * converter that matches their type, while state goes through mapQueryState.
 */
private fun toNativeJs(
    state: StateSyncQueryState,
    context: Context,
    scope: Scriptable
): Scriptable {
    val obj = AlwaysStringKeyObject(scope)

    obj.defineProperty("checksum", state.checksum, ScriptableObject.EMPTY)
    obj.defineProperty("tags", toNativeJs(state.tags, context, scope), ScriptableObject.EMPTY)
    obj.defineProperty("state", mapQueryState(state.state, context, scope), ScriptableObject.EMPTY)
    obj.defineProperty("result", toNativeJs(state.result, context, scope), ScriptableObject.EMPTY)
    obj.defineProperty("activations", toNativeJs(state.activations, context, scope), ScriptableObject.EMPTY)

    return obj
}

/**
 * Anything other than a map, list, number, string or boolean becomes null, e.g. a Date state
 * reaches the script as null.
 */
private fun mapQueryState(
    state: Any?,
    context: Context,
    scope: Scriptable
): Any? = when (state) {
    is Map<*, *> -> toNativeJs(state as Map<String, Any>, context, scope)
    is List<*> -> toNativeJs(state as List<Any>, context, scope)
    is Number,
    is String,
    is Boolean -> state
    else -> null
}

/**
 * Session and view ids are exposed under snake_case keys here, unlike the camelCase keys of the
 * Environment object.
 */
private fun toNativeObject(
    event: Event,
    context: Context,
    scope: Scriptable
): Scriptable {
    val obj = AlwaysStringKeyObject(scope)

    obj.defineProperty(
        "name",
        event.name,
        ScriptableObject.EMPTY
    )
    obj.defineProperty(
        "properties",
        toNativeJs(event.properties, context, scope),
        ScriptableObject.EMPTY
    )
    obj.defineProperty(
        "time",
        event.time,
        ScriptableObject.EMPTY
    )
    obj.defineProperty(
        "session_id",
        event.sessionId,
        ScriptableObject.EMPTY
    )
    obj.defineProperty(
        "view_id",
        event.viewId,
        ScriptableObject.EMPTY
    )
    return obj
}

/**
 * Element order is kept; unlike the map converter, elements that are not maps, lists or primitives
 * (a StateSyncQueryState among them) become null.
 */
private fun toNativeJs(
    list: List<Any?>,
    context: Context,
    scope: Scriptable
): Scriptable = context.newArray(scope, list.map { prop -> when (prop) {
    is Map<*, *> -> toNativeJs(prop as Map<String, Any>, context, scope)
    is List<*> -> toNativeJs(prop as List<Any>, context, scope)
    is Number,
    is String,
    is Boolean -> prop
    else -> null
} }.toTypedArray())

/**
 * Produces one array element per event in list order, and an empty list gives an empty array.
 */
internal fun toNativeArray(
    events: List<Event>,
    context: Context,
    scope: Scriptable
): Scriptable {
    return context.newArray(
        scope,
        events.map { toNativeObject(it, context, scope) }.toTypedArray()
    )
}
