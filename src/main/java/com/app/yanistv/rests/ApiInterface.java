/*
 * Retrofit config call; @Url takes a path resolved against the base URL, or a full URL.
 */
package com.app.yanistv.rests;

import com.app.yanistv.callbacks.CallbackConfig;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiInterface {

    @GET
    Single<CallbackConfig> getConfig(@Url String file);

}
