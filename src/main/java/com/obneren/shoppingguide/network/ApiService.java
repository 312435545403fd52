/*
 * Declares the Retrofit calls the app makes, each returning an RxJava Observable that sends its
 * request only when subscribed. Every call except the picture one posts a prebuilt body to the
 * same relative path "api". The method name therefore does not pick the server operation; the r
 * parameter inside the body does, and the method's return type only decides how the reply is
 * parsed. For example, calling getGoodsList with a body built for banners would parse a banner
 * reply as ResponseGoods.
 */
package com.obneren.shoppingguide.network;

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

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 描    述：接口定义。应用接口都向同一路径提交 RequestHelper 构建的表单，具体接口（r）在加密参数里
 */
public interface ApiService {

    /**
     * "api" is resolved against the base address of the Retrofit instance, which
     * TodayCategoryPresenter passes to ApiClient.create.
     */
    @POST("api")
    Observable<ResponseStartPage> getStartPage(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseTodayClassify> getTodayClassify(@Body RequestBody requestBody);

    /**
     * 图文详情图片，表单字段 data 为 RequestDetailPic 的 JSON
     */
    @FormUrlEncoded
    @POST("item/pictures")
    Observable<ResponseTaoGoodsDetail> getTaoGoodsDetail(@Field("data") String data);

    /**
     * getGoodsList, getGoodsPage and the other ResponseGoods calls produce identical requests,
     * because their annotations match; only the r value the caller puts in the body tells them
     * apart.
     */
    @POST("api")
    Observable<ResponseGoods> getGoodsList(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseBanner> getBannerList(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseTodayNavigation> getTodayNavigation(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseGoods> getGoodsPage(@Body RequestBody requestBody);

    /**
     * TodayCategoryPresenter fills this body with r set to list/category, plus cid, sort, page and
     * a size of 20.
     */
    @POST("api")
    Observable<ResponseGoods> getGoodsByCategory(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseHotSearch> getHotSearch(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseGoods> getGoodsSearch(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseFootGoods> getFootGoods(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseGoods> getGoodsRecommend(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseGoodsDetail> getGoodsDetail(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseGoods> getGoodsFilter(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseMessage> getMessageList(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseMessage> getMessageDetail(@Body RequestBody requestBody);

    /**
     * The reply's data is an Update_Info_Bean, so it can be saved straight to the local table.
     */
    @POST("api")
    Observable<ResponseAppUpdate> getAppUpdate(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseGoods> getGoodsRanking(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseGoods> getGoodsTopic(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseGoods> getGoodsSpecial(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseAppConfig> getAppConfig(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseMessage> getMessageCount(@Body RequestBody requestBody);

    @POST("api")
    Observable<ResponseGoods> getGoodsSubsidy(@Body RequestBody requestBody);
}
