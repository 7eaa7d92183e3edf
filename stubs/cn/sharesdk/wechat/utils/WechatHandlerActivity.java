package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the share SDK's WeChat entry (a share service: not rebuilt, no WeChat here): WeChat
 * opens it with a command in the Intent's extra _wxapi_command_type, 3 for "get a message from the
 * app" and 4 for "show the app's message"; it hands them to the two hooks and closes.
 */
public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int command = getIntent().getIntExtra("_wxapi_command_type", 0);
        if (command == 3) {
            onGetMessageFromWXReq(new WXMediaMessage());
        } else if (command == 4) {
            // extInfo stays null in this object, rather than holding the data WeChat sent with the
            // message.
            onShowMessageFromWXReq(new WXMediaMessage(new WXAppExtendObject()));
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
