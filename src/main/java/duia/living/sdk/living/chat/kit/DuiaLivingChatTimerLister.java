/*
 * An abstract callback that DuiaLivingChatTimerTask posts to the main thread.
 */
package duia.living.sdk.living.chat.kit;

/** Told on the main thread each time the chat's timer fires. */
public abstract class DuiaLivingChatTimerLister {
    public abstract void timerCallBack();
}
