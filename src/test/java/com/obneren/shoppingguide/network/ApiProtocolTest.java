package com.obneren.shoppingguide.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.obneren.shoppingguide.ServerBase;
import com.obneren.shoppingguide.model.response.ResponseGoods;
import com.obneren.shoppingguide.util.AppInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/**
 * RequestHelper's encrypted form, sent through ApiClient as the presenters send it.
 */
public class ApiProtocolTest extends ServerBase {
    private Activity activity;

    @Before
    public void createActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void serverDecodesTheParametersTheAppSends() {
        Map<String, Object> params = new HashMap<>();
        params.put("r", RequestHelper.urlEncode("list/search"));
        params.put("key_word", RequestHelper.urlEncode("连衣裙 & a=b+c"));
        params.put("page", RequestHelper.urlEncode("1"));
        params.put("size", RequestHelper.urlEncode("20"));
        params.put("sort", RequestHelper.urlEncode("average"));
        ResponseGoods answer = ApiClient.create2("http://mapi.shoppingguide.example/")
                .getGoodsSearch(RequestHelper.buildRequestBody(params, activity)).toBlocking().first();

        assertEquals(0, answer.getStatus());
        Map<String, String> received = server.getRequests().get(0);
        assertEquals("连衣裙 & a=b+c", received.get("key_word"));
        assertEquals("list/search", received.get("r"));
        assertEquals("1", received.get("page"));
        assertEquals("20", received.get("size"));
        assertEquals("average", received.get("sort"));
        assertEquals(AppInfoUtil.getAppId(), received.get("app_id"));
        assertFalse(received.get("requestId").isEmpty());
        assertEquals(7, received.size());
    }
}
