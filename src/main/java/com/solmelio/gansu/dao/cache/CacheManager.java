/*
 * Lazily creates a single process-wide OkHttp cache of 10L * 1024 * 1024 = 10,485,760 bytes in an
 * "http" folder, and can empty it.
 */
package com.solmelio.gansu.dao.cache;

import android.content.Context;

import com.solmelio.gansu.common.util.LogUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;

/** Owns the one HTTP cache, under the context's cache dir. */
public class CacheManager {
    private static Cache cache;

    public static Cache getCache(Context context) {
        if (cache == null) {
            // Only the first caller's context chooses the directory; later calls return this same
            // Cache whatever context they pass.
            cache = new Cache(new File(context.getCacheDir(), "http"), 10L * 1024 * 1024);
        }
        return cache;
    }

    /** Evicts every cached answer, so the next reads go to the server. */
    public static void clear() {
        try {
            cache.evictAll();
        } catch (IOException e) {
            LogUtil.error("CacheManager " + e.getMessage());
        }
    }
}
