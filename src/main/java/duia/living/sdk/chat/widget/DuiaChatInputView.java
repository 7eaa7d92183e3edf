/*
 * Chat input bar that combines a bottom menu control, an emoji panel and soft-keyboard
 * observation. KeyBoardTools reports keyboard and emoji visibility changes. Those changes update
 * the menu's icon and position and are passed on to the keyboard and emoji listeners. Typed text,
 * quick "1"/"2" replies and gifts all end up in the bound OnSendListener. The view's context must
 * be an Activity, because it is cast for keyboard observation and for cleanup in toDestroy. Four
 * state flags make sure each visibility combination is handled once until a different combination
 * arrives.
 */
package duia.living.sdk.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CollectionUtils;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.KeyBoardTools;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.model.LivingSendGiftEntity;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;
import duia.living.sdk.core.view.control.living.EmjoyStatusCallBack;
import duia.living.sdk.living.chat.kit.ChatContract;
import duia.living.sdk.living.chat.view.DuiaKeyBordLisenter;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class DuiaChatInputView extends FrameLayout implements BaseClickHelper.OnDialogClickListener {
    private BottomMenuControl bmc_layout;
    private KeyBoardTools keyBoardTools;
    private LinearLayout lin_bottomMenu;
    private EmojiLayout ll_emoji_layout;
    private OnSendListener onSendListener;
    /**
     * Quick-reply images supplied from outside through setKou; their clicks arrive in onClick.
     */
    ImageView iv_kou1;
    ImageView iv_kou2;
    DuiaKeyBordLisenter keyBordLisenter;
    BottomMenuControl.IBottomMenulCallBackForAct iBottomMenulCallBackForAct;
    EmjoyStatusCallBack emjoyStatusLisenter;
    /**
     * TAG_COMMON and TAG_FROMINPUT are both 0, so they can be used interchangeably.
     * TAG_FROMCONTROL (-1) marks a handled keyboard state, or a send coming from the control view.
     * TAG_KOU1 and TAG_KOU2 select the quick replies.
     */
    public static final int TAG_COMMON = 0;
    public static final int TAG_FROMCONTROL = -1;
    public static final int TAG_FROMINPUT = 0;
    public static final int TAG_KOU1 = 1;
    public static final int TAG_KOU2 = 2;
    /**
     * One flag per visibility combination: keyboard only, emoji only, both closed, both open. A
     * flag set to TAG_FROMCONTROL means that combination was the last one handled, so repeated
     * callbacks with it are ignored. Entering any combination resets the other three flags to
     * TAG_COMMON.
     */
    int showKB_state1 = 0;
    int showKB_state2 = 0;
    int showKB_state3 = 0;
    int showKB_state4 = 0;

    public DuiaChatInputView(Context context) {
        super(context);
        init(context);
    }

    public DuiaChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DuiaChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        keyBoardTools = new KeyBoardTools(context);
        LayoutInflater.from(context).inflate(R.layout.lv_view_chatinput, this);
        bmc_layout = (BottomMenuControl) findViewById(R.id.bmc_layout);
        lin_bottomMenu = (LinearLayout) findViewById(R.id.lin_bottomMenu);
        ll_emoji_layout = (EmojiLayout) findViewById(R.id.ll_emoji_layout);
        // The emoji panel is bound to the same EditText that the bottom menu uses for typing.
        ll_emoji_layout.setEmojiMsgCallBackLisenter(bmc_layout.getmEv_input_chat(), new EmojiLayout.EmojiMsgCallBackLisenter() {
            @Override
            public void emojiMsgCallBack(EditText pEditText) {

            }
        });
        // The IME "send" key goes through onEditorActionListener into sendMessage.
        bmc_layout.getmEv_input_chat().setOnEditorActionListener(onEditorActionListener);

        // The cast throws ClassCastException if this view was inflated with a non-Activity
        // context.
        keyBoardTools.observeSoftKeyboard((Activity) getContext(), bmc_layout, ll_emoji_layout, bmc_layout.getmEv_input_chat(), new KeyBoardTools.OnSoftKeyboardChangeListener() {
            @Override
            public void onKBEmojiChange(boolean showKB, boolean showEmoji) {
                // Keyboard shown, emoji hidden: the keyboard listener gets a 50dp offset and the
                // emoji icon switches back to the face image.
                if (showKB && !showEmoji) {
                    if (showKB_state1 == TAG_COMMON) {
                        //键盘打开表情关闭
                        if (keyBordLisenter != null) {
                            keyBordLisenter.showKB(CollectionUtils.dp2px(50));
                        }
                        if (emjoyStatusLisenter != null) {
                            emjoyStatusLisenter.OpenEmjoyOrKey();
                            emjoyStatusLisenter.emjoyKey(showKB, showEmoji);
                        }
                        bmc_layout.showUpInput();
                        bmc_layout.getIv_right_upemoji().setBackgroundResource(R.drawable.lv_icon_upface);
                        showKB_state1 = TAG_FROMCONTROL;
                        showKB_state2 = TAG_COMMON;
                        showKB_state3 = TAG_COMMON;
                        showKB_state4 = TAG_COMMON;
                        LoggerHelper.e("onKBEmojiChange>>[showKB, showEmoji]>>111" + showKB + showEmoji, "", false,
                                "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                } else if (!showKB && showEmoji) {
                    if (showKB_state2 == TAG_COMMON) {
                        //键盘关闭表情打开
                        if (emjoyStatusLisenter != null) {
                            emjoyStatusLisenter.OpenEmjoyOrKey();
                            emjoyStatusLisenter.emjoyKey(showKB, showEmoji);
                        }
                        if (keyBordLisenter != null) {
                            // Emoji panel shown, keyboard hidden: the offset is 250 + 15 = 265dp,
                            // converted to pixels, so the layout above moves further than in the
                            // keyboard-only case.
                            keyBordLisenter.showKB(CollectionUtils.dp2px(250+15));

                            LoggerHelper.e("onKBEmojiChange>>偏量:" + CollectionUtils.dp2px(250 + 15), "", false,
                                    "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

                            LoggerHelper.e("onKBEmojiChange>>偏量:" + CollectionUtils.dp2px(50) + ll_emoji_layout.getHeight(), "", false,
                                    "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

                        }

                        bmc_layout.showUpInput();
                        bmc_layout.getIv_right_upemoji().setBackgroundResource(R.drawable.lv_icon_kb);
                        showKB_state1 = TAG_COMMON;
                        showKB_state2 = TAG_FROMCONTROL;
                        showKB_state3 = TAG_COMMON;
                        showKB_state4 = TAG_COMMON;
                        LoggerHelper.e("onKBEmojiChange>>[showKB, showEmoji]>" + showKB + showEmoji + "偏量:" + CollectionUtils.dp2px(50) + ll_emoji_layout.getHeight(), "", false,
                                "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                } else if (!showKB && !showEmoji) {
                    // Both closed: listeners are told, and the icon is reset right away. The menu
                    // moves down only after 50 ms, and the state flags change only in that delayed
                    // callback. A second both-closed callback inside those 50 ms therefore runs
                    // this branch again.
                    if (showKB_state3 == TAG_COMMON) {

                        if (emjoyStatusLisenter != null) {
                            emjoyStatusLisenter.CloseEmjoyAndKey();
                            emjoyStatusLisenter.emjoyKey(showKB, showEmoji);
                        }
                        if (keyBordLisenter != null) {
                            keyBordLisenter.hideKB();
                        }
                        bmc_layout.getIv_right_upemoji().setBackgroundResource(R.drawable.lv_icon_upface);
                        ClickHelper.delay(TimeUnit.MILLISECONDS, 50, new ClickHelper.DisposableListener() {
                            @Override
                            public void getDisposable(Disposable disposables) {
                            }
                        }, new BaseClickHelper.DelayListener() {
                            @Override
                            public void onDelay(Long aLong) {
                                bmc_layout.showDownInput();
                                showKB_state1 = TAG_COMMON;
                                showKB_state2 = TAG_COMMON;
                                showKB_state3 = TAG_FROMCONTROL;
                                showKB_state4 = TAG_COMMON;
                            }
                        });

                        LoggerHelper.e("onKBEmojiChange>>[showKB, showEmoji]>>333" + showKB + showEmoji, "", false,
                                "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                } else if (showKB || showEmoji) {
                    //表情打开键盘打开

                    if (showKB_state4 == TAG_COMMON) {
                        // Reached only when keyboard and emoji are both shown, because the three
                        // branches above cover every other combination. Only the emoji listener is
                        // notified; the menu layout is left alone.
                        if (emjoyStatusLisenter != null) {
                            emjoyStatusLisenter.OpenEmjoyOrKey();
                            emjoyStatusLisenter.emjoyKey(showKB, showEmoji);
                        }
                        showKB_state1 = TAG_COMMON;
                        showKB_state2 = TAG_COMMON;
                        showKB_state3 = TAG_COMMON;
                        showKB_state4 = TAG_FROMCONTROL;
                        LoggerHelper.e("onKBEmojiChange>>[showKB, showEmoji]>>444" + showKB + showEmoji, "", false,
                                "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }

                }

            }
        });
        bmc_layout.setBottomMenuCallBack(new BottomMenuControl.IBottomMenulCallBack() {
            @Override
            public void upEmojiViewChange(ImageView iv_right_up) {
                // Toggle: if the emoji panel is visible, it is swapped for the keyboard. Otherwise
                // the keyboard is hidden and the panel is made visible 50 ms later.
                if (ll_emoji_layout.getVisibility() == View.VISIBLE) {
                    keyBoardTools.showKeyboard(bmc_layout.getmEv_input_chat());
                    ll_emoji_layout.setVisibility(View.GONE);
                    LoggerHelper.e("upEmojiViewChange>>onGlobalLayout>>[iv_right_up]>>隐藏表情", "", false,
                            "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                } else {
                    keyBoardTools.hideKeyboard(bmc_layout.getmEv_input_chat());
                    //先隐藏键盘再显示表情
                    ClickHelper.delay(TimeUnit.MILLISECONDS, 50, new ClickHelper.DisposableListener() {
                        @Override
                        public void getDisposable(Disposable disposables) {
                        }
                    }, new BaseClickHelper.DelayListener() {
                        @Override
                        public void onDelay(Long aLong) {
                            ll_emoji_layout.setVisibility(View.VISIBLE);
                        }
                    });
                    // The activity callback fires immediately, before the delayed emoji panel has
                    // actually become visible.
                    if (iBottomMenulCallBackForAct != null) {
                        iBottomMenulCallBackForAct.upEmojiViewShow();
                    }

                    LoggerHelper.e("upEmojiViewChange>>onGlobalLayout>>[iv_right_up]>>显示表情", "", false,
                            "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

                }
            }

            @Override
            public void upSendMessage(ImageView iv_right_up_send) {
                // A fromtype of TAG_COMMON makes sendMessage call resetView, which closes the
                // keyboard and the emoji panel before sending.
                sendMessage(TAG_COMMON, 0);
            }
        });
    }


    public void bindSendListener(OnSendListener l) {
        this.onSendListener = l;
    }

    /**
     * Restores the face icon, hides the keyboard and hides the emoji panel if it is showing. The
     * input bar ends up fully collapsed.
     */
    public void resetView() {
        bmc_layout.getIv_right_upemoji().setBackgroundResource(R.drawable.lv_icon_upface);
        keyBoardTools.hideKeyboard(bmc_layout.getmEv_input_chat());
        if (ll_emoji_layout.getVisibility() == View.VISIBLE) {
            ll_emoji_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless a send listener is bound. A count of 5 or 10 adds a suffix and any other
     * count adds none. For example, giftName "Rose" with count 5 sends "【礼物_Rose】G五". The count
     * and the caller's callback are forwarded unchanged.
     */
    public void sendGift(LivingSendGiftEntity pSendGiftEntity, ChatContract.ChatSendCallBack pSendCallBack) {
        if (onSendListener != null) {
            String sendNum = "";
            if (pSendGiftEntity.getGiftNum() == 5) {
                sendNum = "G五";
            } else if (pSendGiftEntity.getGiftNum() == 10) {
                sendNum = "G十";
            }
            onSendListener.onSend("【礼物_" + pSendGiftEntity.giftName + "】" + sendNum, pSendGiftEntity.getGiftNum(), pSendCallBack);
        }
    }

    /**
     * The text comes from pType: TAG_KOU1 sends "1", TAG_KOU2 sends "2", and anything else sends
     * the trimmed input text, which may be empty. The input field is cleared in every case, even
     * for quick replies. Plain messages always pass a gift count of 0 and a null callback.
     */
    public void sendMessage(int pType, int fromtype) {
        if(fromtype==TAG_COMMON){
            resetView();
        }

        EditText mEd = bmc_layout.getmEv_input_chat();
        String newMsg = mEd.getText().toString().trim();
        if (pType == TAG_KOU1) {
            newMsg = "1";
        } else if (pType == TAG_KOU2) {
            newMsg = "2";
        }
        mEd.setText("");
        if (onSendListener != null)
            onSendListener.onSend(newMsg, 0, null);

    }

    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // Arguments 0, 0 match TAG_COMMON for both, so the view is reset and the typed
                // text is sent.
                sendMessage(0,0);
            }
            // Returning false tells the TextView the action was not consumed, so its default
            // editor-action handling still runs.
            return false;
        }
    };

    public interface OnSendListener {
        /**
         * sendCallBack is non-null only for gifts; plain and quick-reply messages pass null and a
         * count of 0.
         */
        void onSend(String msg, int giftNum, ChatContract.ChatSendCallBack sendCallBack);
    }

    /**
     * Removes the global layout listener installed by observeSoftKeyboard. Call this when the host
     * is torn down so the Activity stops notifying this view.
     */
    public void toDestroy() {
        if (keyBoardTools != null) {
            keyBoardTools.removeGlobalOnLayoutListener((Activity) getContext());
        }
    }

    /**
     * Clicks on the two quick-reply images registered in setKou send "1" or "2" and collapse the
     * input bar.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_kou1_face) {
            sendMessage(TAG_KOU1, TAG_COMMON);
        } else if (id == R.id.iv_kou2_face) {
            sendMessage(TAG_KOU2, TAG_COMMON);
        }
    }

    public void setKou(ImageView iv_kou1_face, ImageView iv_kou2_face) {
        iv_kou1 = iv_kou1_face;
        iv_kou2 = iv_kou2_face;
        // This view, as a BaseClickHelper.OnDialogClickListener, handles clicks on both images.
        ClickHelper.setClickListener(iv_kou1,DuiaChatInputView.this);
        ClickHelper.setClickListener(iv_kou2,DuiaChatInputView.this);
    }

    public void setKeyBordLisenter(DuiaKeyBordLisenter lisenter) {
        this.keyBordLisenter = lisenter;
    }


    public void setEmjoyStatusLisenter(EmjoyStatusCallBack emjoyStatusLisenter) {
        this.emjoyStatusLisenter = emjoyStatusLisenter;
    }

    /**
     * Moves the text from an external control view into the input field, clears the source, and
     * sends it. TAG_FROMCONTROL skips resetView, so the keyboard and emoji state stay as they are.
     */
    public void onSpeakFromControlView(TextView speakout) {
        bmc_layout.getmEv_input_chat().setText(speakout.getText());
        speakout.setText("");
        sendMessage(TAG_COMMON, TAG_FROMCONTROL);
    }

    /**
     * Any value other than 1 or 2 is ignored. The view is not reset, because the send comes from
     * the control view.
     */
    public void onChatKouFromControlView(int which) {
        if (which == 1) {
            sendMessage(TAG_KOU1, TAG_FROMCONTROL);
        } else if (which == 2) {
            sendMessage(TAG_KOU2, TAG_FROMCONTROL);
        }
    }
    /**
     * This callback is stored for upEmojiViewChange, which calls it whenever the emoji panel is
     * about to be shown.
     */
    public void setBottomMenuCallBack(BottomMenuControl.IBottomMenulCallBackForAct pBackForAct) {
        this.iBottomMenulCallBackForAct = pBackForAct;
    }

    public EmojiLayout getLl_emoji_layout() {
        return ll_emoji_layout;
    }

    public BottomMenuControl getBmc_layout() {
        return bmc_layout;
    }
}
