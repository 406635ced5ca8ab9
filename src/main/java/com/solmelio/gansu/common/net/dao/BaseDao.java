/*
 * Base for data-access classes: keeps the Android context and the ApiConfig whose base URL and
 * client their requests use.
 */
package com.solmelio.gansu.common.net.dao;

import android.content.Context;

import com.solmelio.gansu.common.net.http.ApiConfig;

public class BaseDao {
    protected Context context;
    protected ApiConfig config;

    public BaseDao(Context context, ApiConfig config) {
        this.context = context;
        this.config = config;
    }
}
