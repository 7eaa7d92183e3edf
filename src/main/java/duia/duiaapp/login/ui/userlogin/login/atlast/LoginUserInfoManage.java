/*
 * Process-wide singleton that finishes a login and handles logout. setUserInfo stores the user in
 * LoginUserInfoHelper, then either opens BindPhoneActivity when the mobile or nickname is missing,
 * or asks GetUserVipPresenter for the student record. That presenter answers through the
 * IGetUserVip methods here, which set the VIP state and authority table. The chain ends in
 * loginEnd, which broadcasts success, posts bus events, finishes the activity and opens the uri
 * from LoginIntentHelper's bundle. Logout goes through the same presenter and returns in
 * loginOutSuccess, which resets the user and notifies the LoginOutOnClick listener.
 */
package duia.duiaapp.login.ui.userlogin.login.atlast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.BusHelper;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.atlast.presenter.GetUserVipPresenter;
import duia.duiaapp.login.ui.userlogin.login.event.JumpThreeApp;
import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginInitDataUtils;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting.ThirdAutorityUtils;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

/**
 * desction: 用户的一些登录后用户信息的设置等管理
 */
public class LoginUserInfoManage implements LoginView.IGetUserVip {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile LoginUserInfoManage mInstance = null;
    /**
     * Created once in the constructor with this as its view, so all student, VIP and logout
     * results come back to this singleton.
     */
    private GetUserVipPresenter getUserVipPresenter;
    private String mUri;//登录完成之后跳转的uri,取自LoginIntentHelper的bundle
    /**
     * A single logout listener; each call to LoginOutOnclickSuccess replaces the previous one.
     */
    private LoginOutOnClick outOnClick;

    //私有化构造方法
    private LoginUserInfoManage() {
        getUserVipPresenter = new GetUserVipPresenter(this);
    }

    /**
     * 单例方法 获取帮助类入口
     */
    public static LoginUserInfoManage getInstance() {
        // The outer check skips locking once the instance exists. The inner check keeps two
        // threads that both saw null from building two instances.
        if (mInstance == null) {
            synchronized (LoginUserInfoManage.class) {
                if (mInstance == null) {
                    mInstance = new LoginUserInfoManage();
                }
            }
        }
        return mInstance;
    }


    /**
     * 设置用户登录信息，登录时调用
     */
    public void setUserInfo(Activity activity, UserInfoEntity userInfoEntity) {
        if (LoginIntentHelper.getInstance().getBundle() != null) {
            // If the bundle is null, mUri keeps the value an earlier call set, and loginEnd uses
            // that value.
            this.mUri = LoginIntentHelper.getInstance().getBundle().getString("uri");
        }
        // There are three outcomes. Mobile and nickname present: continue to the student lookup.
        // Mobile present without a nickname: open the binding page with jump 2. No mobile: open
        // the binding page, adding isSetNick when the nickname is empty too.
        if (userInfoEntity.getMobile() != null && !TextUtils.isEmpty(userInfoEntity.getMobile())) {
            //手机号存在且不为空
            if (userInfoEntity.getUsername() != null && !TextUtils.isEmpty(userInfoEntity.getUsername())) {
                //用户名存在且不为空
                LoginUserInfoHelper.getInstance().setUserInfo(userInfoEntity);
                // loginEnd is reached later, through getStudentError, getStudentSuccess or getUserVipSucce.
                getUserVipPresenter.getStudent(activity, userInfoEntity);
            } else {
                //昵称为空,需要设置昵称
                Intent intent = new Intent(activity, BindPhoneActivity.class);
                intent.putExtra("userId", userInfoEntity.getId());
                intent.putExtra("jump", 2);
                // The user is stored before the binding page starts, so that page can read it from
                // LoginUserInfoHelper.
                LoginUserInfoHelper.getInstance().setUserInfo(userInfoEntity);
                activity.startActivity(intent);
            }
        } else {
            //手机号为空，进入绑定页，再进设置
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            intent.putExtra("userId", userInfoEntity.getId());
            if (TextUtils.isEmpty(userInfoEntity.getUsername())){
                intent.putExtra("isSetNick",true);
            }
            LoginUserInfoHelper.getInstance().setUserInfo(userInfoEntity);
            activity.startActivity(intent);
        }
    }

    /**
     * Returns the id of the user stored by setUserInfo, so that call must have run first.
     */
    @Override
    public int getUserId() {
        return LoginUserInfoHelper.getInstance().getUserInfo().getId();
    }

    /**
     * Fallback when the student lookup fails. The authority table is rebuilt from the basic user
     * info only, without VIP data, and the login still ends normally.
     */
    @Override
    public void getStudentError(Activity activity, UserInfoEntity userInfoEntity) {
        //删除权限表中的所有数据
        PublicLoginInitDataUtils.deleteAuthorityDB(ContextHelper.context());
        //添加用户的基本信息到权限表中
        PublicLoginInitDataUtils.insertAuthorityMsg(activity, LoginUserInfoHelper.getInstance().getUserInfo());
        loginEnd(activity);

    }

    @Override
    public void loginOutSuccess(boolean jumpmain) {
        //重置用户基本信息，内存中
        LoginUserInfoHelper.getInstance().resetUserInfo();
        // Opening the main page needs both the jumpmain flag and a non-empty main_scheme_uri
        // resource.
        if (jumpmain && !TextUtils.isEmpty(ContextHelper.context().getResources().getString(R.string.main_scheme_uri))){
            startIntent(ContextHelper.context().getResources().getString(R.string.main_scheme_uri));
        }
        // The listener runs after the in-memory user is reset, so it sees the logged-out state.
        if (outOnClick!=null){
            outOnClick.outSuccess();
        }
    }

    /**
     * 登出的方法入口
     */
    public void loginOut(){
        // Nothing happens when no user is logged in, and loginOutSuccess is then not reached
        // through this entry.
        if (LoginUserInfoHelper.getInstance().isLogin()){
            getUserVipPresenter.loginOut(LoginUserInfoHelper.getInstance().getUserId(), false);
        }
    }

    /**
     * 踢线登出的方法入口
     */
    public void singleKeepStatus(boolean isthrow){
        getUserVipPresenter.singleKeepStatus(LoginUserInfoHelper.getInstance().getUserInfo().getId(),LoginUserInfoHelper.getInstance().getUserInfo().getPassword(),isthrow);
    }

    @Override
    public void getStudentSuccess(Activity activity, UserInfoEntity userInfoEntity, StudentIEntity student) {
        // A student id of 0 counts as no student. Only a non-zero id leads to the VIP lookup.
        // Otherwise the VIP state is set to 0 and the login ends.
        if (student != null && student.getStudentId() != 0) {
            //记录学生id和名字
            LoginUserInfoHelper.getInstance().getUserInfo().setStudentName(student.getName());
            LoginUserInfoHelper.getInstance().getUserInfo().setStudentId(student.getStudentId());
            getUserVipPresenter.getUserVip(activity, userInfoEntity, student.getStudentId());
        } else {
            LoginUserInfoHelper.getInstance().setUserVIPState(0);
            loginEnd(activity);
        }
    }

    @Override
    public void getUserVipSucce(Activity activity, UserInfoEntity userInfoEntity, UserVipEntity userVipEntity) {
        //将用户的各职业的权限信息存储到DB中
        if (userVipEntity != null) {
            try {
                // Each sku overwrites the VIP state, so the last one decides. States 2 then 0 give
                // 1; states 0 then 2 give 0. An empty list leaves the earlier state.
                for (UserVipEntity.SkuIdsBean skuIdsBean : userVipEntity.getSkuIds()) {
                    if (skuIdsBean.getState() == 0 || skuIdsBean.getState() == 1) {
                        LoginUserInfoHelper.getInstance().setUserVIPState(1);
                    } else {
                        LoginUserInfoHelper.getInstance().setUserVIPState(0);
                    }
                }
            } catch (Exception e) {
                // An exception while reading the sku list is only printed. The finally block still
                // stores the VIP entity, rebuilds the authority table and ends the login.
                e.printStackTrace();
            } finally {
                //删除权限表中的所有数据
                PublicLoginInitDataUtils.deleteAuthorityDB(ContextHelper.context());
                //记录用户vip信息
                LoginUserInfoHelper.getInstance().setUserVip(userVipEntity);
                Gson gson = new Gson();
                // The whole VIP entity is written as JSON text next to the user's info in the
                // authority table.
                String vipInfoList = gson.toJson(userVipEntity);
                //添加用户的基本信息到权限表中
                PublicLoginInitDataUtils.insertAuthorityMsg(activity, LoginUserInfoHelper.getInstance().getUserInfo(), vipInfoList);
                loginEnd(activity);
            }
        } else {
            // A null VIP entity counts as non-VIP.
            LoginUserInfoHelper.getInstance().setUserVIPState(0);
            loginEnd(activity);
        }

    }


    /**
     * 设置退出登陆的回调
     */
    public void LoginOutOnclickSuccess(LoginOutOnClick onClick){
        this.outOnClick = onClick;
    }

    @Override
    public void jumpMian(String uri){
        // Opens the given uri through startIntent, with the same fallback to the main uri.
        startIntent(uri);
    }


    /**
     * 抽取的设置第三方应用的登陆状态
     */
    private void thirdAuthorLogin(Context context, UserInfoEntity userInfoEntity) {
        try {
            // Any exception while writing the third-party login state is printed and ignored, so
            // loginEnd carries on.
            ThirdAutorityUtils.insertAuthorityMsg(context, userInfoEntity.getUsername(), userInfoEntity.getId(), userInfoEntity.getQqNum(), userInfoEntity.getPicUrl(), userInfoEntity.getPassword(), userInfoEntity.getMobile(), userInfoEntity.getSex());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 授权登陆结束
     */
    private void loginEnd(Activity activity) {
        //发送登陆成功广播
        sendLoginReceiver(activity);

        ToastHelper.showCenterMessage(ContextHelper.context().getString(R.string.toast_d_login_success));
        //设置第三方应用的登陆状态
        thirdAuthorLogin(ContextHelper.context(), LoginUserInfoHelper.getInstance().getUserInfo());

        // Both bus events are posted before the activity finishes and before the target uri opens.
        BusHelper.post(new JumpThreeApp(1));
        BusHelper.post(new LoginInSuccessMsg());
        //执行跳转
        if (activity!=null){
            activity.finish();
        }
        // no page was asked for (no "uri" in the login's bundle): the user goes back where login began
        if (!TextUtils.isEmpty(mUri)) {
            startIntent(mUri);
        }
    }

    /**
     * 跳转
     */
    private void startIntent(String uriStr) {
        Uri uri = Uri.parse(uriStr);
        Intent mainIntent = new Intent(Intent.ACTION_VIEW, uri);
        if (LoginIntentHelper.getInstance().getBundle()!=null){
            mainIntent.putExtra("scheme", LoginIntentHelper.getInstance().getBundle());
        }
        // FLAG_ACTIVITY_NEW_TASK is set because the intent is started from the application
        // context, not from an activity.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no app handles the uri; in that case the main uri is
        // tried instead.
        if (mainIntent.resolveActivity(ContextHelper.context().getPackageManager()) != null) {
            ContextHelper.context().startActivity(mainIntent);
        } else {
            //无法匹配时退回到主页uri,主页uri本身无法匹配时不再重试
            String mainUri = ContextHelper.context().getResources().getString(R.string.main_scheme_uri);
            // The equals check ends the recursion: if the main uri itself does not resolve, the
            // second call skips this branch. The log line is written even when the fallback
            // starts.
            if (!TextUtils.isEmpty(mainUri) && !mainUri.equals(uriStr)) {
                startIntent(mainUri);
            }
            Log.e("登录模块", "LoginUserInfoManage没有匹配的URI");
        }
    }

    /**
     * 发送广播
     */
    private void sendLoginReceiver(Activity activity) {
        Intent intent = new Intent();
        if (LoginIntentHelper.getInstance().getBundle()!=null){
            intent.putExtra("scheme", LoginIntentHelper.getInstance().getBundle());
        }
        // The action is the package name plus ".loginSuccess", so package a.b sends
        // a.b.loginSuccess. The login bundle goes along as the "scheme" extra when present.
        intent.setAction(ContextHelper.context().getPackageName() + ".loginSuccess");
        activity.sendBroadcast(intent);
    }

    /**
     * 登出的时候处理完成后调用此接口
     */
    public  interface  LoginOutOnClick{
        /**
         * Called from loginOutSuccess after the user info has been reset and any main-page jump
         * has started.
         */
        void outSuccess();
    }
}
