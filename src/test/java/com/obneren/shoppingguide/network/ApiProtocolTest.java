package com.obneren.shoppingguide.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obneren.shoppingguide.ServerBase;
import com.obneren.shoppingguide.model.GoodsNormalBean;
import com.obneren.shoppingguide.model.response.ResponseBanner;
import com.obneren.shoppingguide.model.response.ResponseGoods;
import com.obneren.shoppingguide.util.AppInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.adapter.rxjava.HttpException;
import rx.observers.TestSubscriber;

/**
 * RequestHelper's encrypted form, sent through ApiClient as the presenters send it, and the goods
 * routes' paging, filtering and sorting as the presenters ask for them.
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

    @Test
    public void requestThatCannotBeDecodedGetsAnErrorStatus() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("r", RequestHelper.urlEncode("home/banner"));
        RequestBody body = RequestHelper.buildRequestBody(params, activity);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        String form = buffer.readUtf8();
        String length = form.replaceAll(".*length=(\\d+).*", "$1");
        String[] tampered = {
                form.replace("appid=" + AppInfoUtil.getAppId(), "appid=1" + AppInfoUtil.getAppId()),
                form.replace("length=" + length, "length=" + (Integer.parseInt(length) + 1) % 255),
        };
        for (String bad : tampered) {
            TestSubscriber<ResponseBanner> subscriber = new TestSubscriber<>();
            ApiClient.create2("http://api.shopping.example/")
                    .getBannerList(RequestBody.create(body.contentType(), bad)).subscribe(subscriber);
            subscriber.awaitTerminalEvent();
            assertEquals(400, ((HttpException) subscriber.getOnErrorEvents().get(0)).code());
        }
        assertTrue(server.getRequests().isEmpty());
        // the untouched form is answered
        ApiClient.create2("http://api.shopping.example/")
                .getBannerList(RequestBody.create(body.contentType(), form)).toBlocking().first();
        assertEquals(1, server.getRequests().size());
    }

    @Test
    public void goodsListsArePagedFilteredAndSorted() {
        // home/recommend as HomePresenter pages it: page 2 continues page 1, both carry the total
        ResponseGoods page1 = goods("home/recommend", "page", "1", "size", "20");
        ResponseGoods page2 = goods("home/recommend", "page", "2", "size", "20");
        assertEquals(20, page1.getData().size());
        assertEquals(page1.getTotal(), page2.getTotal());
        Set<String> ids = new HashSet<>(ids(page1));
        ids.addAll(ids(page2));
        assertEquals(page1.getTotal(), ids.size());

        // home/price-range by the 9.9 tab's range, sorted by price (PriceRangeGoodsPresenter)
        ResponseGoods cheap = goods("home/price-range", "page", "1", "size", "20", "range", "0-10", "sort", "price");
        double last = 0;
        for (GoodsNormalBean item : cheap.getData()) {
            double price = Double.parseDouble(item.getPrice());
            assertTrue(price >= last && price < 10);
            last = price;
        }
        ResponseGoods upTo20 = goods("home/price-range", "page", "1", "size", "20", "range", "10-20", "sort", "sell");
        int lastSold = Integer.MAX_VALUE;
        for (GoodsNormalBean item : upTo20.getData()) {
            assertTrue(Double.parseDouble(item.getPrice()) >= 10 && Double.parseDouble(item.getPrice()) < 20);
            assertTrue(Integer.parseInt(item.getSell_num()) <= lastSold);
            lastSold = Integer.parseInt(item.getSell_num());
        }
        assertEquals(cheap.getData().size(), cheap.getTotal());
        assertFalse(cheap.getData().isEmpty() || upTo20.getData().isEmpty());

        // list/search by keyword (SearchPresenter)
        ResponseGoods found = goods("list/search", "key_word", "裙", "page", "1", "size", "20", "sort", "average");
        assertFalse(found.getData().isEmpty());
        for (GoodsNormalBean item : found.getData()) {
            assertTrue(item.getTitle().contains("裙"));
        }

        // list/category by cid (TodayCategoryPresenter): each goods is in one category
        Set<String> inCategories = new HashSet<>();
        int total = 0;
        for (int cid = 1; cid <= 5; cid++) {
            ResponseGoods category = goods("list/category", "cid", "" + cid, "sort", "latest", "page", "1", "size", "20");
            total += category.getTotal();
            inCategories.addAll(ids(category));
        }
        assertEquals(ids, inCategories);
        assertEquals(page1.getTotal(), total);
    }

    private ResponseGoods goods(String route, String... pairs) {
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestHelper.urlEncode(route));
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], RequestHelper.urlEncode(pairs[i + 1]));
        }
        ApiClient client = ApiClient.create2("http://mapi.shopguide.example/");
        RequestBody body = RequestHelper.buildRequestBody(params, activity);
        ResponseGoods answer = (route.equals("list/search") ? client.getGoodsSearch(body)
                : route.equals("home/price-range") ? client.getGoodsSpecial(body)
                : route.equals("list/category") ? client.getGoodsByCategory(body)
                : client.getGoodsList(body)).toBlocking().first();
        assertEquals(0, answer.getStatus());
        return answer;
    }

    private static List<String> ids(ResponseGoods goods) {
        List<String> ids = new ArrayList<>();
        for (GoodsNormalBean item : goods.getData()) {
            ids.add(item.getId());
        }
        return ids;
    }
}
