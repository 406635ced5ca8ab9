/*
 * Collects app-wide network calls: update and splash checks, channel and site configuration, file
 * downloads, subscription, points queries and open-app statistics. Each method builds its own
 * HttpRequest with the config inherited from BaseDao; most decode the body into a response class,
 * while the update and splash calls fetch raw text and hand it to ResponseParser. Channel and site
 * lookups have two sources, a relative config API path sent with params, or a static JSON address
 * fetched with a bare GET whose success flag is then set from a non-empty id. downloadFiles drives
 * downloadFile once per URL and stops at the first failure.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.download.progress.listener.ProgressCallback;
import com.solmelio.gansu.common.net.http.ApiConfig;
import com.solmelio.gansu.common.net.http.HttpRequest;
import com.solmelio.gansu.common.net.http.request.HttpMethod;
import com.solmelio.gansu.common.net.http.request.RequestPart;
import com.solmelio.gansu.common.util.LogUtil;
import com.solmelio.gansu.dao.cache.CacheManager;
import com.solmelio.gansu.dao.parser.ResponseParser;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;

import java.io.File;
import java.util.List;

public class MainDao extends BaseDao {
    public MainDao(Context context, ApiConfig config) {
        super(context, config);
    }

    public VersionUpdateResult fetchVersionUpdate(VersionUpdateParams params) {
        HttpRequest request = new HttpRequest(params.getJsonUrl(), config);
        // The update check reads from the JSON URL carried by params; the raw response text is
        // parsed by ResponseParser instead of being mapped by class.
        return ResponseParser.parseVersionUpdate(request.requestRaw("", HttpMethod.GET));
    }

    public ChannelListResult fetchChannelList(ChannelListParams params) {
        // TextUtils.isEmpty is true for null as well as "", so a missing path selects the config
        // API; any non-empty path is fetched directly with no params.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            HttpRequest request = new HttpRequest("configapi/api/config/channel/getChannelList", config);
            return request.request(ChannelListResult.class, HttpMethod.POST, params.getMap());
        } else {
            HttpRequest request = new HttpRequest(params.getJsonPath(), config);
            ChannelListResult result = request.request(ChannelListResult.class, HttpMethod.GET, null);
            // Success is overwritten from the payload: true only when the returned id is
            // non-empty, false when it is null or empty.
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }

    }

    public AppConfigBean fetchAppConfig() {
        HttpRequest request = new HttpRequest("configapi/api/config/appTpl/getClienttplData", config);
        // Takes no arguments; a freshly constructed CommonParams supplies the posted map.
        return request.request(AppConfigBean.class, HttpMethod.POST, new CommonParams().getMap());
    }

    public SplashADResult fetchSplashAd(RequestSplashADParam param) {
        HttpRequest request = new HttpRequest(param.getJsonUrl(), config);
        return ResponseParser.parseSplashAd(request.requestRaw("", HttpMethod.GET));
    }

    /**
     * 下载文件
     *
     * @param targetPath 保存文件的地址
     * @param url       服务器文件地址
     * @param callback  进度条回调
     * @return true 下载成功，false 下载失败
     */
    public boolean downloadFile(String targetPath, String url, ProgressCallback callback) {
        // A null path or URL fails at once without touching the callback.
        if (targetPath == null || url == null) {
            return false;
        }
        try {
            File target = new File(targetPath);
            // An existing file at the target path counts as already downloaded: the callback gets
            // 100 of 100 with true as its third argument, and no request is made.
            if (target.exists()) {
                if (callback != null) {
                    callback.onProgress(100L, 100L, true);
                }
                return true;
            }
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            HttpRequest request = new HttpRequest(url, config);
            RequestPart file = request.filePart("file", target);
            RequestPart back = request.callbackPart("callback", callback);
            // The target file and the progress callback go along as request parts; the download
            // succeeds only when requestCode returns 0.
            return request.requestCode("", HttpMethod.DOWNLOAD, file, back) == 0;

        } catch (Exception e) {
            // Any exception is logged with its message and the method falls through to return
            // false.
            LogUtil.error("MainDao " + e.getMessage());
        }
        return false;
    }

    public boolean downloadFiles(String dir, List<String> photos, ProgressCallback callback) {
        // A null or empty list yields false.
        boolean result = false;
        if (photos == null || photos.isEmpty()) {
            return result;
        }
        for (String photo : photos) {
            String fileName = photo.substring(photo.lastIndexOf("/"));
            String targetPath = dir + fileName;
            // Files are fetched one after another, and the same callback receives progress for
            // each in turn.
            result = downloadFile(targetPath, photo, callback);
            // The loop stops at the first failure; files already saved stay on disk, and the
            // returned value is that of the last attempt.
            if (!result) {
                break;
            }
        }
        return result;
    }

    public ChannelInfoResponse fetchChannelInfo(ChannelInfoParams params) {
        HttpRequest request = new HttpRequest("configapi/api/config/channel/getChannelById", config);
        return request.request(ChannelInfoResponse.class, HttpMethod.POST, params.getMap());
    }

    public ChannelListResult fetchChildChannelList(ChannelListParams params) {
        if (TextUtils.isEmpty(params.getJsonPath())) {
            HttpRequest request = new HttpRequest("configapi/api/config/channel/getChildChannelListByCode",
                    config);
            ChannelListResult result = request.request(ChannelListResult.class, HttpMethod.POST, params.getMap());
            // Children returned by the API are moved into list and then cleared, so callers read
            // the list field whichever branch ran.
            if (result.getChildren() != null) {
                result.setList(result.getChildren());
                result.setChildren(null);
            }
            return result;
        }
        // The JSON path branch matches fetchChannelList: a GET with no params, with success
        // derived from a non-empty id.
        HttpRequest request = new HttpRequest(params.getJsonPath(), config);
        ChannelListResult result = request.request(ChannelListResult.class, HttpMethod.GET, null);
        result.set_success(!TextUtils.isEmpty(result.getId()));
        return result;
    }

    public RequestSiteInfoResult fetchSiteInfo(boolean isChannel) {
        if (isChannel) {
            // The channel variant clears CacheManager before loading the fixed site JSON; the API
            // variant leaves the cache alone.
            CacheManager.clear();
            HttpRequest request = new HttpRequest(
                    "https://app.portal.example/json/config/site.sitejson", config);
            RequestSiteInfoResult result = request.request(RequestSiteInfoResult.class, HttpMethod.GET, null);
            // Success is written to the field directly here, by the same non-empty id rule.
            result._success = !TextUtils.isEmpty(result.getId());
            return result;
        }
        HttpRequest request = new HttpRequest("configapi/api/config/site/getSiteInfo", config);
        // Site info from the API is a GET carrying a fresh CommonParams map.
        return request.request(RequestSiteInfoResult.class, HttpMethod.GET, new CommonParams().getMap());
    }

    /**
     * 订阅
     */
    public CommonResponse subscribe(CommonParams params) {
        HttpRequest request = new HttpRequest("memberapi/api/member/subscribe", config);
        return request.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 积分明细
     */
    public IntegralDetailBaseResponse fetchIntegralDetail(IntegralDetailParams params) {
        HttpRequest request = new HttpRequest("integralapi/api/integral/detail/list", config);
        // The three points queries here each POST their own params type to the integral API.
        return request.request(IntegralDetailBaseResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取个人积分
     */
    public PersonalIntegralResponse fetchPersonalIntegral(PersonalIntegralParams params) {
        HttpRequest request = new HttpRequest("integralapi/api/integral/user/query", config);
        return request.request(PersonalIntegralResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取积分规则
     */
    public IntegralRuleResponse fetchIntegralRule(IntegralRuleParams params) {
        HttpRequest request = new HttpRequest("integralapi/api/integral/rule/display", config);
        return request.request(IntegralRuleResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 用户访问次数统计
     */
    public CommonResponse reportOpenApp(OpenAppParams params) {
        HttpRequest request = new HttpRequest("operationapi/api/operation/statistics/openApp", config);
        // The open-app statistic is sent as a GET, unlike the subscription and points calls above.
        return request.request(CommonResponse.class, HttpMethod.GET, params.getMap());
    }
}
