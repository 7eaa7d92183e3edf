/*
 * Declares the login module's Retrofit endpoints as form-encoded POSTs, each answered with a
 * BaseModel whose state and resInfo carry the outcome and the payload. get builds the service
 * through HttpConfig, and call is the shared way to run one: it subscribes on the io scheduler,
 * delivers on the main thread and sorts the answer into success, refusal or failure. Each request
 * is a cold Observable, so nothing is sent until call subscribes, and disposing the returned
 * Disposable drops the callbacks.
 */
package duia.duiaapp.login.core.net;

import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The login module's requests to the user API. sendType: 1 SMS code, 2 voice code.
 */
public interface LoginApi {

    /**
     * codeType says what the code is for; the password reset sends 2.
     */
    @FormUrlEncoded
    @POST("user/sendCode")
    Observable<BaseModel<String>> sendCode(@Field("phone") String phone, @Field("sendType") int sendType,
                                           @Field("codeType") int codeType);

    /**
     * Password login; on state 0 the user comes back in resInfo.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseModel<UserInfoEntity>> login(@Field("phone") String phone, @Field("password") String password,
                                                @Field("deviceId") String deviceId);

    /**
     * Login with the code that sendCode delivered; answered like login.
     */
    @FormUrlEncoded
    @POST("user/codeLogin")
    Observable<BaseModel<UserInfoEntity>> codeLogin(@Field("phone") String phone, @Field("code") String code,
                                                    @Field("deviceId") String deviceId);

    /** Login from a new device, with the code sent to the account's phone. */
    @FormUrlEncoded
    @POST("user/deviceLogin")
    Observable<BaseModel<UserInfoEntity>> deviceLogin(@Field("phone") String phone, @Field("code") String code,
                                                      @Field("deviceId") String deviceId);

    /**
     * The code must come from sendCode with the reset code type (2 in ForgetPasswordPresenter).
     */
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<BaseModel<String>> resetPassword(@Field("phone") String phone, @Field("password") String password,
                                                @Field("code") String code);

    /**
     * studentId 0 in the answer means the user has no student record.
     */
    @FormUrlEncoded
    @POST("user/getStudent")
    Observable<BaseModel<StudentIEntity>> getStudent(@Field("userId") int userId);

    /**
     * Needs both ids; the answer goes to LoginUserInfoHelper.setUserVip.
     */
    @FormUrlEncoded
    @POST("user/getUserVip")
    Observable<BaseModel<UserVipEntity>> getUserVip(@Field("userId") int userId, @Field("studentId") int studentId);

    /**
     * Tells the server only; the local user is cleared separately by LoginManager.logout.
     */
    @FormUrlEncoded
    @POST("user/loginOut")
    Observable<BaseModel<String>> loginOut(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("user/singleKeepStatus")
    Observable<BaseModel<String>> singleKeepStatus(@Field("userId") int userId, @Field("password") String password);

    /** Login with the carrier's one-key token of the SIM. */
    @FormUrlEncoded
    @POST("user/oneKeyLogin")
    Observable<BaseModel<UserInfoEntity>> oneKeyLogin(@Field("token") String token, @Field("deviceId") String deviceId);

    /** Sets the account name and nickname; state -2: the nickname is taken. */
    @FormUrlEncoded
    @POST("user/updateUserName")
    Observable<BaseModel<List<String>>> updateUserName(@Field("userId") int userId, @Field("account") String account,
                                                       @Field("nick") String nick);

    /** A nickname is free (answered with it) or taken (refused with the message in resInfo's list). */
    @FormUrlEncoded
    @POST("user/checkNick")
    Observable<BaseModel<List<String>>> checkNick(@Field("nick") String nick);

    /** The same request as {@link #sendCode}, as the registration reads its answer. */
    @FormUrlEncoded
    @POST("user/sendCode")
    Observable<BaseModel<ObtainVcodeBackBean>> obtainVCode(@Field("phone") String phone, @Field("sendType") int sendType,
                                                           @Field("codeType") int codeType);

    /** Makes the account of a third-party login; avatar: the picture's bytes in Base64. */
    @FormUrlEncoded
    @POST("user/thirdUserRegis")
    Observable<BaseModel<UserInfoEntity>> thirdUserRegis(@Field("phone") String phone, @Field("password") String password,
                                                         @Field("nick") String nick, @Field("registerSource") String registerSource,
                                                         @Field("deviceId") String deviceId, @Field("code") String code,
                                                         @Field("platform") int platform, @Field("sdkName") String sdkName,
                                                         @Field("fromType") int fromType, @Field("avatar") String avatar);

    /** Binds the phone (with the code sent to it) to the logged-in account; answered with the account. */
    @FormUrlEncoded
    @POST("user/bindPhone")
    Observable<BaseModel<UserInfoEntity>> bindPhone(@Field("userId") int userId, @Field("phone") String phone,
                                                    @Field("code") String code);

    /**
     * The endpoint paths above have no leading slash, so Retrofit resolves them against the base
     * URL given here.
     */
    static LoginApi get() {
        return HttpConfig.getInstance().create(LoginApi.class, "https://api.example/");
    }

    /** Runs the request off the main thread; state 0 goes to onSuccess, another state to onException. */
    static <T> Disposable call(Observable<BaseModel<T>> request, MVPModelCallbacks<T> callbacks) {
        // The request runs on an io thread and the callbacks on the main thread, so they may touch
        // views.
        return request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // State 0 calls onSuccess with resInfo, which may be null; any other state,
                    // for example -2 from updateUserName, calls onException with the whole model;
                    // a network or parse error calls onError. RxJava also routes an exception
                    // thrown inside onSuccess or onException to onError.
                    if (model.getState() == 0) {
                        callbacks.onSuccess(model.getResInfo());
                    } else {
                        callbacks.onException(model);
                    }
                }, callbacks::onError);
    }
}
