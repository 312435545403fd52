package com.obneren.shoppingguide.network;

import a.aa;
import a.ab;
import a.d;
import a.t;
import a.w;
import a.z;

import com.obneren.shoppingguide.GuideApplication;
import com.obneren.shoppingguide.model.response.ResponseAppConfig;
import com.obneren.shoppingguide.model.response.ResponseAppUpdate;
import com.obneren.shoppingguide.model.response.ResponseBanner;
import com.obneren.shoppingguide.model.response.ResponseFootGoods;
import com.obneren.shoppingguide.model.response.ResponseGoods;
import com.obneren.shoppingguide.model.response.ResponseGoodsDetail;
import com.obneren.shoppingguide.model.response.ResponseHotSearch;
import com.obneren.shoppingguide.model.response.ResponseMessage;
import com.obneren.shoppingguide.model.response.ResponseStartPage;
import com.obneren.shoppingguide.model.response.ResponseTaoGoodsDetail;
import com.obneren.shoppingguide.model.response.ResponseTodayClassify;
import com.obneren.shoppingguide.model.response.ResponseTodayNavigation;
import com.obneren.shoppingguide.util.NetworkUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描    述：网络请求
 */
public class ApiClient {
    /**
     * 请求服务
     */
    private final ApiService api;
    private static w sHttpClient;

    public static ApiClient create2(String baseUrl) {
        return new ApiClient(baseUrl);
    }

    private ApiClient(String baseUrl) {
        initHttpClient();
        Gson gson = new Gson();
        GsonConverterFactory factory = GsonConverterFactory.create(gson);
        api = new Retrofit.Builder().baseUrl(baseUrl)
                .client(sHttpClient).addConverterFactory(factory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    private void initHttpClient() {
        a.b.a_2 interceptor = new a.b.a_2();
        interceptor.a(a.b.a_2.a_3.NONE);
        if (sHttpClient == null) {
            synchronized (ApiClient.class) {
                if (sHttpClient == null) {
                    sHttpClient = new w.a_2()
                            .a(new a.c_2(new File(GuideApplication.getContext().getCacheDir(),
                                    "HttpCache"), 1024 * 1024 * 100))
                            // 设置缓存
                            .a(cacheInterceptor)
                            .b(cacheInterceptor)
                            .a(interceptor)
                            .a(true)
                            .a(10, TimeUnit.SECONDS)
                            .a();

                }
            }
        }
    }


    // 缓存
    private t cacheInterceptor = new t() {
        @Override
        public ab a(a_2 chain) throws IOException {
            z request = chain.a();
            if (!NetworkUtils.isNetworkAvailable()) {
                request = request.e()
                        .a(d.b)
                        .a();
            }
            ab response = chain.a(request);
            if (NetworkUtils.isNetworkAvailable()) {
                String cacheControl = request.f().toString();
                response = response.i()
                        .a("Cache-Control", cacheControl)
                        .b("Pragma")
                        .a();
            } else {
                response = response.i()
                        .a("Cache-Control", "public, only-if-cached, max-stale=604800")
                        .b("Pragma")
                        .a();
            }
            return response;
        }
    };

    public c.a_2<ResponseStartPage> getStartPage(aa requestBody) {
        return api.getStartPage(requestBody);
    }

    public c.a_2<ResponseTodayClassify> getTodayClassify(aa requestBody) {
        return api.getTodayClassify(requestBody);
    }

    public c.a_2<ResponseTaoGoodsDetail> getTaoGoodsDetail(String requestBody) {
        return api.getTaoGoodsDetail(requestBody);
    }

    public c.a_2<ResponseGoods> getGoodsList(aa requestBody) {
        return api.getGoodsList(requestBody);
    }

    public c.a_2<ResponseBanner> getBannerList(aa requestBody) {
        return api.getBannerList(requestBody);
    }

    public c.a_2<ResponseTodayNavigation> getTodayNavigation(aa requestBody) {
        return api.getTodayNavigation(requestBody);
    }

    public c.a_2<ResponseGoods> getGoodsPage(aa requestBody) {
        return api.getGoodsPage(requestBody);
    }

    public c.a_2<ResponseGoods> getGoodsByCategory(aa requestBody) {
        return api.getGoodsByCategory(requestBody);
    }

    public c.a_2<ResponseHotSearch> getHotSearch(aa requestBody) {
        return api.getHotSearch(requestBody);
    }

    public c.a_2<ResponseGoods> getGoodsSearch(aa requestBody) {
        return api.getGoodsSearch(requestBody);
    }

    public c.a_2<ResponseFootGoods> getFootGoods(aa requestBody) {
        return api.getFootGoods(requestBody);
    }

    public c.a_2<ResponseGoods> getGoodsRecommend(aa requestBody) {
        return api.getGoodsRecommend(requestBody);
    }

    public c.a_2<ResponseGoodsDetail> getGoodsDetail(aa requestBody) {
        return api.getGoodsDetail(requestBody);
    }

    public c.a_2<ResponseGoods> getGoodsFilter(aa requestBody) {
        return api.getGoodsRecommend(requestBody);
    }

    public c.a_2<ResponseMessage> getMessageList(aa requestBody) {
        return api.getMessageList(requestBody);
    }

    public c.a_2<ResponseMessage> getMessageDetail(aa requestBody) {
        return api.getMessageDetail(requestBody);
    }

    public c.a_2<ResponseAppUpdate> getAppUpdate(aa requestBody) {
        return api.getAppUpdate(requestBody);
    }

    public c.a_2<ResponseGoods> getGoodsRanking(aa requestBody) {
        return api.getGoodsRanking(requestBody);
    }

    public c.a_2<ResponseGoods> getGoodsTopic(aa requestBody) {
        return api.getGoodsTopic(requestBody);
    }

    public c.a_2<ResponseGoods> getGoodsSpecial(aa requestBody) {
        return api.getGoodsSpecial(requestBody);
    }

    public c.a_2<ResponseAppConfig> getAppConfig(aa requestBody) {
        return api.getAppConfig(requestBody);
    }

    public c.a_2<ResponseMessage> getMessageCount(aa requestBody) {
        return api.getMessageCount(requestBody);
    }

    public c.a_2<ResponseGoods> getGoodsSubsidy(aa requestBody) {
        return api.getGoodsSubsidy(requestBody);
    }

}
