/*
 * Keeps one Gson-backed Retrofit instance per base URL string in a static map, building it on the
 * first request for that URL and reusing it afterwards.
 */
package com.evnenex.evnenex.Retrofit_Folder;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per base URL, reading JSON bodies with Gson.
 */
public class RetrofitClient {

    private static final Map<String, Retrofit> clients = new HashMap<>();

    /**
     * Synchronized so that two threads asking for the same new URL cannot both miss the map and
     * build two instances. Keys match by exact string, so a URL that differs only by a trailing
     * slash gets its own instance.
     */
    public static synchronized Retrofit getClient(String baseUrl) {
        Retrofit retrofit = clients.get(baseUrl);
        if (retrofit == null) {
            // If the builder throws on a malformed base URL, nothing is stored, and the next call
            // tries again.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            clients.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
