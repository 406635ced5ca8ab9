/*
 * Builds and runs one synchronous OkHttp call through the shared ApiConfig client, then reads the
 * answer one of three ways: parsed by Gson into a model, as the raw body string, or streamed into
 * a file with progress. Every path goes through execute, which shapes the fields according to the
 * method. The first two also go through fetch, which turns any non-2xx status or exception into
 * null, so nothing is thrown to callers.
 */
package com.solmelio.gansu.common.net.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.net.download.progress.listener.ProgressCallback;
import com.solmelio.gansu.common.net.http.request.HttpMethod;
import com.solmelio.gansu.common.net.http.request.RequestPart;
import com.solmelio.gansu.common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** One call to a URL, absolute or relative to the base URL; failures are logged, not thrown. */
public class HttpRequest {
    private static final Gson GSON = new Gson();

    private final String url;
    private final ApiConfig config;

    public HttpRequest(String url, ApiConfig config) {
        // HttpUrl.parse gives null unless the string is an absolute http or https URL, so "a/b"
        // becomes baseUrl + "a/b" while a full URL is kept unchanged.
        this.url = HttpUrl.parse(url) != null ? url : config.getBaseUrl() + url;
        this.config = config;
    }

    public RequestPart filePart(String name, File file) {
        return new RequestPart(name, file, null);
    }

    public RequestPart callbackPart(String name, ProgressCallback callback) {
        return new RequestPart(name, null, callback);
    }

    /**
     * Sends no parts, so a POSTFILE made through here carries only the fields.
     */
    public <T> T request(Class<T> type, HttpMethod method, Map<String, String> params) {
        return requestMultipart(type, method, params);
    }

    /** A failed request gives a new result, whose _success is false. */
    public <T> T requestMultipart(Class<T> type, HttpMethod method, Map<String, String> params,
                                  RequestPart... parts) {
        T result = null;
        try {
            // Gson returns null for a null or empty string, so a failed fetch or an empty body
            // reaches the fallback below.
            result = GSON.fromJson(fetch(url, method, params, parts), type);
        } catch (JsonParseException e) {
            LogUtil.error("HttpRequest " + url + " " + e.getMessage());
        }
        // Parsing "{}" leaves every field at its default, so callers never get null.
        return result != null ? result : GSON.fromJson("{}", type);
    }

    /** The body, or null when the request failed. */
    public String requestRaw(String path, HttpMethod method) {
        // path is appended to the already resolved url, not to the base URL, and no fields are
        // sent.
        return fetch(url + path, method, null);
    }

    private String fetch(String target, HttpMethod method, Map<String, String> params, RequestPart... parts) {
        try (Response response = execute(target, method, params, parts)) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            LogUtil.error("HttpRequest " + target + " " + e.getMessage());
            return null;
        }
    }

    /** Downloads into the file part: 0, the HTTP status, or -1; a broken download leaves no file. */
    public int requestCode(String path, HttpMethod method, RequestPart... parts) {
        File file = null;
        ProgressCallback callback = null;
        // If several parts carry a file or a callback, the last non-null one of each is used.
        for (RequestPart part : parts) {
            file = part.file != null ? part.file : file;
            callback = part.callback != null ? part.callback : callback;
        }
        try (Response response = execute(url + path, method, null, parts)) {
            if (!response.isSuccessful()) {
                // Returned before the file is opened, so a 404, for example, leaves any existing
                // file untouched.
                return response.code();
            }
            // OkHttp gives -1 when the length is unknown, and that -1 is passed on as total.
            long total = response.body().contentLength();
            long current = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (callback != null) {
                        // Called after each chunk; a 6-byte body read in one chunk reports (6, 6,
                        // false), then (6, 6, true) below.
                        callback.onProgress(current, total, false);
                    }
                }
            } catch (IOException e) {
                // Both streams are closed before this catch runs, so the partial file can be
                // deleted; the rethrow reaches the outer catch, which returns -1.
                file.delete();
                throw e;
            }
            if (callback != null) {
                callback.onProgress(current, total, true);
            }
            return 0;
        } catch (Exception e) {
            LogUtil.error("HttpRequest " + url + path + " " + e.getMessage());
            return -1;
        }
    }

    /** GET and DOWNLOAD send the params as a query, POST as a form, POSTFILE as multipart. */
    private Response execute(String target, HttpMethod method, Map<String, String> params,
                             RequestPart... parts) throws IOException {
        // requestRaw and requestCode always pass null, so they never send fields.
        Map<String, String> fields = params != null ? params : Collections.emptyMap();
        Request.Builder request = new Request.Builder().url(target);
        if (method == HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                form.add(field.getKey(), field.getValue());
            }
            request.post(form.build());
        } else if (method == HttpMethod.POSTFILE) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> field : fields.entrySet()) {
                form.addFormDataPart(field.getKey(), field.getValue());
            }
            for (RequestPart part : parts) {
                // Each part here must carry a file: the part name becomes the field, the file's
                // name the filename, sent with no media type.
                form.addFormDataPart(part.name, part.file.getName(), RequestBody.create(part.file, null));
            }
            request.post(form.build());
        } else {
            // The builder defaults to GET, so this branch only appends the fields to any query
            // already present in target.
            HttpUrl.Builder query = HttpUrl.get(target).newBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                query.addQueryParameter(field.getKey(), field.getValue());
            }
            request.url(query.build());
        }
        return config.getClient().newCall(request.build()).execute();
    }
}
