/*
 * Builds a form body with RequestHelper from URL-encoded parameters, sends it through ApiClient's
 * search call, and checks the fields the server recorded for that request. The first test shows
 * that each parameter arrives with its original value and that exactly two fields are added,
 * app_id and a non-empty requestId. The second test revokes the phone-state permission in both the
 * package info and the telephony service, then expects the request to succeed and still carry a
 * requestId.
 */
package com.obneren.shoppingguide.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.obneren.shoppingguide.ServerBase;
import com.obneren.shoppingguide.model.response.ResponseGoods;
import com.obneren.shoppingguide.util.AppInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * RequestHelper's encrypted form, sent through ApiClient as the presenters send it (also without the
 * phone-state permission).
 */
public class ApiProtocolTest extends ServerBase {
    /**
     * createActivity builds this before each test; buildRequestBody takes it as its Context.
     */
    private Activity activity;

    @Before
    public void createActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void serverDecodesTheParametersTheAppSends() {
        Map<String, Object> params = new HashMap<>();
        params.put("r", RequestHelper.urlEncode("list/search"));
        // A value containing a space, &, = and + must come back unchanged, which holds only if
        // none of these is read as a form separator on the way.
        params.put("key_word", RequestHelper.urlEncode("连衣裙 & a=b+c"));
        params.put("page", RequestHelper.urlEncode("1"));
        params.put("size", RequestHelper.urlEncode("20"));
        params.put("sort", RequestHelper.urlEncode("average"));
        RequestBody body = RequestHelper.buildRequestBody(params, activity);
        assertEquals("x-www-form-urlencoded", body.contentType().subtype());
        // toBlocking().first() waits for the single answer, so the server has recorded the request
        // before the checks below run.
        ResponseGoods answer = ApiClient.create("http://mapi.shoppingguide.example/").getGoodsSearch(body).toBlocking().first();

        assertEquals(0, answer.getStatus());
        Map<String, String> received = server.getRequests().get(0);
        assertEquals("连衣裙 & a=b+c", received.get("key_word"));
        assertEquals("list/search", received.get("r"));
        assertEquals("1", received.get("page"));
        assertEquals("20", received.get("size"));
        assertEquals("average", received.get("sort"));
        assertEquals(AppInfoUtil.getAppId(), received.get("app_id"));
        assertFalse(received.get("requestId").isEmpty());
        // The five parameters put above, plus app_id and requestId, make seven; any other added
        // field changes this count.
        assertEquals(7, received.size());
    }

    @Test
    public void requestsGoOutWithoutPhoneStatePermission() {
        // the phone-state permission is not granted: the app asks for none, telephony reads throw
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .requestedPermissions = new String[0];
        // With the permission also removed from the telephony shadow, telephony reads throw; the
        // send must still go out with a requestId.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Map<String, Object> params = new HashMap<>();
        params.put("r", RequestHelper.urlEncode("home/recommend"));
        assertEquals(0, ApiClient.create("http://mapi.shoppingguide.example/")
                .getGoodsSearch(RequestHelper.buildRequestBody(params, activity)).toBlocking().first().getStatus());
        assertFalse(server.getRequests().get(0).get("requestId").isEmpty());
    }
}
