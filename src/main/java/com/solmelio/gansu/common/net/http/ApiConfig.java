/*
 * Built once and shared: every HttpRequest resolves relative paths against baseUrl and sends
 * through client.
 */
package com.solmelio.gansu.common.net.http;

import android.content.Context;

import com.solmelio.gansu.dao.cache.CacheManager;

import okhttp3.OkHttpClient;

/** The base URL, and the one client: the caller's builder with CacheManager's cache. */
public class ApiConfig {
    private final String baseUrl;
    private final OkHttpClient client;

    public ApiConfig(Context context, String baseUrl, OkHttpClient.Builder builder) {
        this.baseUrl = baseUrl;
        // The builder's other settings are kept, but any cache it had is replaced, so every config
        // shares CacheManager's single cache.
        this.client = builder.cache(CacheManager.getCache(context)).build();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
