/*
 * Unwraps LivingBaseModel responses from RxJava streams. A code of 200 passes the data to the
 * subclass's onSuccess; any other code goes to onException, which by default only logs. Exceptions
 * thrown inside either callback are caught and logged, so they never reach the stream's error
 * path. Transport errors are only logged in onError, and no subclass hook runs for them.
 */
package duia.living.sdk.core.net;

import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 封装Res处理
 */
public abstract class LivingBaseObserver<T> implements Observer<LivingBaseModel<T>> {

    private static final String TAG = "DUIA";

    protected LivingBaseObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(LivingBaseModel<T> model) {
        // A 200 response with null data still calls onSuccess with null; only the success log line
        // is skipped.
        if (200 == model.getCode()) {
            if (model.getData() != null)
                Log.i(TAG, "onSuccess:" + model.getData().toString());
            try {
                onSuccess(model.getData());
            } catch (Throwable e) {
                Log.e(TAG, "error:" + model.getData() + "---onSuccess崩溃信息：" + e.getMessage());
                Log.printErrStackTrace(TAG, e, "接口onSuccess里面的崩溃：");
            }
        } else {
            try {
                onException(model);
            } catch (Throwable e) {
                Log.e(TAG, "error:" + model + "---onException崩溃信息：" + e.getMessage());
                Log.printErrStackTrace(TAG, e, "接口onException里的崩溃：");
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError:" + e.toString());
    }

    @Override
    public void onComplete() {
        Log.d(TAG, "onComplete");
    }

    /**
     * 数据请求成功回调方法
     */
    protected abstract void onSuccess(T model);

    /**
     * 数据请求异常回调（code不为200时回调）
     */
    protected void onException(LivingBaseModel model) {
        Log.e(TAG, "onException:" + model.toString());
    }
}
