/*
 * Wraps a Retrofit ApiService that parses JSON with Gson and returns RxJava Observables, behind
 * one OkHttpClient shared by every ApiClient instance. The constructor first makes sure the static
 * client exists, then builds the service on it for the given base URL. The client writes responses
 * to a 100 MB disk cache, and an interceptor rewrites cache headers depending on
 * NetworkUtils.isNetworkAvailable(), so cached replies can be served while offline. Each public
 * method forwards one request to the matching ApiService call.
 */
package com.obneren.shoppingguide.network;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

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
import rx.Observable;

/**
 * 描    述：网络请求
 */
public class ApiClient {
    /**
     * 请求服务
     */
    private final ApiService api;
    /**
     * Static and built lazily, so one connection pool and one cache directory are shared across
     * every base URL this class is created with.
     */
    private static OkHttpClient sHttpClient;

    public static ApiClient create(String baseUrl) {
        return new ApiClient(baseUrl);
    }

    private ApiClient(String baseUrl) {
        // Must run before the Retrofit builder below, because client() is given sHttpClient and
        // would otherwise receive null.
        initHttpClient();
        Gson gson = new Gson();
        GsonConverterFactory factory = GsonConverterFactory.create(gson);
        api = new Retrofit.Builder().baseUrl(baseUrl)
                .client(sHttpClient).addConverterFactory(factory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    /**
     * Field initializers run before the constructor body, so cacheInterceptor is already set here;
     * only the first instance to build the client supplies the interceptor that all later
     * instances reuse.
     */
    private void initHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the logging interceptor emit nothing, although it still stays in the
        // chain.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Checked both outside and inside the class lock, so concurrent first constructions build
        // only one client.
        if (sHttpClient == null) {
            synchronized (ApiClient.class) {
                if (sHttpClient == null) {
                    // The cache size is 1024 * 1024 * 100 = 104,857,600 bytes, stored in the
                    // HttpCache folder under the app cache directory.
                    sHttpClient = new OkHttpClient.Builder()
                            .cache(new Cache(new File(GuideApplication.getContext().getCacheDir(),
                                    "HttpCache"), 1024 * 1024 * 100))
                            // 设置缓存
                            .addInterceptor(cacheInterceptor)
                            .addNetworkInterceptor(cacheInterceptor)
                            .addInterceptor(interceptor)
                            .retryOnConnectionFailure(true)
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .build();

                }
            }
        }
    }


    // 缓存
    private Interceptor cacheInterceptor = new Interceptor() {
        // It is registered both as an application interceptor and as a network interceptor, so it
        // wraps the whole call and also the real network exchange; OkHttp skips network
        // interceptors when the reply comes from the cache.
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // While offline, FORCE_CACHE makes OkHttp answer from the disk cache only, even if the
            // entry is stale, instead of trying the network.
            if (!NetworkUtils.isNetworkAvailable()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);
            // Availability is checked again rather than reused from the check above, so the branch
            // follows the network state after the call returns.
            if (NetworkUtils.isNetworkAvailable()) {
                String cacheControl = request.cacheControl().toString();
                response = response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // max-stale=604800 seconds is seven days, so while offline a cached reply up to a
                // week past expiry is still accepted.
                response = response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=604800")
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        }
    };

    /**
     * Each public method below hands its argument to the ApiService method of the same name and
     * returns that Observable unchanged; with Retrofit's RxJava adapter the HTTP call starts only
     * when the Observable is subscribed.
     */
    public Observable<ResponseStartPage> getStartPage(RequestBody requestBody) {
        return api.getStartPage(requestBody);
    }

    public Observable<ResponseTodayClassify> getTodayClassify(RequestBody requestBody) {
        return api.getTodayClassify(requestBody);
    }

    /**
     * Unlike the other calls, this one takes a plain String rather than a RequestBody.
     */
    public Observable<ResponseTaoGoodsDetail> getTaoGoodsDetail(String data) {
        return api.getTaoGoodsDetail(data);
    }

    public Observable<ResponseGoods> getGoodsList(RequestBody requestBody) {
        return api.getGoodsList(requestBody);
    }

    public Observable<ResponseBanner> getBannerList(RequestBody requestBody) {
        return api.getBannerList(requestBody);
    }

    public Observable<ResponseTodayNavigation> getTodayNavigation(RequestBody requestBody) {
        return api.getTodayNavigation(requestBody);
    }

    public Observable<ResponseGoods> getGoodsPage(RequestBody requestBody) {
        return api.getGoodsPage(requestBody);
    }

    public Observable<ResponseGoods> getGoodsByCategory(RequestBody requestBody) {
        return api.getGoodsByCategory(requestBody);
    }

    public Observable<ResponseHotSearch> getHotSearch(RequestBody requestBody) {
        return api.getHotSearch(requestBody);
    }

    public Observable<ResponseGoods> getGoodsSearch(RequestBody requestBody) {
        return api.getGoodsSearch(requestBody);
    }

    public Observable<ResponseFootGoods> getFootGoods(RequestBody requestBody) {
        return api.getFootGoods(requestBody);
    }

    public Observable<ResponseGoods> getGoodsRecommend(RequestBody requestBody) {
        return api.getGoodsRecommend(requestBody);
    }

    public Observable<ResponseGoodsDetail> getGoodsDetail(RequestBody requestBody) {
        return api.getGoodsDetail(requestBody);
    }

    public Observable<ResponseGoods> getGoodsFilter(RequestBody requestBody) {
        return api.getGoodsFilter(requestBody);
    }

    public Observable<ResponseMessage> getMessageList(RequestBody requestBody) {
        return api.getMessageList(requestBody);
    }

    public Observable<ResponseMessage> getMessageDetail(RequestBody requestBody) {
        return api.getMessageDetail(requestBody);
    }

    public Observable<ResponseAppUpdate> getAppUpdate(RequestBody requestBody) {
        return api.getAppUpdate(requestBody);
    }

    public Observable<ResponseGoods> getGoodsRanking(RequestBody requestBody) {
        return api.getGoodsRanking(requestBody);
    }

    public Observable<ResponseGoods> getGoodsTopic(RequestBody requestBody) {
        return api.getGoodsTopic(requestBody);
    }

    public Observable<ResponseGoods> getGoodsSpecial(RequestBody requestBody) {
        return api.getGoodsSpecial(requestBody);
    }

    public Observable<ResponseAppConfig> getAppConfig(RequestBody requestBody) {
        return api.getAppConfig(requestBody);
    }

    public Observable<ResponseMessage> getMessageCount(RequestBody requestBody) {
        return api.getMessageCount(requestBody);
    }

    public Observable<ResponseGoods> getGoodsSubsidy(RequestBody requestBody) {
        return api.getGoodsSubsidy(requestBody);
    }

}
