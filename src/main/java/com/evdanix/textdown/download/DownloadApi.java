/*
 * Retrofit interface for a single streaming GET to an absolute address with a Range header.
 */
package com.evdanix.textdown.download;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Streams a file from its address, from the byte that the Range header names.
 */
public interface DownloadApi {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("Range") String range, @Url String url);
}
