/*
 * Holds one shared int; @JvmField lets Java read and write it as the static field
 * LoginState.state.
 */
package duia.duiaapp.login.core.helper

/**
 * The user's login state code, read by the pages that depend on it (0 until one is known).
 */
object LoginState {
    @JvmField
    var state: Int = 0
}
