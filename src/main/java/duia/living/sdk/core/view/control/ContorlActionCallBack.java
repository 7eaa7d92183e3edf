/*
 * Actions the control layer fires on the room: a gift together with its send result, data, reload,
 * mic, teacher mark, ratio, swap, quiz, and a tap with its new shown state.
 */
package duia.living.sdk.core.view.control;

import duia.living.sdk.core.model.LivingSendGiftEntity;
import duia.living.sdk.living.chat.kit.ChatContract;

/** What the player's control layer asks of the room. */
public interface ContorlActionCallBack {
    void onGift(LivingSendGiftEntity giftEntity, ChatContract.ChatSendCallBack callBack);

    void onData();

    void reloadVideo();

    void upMic();

    void onTeacherMark();

    void onRatio(int ratio);

    void onToggle();

    void onQuiz();

    /**
     * isShow is the controls bar's visibility after the tap.
     */
    void onClickContorl(boolean isShow);
}
