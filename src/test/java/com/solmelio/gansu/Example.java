/*
 * Manual smoke run: builds an ApiConfig with a plain client against a local server, then prints
 * the data of a subscribe call with channel=news and of an open-app report. Nothing is asserted,
 * so it passes whenever no exception escapes.
 */
package com.solmelio.gansu;

import com.solmelio.gansu.common.net.http.ApiConfig;
import com.solmelio.gansu.dao.api.MainDao;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs MainDao against stubs/portal.py on port 8090. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        ApiConfig config = new ApiConfig(RuntimeEnvironment.getApplication(), "http://127.0.0.1:8090/",
                new OkHttpClient.Builder());
        MainDao main = new MainDao(RuntimeEnvironment.getApplication(), config);
        CommonParams params = new CommonParams();
        params.put("channel", "news");
        System.out.println("subscriptions: " + main.subscribe(params).data);
        System.out.println("app opened, times: " + main.reportOpenApp(new OpenAppParams()).data);
    }
}
