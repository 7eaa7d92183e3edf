/*
 * Subclasses implement one hook per screen lifecycle event, configuration changes included.
 */
package duia.living.sdk.core.base.basemvp;

/** A live-room presenter: follows its screen's life. */
public abstract class LivingSdkBasePresenter<V> {
    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onConfigurationChanged();
}
