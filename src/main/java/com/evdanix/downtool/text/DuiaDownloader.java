/*
 * Runs HTTP downloads on one shared OkHttpClient, keeping every DownloadInfo in taskMap and each
 * running call in calls, both keyed by file name. start enqueues a call whose callback runs on an
 * OkHttp thread, writes the body into the file and ends in finish; pause and remove cancel the
 * call. A key in calls means a download is running, which is how start refuses duplicates. The
 * cancelled flag decides whether finish or pause reports the last status. The listener is called
 * only from finish and pause, not when start sets 200.
 */
package com.evdanix.downtool.text;

import com.evdanix.downtool.duia.entity.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP, keyed by file name. A download goes on from the bytes already in its
 * file (Range request); its status becomes 200 while it runs, 300 when paused, 400 when done and
 * 500 when it fails, and the listener hears each of these changes.
 */
public class DuiaDownloader {

    public interface DownListener {
        void onChanged(DownloadInfo info);
    }

    private static final Map<String, DownloadInfo> taskMap = new ConcurrentHashMap<>();
    private static final Map<String, Call> calls = new ConcurrentHashMap<>();
    private static final OkHttpClient client = new OkHttpClient();

    public static Map<String, DownloadInfo> getTaskMap() {
        return taskMap;
    }

    /** Starts (or goes on with) the download of info; a running download of the same file is left alone. */
    public static void start(final DownloadInfo info, final DownListener listener) {
        if (calls.containsKey(info.getFileName())) {
            return;
        }
        taskMap.put(info.getFileName(), info);
        final File file = new File(info.getFilePath());
        // The bytes already on disk become the resume offset; a missing file gives 0 and a request
        // without Range.
        final long offset = file.exists() ? file.length() : 0;
        info.setStatus(200);
        Request.Builder request = new Request.Builder().url(info.getUrl());
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        Call call = client.newCall(request.build());
        calls.put(info.getFileName(), call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(call, info, 500, listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (response.code() == 416) { // the file is already whole
                        info.setStart(offset);
                        info.setEnd(offset);
                        finish(call, info, 400, listener);
                        return;
                    }
                    if (!response.isSuccessful() || body == null) {
                        finish(call, info, 500, listener);
                        return;
                    }
                    // 206 means the server honoured the Range, so writing resumes at offset; a
                    // plain 200 sends the whole file, which is then rewritten from 0. With 1000
                    // bytes on disk and a 206 of 500 bytes, end is 1500 and writing starts at byte
                    // 1000.
                    long from = response.code() == 206 ? offset : 0;
                    info.setEnd(body.contentLength() < 0 ? -1 : from + body.contentLength());
                    write(body, file, from, info);
                    finish(call, info, 400, listener);
                } catch (IOException e) {
                    // A read or write error lands here, including the one a cancel causes
                    // mid-stream; finish then drops it because the call was cancelled.
                    finish(call, info, 500, listener);
                }
            }
        });
    }

    private static void write(ResponseBody body, File file, long from, DownloadInfo info) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Cuts the file to from: no change on a resume, where from is the file's length, and
            // an empty file when the server ignored the Range.
            out.setLength(from);
            out.seek(from);
            byte[] buffer = new byte[8192];
            long written = from;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                // start grows after every chunk of up to 8192 bytes, so readers see progress as it
                // is written.
                info.setStart(written);
            }
        }
    }

    private static void finish(Call call, DownloadInfo info, int status, DownListener listener) {
        // The two-argument remove drops the entry only while it is still this call, so a newer
        // call started after a pause is not forgotten.
        calls.remove(info.getFileName(), call);
        if (call.isCanceled()) { // paused or removed: pause/remove have set the status
            return;
        }
        info.setStatus(status);
        if (listener != null) {
            listener.onChanged(info);
        }
    }

    /** Stops the download; what was written stays for the next start. */
    public static void pause(String fileName, DownListener listener) {
        // The status becomes 300 and the listener hears it even when no call was running, as long
        // as the file is known.
        Call call = calls.remove(fileName);
        if (call != null) {
            call.cancel();
        }
        DownloadInfo info = taskMap.get(fileName);
        if (info != null) {
            info.setStatus(300);
            if (listener != null) {
                listener.onChanged(info);
            }
        }
    }

    /** Stops the download and forgets it. */
    public static void remove(String fileName) {
        Call call = calls.remove(fileName);
        if (call != null) {
            call.cancel();
        }
        // No listener is told, and the partly written file stays on disk.
        taskMap.remove(fileName);
    }
}
