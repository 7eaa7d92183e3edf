/*
 * Sends and reads a teacher rating through LivingRestApi, built by ServiceGenerator on
 * ApiHostHelper's base URL. Both calls build the service anew, apply the RxSchedulers composition,
 * and subscribe a BaseObserver that forwards the outcome to the given callbacks. The results
 * arrive asynchronously, and nothing is returned to the caller.
 */
package duia.living.sdk.core.presenter;

import com.evdanix.tool_core.helper.ApiHostHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import duia.living.sdk.core.model.LivingScoreResultEntity;
import duia.living.sdk.core.net.LivingRestApi;

/** The scoring tab's requests: a lesson's rating by the user, and sending one. */
public class ScorePersenter {

    public void teacherScore(int userId, int courseId, int score1, int score2, int score3, int score4,
                             String content, String cuiKey, MVPModelCallbacks<String> callbacks) {
        // The four scores, the comment and cuiKey go in one request as given, and the reply
        // reaches the callbacks as text.
        ServiceGenerator.getCustomService(ApiHostHelper.getBaseUrl(), LivingRestApi.class)
                .classCourseGrade(userId, courseId, score1, score2, score3, score4, content, cuiKey)
                .compose(RxSchedulers.compose())
                .subscribe(BaseObserver.forwardTo(callbacks));
    }

    public void getTeachScore(int userId, int courseId, MVPModelCallbacks<List<LivingScoreResultEntity>> callbacks) {
        // Asks for the ratings of this user and course, which arrive as a list of
        // LivingScoreResultEntity.
        ServiceGenerator.getCustomService(ApiHostHelper.getBaseUrl(), LivingRestApi.class)
                .getClassCourseGrade(userId, courseId)
                .compose(RxSchedulers.compose())
                .subscribe(BaseObserver.forwardTo(callbacks));
    }

}
