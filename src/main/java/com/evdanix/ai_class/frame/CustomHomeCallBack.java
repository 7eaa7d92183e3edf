/*
 * Defines what the AI-class module asks of a host app that has its own home screen: the host keeps
 * and plays the audio data, opens its own pages, says which sections and sku features to show, and
 * shares sku and user facts. Every method is abstract, so a host must implement all of them, and
 * only getStduentIdByNet answers through a callback instead of a return value.
 */
package com.evdanix.ai_class.frame;

import android.content.Context;
import android.graphics.Typeface;

import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

/**
 * What a host app with its own home screen gives the AI-class module (registered with
 * {@link AiClassFrameHelper#init(CustomHomeCallBack)}): the audio player, jumps into the host,
 * which parts the host shows, and the host's sku facts.
 */
public interface CustomHomeCallBack {

    AudioAllBean getAudioData();

    void setAudioData(AudioAllBean audioData);

    void initAudioPlayer();

    void jumpAudioPage(Context context);

    void jumpIntegralHomeAction();

    void jumpWxRemindAction();

    void jumpWxGZHBindAction();

    String getClassListFragment();

    /**
     * Sku ids mostly travel as long, but resetTkSubjectData and resetTkSkuInfo take an int, so a
     * caller holding a long must narrow it.
     */
    void jumpToVideoList(long externalSku);

    void jumpToQbankHome(long sku);

    int getCourseHomeAdPosition();

    Typeface getFontStyle(String path, String fontWeight);

    boolean isShowLearnReport();

    boolean isShow518WXGZH();

    boolean isShowClassCheck();

    boolean isShowClassQBank();

    boolean isShowExportQBank();

    boolean isShowClassVideo();

    void resetTkSubjectData(int skuId, String name, int subjectId);

    void resetTkSkuInfo(int skuId);

    void syncSkuInfo(long skuId);

    boolean isSkuHasJF(long skuId);

    boolean isSkuHasZx(long skuId);

    boolean isSkuHasTK(long skuId);

    boolean isSkuHasSP(long skuId);

    boolean isSkuHasBJGG(long skuId);

    boolean isSkuHasBDC(long skuId);

    long getMenuIdBySkuId(long skuId);

    void updateUserName(String realUserName);

    boolean isShowAgreement();

    void setClassReportRankNotice(String classReportRankNotice);

    /**
     * The host decides which class ids count as valid; the interface sets no rule for null or an
     * empty list.
     */
    List<Integer> getValidClassId();

    void updateUseByRollCardInfo(RollCardInfoEntity infoEntity);

    String getWxOpenID();

    void handleClassAdJump(Context context, int position, BannerEntity bannerEntity, String skuName, String adName, boolean isShow);

    /**
     * The host gets the class list and returns the list to use, so it may filter, reorder or
     * replace the items.
     */
    List<ClassListBean> handleCustomClassList(List<ClassListBean> items);

    void getStduentIdByNet(DataCallBack callBack);

    String getSkuNameById(long skuId);
}
