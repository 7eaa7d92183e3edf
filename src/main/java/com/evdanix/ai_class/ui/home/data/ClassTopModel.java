/*
 * Sends a pin request for a class, stores the server's resulting pinned id list in
 * AiClassFrameHelper and then passes it to the caller. Unlike ClassListModel.refreshClassTopIds,
 * the held ids are replaced on every success without any comparison, so the caller always gets a
 * callback. A null reply clears the held ids and delivers null. Failures are forwarded unchanged
 * and leave the held ids alone.
 */
package com.evdanix.ai_class.ui.home.data;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.entity.ClassesTopEntity;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.ui.home.contract.ClassTopContract;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfoHelper;

import java.util.List;

/**
 *描述      班级置顶的数据层
 */
public class ClassTopModel implements ClassTopContract.Model {

    @Override
    public void loadClassTopIds(int skuId, int apiFrom, MVPModelCallbacks<List<Integer>> callback) {
        ServiceGenerator.getService(ClassApi.class)
                .saveClassTop(UserInfoHelper.getUserId(),skuId,apiFrom)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver(){
                    @Override
                    protected void onSuccess(Object info) {
                        ClassesTopEntity classTopEntity = ((ClassesTopEntity) info);
                        handleEntity(classTopEntity);
                    }

                    protected void handleEntity(ClassesTopEntity entity){
                        if(entity != null){
                            List<Integer> classStudentIdList = entity.getClassStudentIdList();
                            // The shared ids are set before the callback, so code that reads
                            // AiClassFrameHelper inside onSuccess already sees the new list.
                            AiClassFrameHelper.getInstance().setClassTopIds(classStudentIdList);
                            callback.onSuccess(classStudentIdList);
                        }else {
                            AiClassFrameHelper.getInstance().setClassTopIds(null);
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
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
}
