/*
 * Wraps the message-board endpoints of the portal API as synchronous calls that return the decoded
 * response object directly. Every method builds a new HttpRequest for one fixed absolute URL with
 * the config inherited from BaseDao, sends the map from its params object, and asks for the body
 * mapped to a specific response class. No state is kept between calls apart from that config, so
 * the methods need no particular order. Image upload is the only multipart call, and deletion is
 * the only one whose URL depends on the input.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.http.ApiConfig;
import com.solmelio.gansu.common.net.http.HttpRequest;
import com.solmelio.gansu.common.net.http.request.HttpMethod;
import com.solmelio.gansu.common.net.http.request.RequestPart;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

public class BoardDao extends BaseDao {
    public BoardDao(Context context, ApiConfig config) {
        super(context, config);
    }

    /**
     * 上传图片
     */
    public BoradUpLoadResponse uploadImage(BoradUpLoadParams params){
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/app/image/upload", config);
        // The file from params is sent as the part named "file", while the rest of the params map
        // travels as ordinary fields in the same POSTFILE multipart request.
        RequestPart file = request.filePart("file", params.getFile());
        return request.requestMultipart(BoradUpLoadResponse.class, HttpMethod.POSTFILE, params.getMap(), file);
    }

    /**
     * 获取留言详情
     */
    public GovDetailResponse fetchBoardContent(GovDetailParams params){
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/getAppMessageBoradContent", config);
        // Detail lookup is a GET keyed by whatever GovDetailParams puts in its map; deleteBoard
        // reuses the same params type.
        return request.request(GovDetailResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * 获取栏目列表
     */
    public BoardDomainResponse fetchBoardDomains(CommonParams params){
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/getAppMessageBoradDomain", config);
        // The column list is fetched with POST, unlike the leader, statistics, department and type
        // lists below, which use GET with the same CommonParams type.
        return request.request(BoardDomainResponse.class, HttpMethod.POST, params.getMap());
    }


    public BoradLeaderResponse fetchBoardLeaders(CommonParams params){
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/getAppMessageBoradLeaderList", config);
        return request.request(BoradLeaderResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoradStatisticsResponse fetchBoardStatistics(CommonParams params){
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/appMessageBoradStatistics", config);
        return request.request(BoradStatisticsResponse.class, HttpMethod.GET, params.getMap());
    }


    public BoradDeptResponse fetchBoardDepts(CommonParams params){
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/getAppMessageBoradDeptList", config);
        return request.request(BoradDeptResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * Message types come from their own endpoint and decode into BoardTypeResponse rather than a
     * shared list type.
     */
    public BoardTypeResponse fetchBoardTypes(CommonParams params){
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/getAppMessageBoardType", config);
        return request.request(BoardTypeResponse.class, HttpMethod.GET, params.getMap());
    }


    /**
     * 编辑留言
     */
    public CommonResponse editBoard(BoradEditParams params){
        // Editing and adding (addBoard) take the same BoradEditParams and both POST for a plain
        // CommonResponse; only the endpoint differs between the two.
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/editAppMessageBorad", config);
        return request.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }


    public BoradListResponse fetchBoardList(BoradListParams params){
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/getAppMessageBoradList", config);
        // The plain list is a GET, while the filtered search in searchBoards is a POST with its
        // own params type.
        return request.request(BoradListResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoradSerchResponse searchBoards(BoradSerchParams params){
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/getAppMessageBoradSearchList", config);
        return request.request(BoradSerchResponse.class, HttpMethod.POST, params.getMap());
    }

    public CommonResponse addBoard(BoradEditParams params){
        // Same payload type as editBoard, sent to the add endpoint.
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/addAppMessageBorad", config);
        return request.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    public CommonResponse deleteBoard(GovDetailParams params){
        // The id is the last path segment, e.g. id "12" gives ".../deleteAppMessageBorad/12".
        // The params map is still posted as the body.
        String url =  "https://app.portal.example/govapi/api/deleteAppMessageBorad/"+params.getId();
        HttpRequest request = new HttpRequest(url, config);
        return request.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }
}
