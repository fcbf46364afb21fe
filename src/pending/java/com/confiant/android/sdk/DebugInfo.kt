/*
 * Holds two debug values and decodes them from a JSON object. The fields isPassed, debug_id_inapp
 * and debug_id_inwebview are each required and are checked one after another, in that order. For
 * each field, a step naming it is pushed onto the shared backtrace before the lookup and popped
 * only after the value is read. Any error raised in between therefore carries the path to the
 * failing field. The first failure ends decoding, so no partial DebugInfo is ever returned.
 */
package com.confiant.android.sdk

class DebugInfo(
  val isPassed: Boolean,
  val debugIdInApp: Int,
) {

  companion object {
    /**
     * One decoder instance is shared through the companion, so callers need not create their own.
     */
    val decoder = DebugInfoDecoder()
  }

  class DebugInfoDecoder: Decoder2<DebugInfo> {
    override fun toUrl(from: JsonValue, backtrace: Backtrace): DebugInfo {
      // A non-object input fails this cast with a ClassCastException, not with a parser decoding
      // error.
      val obj: JsonValue.JsonObject = from as JsonValue.JsonObject
      var isPassed: Boolean
      run {
        backtrace.steps.add(Backtrace.BacktraceEntry.BacktraceStep("isPassed", Boolean::class.java))
        // A missing key raises the field-missing error while this field's step is still on the
        // backtrace.
        val u: JsonValue = obj.entries.get("isPassed") ?: throw Error.ParserDecoding.throwParserDecodingError(
          null, backtrace, Error.ParserDecodingFieldMissingAtLocation)

        val v: Boolean
        when(u) {
          is JsonValue.JsonBoolean -> { v = u.value }
          else -> throw Error.ParserDecoding.throwParserDecodingError(
            u, backtrace, JsonTypeChecker.unexpectedType(u, Error.ParserDecodingJSONTypeUnexpected,
              JsonValue.JsonBoolean::class.java, Error.ParserDecoding)
          )
        }

        isPassed = v
        backtrace.steps.removeLastOrNull()
      }
      var debugIdInApp: Int
      run {
        // The step records the JSON key, not the property name, so error paths match the incoming
        // document.
        backtrace.steps.add(Backtrace.BacktraceEntry.BacktraceStep("debug_id_inapp", Double::class.java))
        val u: JsonValue = obj.entries.get("debug_id_inapp") ?: throw Error.ParserDecoding.throwParserDecodingError(
          null, backtrace, Error.ParserDecodingFieldMissingAtLocation)

        val v: UInt
        // Only a JSON number is accepted; a string such as "7" fails with the unexpected-type
        // error.
        when(u) {
          is JsonValue.JsonNumber -> { v = u.value.toUInt() }
          else -> throw Error.ParserDecoding.throwParserDecodingError(
            u, backtrace, JsonTypeChecker.unexpectedType(u, Error.ParserDecodingJSONTypeUnexpected,
              JsonValue.JsonNumber::class.java, Error.ParserDecoding)
          )
        }

        // The unsigned value is stored as a signed Int, so 7u becomes 7.
        debugIdInApp = v.toInt()
        backtrace.steps.removeLastOrNull()
      }

      // Required and type-checked, but its value is not kept
      run {
        backtrace.steps.add(Backtrace.BacktraceEntry.BacktraceStep("debug_id_inwebview", Double::class.java))
        val u: JsonValue = obj.entries.get("debug_id_inwebview")
          ?: throw Error.ParserDecoding.throwParserDecodingError(
            null, backtrace, Error.ParserDecodingFieldMissingAtLocation)

        val v: UInt
        when(u) {
          is JsonValue.JsonNumber -> { v = u.value.toUInt() }
          else -> throw Error.ParserDecoding.throwParserDecodingError(
            u, backtrace, JsonTypeChecker.unexpectedType(u, Error.ParserDecodingJSONTypeUnexpected,
              JsonValue.JsonNumber::class.java, Error.ParserDecoding)
          )
        }

        v
        // Popping only on success keeps the backtrace balanced, leaving it as the caller passed it
        // in.
        backtrace.steps.removeLastOrNull()
      }

      return DebugInfo(
        isPassed = isPassed,
        debugIdInApp = debugIdInApp
      )
    }
  }
}
