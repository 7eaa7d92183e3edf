/*
 * onButtonClicked receives indexes from 1 up, because index 0 only opens and closes the menu.
 */
package duia.living.sdk.core.menu;

/** Hears the expandable menu: a button clicked, the menu opened or closed. */
public interface ButtonEventListener {
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
