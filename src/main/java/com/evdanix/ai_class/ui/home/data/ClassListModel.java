/*
 * Fetches class list data for the screen and keeps the shared state in AiClassFrameHelper in step
 * with each reply. Each remote call is built from ServiceGenerator, run through
 * RxSchedulers.compose() and answered by a BaseObserver. The observer turns the outcome into a
 * DataCallBack or MVPModelCallbacks call, and DataCallBack calls carry a fixed integer tag per
 * request kind. The class list is also mirrored to storage through DESLGUtils: a changed list is
 * written as JSON and an empty reply deletes it. Pinned ids are compared with the held ones before
 * being replaced, so listeners hear only of changes.
 */
package com.evdanix.ai_class.ui.home.data;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.entity.ClassListTmpBean;
import com.evdanix.ai_class.entity.ClassesTopEntity;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.DESLGUtils;
import com.evdanix.ai_class.ui.home.contract.ClassListContract;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.user.UserInfoHelper;
import com.google.gson.Gson;

import java.util.List;

/*
 *描述      我的班级页面的数据层
 */
public class ClassListModel implements ClassListContract.Model {

    /**
     * Serializes the processed class list before it is passed to DESLGUtils for storage.
     */
    private Gson gson=new Gson();

    @Override
    public boolean getLocalClassList(DataCallBack callBack) {
        // Answers only from local data, and the true flag in the callback marks the result as
        // cached, while network results in this class pass false. An empty or null list sends no
        // callback at all, so the return value alone tells the caller whether anything was
        // delivered.
        List<ClassListBean> classList = ClassListDataHelper.getClassList();
        if(CollectionUtils.isNotEmpty(classList)){
            callBack.successCallBack(classList, 16715793,true);
            return true;
        }else {
            return false;
        }
    }
    @Override
    public void loadClassList(final DataCallBack callBack) {
        // The user id is cast to int for this request, keeping only its low 32 bits.
        ServiceGenerator.getService(ClassApi.class)
                .getClassList((int) UserInfoHelper.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object info) {
                        ClassListTmpBean classListBean = ((ClassListTmpBean) info);
                        handleResponse(classListBean);
                    }

                    // Three cases end the same way: a null reply, an empty raw list, or a list
                    // that the custom handling in AiClassFrameHelper reduces to nothing. Each
                    // clears the shared list, deletes stored data and reports no data. Otherwise
                    // the processed list, not the raw one, is what gets stored and delivered.
                    protected void handleResponse(ClassListTmpBean classListBean) {
                        if(classListBean!=null){
                            if(CollectionUtils.isNotEmpty(classListBean.getClassList())){
                                List<ClassListBean> classLists = AiClassFrameHelper.getInstance().handleCustomClassList(classListBean.getClassList());
                                if(CollectionUtils.isNotEmpty(classLists)){
                                    List<ClassListBean> classLists1 = AiClassFrameHelper.getInstance().
                                            getClassLists();
                                    // Stores only when nothing is held yet or the held list
                                    // differs. List.equals compares element by element with
                                    // ClassListBean.equals, so an unchanged reply skips the
                                    // storage write. The success callback below fires either way,
                                    // so the view hears of every successful load.
                                    if(!CollectionUtils.isNotEmpty(classLists1)||!classLists1.equals(classLists)){
                                        DESLGUtils.setDESData(ContextHelper.getContext(), gson.toJson(classLists));
                                        AiClassFrameHelper.getInstance().setClassLists(classLists);
                                    }
                                    callBack.successCallBack(classLists, 16715793,false);
                                }else {
                                    AiClassFrameHelper.getInstance().setClassLists(null);
                                    DESLGUtils.delData(ContextHelper.getContext());
                                    callBack.noDataCallBack(16715793,false);
                                }
                            }else {
                                AiClassFrameHelper.getInstance().setClassLists(null);
                                DESLGUtils.delData(ContextHelper.getContext());
                                callBack.noDataCallBack(16715793,false);
                            }
                        }else {
                            AiClassFrameHelper.getInstance().setClassLists(null);
                            DESLGUtils.delData(ContextHelper.getContext());
                            callBack.noDataCallBack(16715793,false);
                        }
                    }
                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Both server-side failures and transport errors report no network and
                        // leave the held list and stored data untouched.
                        super.onException(baseModel);
                        callBack.noNetCallBack(16715793,false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.noNetCallBack(16715793,false);
                    }
                });
    }

    @Override
    public void deleteEndClass(long classId, MVPModelCallbacks<String> callback) {
        ServiceGenerator.getService(ClassApi.class)
                .delEndClass(classId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object info) {
                        // The payload is cast to String and passed on with no checks, so a null
                        // payload reaches the caller as null.
                        String  url = ((String) info);
                        handleUrl(url);
                    }

                    protected void handleUrl(String url) {
                        callback.onSuccess(url);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The base observer's handling runs first, and then the failure goes to
                        // the caller unchanged.
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }



    @Override
    public void getMessageState(final DataCallBack callback) {
        ServiceGenerator.getService(ClassApi.class)
                .getMessageState(UserInfoHelper.getUserId(),1)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object info) {
                        // Only zero versus non-zero matters: zero reports false, and any other
                        // value, negatives included, reports true.
                        Integer count = ((Integer) info);
                        handleCount(count);
                    }

                    protected void handleCount(Integer count) {
                        if(count==0){
                            callback.successCallBack(false, 16715794,false);
                        }else {
                            callback.successCallBack(true, 16715794,false);
                        }
                    }
                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // Failures report false rather than an error, so a failed check looks the
                        // same to the view as zero messages.
                        callback.successCallBack(false, 16715794,false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.successCallBack(false, 16715794,false);
                    }
                });
    }

    @Override
    public void loadDelaySaleFission(long classId, final DataCallBack callBack) {
        ServiceGenerator.getService(ClassApi.class)
                .saleFissionDelay(classId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object info) {
                        String urls = ((String) info);
                        handleUrl(urls);
                    }

                    protected void handleUrl(String urls) {
                        // An empty link is treated like a failed request and reported through
                        // noNetCallBack.
                        if(CollectionUtils.isNotEmpty(urls)){
                            callBack.successCallBack(urls,16715796,false);
                        }else {
                            callBack.noNetCallBack(16715796,false);
                        }
                    }
                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callBack.noNetCallBack(16715796,false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.noNetCallBack(16715796,false);
                    }
                });
    }


    @Override
    public void refreshClassTopIds(final DataCallBack callback) {
        ServiceGenerator.getService(ClassApi.class)
                .getUserClassTopList(UserInfoHelper.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object info) {
                        ClassesTopEntity entity = ((ClassesTopEntity) info);
                        handleEntity(entity);
                    }

                    protected void handleEntity(ClassesTopEntity entity){
                        if( entity != null){
                            List<Integer> classStudentIdList =  entity.getClassStudentIdList();
                            // The shared ids change, and listeners are told, only when the new
                            // list is not the same as the held one by CollectionUtils.isSame; an
                            // identical reply produces no callback. The callback may be null, in
                            // which case only the shared ids are updated.
                            if(!CollectionUtils.isSame(classStudentIdList,AiClassFrameHelper.getInstance().getClassTopIds())){
                                AiClassFrameHelper.getInstance().setClassTopIds(classStudentIdList);
                                if(callback !=null ){
                                    callback.successCallBack(classStudentIdList, 16715797,false);
                                }
                            }
                        }else{
                            // A null reply clears the held ids, but again only when the held ids
                            // are not already the same as null.
                            if(!CollectionUtils.isSame(null,AiClassFrameHelper.getInstance().getClassTopIds())){
                                AiClassFrameHelper.getInstance().setClassTopIds(null);
                                if(callback !=null ){
                                    callback.successCallBack(null, 16715797, false);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Failures deliver null to the callback but, unlike a null reply, keep the
                        // held ids. The value alone therefore cannot tell a listener whether the
                        // list was cleared or the request failed.
                        super.onException(baseModel);
                        if(callback !=null ){
                            callback.successCallBack(null, 16715797,false);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(callback !=null ){
                            callback.successCallBack(null, 16715797,false);
                        }
                    }
                });
    }
}
