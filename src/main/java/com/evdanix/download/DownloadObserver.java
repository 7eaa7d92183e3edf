/*
 * Receives both byte progress from the interceptor and the end of the Rx download stream for one
 * task, saving each change to DownTaskCache. The Disposable it captures is what the manager uses
 * to stop the transfer.
 */
package com.evdanix.download;

import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.download.progress.ProgressListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.evdanix.download2.DownTaskCache;

public class DownloadObserver<T> implements ProgressListener, Observer<T> {
    private Disposable disposable;
    private DownTaskEntity task;

    public DownloadObserver(DownTaskEntity task) {
        this.task = task;
    }

    public Disposable getDisposable() {
        return disposable;
    }


    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        // Clearing the URL means the next attempt asks for a fresh address before downloading
        // again.
        task.setDownUrl("");
        task.setStatus(500);
        DownTaskCache.updateTask(task);
    }

    @Override
    public void onComplete() {
        task.setStatus(400);
        DownTaskCache.updateTask(task);
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        // 断点续传时响应长度小于总大小，需加上已下载部分
        if (task.getTotalSize() > contentLength) {
            bytesRead += (task.getTotalSize() - contentLength);
        } else {
            task.setTotalSize(contentLength);
        }
        task.setDownloadedSize(bytesRead);
        DownTaskCache.updateTask(task);
    }
}
