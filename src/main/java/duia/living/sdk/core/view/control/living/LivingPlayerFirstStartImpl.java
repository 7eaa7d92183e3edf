/*
 * An interface with one method, implemented by whatever waits for the player's first frame.
 */
package duia.living.sdk.core.view.control.living;

/** Told when the live video first renders. */
public interface LivingPlayerFirstStartImpl {
    void playerFirstStart();
}
