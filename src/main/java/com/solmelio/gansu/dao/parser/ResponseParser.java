/*
 * Parses a raw JSON string into a fresh version-update or splash-ad model, setting the success
 * flag itself from whether parsing yielded anything.
 */
package com.solmelio.gansu.dao.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.util.LogUtil;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

import java.util.Map;

/** Plain JSON documents have no "success": data is the whole document, if there is one. */
public class ResponseParser {
    private static final Gson GSON = new Gson();

    public static VersionUpdateResult parseVersionUpdate(String json) {
        return parse(json, new VersionUpdateResult());
    }

    public static SplashADResult parseSplashAd(String json) {
        return parse(json, new SplashADResult());
    }

    private static <T extends CommonResponse> T parse(String json, T result) {
        try {
            // Null or empty input gives null, and malformed JSON is only logged, so both leave
            // data null.
            result.data = GSON.fromJson(json, Map.class);
        } catch (JsonParseException e) {
            LogUtil.error("ResponseParser " + e.getMessage());
        }
        // Success only means some JSON was read: "{}" gives an empty map and true, while null
        // input gives false.
        result._success = result.data != null;
        return result;
    }
}
