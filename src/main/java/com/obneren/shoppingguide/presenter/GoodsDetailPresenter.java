/*
 * Drives a goods detail screen: it reads the goods id, picture and detail type from the launch
 * intent, then fetches the goods detail and a recommendation list over RxJava and writes the
 * results into the view's widgets. A successful detail response stores goodsDetail, and
 * openCouponUrl and loadDetailImages depend on it, so both do nothing until loadDetail has
 * succeeded. loadDetail also reads the stored app config that showMoreMenu uses later for its
 * customer-service and share entries. togglePicText expands and collapses a WebView panel and
 * fetches the detail images as HTML the first time the panel opens. Every request's Subscription
 * is added to the view's CompositeSubscription.
 */
package com.obneren.shoppingguide.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.adapter.GoodsDetailRecommendAdapter;
import com.obneren.shoppingguide.dao.FootGoodsDaoImpl;
import com.obneren.shoppingguide.dao.AppConfigDaoImpl;
import com.obneren.shoppingguide.dao.contract.AppConfigDao;
import com.obneren.shoppingguide.dao.contract.FootGoodsDao;
import com.obneren.shoppingguide.model.App_Config;
import com.obneren.shoppingguide.model.GoodsDetailBean;
import com.obneren.shoppingguide.model.GoodsNormalBean;
import com.obneren.shoppingguide.model.MorePopBean;
import com.obneren.shoppingguide.model.request.RequestDetailPic;
import com.obneren.shoppingguide.model.response.ResponseGoods;
import com.obneren.shoppingguide.model.response.ResponseGoodsDetail;
import com.obneren.shoppingguide.model.response.ResponseTaoGoodsDetail;
import com.obneren.shoppingguide.network.ApiClient;
import com.obneren.shoppingguide.network.RequestHelper;
import com.obneren.shoppingguide.presenter.contract.PageLifecycle;
import com.obneren.shoppingguide.ui.activity.view.WebDetailActivityView;
import com.obneren.shoppingguide.ui.widget.MorePopupWindow;
import com.obneren.shoppingguide.util.LogUtil;
import com.obneren.shoppingguide.util.PriceFormatter;
import com.obneren.shoppingguide.util.TaobaoUtils;
import com.obneren.shoppingguide.util.ImageUrlUtils;
import com.obneren.shoppingguide.util.TimeUtils;
import com.obneren.shoppingguide.util.ToastUtils;
import com.obneren.shoppingguide.util.HtmlUtil;
import com.obneren.shoppingguide.util.GoodsDetailUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Callers start the page with loadDetail and loadRecommend, and the remaining public methods react
 * to clicks; all response callbacks run on the main thread because they touch views directly.
 */
public class GoodsDetailPresenter implements PageLifecycle {

    private AppConfigDao appConfigDao;
    private FootGoodsDao browseHistoryDao;
    /**
     * Null until a detail response with status 0 arrives; nothing else assigns it, so a failed
     * load leaves it null.
     */
    private GoodsDetailBean goodsDetail;
    /**
     * Starts empty, and its emptiness is what loadRecommend checks to decide between creating the
     * adapter and refreshing an existing one.
     */
    private List<GoodsNormalBean> recommendList = new ArrayList<>();
    /**
     * Created by the first non-empty recommendation response; later responses reuse it through
     * setData while recommendList is non-empty.
     */
    private GoodsDetailRecommendAdapter recommendAdapter;
    /**
     * Replaced only when the detail carries at least one tag, so with no tags bindTags binds the
     * initial empty list.
     */
    private List<String> tagList = new ArrayList<>();
    private WebDetailActivityView view;
    private Activity activity;
    private Context context;
    private Animation rotateAnimation;
    /**
     * Begins as a fresh instance so the share template and showMoreMenu can read it even when no
     * stored config row exists.
     */
    private App_Config appConfig = new App_Config();
    /**
     * Null until a detail response arrives while the config holds a goods share template; then it
     * holds that template with its placeholders filled.
     */
    private String shareModel = null;
    private String goodsId;
    private String goodsPic;
    /**
     * Falls back to 20008 when the launch intent has no such extra.
     */
    private int detailType ;
    /**
     * True only after the images HTML reached an existing WebView; togglePicText checks it before
     * loading again.
     */
    private boolean detailLoaded;

    /**
     * Taken from the view, so every request started here can be cancelled together with the view's
     * other subscriptions.
     */
    protected CompositeSubscription subscriptions;

    /**
     * view.getActivity() must be non-null here, because its application context is taken at once;
     * missing string extras leave goodsId and goodsPic null.
     */
    public GoodsDetailPresenter(WebDetailActivityView view) {

        this.view = view;
        browseHistoryDao = new FootGoodsDaoImpl();
        appConfigDao = new AppConfigDaoImpl();
        activity = view.getActivity();
        context = activity.getApplicationContext();
        goodsId = view.getLaunchIntent().getStringExtra("intent_detail_goods_id");
        goodsPic = view.getLaunchIntent().getStringExtra("intent_detail_goods_pic");
        detailType = view.getLaunchIntent().getIntExtra("intent_detail_type", 20008);
        subscriptions = view.getSubscriptions();
    }

    /**
     * Builds a new TagAdapter over the current tagList on each call, so it must run after tagList
     * is set; it does nothing when the view has no tag layout.
     */
    private void bindTags() {
        if (view.getTagLayout() != null) {
            view.getTagLayout().setAdapter(new TagAdapter<String>(tagList) {
                @Override
                public View getView(FlowLayout parent, int position, String tag) {

                    // Inflates with the tag layout as parent but attach set to false, so the item
                    // gets that parent's layout params and FlowLayout adds the view itself.
                    View collectTagLayout = LayoutInflater.from(context).inflate(R.layout.item_flow_goods_tag,
                            view.getTagLayout(), false);
                    TextView textView = (TextView) collectTagLayout.findViewById(R.id.tv_item_flow_goods_tag);
                    // Concatenating with an empty string shows a null tag as the text "null"
                    // instead of throwing.
                    textView.setText(tag + "");
                    return collectTagLayout;
                }
            });
        }
    }


    /**
     * Asks the image service for the picture list of the loaded goods, turns it into an HTML page
     * of img elements and shows it in the WebView with its own link handling.
     */
    private void loadDetailImages() {
        // Cleared first, so only this request's success can mark the panel as loaded.
        detailLoaded = false;
        if (goodsDetail != null) {

            if (view.getProgressBar() != null) {
                view.getProgressBar().setVisibility(View.VISIBLE);
            }

            // The request body is the JSON form of a RequestDetailPic that carries only the goods
            // id.
            RequestDetailPic request = new RequestDetailPic();
            request.setItem_num_id(goodsDetail.getGoods_id());
            Gson gson = new Gson();
            String json = gson.toJson(request);

            // The network call runs on the io scheduler, and the result is observed on the main
            // thread so the callback can touch the WebView and progress bar.
            Subscription subscription = ApiClient.create("http://hws.m.taobao.com/").getTaoGoodsDetail(json).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseTaoGoodsDetail>() {
                        @Override
                        public void call(ResponseTaoGoodsDetail responseDetailPic) {
                            String content = "";
                            // Each image entry becomes one img tag in order: two entries give two
                            // adjacent img elements, and an empty list gives an empty body passed
                            // to HtmlUtil.buildHtml.
                            Iterator it = responseDetailPic.getData().getImages().iterator();
                            while (it.hasNext()) {
                                // htmlEncode escapes quotes and angle brackets, so a quote inside
                                // an image URL cannot end the src attribute early.
                                content += "<img src=\"" + TextUtils.htmlEncode(String.valueOf(it.next())) + "\" ></img>";
                            }

                            if (view.getWebView() != null) {

                                view.getWebView().setVisibility(View.VISIBLE);
                                // loadData is given the HTML string directly; the charset in the
                                // MIME type and the encoding argument both declare utf-8 so
                                // non-ASCII text in the page decodes correctly.
                                view.getWebView().loadData(HtmlUtil.buildHtml(content), "text/html; charset=utf-8", "utf-8");
                                view.getWebView().setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        // tel links open the dialer instead of loading; if no
                                        // activity can take the intent, the exception is logged
                                        // and the click is still consumed.
                                        if (url.startsWith("tel:")) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                                            try {
                                                activity.startActivity(intent);
                                            } catch (Throwable throwable) {
                                                LogUtil.print(throwable.toString());
                                            }
                                            return true;
                                        } else if (url.startsWith("http:") || url.startsWith("https:")) {
                                            // Here view is the WebView parameter, which shadows
                                            // the presenter's field, so http and https links
                                            // reload inside the same WebView.
                                            view.loadUrl(url);
                                            return true;
                                        }
                                        // Any other scheme is handed to whatever app handles
                                        // ACTION_VIEW for it, with a failure logged rather than
                                        // thrown.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        try {
                                            activity.startActivity(intent);
                                        } catch (Throwable throwable) {
                                            LogUtil.print(throwable.toString());
                                        }
                                        return true;
                                    }

                                    @Override
                                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                        super.onPageStarted(view, url, favicon);
                                    }

                                    @Override
                                    public void onPageFinished(WebView web, String url) {
                                        super.onPageFinished(web, url);
                                        if (GoodsDetailPresenter.this.view.getProgressBar() != null) {
                                            GoodsDetailPresenter.this.view.getProgressBar().setVisibility(View.GONE);
                                        }
                                    }
                                });
                                // The flag is set only when a WebView exists to receive the HTML.
                                // togglePicText reloads while it is false, so a failed request or a
                                // missing WebView is retried the next time the panel opens.
                                detailLoaded = true;
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            ToastUtils.showToast("加载图文详情失败");
                            if (view.getProgressBar() != null) {
                                view.getProgressBar().setVisibility(View.GONE);
                            }
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    /**
     * Reads the stored config, configures the WebView and loading image, then requests the goods
     * detail; the response either fills the page, marks the goods invalid, or offers a retry.
     */
    @Override
    public void loadDetail() {

        // When the config query returns at least one row, the first row replaces the default
        // App_Config.
        if (appConfigDao.query("id=id", "id").size() > 0) {
            appConfig = appConfigDao.query("id=id", "id").get(0);
        }

        // The content layout stays disabled until a status-0 response re-enables it, so it remains
        // disabled on every failure path.
        view.getContentLayout().setEnabled(false);
        WebSettings webSettings = view.getWebView().getSettings();
        // JavaScript is on for the detail HTML; wide viewport with overview mode zooms pages out
        // to the screen width, and SINGLE_COLUMN narrows content to that width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        WeakReference<ImageView> loadingWeakRef = new WeakReference<>(view.getLoadingImage());
        ImageView loadingImage = loadingWeakRef.get();
        if (loadingImage != null) {
            // Shows the loading drawable in the loading image until a cover image has finished
            // loading.
            Glide.with(context).load(R.drawable.theme_progress_m)
                    .placeholder(R.drawable.theme_progress_m)
                    .centerCrop()
                    .crossFade()
                    .into(loadingImage);
        }

        // The form holds the url-encoded route and goods id; a null goodsId is sent as the text
        // "null" because of the string concatenation.
        Map<String, Object> map = new HashMap<>();
        map.put("r", RequestHelper.urlEncode("details/details-goods"));
        map.put("id", RequestHelper.urlEncode(goodsId + ""));
        // 链式调用的方式做
        Subscription subscription = ApiClient.create("http://api.example/").getGoodsDetail(RequestHelper.buildRequestBody(map, activity)).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoodsDetail>() {
                    @Override
                    public void call(ResponseGoodsDetail responseGoodsDetail) {
                        // Only status 0 fills the page; any other status leads to the
                        // invalid-goods branch below.
                        if (responseGoodsDetail.getStatus() == 0) {
                            // Storing the detail here is what lets openCouponUrl and
                            // loadDetailImages act later.
                            goodsDetail = responseGoodsDetail.getData();
                            view.getContentLayout().setEnabled(true);
                            //封面
                            WeakReference<ImageView> coverWeakRef = new WeakReference<>(view.getCoverImage());
                            ImageView coverImage = coverWeakRef.get();

                            // The cover comes from the detail's image via
                            // ImageUrlUtils.buildImageUrl, and the loading image is hidden only
                            // once Glide reports the drawable ready.
                            Glide.with(context)
                                    .load(ImageUrlUtils.buildImageUrl(goodsDetail.getImage(), 40003))
                                    .centerCrop()
                                    .crossFade()
                                    .into(new GlideDrawableImageViewTarget(coverImage) {
                                        @Override
                                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                            super.onResourceReady(resource, glideAnimation);
                                            if (GoodsDetailPresenter.this.view.getLoadingImage() != null) {
                                                GoodsDetailPresenter.this.view.getLoadingImage().setVisibility(View.GONE);
                                            }
                                        }
                                    });

                            //销量
                            view.getSellNumView().setText(goodsDetail.getSell_num());
                            //标题
                            view.getHeaderTitle().setText(goodsDetail.getTitle());

                            //商品名
                            if (goodsDetail.getTitle() != null) {
                                // A non-null title is trimmed of surrounding whitespace; a null
                                // title is passed through unchanged.
                                view.getGoodsNameView().setText(goodsDetail.getTitle().trim());
                            } else {
                                view.getGoodsNameView().setText(goodsDetail.getTitle());
                            }

                            view.getDescView().setText(goodsDetail.getDetails());

                            // Both the price and the coupon value are formatted by PriceFormatter
                            // before display.
                            view.getPriceView().setText(PriceFormatter.format(goodsDetail.getPrice()));

                            view.getCouponValueView().setText(PriceFormatter.format(goodsDetail.getQuan_price()));


                            //浏览历史
                            browseHistoryDao.recordBrowse(goodsDetail);


                            //标签
                            if (goodsDetail.getGoods_tag().size() > 0) {
                                tagList = goodsDetail.getGoods_tag();
                            }

                            bindTags();

                            /**
                             * 商品口令分享模板
                             */
                            if (appConfig.getGoods_share_model() != null) {
                                shareModel = appConfig.getGoods_share_model().replace("!#name!#", goodsDetail.getTitle() + "");
                                shareModel = shareModel.replace("!#quan_num!#", goodsDetail.getPrice());
                                shareModel = shareModel.replace("!#content!#", goodsDetail.getDetails());
                                shareModel = shareModel.replace("!#url!#", goodsDetail.getUrl());
                            }

                            // 判断是否已开始
                            if (TimeUtils.isNotAfter(goodsDetail.getStart_time(), goodsDetail.getServer_time())) {
                                view.getBuyLayout().setBackgroundResource(R.drawable.shape_button_bac);
                                view.getBottomLayout().setEnabled(true);
                                view.getBuyText().setText("领券购买");
                                view.getBottomLayout().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openCouponUrl();
                                    }
                                });
                            } else {
                                view.getBuyLayout().setBackgroundResource(R.drawable.shape_button_bac_negative);
                                view.getBottomLayout().setEnabled(false);
                                // The countdown is start time minus server time in the detail's
                                // units: 1000 and 900 give 100, which is at least 60 and is
                                // formatted by TimeUtils.formatDuration; 1000 and 970 give 30,
                                // which shows the starting-soon text instead.
                                long remaining = goodsDetail.getStart_time() - goodsDetail.getServer_time();
                                if (remaining >= 60) {
                                    view.getBuyText().setText(TimeUtils.formatDuration(remaining) + " 后开始");
                                } else {
                                    view.getBuyText().setText("即将开始");
                                }
                            }


                        } else {
                            // With a non-zero status, the loading image is hidden and the buy area
                            // is disabled with the invalid-goods text; no cover is loaded from the
                            // response.
                            if (view.getLoadingImage() != null) {
                                view.getLoadingImage().setVisibility(View.GONE);
                            }
                            view.getBuyLayout().setBackgroundResource(R.drawable.shape_button_bac_negative);
                            view.getBottomLayout().setEnabled(false);
                            view.getBuyText().setText("商品已失效");
                            LogUtil.log("GOODS_ERROR", "商品失效");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A JsonParseException is treated like an invalid-goods response; any
                        // other error turns the buy button into a retry button.
                        LogUtil.log("HTTP_ERROR", "异常");
                        // JsonParseException
                        if (throwable instanceof JsonParseException) {
                            view.getBuyLayout().setBackgroundResource(R.drawable.shape_button_bac_negative);
                            view.getBottomLayout().setEnabled(false);
                            view.getBuyText().setText("商品已失效");
                            LogUtil.log("GOODS_ERROR", "商品失效");

                            // The cover falls back to the picture passed in the launch intent, and
                            // the loading image stays visible when there is none.
                            if (goodsPic != null) {
                                Glide.with(context)
                                        .load(ImageUrlUtils.buildImageUrl(goodsPic, 40003))
                                        .centerCrop()
                                        .crossFade()
                                        .into(new GlideDrawableImageViewTarget(view.getCoverImage()) {
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                super.onResourceReady(resource, glideAnimation);
                                                if (GoodsDetailPresenter.this.view.getLoadingImage() != null) {
                                                    GoodsDetailPresenter.this.view.getLoadingImage().setVisibility(View.GONE);
                                                }
                                            }
                                        });
                            }

                        } else {
                            view.getBuyLayout().setBackgroundResource(R.drawable.shape_button_bac_negative);
                            // Left enabled so the retry text is clickable; the new listener
                            // replaces any earlier one on the bottom layout.
                            view.getBottomLayout().setEnabled(true);
                            view.getBuyText().setText("网络出错，点击重新加载");

                            view.getBottomLayout().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 重试
                                    GoodsDetailPresenter.this.loadDetail();
                                    GoodsDetailPresenter.this.loadRecommend();
                                }
                            });

                            if (goodsPic != null) {
                                Glide.with(context)
                                        .load(ImageUrlUtils.buildImageUrl(goodsPic, 40003))
                                        .centerCrop()
                                        .crossFade()
                                        .into(new GlideDrawableImageViewTarget(view.getCoverImage()) {
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                super.onResourceReady(resource, glideAnimation);
                                                if (GoodsDetailPresenter.this.view.getLoadingImage() != null) {
                                                    GoodsDetailPresenter.this.view.getLoadingImage().setVisibility(View.GONE);
                                                }
                                            }
                                        });
                            } else {
                                // With no fallback picture, nothing will hide the loading image
                                // later, so it is hidden here.
                                if (view.getLoadingImage() != null) {
                                    view.getLoadingImage().setVisibility(View.GONE);
                                }
                            }
                        }

                        throwable.printStackTrace();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Requests the recommendation list with only a route parameter, so the result does not depend
     * on the current goods id.
     */
    @Override
    public void loadRecommend() {

        Map<String, Object> filterMap = new HashMap<>();
        filterMap.put("r", RequestHelper.urlEncode("details/boutique"));

        Subscription subscription = ApiClient.create("http://api.example/").getGoodsFilter(RequestHelper.buildRequestBody(filterMap, activity)).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods goods) {
                        if (goods != null) {
                            // When the list already has items, the new data replaces it and the
                            // existing adapter is updated; if that new data is empty, the next
                            // response takes the creation branch again.
                            if (recommendList != null && recommendList.size() > 0) {
                                recommendList = goods.getData();
                                recommendAdapter.setData(recommendList);
                            } else {
                                // An adapter is created and attached only for a non-empty
                                // response; an empty first response is just logged.
                                if (goods.getData().size() > 0) {
                                    recommendList = goods.getData();
                                    recommendAdapter = new GoodsDetailRecommendAdapter(view.getActivity(), recommendList);
                                    recommendAdapter.setOnItemClickListener(new GoodsDetailRecommendAdapter.OnItemClickListener() {
                                        // Here view is the clicked item view, so the presenter's
                                        // view is reached via GoodsDetailPresenter.this to open
                                        // the clicked item's detail with its id and image.
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // 打开商品详情
                                            GoodsDetailUtils.openGoodsDetailByType(GoodsDetailPresenter.this.view.getDetailPageKey(), GoodsDetailPresenter.this.view.getActivity(), recommendAdapter.getItem(position).getId(), recommendAdapter.getItem(position).getImage());
                                        }
                                    });
                                    // The adapter is attached only if the view has a RecyclerView.
                                    if (GoodsDetailPresenter.this.view.getRecyclerView() != null) {
                                        GoodsDetailPresenter.this.view.getRecyclerView().setAdapter(recommendAdapter);
                                    }
                                } else {
                                    LogUtil.log("GOODS_ERROR", "推荐列表为空");
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; the recommendation area keeps whatever it showed
                        // before.
                        LogUtil.log("HTTP_ERROR", "异常");
                        throwable.printStackTrace();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Decides the direction from the WebView's current visibility, rotates the deploy arrow, and
     * changes the panel's visibility only when the rotation ends.
     */
    @Override
    public void togglePicText() {

        // isShown is true only when the WebView and all its ancestors are visible, so a hidden
        // parent also counts as collapsed.
        if (view.getWebView().isShown()) {
            rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
            view.getDeployImage().startAnimation(rotateAnimation);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (view.getWebView() != null) {
                        // Hiding waits for the collapse rotation to finish, so the arrow turns
                        // before the panel disappears.
                        view.getWebView().setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            view.getDeployImage().startAnimation(rotateAnimation);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (view.getWebView() != null) {

                        // Opening scrolls back to the top and drops focus so the panel always
                        // starts from the first image.
                        view.getWebView().scrollTo(0, 0);
                        view.getWebView().setVisibility(View.VISIBLE);
                        view.getWebView().clearFocus();

                        // Loads only while no earlier load succeeded; loadDetailImages does
                        // nothing until goodsDetail is set, so opening the panel before the detail
                        // arrives leaves it empty until it is opened again.
                        if (!detailLoaded)
                            loadDetailImages();

                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Does nothing until a detail has loaded; otherwise it hands the detail's url, the activity
     * and a fixed argument of 30000 to the link helper.
     */
    public void openCouponUrl() {
        if (goodsDetail != null) {
            String couponUrl = goodsDetail.getUrl();
            TaobaoUtils.openTaobaoLink(activity, couponUrl, 30000);
        }
    }

    /**
     * Builds five visible menu entries with types 1 to 5 on every call, and shows them in a popup
     * anchored to the header layout.
     */
    @Override
    public void showMoreMenu() {

        List<MorePopBean> morePopList = new ArrayList<>();

        MorePopBean morePop1 = new MorePopBean();
        morePop1.setItemName("首页");
        morePop1.setIsVisible(1);
        morePop1.setItemType(1);
        morePop1.setClickUrl("");
        morePopList.add(morePop1);

        MorePopBean morePop2 = new MorePopBean();
        morePop2.setItemName("搜索");
        morePop2.setIsVisible(1);
        morePop2.setItemType(2);
        morePop2.setClickUrl("");
        morePopList.add(morePop2);


        MorePopBean morePop3 = new MorePopBean();
        morePop3.setItemName("浏览记录");
        morePop3.setIsVisible(1);
        morePop3.setItemType(3);
        morePop3.setClickUrl("");
        morePopList.add(morePop3);

        MorePopBean morePop4 = new MorePopBean();
        morePop4.setItemName("客服服务");
        morePop4.setIsVisible(1);
        morePop4.setItemType(4);
        // Only the customer-service and share entries carry URLs, both taken from appConfig;
        // before loadDetail finds a stored row they come from the default App_Config.
        morePop4.setClickUrl(appConfig.getApp_server());
        morePopList.add(morePop4);

        MorePopBean morePop5 = new MorePopBean();
        morePop5.setItemName("分享");
        morePop5.setIsVisible(1);
        morePop5.setItemType(5);
        morePop5.setClickUrl(appConfig.getApp_share_model());
        morePopList.add(morePop5);

        MorePopupWindow morePopupWindow = new MorePopupWindow(activity, view.getHeaderLayout(), morePopList);
        morePopupWindow.show();

    }

}
