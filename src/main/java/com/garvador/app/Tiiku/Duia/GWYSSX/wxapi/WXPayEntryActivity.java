/*
 * Receives WeChat Pay results and forwards them to the payment callbacks held by the PayCreater
 * singleton. onCreate builds the IWXAPI with the app id from BuildManager and feeds the launching
 * intent to handleIntent, which calls back onResp. onNewIntent does the same for intents that
 * arrive later. onResp turns the result code into a delayed success or failure callback, or a
 * cancel toast, then closes the activity. Dialog creation is delegated to PayDialogProxy.
 */
package com.garvador.app.Tiiku.Duia.GWYSSX.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.tool_core.helper.ToastHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.clientZfb.R;
import pay.clientZfb.paypost.creater.PayCreater;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WXPayEntryActivity.class.getSimpleName();
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_resultwx);
        BuildManager build = BuildManager.getInstance();
        // api must be set here before handleIntent, and onNewIntent relies on onCreate having set
        // it.
        api = WXAPIFactory.createWXAPI(this, build.getWxAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent rather than the one that first launched
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled, and finish sits inside this branch, so any other
        // response type leaves the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // WeChat codes: 0 is success, -2 is a user cancel (toast only), and -1 is a failure;
            // any other code reaches finish with no callback.
            if (resp.errCode == 0) {
                // The Handler binds to the calling thread's looper, and the runnable runs 500 ms
                // later, after finish has already been called. isBookPay picks the book callbacks
                // over the general ones, and the order id is read from PayCreater when the
                // runnable runs.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (PayCreater.getInstance().isBookPay()) {
                            PayCreater.getInstance().callBack.payBookSuccess(PayCreater
                                    .getInstance().getOrderId());
                        } else {
                            PayCreater.getInstance().callBack.paySuccess(PayCreater.getInstance()
                                    .getOrderId());
                        }
                    }
                }, 500);
            } else if (resp.errCode == -2) {
                ToastHelper.show("取消支付", Toast.LENGTH_SHORT);
            } else if (resp.errCode == -1) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (PayCreater.getInstance().isBookPay()) {
                            PayCreater.getInstance().callBack.payBookFail(PayCreater.getInstance()
                                    .getOrderId());
                        } else {
                            PayCreater.getInstance().callBack.payFail(PayCreater.getInstance()
                                    .getOrderId());
                        }
                    }
                }, 500);
            }
            finish();
        }
    }

    /**
     * Gives PayDialogProxy access to Activity's default onCreateDialog, which it cannot call as
     * super from outside this class.
     */
    final Dialog superOnCreateDialog(int id, Bundle args) {
        return super.onCreateDialog(id, args);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        return PayDialogProxy.createDialog(this, id, args);
    }
}
