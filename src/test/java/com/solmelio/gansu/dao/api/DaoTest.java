/*
 * Checks MainDao and BoardDao against a MockWebServer: each test queues canned answers, makes
 * calls, then reads back what was sent and asserts on the parsed models. The client's interceptor
 * moves every request to the mock server, so absolute URLs built from HOST land there too with
 * their path intact. Requests are taken in arrival order, so each sent() must match the order of
 * the calls.
 */
package com.solmelio.gansu.dao.api;

import static org.junit.Assert.*;

import android.app.Application;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.http.ApiConfig;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.dao.model.response.ChannelListResult;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    /**
     * The interceptor sends absolute URLs under HOST to the mock server, so only their path shows
     * in sent().
     */
    private static final String HOST = "https://app.portal.example/";
    /**
     * Makes _success true and data the number 1, which Gson reads as a Double.
     */
    private static final String OK = "{\"success\":true,\"data\":1}";

    @Rule
    public final MockWebServer server = new MockWebServer();
    private Application app;
    private MainDao main;
    private BoardDao board;

    @Before
    public void setUp() {
        // Keeps the path and query but moves the request to the mock server over http.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder().scheme("http")
                        .host(server.getHostName()).port(server.getPort()).build()).build()));
        app = RuntimeEnvironment.getApplication();
        // Relative paths resolve against the mock server's root, and both DAOs share this one
        // config and client.
        ApiConfig config = new ApiConfig(app, server.url("/").toString(), builder);
        main = new MainDao(app, config);
        board = new BoardDao(app, config);
    }

    private void answer(String... bodies) {
        for (String body : bodies) {
            server.enqueue(new MockResponse().setBody(body));
        }
    }

    /** The next request's method, path and body, e.g. "POST /a id=12". */
    private String sent() throws InterruptedException {
        RecordedRequest sent = server.takeRequest();
        // trim drops the trailing space when the body is empty, giving for example "GET /u".
        return (sent.getMethod() + " " + sent.getPath() + " " + sent.getBody().readUtf8()).trim();
    }

    /** Answers one call with OK, then checks what it sent and read. */
    private void check(String request, Supplier<CommonResponse> call) throws Exception {
        answer(OK);
        CommonResponse response = call.get();
        assertEquals(request, sent());
        assertTrue(response._success);
        assertNotNull(response.data);
    }

    private static <P extends CommonParams> P withId(P params) {
        params.put("id", "12");
        return params;
    }

    @Test
    public void mainCallsSendTheirFields() throws Exception {
        check("GET /u", () -> main.fetchVersionUpdate(new VersionUpdateParams(HOST + "u")));
        check("GET /s", () -> main.fetchSplashAd(new RequestSplashADParam(HOST + "s")));
        check("POST /configapi/api/config/channel/getChannelList id=12", () -> main.fetchChannelList(withId(new ChannelListParams(null))));
        check("POST /configapi/api/config/channel/getChannelById id=12", () -> main.fetchChannelInfo(withId(new ChannelInfoParams())));
        // With false the site request must be a GET to the config API with no query, unlike true
        // in siteDocumentIsReadAfresh.
        check("GET /configapi/api/config/site/getSiteInfo", () -> main.fetchSiteInfo(false));
        check("POST /configapi/api/config/appTpl/getClienttplData", main::fetchAppConfig);
        check("POST /memberapi/api/member/subscribe", () -> main.subscribe(new CommonParams()));
        check("POST /integralapi/api/integral/detail/list", () -> main.fetchIntegralDetail(new IntegralDetailParams()));
        // OpenAppParams fields must travel as a query string, not as a body.
        check("GET /operationapi/api/operation/statistics/openApp?id=12", () -> main.reportOpenApp(withId(new OpenAppParams())));
    }

    @Test
    public void boardCallsSendTheirFields() throws Exception {
        CommonParams params = withId(new CommonParams());
        check("POST /govapi/api/addAppMessageBorad", () -> board.addBoard(new BoradEditParams()));
        // The id must appear both in the path and as a form field.
        check("POST /govapi/api/deleteAppMessageBorad/12 id=12", () -> board.deleteBoard(withId(new GovDetailParams())));
        check("POST /govapi/api/getAppMessageBoradSearchList", () -> board.searchBoards(new BoradSerchParams()));
        check("GET /govapi/api/getAppMessageBoradContent?id=12", () -> board.fetchBoardContent(withId(new GovDetailParams())));
        check("POST /govapi/api/getAppMessageBoradDomain id=12", () -> board.fetchBoardDomains(params));
        check("GET /govapi/api/appMessageBoradStatistics?id=12", () -> board.fetchBoardStatistics(params));
        // A three-byte file in the app cache dir keeps the multipart body short enough to match.
        File image = new File(app.getCacheDir(), "a.png");
        Files.write(image.toPath(), "PNG".getBytes("UTF-8"));
        answer(OK);
        assertTrue(board.uploadImage(new BoradUpLoadParams(image))._success);
        // (?s) lets .* cross the multipart boundary lines; the part must be named file, keep its
        // file name, and hold exactly PNG.
        assertTrue(sent().matches("(?s)POST /govapi/api/app/image/upload --.*name=\"file\"; filename=\"a.png\".*\r\n\r\nPNG\r\n.*"));
    }

    @Test
    public void childChannelsAndChannelDocumentsAreReadAsLists() throws Exception {
        // Served in order to the child list, to the document that has an id, then to the document
        // with success but no id.
        answer("{\"children\":[1,2]}", "{\"id\":\"7\"}", OK);
        ChannelListResult children = main.fetchChildChannelList(withId(new ChannelListParams(null)));
        // Gson reads untyped JSON numbers as Double, so 1 and 2 arrive as 1.0 and 2.0.
        assertEquals(Arrays.asList(1.0, 2.0), children.getList());
        assertNull(children.getChildren());
        assertEquals("POST /configapi/api/config/channel/getChildChannelListByCode id=12", sent());
        // A document counts only with an id, whatever its "success" says.
        assertTrue(main.fetchChannelList(new ChannelListParams(HOST + "a"))._success);
        assertFalse(main.fetchChildChannelList(new ChannelListParams(HOST + "a"))._success);
        assertEquals("GET /a", sent());
    }

    @Test
    public void failedRequestsAreNoSuccess() {
        // The first call gets a 500 whose body would parse fine, so the status alone must make it
        // fail.
        server.enqueue(new MockResponse().setResponseCode(500).setBody(OK));
        // Next comes a 200 with bad JSON for the app config, then another for the splash document.
        answer("not json", "not json");
        assertFalse(main.fetchAppConfig()._success);
        assertFalse(main.fetchAppConfig()._success);
        assertFalse(main.fetchSplashAd(new RequestSplashADParam(HOST + "s"))._success);
    }

    @Test
    public void siteDocumentIsReadAfresh() throws Exception {
        // The first answer is marked cacheable for 600 seconds, yet the second call must still
        // reach the server and see the new id.
        server.enqueue(new MockResponse().setHeader("Cache-Control", "max-age=600").setBody("{\"id\":\"old\"}"));
        answer("{\"id\":\"new\"}");
        assertEquals("old", main.fetchSiteInfo(true).getId());
        assertEquals("new", main.fetchSiteInfo(true).getId());
        assertEquals("GET /json/config/site.sitejson", sent());
    }

    @Test
    public void downloadsStopAtTheFirstFailure() throws Exception {
        answer("abcdef");
        server.enqueue(new MockResponse().setBody("abcdef").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        File dir = app.getCacheDir();
        List<String> progress = new ArrayList<>();
        // Progress strings are at/of followed by done, so the final call gives "6/6true".
        assertTrue(main.downloadFile(dir + "/a", HOST + "a/", (at, of, done) -> progress.add(at + "/" + of + done)));
        assertEquals("6/6true", progress.get(progress.size() - 1));
        assertEquals("GET /a", sent());
        // a is not fetched again, b breaks off and leaves no file, and c is never asked for.
        assertFalse(main.downloadFiles(dir.getPath(), Arrays.asList(HOST + "a", HOST + "b", HOST + "c"), null));
        assertEquals(6, new File(dir, "a").length());
        assertFalse(new File(dir, "b").exists());
        // Counts every request since the test began, so 2 means a once and b once.
        assertEquals(2, server.getRequestCount());
    }
}
