/*
 * Builds a Retrofit client on a base URL, with Gson for bodies and RxJava2 so getConfig returns a
 * Single.
 */
package com.app.yanistv.rests;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestConfig {

    public static ApiInterface createAPI(String baseUrl) {
        // baseUrl rejects a URL whose path does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiInterface.class);
    }

}
