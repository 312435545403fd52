/*
 * Turns a parameter map into an encrypted form-encoded RequestBody. It adds a device-derived
 * requestId and the app id to the caller's map, joins the entries into key=value&... text, and
 * derives a length value from that text. It then RC4-encrypts the text to Base64 and wraps it with
 * the length and appid into a second query string, which becomes the request body.
 */
package com.obneren.shoppingguide.network;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.app.Activity;

import com.obneren.shoppingguide.GuideApplication;
import com.obneren.shoppingguide.prefs.AppConfigPrefs;
import com.obneren.shoppingguide.util.AppInfoUtil;
import com.obneren.shoppingguide.util.CharUtils;
import com.obneren.shoppingguide.util.DeviceInfoUtils;
import com.obneren.shoppingguide.util.LogUtil;
import com.obneren.shoppingguide.util.PriceFormatter;
import com.obneren.shoppingguide.util.Rc4Utils;
import com.obneren.shoppingguide.util.TabNameUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 描    述：用于构建请求参数
 */
public class RequestHelper {
    /**
     * 参数集合
     */
    public static RequestBody buildRequestBody(
            Map<String, ? super String> params, Activity activity) {

        // Falls back to the stored virtual IMEI when the device id is null or empty, and then to a
        // new random 15-character string, which is saved so later requests reuse the same id.
        String requestId = DeviceInfoUtils.getDeviceInfo(activity).deviceId;
        if (requestId == null || requestId.equals("")) {
            requestId = AppConfigPrefs.getVirtualImei(GuideApplication.getContext());
            if (requestId == null || requestId.equals("")) {
                requestId = PriceFormatter.generateRandomString(15);
                AppConfigPrefs.setVirtualImei(GuideApplication.getContext(), requestId);
            }
        }

        LogUtil.log("requestId---->" + requestId);
        // This writes into the caller's map, so the map must be mutable and keeps these two
        // entries after the call.
        params.put("requestId", urlEncode(requestId));
        params.put("app_id", urlEncode(AppInfoUtil.getAppId()));

        // 参数的字符串 拼接形式
        String dataString = toQueryString(params);
        LogUtil.log("dataString---->" + dataString);

        // Computes a value from 0 to 254 from the byte sum of the plain text; for example, a sum
        // of 200 gives (125 + 200) % 255 = 70.
        String length = (125 + CharUtils.sumBytes(dataString)) % 255 + "";
        LogUtil.log("len---->" + length);

        String appId = AppInfoUtil.getAppId();
        LogUtil.log("appid---->" + appId);

        // 加密处理
        String key = TabNameUtils.buildEncodedTabKey();
        String dataEncString = Rc4Utils.rc4EncryptToBase64(dataString, key);
        // Removes any tabs, carriage returns or line breaks from the Base64 text, so the data
        // field stays on one line.
        dataEncString = dataEncString.replaceAll("[\\t\\n\\r]", "");
        LogUtil.log("dataEncString---->" + dataEncString);

        // 组装加密后的参数
        // 且，请求时用，UTF-8编码
        Map<String, String> mapTemp = new HashMap<>();
        mapTemp.put("data", dataEncString);
        mapTemp.put("length", length);
        mapTemp.put("appid", appId);
        String content = toQueryString(mapTemp);

        return RequestBody.create(MediaType.parse(
                "application/x-www-form-urlencoded;charset=utf-8"), content);
    }

    /**
     * 参数编码
     */
    public static String urlEncode(String source) {
        // Returns this empty string if encoding throws for any reason, including a null source, so
        // callers never get null.
        String escaped = "";
        try {
            escaped = URLEncoder.encode(source, "UTF-8");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return escaped;
    }

    /**
     * The map must be non-empty, because next() runs before any hasNext() check and an empty map
     * throws NoSuchElementException. Entries keep the map's iteration order, and values are
     * appended as they are without encoding.
     */
    public static <K, V> String toQueryString(Map map) {
        Iterator iterator = map.entrySet().iterator();
        StringBuilder queryString = new StringBuilder();
        while (true) {
            Map.Entry entry = (Map.Entry) iterator.next();
            K key = (K) entry.getKey();
            V value = (V) entry.getValue();
            queryString.append(key).append('=').append(value);
            if (!iterator.hasNext()) {
                return queryString.toString();
            }
            queryString.append('&');
        }
    }

}
