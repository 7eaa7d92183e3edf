/*
 * Process-wide singleton that sets up the SDK's core manager, HTTP client and StrictMode VM policy
 * on the first init call. Later init calls keep the first instance and only print a
 * MultipleInitException. getInstance returns null until init runs.
 */
package com.bokecc.sskt.base.common.util;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.bokecc.common.core.SdkManager;
import com.bokecc.sskt.base.SDKConfig;
import com.bokecc.sskt.base.common.exception.MultipleInitException;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpUtil;

import java.lang.ref.WeakReference;

public class CCInteractSDK {

    private static CCInteractSDK instance;
    private boolean isLogOut;
    /**
     * Held weakly, so getContext can return null once the context is collected.
     */
    private WeakReference<Context> mReference;

    public static void init(Context context, boolean isLogOut) {
        // Secure mode defaults to true.
        init(context, isLogOut, true);
    }


    public static void init(Context context, boolean isLogOut, boolean secure) {
        if (instance == null) {
            synchronized (CCInteractSDK.class) {
                // Checked again under the lock so that only one of two racing first callers builds
                // the instance.
                if (instance == null) {
                    instance = new CCInteractSDK(context, isLogOut, secure);
                } else {
                    try {
                        // Thrown and caught at once, so a repeat init never reaches the caller and
                        // the first arguments stay in effect.
                        throw new MultipleInitException("多次调用init()进行初始化操作");
                    } catch (MultipleInitException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                throw new MultipleInitException("多次调用init()进行初始化操作");
            } catch (MultipleInitException e) {
                e.printStackTrace();
            }
        }
    }

    public static CCInteractSDK getInstance() {
        return instance;
    }

    private CCInteractSDK(Context context, boolean isLogOut, boolean secure) {
        mReference = new WeakReference<>(context);
        this.isLogOut = isLogOut;
        // 初始化
        SdkManager.getInstance().init(context, SDKConfig.DEBUG.booleanValue(), secure);
        // 初始化
        OKHttpUtil.init();
        // Above API 18 this installs a policy from a fresh builder, replacing any VM policy set
        // earlier in the process.
        if (Build.VERSION.SDK_INT > 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    public Context getContext() {
        return mReference == null ? null : mReference.get();
    }

    public boolean isLogOut() {
        return isLogOut;
    }

    /**
     * SDK 资源回收方法
     */
    public void onTerminate() {
        // Only the core manager is released, and the instance stays set, so a later init is
        // treated as a repeat.
        SdkManager.getInstance().release();
    }
}
