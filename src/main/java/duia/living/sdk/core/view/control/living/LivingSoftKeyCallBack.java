/*
 * Paired open and close callbacks for the soft keyboard's visibility.
 */
package duia.living.sdk.core.view.control.living;

/** The soft keyboard opening and closing. */
public interface LivingSoftKeyCallBack {
    void SoftKeyOpen();

    void SoftKeyClose();
}
