/*
 * Builds request and error messages as JSON: buildJson nests the call parameters under service and
 * method names, and buildErrorJson returns a string carrying the message under both message and
 * data.
 */
package com.dalsalio.yygh.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求报文与错误报文的组装
 */
public final class MessageUtils {

    private MessageUtils() {}

    /** 请求内层 JSON：{"service":服务名,"method":方法名,"data":参数} **/
    public static JSONObject buildJson(String service, String method, JSONObject data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("service", service);
        json.put("method", method);
        // With org.json a null value removes the key, so a null data leaves "data" out.
        json.put("data", data);
        return json;
    }

    /** 错误报文：{"code":code,"message":message,"data":message} **/
    public static String buildErrorJson(String code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
            json.put("data", message);
        } catch (JSONException e) {
            // On a JSONException the fields put so far are still returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
