/*
 * LivingActivity implements it: initViewBuilder gathers the screen's views, and the two chat
 * callbacks feed or clear its chat pool.
 */
package duia.living.sdk.living.play.view;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/** The live room's screen as its presenter sees it. */
public interface DuiaLivingView {
    ViewBuilder initViewBuilder();

    void onHaveMessage(DuiaChatMessage message);

    void clearDatas();
}
