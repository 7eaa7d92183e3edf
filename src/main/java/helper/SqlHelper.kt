/*
 * Concatenates every part with no separator, so callers must supply their own spaces.
 */
package helper

/** Builds SQL text from its parts (column names and operators), in order. */
object SqlHelper {
    @JvmStatic
    fun buildSelection(vararg parts: String): String = parts.joinToString("")
}
