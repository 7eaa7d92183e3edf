/*
 * Shows timed guide tips (gift, live consult, recorded consult, share, and night or day skin) on
 * PromptView instances passed in by the caller. Each tip is gated by flags in LVDataTransfer and
 * by counters or shown-markers in livingSharePreHelper. Timing is chained through
 * ClickHelper.delay: one delay shows the tip, and a second, fixed delay hides it. Every show
 * method except showGiftGuide stores the views it gets in fields, so that hideAllEffectGuide can
 * later dismiss whichever are still on screen; the share and skin guides call it first so that
 * their tip shows alone.
 */
package duia.living.sdk.core.helper.common;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.evdanix.novicetips.PromptView;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CollectionUtils;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.LivingConfigEntity;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;
import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.record.play.playerkit.RecordDataBuilder;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PromptViewHelper {
    /**
     * Views stored by the show methods so that hideAllEffectGuide and goShareGuide can dismiss
     * them later; hideAllEffectGuide clears a field only when it dismisses that view.
     */
    PromptView promptView_consult;
    PromptView promptView_vod_consult;
    PromptView shareProomptView;
    PromptView nightProomptView;
    PromptView lightProomptView;

    /**
     * Every call builds a new helper, so the stored views are only seen by later calls on the same
     * object the caller keeps.
     */
    public static PromptViewHelper getInstance() {
        PromptViewHelper promptViewHelper = new PromptViewHelper();
        return promptViewHelper;
    }

    /**
     * 显示礼物使用引导
     */
    public void showGiftGuide(PromptView promptView, DataBuilder dataBuilder) {
        // The only gate here is the view's own canShow. Unlike the consult guides, no counter,
        // chat-panel flag or action is checked, and the view is not stored for hideAllEffectGuide.
        if (!promptView.canShow())
            return;
        // The first delay, in seconds, is getGiftTime from the first consult config entry, so an
        // empty config list throws before anything is scheduled. The Disposable handed back is
        // ignored, so the delay cannot be cancelled through this helper.
        ClickHelper.delay(TimeUnit.SECONDS, ((LivingConfigEntity.AppLiveConsultConfigsBean) dataBuilder.getLivingConfigEntity().getAppLiveConsultConfigs().get(0)).getGiftTime(), new ClickHelper.DisposableListener() {
            @Override
            public void getDisposable(Disposable disposable) {

            }
        }, new BaseClickHelper.DelayListener() {
            @Override
            public void onDelay(Long aLong) {
                promptView.setVisibility(View.VISIBLE);
                promptView.show();
                // Once shown, the gift tip stays for 5 seconds and is then hidden with hide, while
                // the consult tips use dismiss.
                ClickHelper.delay(TimeUnit.SECONDS, 5L, new ClickHelper.DisposableListener() {
                    @Override
                    public void getDisposable(Disposable disposable) {

                    }
                }, new BaseClickHelper.DelayListener() {
                    @Override
                    public void onDelay(Long aLong) {
                        if (promptView != null)
                            promptView.hide();

                    }
                });

            }
        });
    }

    /**
     * 显示直播咨询引导
     *
     * @param dataBuilder
     * @param promptView  提示view
     */

    public void showConsultGuide(final PromptView promptView, final DataBuilder dataBuilder) {
        if (!LVDataTransfer.getInstance().getDataBean().isChatPanel)
            return;
        // 保存引用，供hideAllEffectGuide使用
        this.promptView_consult = promptView;
        // Action 1 must be present in the current LV data; the recorded variant checks action 4
        // instead. The reference stored above stays set even when this check returns early.
        if (!LVDataTransfer.getInstance().getLvData().containAction(1)) {
            return;
        }
        // Stops once the stored count reaches getConsultCount: with a limit of 3, the fourth call
        // hides the view instead of scheduling it. The live and recorded guides read and write the
        // same counter, so showings of either count toward both.
        if (livingSharePreHelper.getShowConsultGuideCount() >= ((LivingConfigEntity.AppLiveConsultConfigsBean) dataBuilder.getLivingConfigEntity().getAppLiveConsultConfigs().get(0)).getConsultCount()) {
            promptView.hide();
            return;
        }
        ClickHelper.delay(TimeUnit.SECONDS, ((LivingConfigEntity.AppLiveConsultConfigsBean) dataBuilder.getLivingConfigEntity().getAppLiveConsultConfigs().get(0)).getConsultTime(), new ClickHelper.DisposableListener() {
            @Override
            public void getDisposable(Disposable disposable) {

            }
        }, new BaseClickHelper.DelayListener() {
            @Override
            public void onDelay(Long aLong) {
                promptView.setVisibility(View.VISIBLE);
                promptView.show();
                // The counter goes up only when the delayed callback runs and the tip appears, so
                // calls that return early use up no showing.
                livingSharePreHelper.setShowConsultGuideCount(livingSharePreHelper.getShowConsultGuideCount() + 1);
                ClickHelper.delay(TimeUnit.SECONDS, 5L, new ClickHelper.DisposableListener() {
                    @Override
                    public void getDisposable(Disposable disposable) {

                    }
                }, new BaseClickHelper.DelayListener() {
                    @Override
                    public void onDelay(Long aLong) {
                        if (promptView != null)
                            promptView.dismiss();
                    }
                });

            }
        });
    }

    /**
     * 显示录播咨询引导
     *
     * @param dataBuilder
     * @param promptView
     */
    public void showRecordConsultGuide(final PromptView promptView, final RecordDataBuilder dataBuilder) {
        if (!LVDataTransfer.getInstance().getDataBean().isChatPanel)
            return;
        // Mirrors showConsultGuide, but reads its config through getConfigEntity on the record
        // builder and requires action 4.
        this.promptView_vod_consult = promptView;
        if (!LVDataTransfer.getInstance().getLvData().containAction(4)) {
            return;
        }
        if (livingSharePreHelper.getShowConsultGuideCount() >= ((LivingConfigEntity.AppLiveConsultConfigsBean) dataBuilder.getConfigEntity().getAppLiveConsultConfigs().get(0)).getConsultCount()) {
            promptView.hide();
            return;
        }
        ClickHelper.delay(TimeUnit.SECONDS, ((LivingConfigEntity.AppLiveConsultConfigsBean) dataBuilder.getConfigEntity().getAppLiveConsultConfigs().get(0)).getConsultTime(), new ClickHelper.DisposableListener() {
            @Override
            public void getDisposable(Disposable disposable) {

            }
        }, new BaseClickHelper.DelayListener() {
            @Override
            public void onDelay(Long aLong) {
                promptView.setVisibility(View.VISIBLE);
                promptView.show();
                // Raises the same counter as the live guide, so the shared limit covers both.
                livingSharePreHelper.setShowConsultGuideCount(livingSharePreHelper.getShowConsultGuideCount() + 1);

                ClickHelper.delay(TimeUnit.SECONDS, 5L, new ClickHelper.DisposableListener() {
                    @Override
                    public void getDisposable(Disposable disposable) {

                    }
                }, new BaseClickHelper.DelayListener() {
                    @Override
                    public void onDelay(Long aLong) {
                        if (promptView != null)
                            promptView.dismiss();
                    }
                });

            }
        });
    }


    /**
     * 显示分享引导
     */
    public void showShareJFGuide(final PromptView shareProomptView, boolean isRight, BottomMenuControl.IBottomPopCallBack iBottomPopCallBack) {
        // Stored before any gate, so goShareGuide and hideAllEffectGuide can reach this view even
        // when this call shows nothing.
        this.shareProomptView = shareProomptView;
        if (!LVDataTransfer.getInstance().getDataBean().isChatPanel)
            return;
        // Passes when any one of actions 1, 4 or 16384 is present; it returns only when all three
        // are missing.
        if (!LVDataTransfer.getInstance().getLvData().containAction(1)
                && !LVDataTransfer.getInstance().getLvData().containAction(4)
                && !LVDataTransfer.getInstance().getLvData().containAction(16384))
            return;
        if (!LVDataTransfer.getInstance().getDataBean().ifShowJFGuide)
            return;
        Log.e("引导", "showShareJFGuide 000000000000" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        // Because the field was set just above, a share tip already on screen is dismissed here
        // too and the field is set to null before the tip is shown again below.
        hideAllEffectGuide();

        // The right margin is 55 dp when isRight is true and 15 dp otherwise, converted through
        // CollectionUtils.dp2px.
        if (isRight) {
            ((RelativeLayout.LayoutParams) shareProomptView.getLayoutParams()).rightMargin = CollectionUtils.dp2px(55.0F);
        } else {
            ((RelativeLayout.LayoutParams) shareProomptView.getLayoutParams()).rightMargin = CollectionUtils.dp2px(15.0F);

        }
        shareProomptView.setVisibility(View.VISIBLE);
        shareProomptView.show();
        shareProomptView.setClickListener(new PromptView.ClickListener() {
            @Override
            public void click() {
                if (iBottomPopCallBack != null) {
                    // A tap passes 19 to the bottom-menu callback and then dismisses the tip; with
                    // a null callback the tap does nothing and the tip stays up.
                    iBottomPopCallBack.function(19);
                    shareProomptView.dismiss();

                }
            }
        });
    }

    /**
     * 显示切换夜间/日间模式引导
     */
    public void showToNightOrLightGuide(final PromptView nightProomptView, final PromptView lightProomptView, boolean isRight) {
        this.nightProomptView = nightProomptView;
        this.lightProomptView = lightProomptView;
        if (!LVDataTransfer.getInstance().getDataBean().isChatPanel)
            return;
        // Needs the current time inside the 19:00 to 5:30 scope passed to TimeUtils, the night
        // marker not yet set, and isSkinStatus true. The light branch needs isSkinStatus false, so
        // the two branches never both run in one call.
        if (TimeUtils.isCurrentInTimeScope(19, 0, 5, 30)
                && !livingSharePreHelper.getLivingIfShowGuideNight(ContextHelper.getContext())
                && LVDataTransfer.getInstance().getDataBean().isSkinStatus) {
            Log.e("引导", "showToNightOrLightGuide   1111111111" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            hideAllEffectGuide();

            if (isRight) {
                ((RelativeLayout.LayoutParams) nightProomptView.getLayoutParams()).rightMargin = CollectionUtils.dp2px(55.0F);
            } else {
                ((RelativeLayout.LayoutParams) nightProomptView.getLayoutParams()).rightMargin = CollectionUtils.dp2px(15.0F);
            }
            nightProomptView.setClickListener(new PromptView.ClickListener() {
                @Override
                public void click() {
                    if (nightProomptView != null) {
                        livingSharePreHelper.setLivingIfShowGuideNight(ContextHelper.getContext());
                        nightProomptView.dismiss();
                    }
                }
            });
            // The marker is set as soon as the tip is shown, not only on a tap, so the next check
            // of getLivingIfShowGuideNight skips this branch even if the user ignored the tip.
            livingSharePreHelper.setLivingIfShowGuideNight(ContextHelper.getContext());
            nightProomptView.setVisibility(View.VISIBLE);
            nightProomptView.show();
            // The skin tips dismiss themselves after 3 seconds, shorter than the 5 seconds used by
            // the consult tips.
            ClickHelper.delay(TimeUnit.SECONDS, 3L, new ClickHelper.DisposableListener() {
                @Override
                public void getDisposable(Disposable disposable) {

                }
            }, new BaseClickHelper.DelayListener() {
                @Override
                public void onDelay(Long aLong) {
                    if (nightProomptView != null) {
                        nightProomptView.dismiss();
                    }
                }
            });
        }

        // The day branch passes the reversed bounds, 5:30 to 19:00, and requires the light marker
        // unset and isSkinStatus false.
        if (TimeUtils.isCurrentInTimeScope(5, 30, 19, 0)
                && !livingSharePreHelper.getLivingIfShowGuideLight(ContextHelper.getContext())
                && !LVDataTransfer.getInstance().getDataBean().isSkinStatus) {

            Log.e("引导", "showToNightOrLightGuide   222222222" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            hideAllEffectGuide();
            if (isRight) {
                ((RelativeLayout.LayoutParams) lightProomptView.getLayoutParams()).rightMargin = CollectionUtils.dp2px(55.0F);
            } else {
                ((RelativeLayout.LayoutParams) lightProomptView.getLayoutParams()).rightMargin = CollectionUtils.dp2px(15.0F);
            }
            lightProomptView.setClickListener(new PromptView.ClickListener() {
                @Override
                public void click() {
                    if (lightProomptView != null) {
                        livingSharePreHelper.setLivingIfShowGuideLight(ContextHelper.getContext());
                        lightProomptView.dismiss();
                    }
                }
            });
            // As in the night branch, the marker is written when the tip is shown, and the tap
            // handler writes it again.
            livingSharePreHelper.setLivingIfShowGuideLight(ContextHelper.getContext());
            lightProomptView.setVisibility(View.VISIBLE);
            lightProomptView.show();
            ClickHelper.delay(TimeUnit.SECONDS, 3L, new ClickHelper.DisposableListener() {
                @Override
                public void getDisposable(Disposable disposable) {

                }
            }, new BaseClickHelper.DelayListener() {
                @Override
                public void onDelay(Long aLong) {
                    if (lightProomptView != null) {
                        lightProomptView.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 隐藏所有特效引导
     */
    public void hideAllEffectGuide() {
        // A view is dismissed, and its field cleared, only when it is both set and currently
        // shown; a stored view that is hidden keeps its reference.
        if (promptView_consult != null && promptView_consult.isShown()) {
            promptView_consult.dismiss();
            promptView_consult = null;

        }
        if (promptView_vod_consult != null && promptView_vod_consult.isShown()) {

            promptView_vod_consult.dismiss();
            promptView_vod_consult = null;

        }

        if (shareProomptView != null && shareProomptView.isShown()) {
            shareProomptView.dismiss();
            shareProomptView = null;

        }
        if (nightProomptView != null && nightProomptView.isShown()) {
            nightProomptView.dismiss();
            nightProomptView = null;

        }
        if (lightProomptView != null && lightProomptView.isShown()) {
            lightProomptView.dismiss();
            lightProomptView = null;

        }

    }

    /**
     * 关闭分享引导
     */
    public void goShareGuide() {
        // Unlike hideAllEffectGuide, this keeps the reference after dismissing, so the same share
        // view can be dismissed again by a later call.
        if (shareProomptView != null && shareProomptView.isShown()) {
            shareProomptView.dismiss();
        }
    }

}
