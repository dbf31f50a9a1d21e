package com.ralberex.adsmanager.ads.listener;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The config server's one call: a GET of the relative URL (path and query) that InitBuild builds.
 */
public interface apiRest {
    @GET
    Call<ResponseBody> getResultAppDataAsJSON(@Url String url);
}
