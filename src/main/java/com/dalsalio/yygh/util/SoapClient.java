/*
 * Sends JSON requests to a SOAP web service over HTTP POST and returns the JSON found in the
 * reply. callService wraps data with MessageUtils.buildJson and passes it to getJsonData, which
 * encrypts the text with CipherUtils unless type is MT and hands it to requestSoap. requestSoap
 * builds the envelope, posts it with a new client, unpacks a gzip reply and cuts the JSON object
 * out of the text that ResponseParser returns. Failures fall back to a preset error JSON, and
 * getJsonData turns an unparseable reply into an empty JSONObject.
 */
package com.dalsalio.yygh.util;

import android.text.TextUtils;

import com.dalsalio.yygh.data.AppPrefs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * SOAP webservice 客户端
 */
public final class SoapClient {

    /** 请求webservice  **/
    private static String requestSoap(String type, String jsonstr, String token) {
        String jsonStr = "";
        // str is returned unless a reply yields text with braces. An empty address, a status other
        // than 200 or 206, a missing entity or any exception all return this error JSON with code
        // 0002.
        String str = MessageUtils.buildErrorJson("0002", "请求数据失败，请稍后重试");
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        String URL_se_str = "";
        HttpEntity entity = null;
        HttpResponse response = null;
        HttpClient client = null;
        try {
            // The endpoint address is decrypted on every call. If it comes out empty, no request
            // is made and the preset error is returned.
            // The system property yygh.server, when set, gives the address instead.
            URL_se_str = System.getProperty("yygh.server", "");
            if (TextUtils.isEmpty(URL_se_str))
                URL_se_str = new String(CipherUtils.decrypt("y66qaFutaGDyG8v6zkekRc3Z0WwXrVm/mkDTdjF0+1Zm+dmBd5hCbySSEuFO IGdS/VMMDcCKYh1A2Sg4fPhiUQ4g8HJZegk0"));
            if (!TextUtils.isEmpty(URL_se_str)) {
                client = new DefaultHttpClient();// 生成一个http客户端对象
                // 设置超时和编码
                client.getParams().setIntParameter("http.socket.timeout", 200000);
                client.getParams().setIntParameter("http.connection.timeout", 200000);
                client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
                HttpPost post = new HttpPost(URL_se_str);
                //第二步：添加请求头信息
                post.addHeader("User-Agent", "kSOAP/2.0");
                // SOAPAction repeats the endpoint address.
                post.addHeader("SOAPAction", URL_se_str);
                post.addHeader("Content-Type", "text/xml");
                post.addHeader("Connection", "close");
                // The request for gzip pairs with the check at the read step, which unwraps the
                // stream only when Content-Encoding contains gzip in any letter case.
                post.addHeader("Accept-Encoding", "gzip");
                //第三步：拼接XML
                SoapElement soapBody = new SoapElement();
                SoapElement soapSer = new SoapElement();
                SoapElement soapSer_jsonstr = new SoapElement();
                SoapAttribute jsonstr_type = new SoapAttribute("i:type", "d:string");
                soapSer_jsonstr.addAttribute(jsonstr_type);
                soapSer_jsonstr.setName("jsonstr");
                soapSer_jsonstr.setText(jsonstr);
                // PC2 请求需要额外添加 token
                SoapElement soapSer_token = null;
                // Only PC2 sends the token, and for other types the token argument is ignored.
                if ("PC2".equals(type)) {
                    soapSer_token = new SoapElement();
                    SoapAttribute token_type = new SoapAttribute("i:type", "d:string");
                    soapSer_token.addAttribute(token_type);
                    soapSer_token.setName("token");
                    soapSer_token.setText(token);
                }
                SoapAttribute n0 = new SoapAttribute("xmlns:n0", "http://ws.provider.example/");
                SoapAttribute id = new SoapAttribute("id", "o0");
                SoapAttribute root = new SoapAttribute("c:root", "1");
                // The operation element is named after type, e.g. n0:PC2.
                soapSer.setName("n0:" + type);
                soapSer.addAttribute(n0);
                soapSer.addAttribute(id);
                soapSer.addAttribute(root);
                soapSer.addChild(soapSer_jsonstr);
                if (soapSer_token != null)
                    soapSer.addChild(soapSer_token);
                SoapElement header = new SoapElement();
                header.setName("v:Header");
                soapBody.setName("v:Body");
                soapBody.addChild(soapSer);
                SoapElement soapEnv = new SoapElement();
                soapEnv.setName("v:Envelope");
                SoapAttribute xmlnsi = new SoapAttribute("xmlns:i", "http://www.w3.org/2001/XMLSchema-instance");
                SoapAttribute xmlnsd = new SoapAttribute("xmlns:d", "http://www.w3.org/2001/XMLSchema");
                SoapAttribute xmlnsc = new SoapAttribute("xmlns:c", "http://schemas.xmlsoap.org/soap/encoding/");
                SoapAttribute xmlnsv = new SoapAttribute("xmlns:v", "http://schemas.xmlsoap.org/soap/envelope/");
                soapEnv.addAttribute(xmlnsi);
                soapEnv.addAttribute(xmlnsd);
                soapEnv.addAttribute(xmlnsc);
                soapEnv.addAttribute(xmlnsv);
                soapEnv.addChild(header);
                soapEnv.addChild(soapBody);
                String xmlStr = soapEnv.toXml();
                StringEntity stringEntity = new StringEntity(xmlStr, "UTF-8");
                post.setEntity(stringEntity);
                //第四步：执行请求，获取响应
                response = client.execute(post);
                if (response != null) {
                    int code = response.getStatusLine().getStatusCode();
                    // A 206 partial-content status is accepted alongside 200.
                    if (code == 200 || code == 206) {
                        entity = response.getEntity();
                        if (entity != null) {
                            inputStream = entity.getContent();
                            if (entity.getContentEncoding() != null && entity.getContentEncoding().getValue() != null
                                    && entity.getContentEncoding().getValue().toLowerCase().contains("gzip")) {
                                inputStream = new GZIPInputStream(inputStream);
                            }
                            // 获取byte内容
                            byte[] bytes = new byte[4096];
                            baos = new ByteArrayOutputStream();
                            int len = 0;
                            while ((len = inputStream.read(bytes)) != -1) {
                                baos.write(bytes, 0, len);
                            }
                            // The bytes are decoded with the platform default charset. &quot;
                            // entities are turned back into quotes before ResponseParser pulls out
                            // the JSON text.
                            jsonStr = ResponseParser.parse(new String(baos.toByteArray()).replaceAll("&quot;", "\""), "UTF-8").getJson();
                            if(jsonStr.contains("{") && jsonStr.contains("}")){
                                // Keeps the text from the first { to the last } inclusive, so a
                                // reply like abc{"a":1}xyz gives {"a":1}. Text without both braces
                                // leaves the error JSON in place.
                                str = jsonStr.substring(jsonStr.indexOf("{"),jsonStr.lastIndexOf("}")+1);
                            }
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path: it closes the streams and shuts down the connection manager of
            // the client built for this call.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return str;
    }

    /** 返回json数据格式 **/
    private static JSONObject getJsonData(String type, String method, String jsonstr, String token) {
        JSONObject result = null;
        try {
            // Only MT requests go out as plain JSON text, and every other type is encrypted first.
            if (!"MT".equals(type)) {
                jsonstr = CipherUtils.encrypt(jsonstr);
            }
            String strres = requestSoap(type, jsonstr, token);
            // Any failure leaves result null, including a reply that is not a JSON object, and
            // null then becomes an empty JSONObject, so this method never returns null.
            JSONObject jresult = new JSONObject(strres);
            result = jresult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new JSONObject();
        }
        return result;
    }

    /** 供上层调用 **/
    public static JSONObject callService(String type, String service, String method, JSONObject data) {
        JSONObject resultData = null;
        try {
            // Both branches build the same request JSON, and PC2 also reads the stored token from
            // AppPrefs, with an empty string when none is saved. resultData stays null only if an
            // exception is raised while building the request.
            if ("PC2".equals(type)) {
                JSONObject t_sendJson = MessageUtils.buildJson(service, method, data);
                resultData = getJsonData(type, method, t_sendJson.toString(), AppPrefs.getString("token", ""));
            } else {
                JSONObject t_sendJson = MessageUtils.buildJson(service, method, data);
                resultData = getJsonData(type, method, t_sendJson.toString(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultData;
    }

}
