/*
 * Builds signed form bodies for two kinds of API request and queues them on the background work
 * thread. getPostData turns the JSON parameters into the fields ver, data (the URL-encoded JSON)
 * and sign. The sign is the MD5 of the sign string followed by the app id and sign key that belong
 * to the request kind. Both overloads that take an ApiRequestCallback get the JSON from that
 * callback and pass a null context, so no loading dialog is shown from the work thread.
 */
package com.oblelio.fusionsdk.net;

import android.content.Context;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiRequestCallback;
import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.util.JyJsonObject;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyMD5;
import com.oblelio.fusionsdk.util.PostParamesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class JyNetWorker {
    public static final String FUSION_REQUEST = "JY_FUSION_SDK";

    public static final String KKUUSDK_REQUEST = "KKUU_YOUXI_SDK";

    /**
     * Sent with every signed request as the ver field.
     */
    public static String SDK_Version = "1.0";

    public static String getPostData(JyJsonObject postParams, String requestType){
        FsInitParams initParams = FsLocalSaveHelper.getInstance().getFsInitParams();
        // Without saved init parameters no body is built, and the request is dropped without any
        // callback.
        if(initParams == null){
            JyLog.e("未设置初始化数据，请检查所传递的参数");
            return null;
        }
        // A requestType matching neither constant leaves both values empty, so the sign is the MD5
        // of signStr alone.
        String requestAppID = "";
        String requestSignKey = "";
        String signStr = PostParamesUtil.createSignString(postParams);
        if(FUSION_REQUEST.equals(requestType)){
            requestAppID = FusionConfigHelper.getInstance().getFsAppKey();
            requestSignKey = "YOUR_FUSION_SIGN_KEY";
        }else if(KKUUSDK_REQUEST.equals(requestType)){
            requestAppID = "YOUR_KKUU_APP_ID";
            requestSignKey = "YOUR_KKUU_SIGN_KEY";
        }
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("ver", SDK_Version);
            map.put("data", URLEncoder.encode(postParams.toString(), "UTF-8"));
            // The sign covers signStr, which is built from the raw JSON parameters, not the
            // URL-encoded data field.
            String sign = signStr + requestAppID+requestSignKey;
            String key = JyMD5.stringToMD5(sign);
            map.put("sign", key);
        } catch (UnsupportedEncodingException e) {
            JyLog.e(e.getMessage(), e);
            return null;
        }
        return PostParamesUtil.getRequestData(map, "utf-8").toString();
    }

    public static void kkuuRequestData(String url, ApiRequestCallback callback, int requestType) {
        FsInitParams initParams = FsLocalSaveHelper.getInstance().getFsInitParams();
        if(initParams == null){
            JyLog.e("未设置初始化数据，请检查所传递的参数");
            return;
        }
        try {
            requestData(null, url, callback.getDataJson(initParams), callback, requestType, KKUUSDK_REQUEST);
        } catch (JSONException e) {
            JyLog.e(e.getMessage(), e);
        }
    }

    public static void requestData(Context context, String url, JyJsonObject postParams,
                                   JyRequestCallback callback, int requestType, String requestTypeKey) {
        // A null result, from missing init data or an encoding failure, means nothing is queued
        // and the callback is never invoked.
        String params = getPostData(postParams,requestTypeKey);
        if (params != null)
            JyWorkHandlerThread.getInstance().startRequestData(context, url, params, callback, requestType);
    }

    /**
     * Queues the given body unchanged, with no ver or sign fields added.
     */
    public static void requestData(Context context, String url, String postParams,
                                   JyRequestCallback callback, int requestType) {
        JyWorkHandlerThread.getInstance().startRequestData(context, url, postParams, callback, requestType);
    }

    /**
     * Same as kkuuRequestData, except that the request is signed with the fusion app key.
     */
    public static void requestData(String url, ApiRequestCallback callback, int requestType) {
        FsInitParams initParams = FsLocalSaveHelper.getInstance().getFsInitParams();
        if(initParams == null){
            JyLog.e("未设置初始化数据，请检查所传递的参数");
            return;
        }
        try {
            requestData(null, url, callback.getDataJson(initParams), callback, requestType, FUSION_REQUEST);
        } catch (JSONException e) {
            JyLog.e(e.getMessage(), e);
        }
    }


}
