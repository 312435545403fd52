/*
 * Drives the home screen's new-arrivals list: it loads banners, navigation, hot goods and
 * recommended goods one after another, fills a TodayNewsArrivalAdapter, pages in more goods as the
 * list is scrolled, and checks for app updates. Each network call runs on an IO thread and
 * delivers on the main thread, where success posts the next step's code to the shared handler (0
 * for navigation, 1 for hot goods, 2 for recommended goods, 3 for showing content) and any failure
 * posts errorWhat. The lists, page, totalCount and adapter are fields shared by these steps, so a
 * full load or refresh has to start at loadBanners. The update check compares the server's version
 * with the installed one and with one stored record, and every dialog button overwrites that
 * record.
 */
package com.obneren.shoppingguide.presenter2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.obneren.shoppingguide.adapter.TodayNewsArrivalAdapter;
import com.obneren.shoppingguide.dao.UpdateInfoDaoImpl;
import com.obneren.shoppingguide.dao.contract.UpdateInfoDao;
import com.obneren.shoppingguide.prefs.AppConfigPrefs;
import com.obneren.shoppingguide.prefs.TodayClassifyPrefs;
import com.obneren.shoppingguide.model.GoodsNormalBean;
import com.obneren.shoppingguide.model.TodayNewBannerBean;
import com.obneren.shoppingguide.model.TodayNewNavigationBean;
import com.obneren.shoppingguide.model.Update_Info_Bean;
import com.obneren.shoppingguide.model.response.ResponseAppUpdate;
import com.obneren.shoppingguide.model.response.ResponseBanner;
import com.obneren.shoppingguide.model.response.ResponseGoods;
import com.obneren.shoppingguide.model.response.ResponseTodayNavigation;
import com.obneren.shoppingguide.network.ApiClient;
import com.obneren.shoppingguide.network.RequestHelper;
import com.obneren.shoppingguide.presenter.fragment.contract.HomeContract;
import com.obneren.shoppingguide.ui.fragment.view.NewsArrivalView;
import com.obneren.shoppingguide.ui.widget.CustomDialog;
import com.obneren.shoppingguide.util.AppInfoUtil;
import com.obneren.shoppingguide.util.AppUpdater;
import com.obneren.shoppingguide.util.DensityUtils;
import com.obneren.shoppingguide.util.GoodsDetailUtils;
import com.obneren.shoppingguide.util.LayoutUtils;
import com.obneren.shoppingguide.util.LogUtil;
import com.obneren.shoppingguide.util.TimeUtils;
import com.obneren.shoppingguide.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 说明：主页有新品presenter
 */

public class HomePresenter implements HomeContract {

    /**
     * Assigned in showUpdateDialog before the dialog is shown, so the button listeners that hand
     * it to AppUpdater.downloadUpdate see the dialog they belong to.
     */
    private CustomDialog updateDialog;//更新对话框
    /**
     * Rebuilt on each requestUpdateInfo call and handed to AppUpdater, which reports the result of
     * the check through it.
     */
    private AppUpdater.UpdateCallback updateCallback;//APP更新回调
    private NewsArrivalView view;
    private Activity activity;//所在activity
    private Context appContext;//应用程序上下文
    /**
     * Holds the last update record the user answered; the dialog buttons clear it and save one
     * row, and requestUpdateInfo reads the first row back as the local record.
     */
    private UpdateInfoDao updateDao;//数据库操作
    private TodayNewsArrivalAdapter adapter;
    /**
     * Starts empty and is replaced by the server's list; after a load-more it holds only the page
     * just fetched, not the whole feed.
     */
    private List<GoodsNormalBean> goodsList = new ArrayList<>();
    private List<TodayNewBannerBean> bannerList = new ArrayList<>();
    private List<TodayNewNavigationBean> navigationList = new ArrayList<>();
    private List<GoodsNormalBean> hotGoodsList = new ArrayList<>();
    /**
     * Server total as a string, set by the recommend and load-more responses; it stays null until
     * the first recommend response arrives.
     */
    private String totalCount;
    private int versionCode;//版本code
    private String versionName;//版本名
    /**
     * Code posted to the handler on any failure: -1 shows the reload layout, -2 shows a toast;
     * loadBanners picks which one before each load.
     */
    private int errorWhat = -1;//异常
    /**
     * Next page number for loadMoreGoods; loadRecommendGoods fetches page 1 and then sets this to
     * 2.
     */
    private int page = 1;//初始化页码
    private int lastVisiblePosition;
    /**
     * Kept so showHomeContent can cancel a page request that would otherwise append to a list it
     * has just replaced.
     */
    private Subscription loadMoreSubscription;


    /**
     * Both the activity and its application context come from the view; the application context is
     * used for preferences and dp conversion, the activity for dialogs and requests.
     */
    public HomePresenter(NewsArrivalView view) {
        updateDao = new UpdateInfoDaoImpl();//初始化数据库操作
        this.view = view;
        activity = this.view.getHostActivity();
        this.appContext = this.view.getHostActivity().getApplicationContext();
    }

    /**
     * 检查是否有新版本
     *
     * @param localInfo
     * @param remoteInfo
     */
    private void checkUpdate(Update_Info_Bean localInfo, Update_Info_Bean remoteInfo) {
        //当最新的版本号大于当前的版本号
        if (remoteInfo.getLatest_version_code() > versionCode) {
//                当服务器为强制更新时直接弹出框
            if (remoteInfo.getIs_force() == 1) {
                // A forced update skips the interval check and the stored record and asks on every
                // check.
                showUpdateDialog(remoteInfo, remoteInfo.getIs_force());
            } else if (localInfo != null) {
//                当数据库内data的值不为空，并且达到间隔时间才做版本更新检查
                if (TimeUtils.isGapAtLeast(localInfo.getTime(), remoteInfo.getTime(), TimeUtils.hoursToSeconds(remoteInfo.getCycle()))) {
                    // With a stored record, the dialog appears only once the time between the
                    // stored and the remote record reaches the server's cycle; the cycle is given
                    // in hours and converted to seconds before the comparison.
                    showUpdateDialog(remoteInfo, remoteInfo.getIs_force());
                }
            } else {
//                当数据库内data无数据时直接弹出弹出框
                showUpdateDialog(remoteInfo, remoteInfo.getIs_force());
            }
        }
    }


    /**
     * 版本更新弹出框
     *
     * @param remoteInfo
     * @param isForce
     */
    private void showUpdateDialog(final Update_Info_Bean remoteInfo, int isForce) {
        // The dialog text puts the latest version name on the first line and the server's update
        // description below it.
        CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder(activity);
        dialogBuilder.setTitle("发现新版本");
        dialogBuilder.setMessage("最新版本：" + remoteInfo.getLatest_version_name() + "\n" + remoteInfo.getUpdate_description());
//            强制更新
        if (isForce == 1) {
            // A forced update gets a single button that both saves the record and starts the
            // download, so it offers no way to decline.
            dialogBuilder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Deleting all rows before saving keeps the table at a single record, which is
                    // the one requestUpdateInfo later reads as the local record.
                    updateDao.deleteAll();
                    updateDao.save(remoteInfo);//将远程的数据写入数据库
                    dialog.dismiss();//关闭对话框
                    //下载过程中显示正在下载文本
                    CustomDialog.DialogBuilder loadingBuilder = new CustomDialog.DialogBuilder(activity);
                    loadingBuilder.setLoadingText("正在下载...");
                    // The loading dialog is only created here and is not shown; it is passed to
                    // AppUpdater along with the update dialog.
                    CustomDialog loadingDialog = loadingBuilder.create();
                    loadingDialog.setCanceledOnTouchOutside(false);
                    LogUtil.d("Manager-->选择下载");
                    //下载文件
                    AppUpdater.downloadUpdate(activity, remoteInfo, updateDialog, loadingDialog);
                }
            });//添加按钮
            //      非强制更新
        } else {
            // Declining still saves the remote record, so the next prompt waits until its time is
            // a full cycle past this record's time.
            dialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    updateDao.deleteAll();
                    updateDao.save(remoteInfo);//将远程的数据写入数据库
                    dialog.dismiss();//关闭对话框
                }
            });//取消
            // The "更新" label sits on the negative button here, so in the optional case the
            // download is started from the negative slot.
            dialogBuilder.setNegativeButton("更新", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    updateDao.deleteAll();
                    updateDao.save(remoteInfo);//将远程的数据写入数据库
                    dialog.dismiss();//关闭对话框
                    //下载过程中显示正在下载文本
                    CustomDialog.DialogBuilder loadingBuilder = new CustomDialog.DialogBuilder(activity);
                    loadingBuilder.setLoadingText("正在下载...");
                    CustomDialog loadingDialog = loadingBuilder.create();
                    loadingDialog.setCanceledOnTouchOutside(false);
                    AppUpdater.downloadUpdate(activity, remoteInfo, updateDialog, loadingDialog);
                }
            });//更新
        }
        // Created only after the buttons are set; the field is replaced on every call, so it
        // always refers to the dialog shown last.
        updateDialog = dialogBuilder.create();
        updateDialog.setCanceledOnTouchOutside(false);//点击外面不消失
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes every back-key event whose repeat count is 0, so the back key cannot
                // close the dialog; the user has to press one of its buttons.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;//屏蔽返回按钮
            }
        });
        updateDialog.show();//显示对话框
    }

    /**
     * 保存检查更新状态到本地
     */
    private void saveUpdateTime() {
        // Writes 0, the value loadBanners reads as "check for updates", so a failed check is tried
        // again on the next banner load.
        AppConfigPrefs.setAppConfigStatus(appContext, 0);
    }


    /**
     * 显示网络错误信息
     */
    public void showNetworkError() {
        // The reload layout stays visible until a later handler message from 0 to 4 hides it.
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting -2 before reloading makes loadBanners keep -2, so any failure during
                // this retry shows a toast instead of the reload layout again.
                errorWhat = -2;
                //重新加载banner
                loadBanners();
            }
        });

    }


    public void toggleLayouts(int newState) {
        // Passes the RecyclerView scroll state to LayoutUtils, which sets the two floating-button
        // layouts from it.
        LayoutUtils.toggleLayouts(newState, view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
    }


    /**
     * 请求更新信息
     */
    public void requestUpdateInfo() {
        //当前版本号
        this.versionCode = AppInfoUtil.getVersionCode();
        //当前名称
        this.versionName = AppInfoUtil.getVersionName();
        // Both callbacks are called by AppUpdater; a failure only resets the check flag, while a
        // success compares the remote data with the stored record.
        updateCallback = new AppUpdater.UpdateCallback() {
            @Override
            public void onCheckFailed() {
                saveUpdateTime();
            }

            @Override
            public void onCheckSucceeded(ResponseAppUpdate responseAppUpdate) {
                // Taken from the response's data; checkUpdate dereferences it without a null
                // check.
                Update_Info_Bean remoteInfo = responseAppUpdate.getData();//从APP服务器得到的数据
//      查询表格（数据库）
                List<Update_Info_Bean> list = updateDao.query("id=id", "id");
                Update_Info_Bean localInfo = null;
//1、如果表格（数据库）有数据
                if (list.size() > 0) {
                    localInfo = list.get(0);
                    // With no stored record, checkUpdate shows the dialog as soon as the remote
                    // version is newer, with no wait for the interval.
                    checkUpdate(localInfo, remoteInfo);
                } else {
//      2、如果表格（数据库）无数据
                    checkUpdate(null, remoteInfo);
                }
            }
        };
        //请求更新信息
        AppUpdater.requestUpdateInfo(activity, versionCode, versionName, updateCallback, 60002);
    }


    /**
     * 根据最后可见位置更新布局
     *
     * @param lastVisiblePosition 最后一个可见条目的位置
     */
    @Override
    public void updateBadge(int lastVisiblePosition) {
        // The position is shifted down by one before LayoutUtils builds the "current / total"
        // badge; the total is the string from the last goods response.
        LayoutUtils.updateBadge(lastVisiblePosition - 1, totalCount, view.getFloatBtnLayout(), view.getFloatBtnNumCurrentText(), view.getFloatBtnNumTotalText(), view.getFloatBtnToTopLayout(), view.getRecyclerView());
    }


    /**
     * handler
     */
    private Handler handler = new Handler() {
        // Handler built with no Looper, so it runs on the looper of the thread that created the
        // presenter; every load step chains through it.
        public void handleMessage(android.os.Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Codes 0 to 3 are posted by the previous step's success and start the next
                    // step, so the order is always banners, navigation, hot goods, recommended
                    // goods, then display.
                    case 0:
                        view.getErrorReloadLayout().setVisibility(View.GONE);//网络错误
                        loadNavigation();
                        break;
                    case 1:
                        view.getErrorReloadLayout().setVisibility(View.GONE);//网络错误
                        loadHotGoods();
                        break;
                    case 2:
                        view.getErrorReloadLayout().setVisibility(View.GONE);//网络错误
                        loadRecommendGoods();
                        break;
                    case 3:
                        view.getErrorReloadLayout().setVisibility(View.GONE);//网络错误
                        showHomeContent();
                        break;
                    // Posted by showHomeContent once the adapter holds data; it only hides the
                    // reload layout.
                    case 4:
                        view.getErrorReloadLayout().setVisibility(View.GONE);//网络错误
                        break;
                    // First-load failure: shows the reload layout and ends the pull-to-refresh
                    // animation.
                    case -1:
                        showNetworkError();
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        break;
                    // Failure once content exists or after a reload: a toast, and the refresh
                    // animation ends.
                    case -2:
                        ToastUtils.showToast("网络连接错误");
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        break;
                }
            }
        }
    };


    /**
     * 显示首页内容
     */
    public void showHomeContent() {
        // Taken up front and only sent in the branches that have data; the failure branch posts
        // errorWhat instead.
        Message message = handler.obtainMessage();
        // Navigation is not part of this check; an empty banner, hot or recommended list counts as
        // a failed load. Example: eight banners and ten hot goods but no recommended goods posts
        // errorWhat.
        if (bannerList.size() > 0 && hotGoodsList.size() > 0 && goodsList.size() > 0) {
            if (adapter != null) {
                // A page still loading belongs to the replaced list.
                if (loadMoreSubscription != null) {
                    loadMoreSubscription.unsubscribe();
                }
                // A refresh reuses the existing adapter and replaces all four lists; load state 3
                // then resets its footer for further paging.
                adapter.updateData(goodsList, bannerList, navigationList, hotGoodsList);
                // 刷新完成
                view.getSwipeToLoadLayout().setRefreshing(false);
                adapter.setLoadState(3);
                handler.sendEmptyMessage(4);
                message.what = 4;
                message.sendToTarget();
            } else {
                // The first full load creates the adapter and registers the scroll listener once;
                // a refresh takes the branch above and adds no second listener.
                adapter = new TodayNewsArrivalAdapter(view.getHostActivity(), goodsList, bannerList, navigationList, hotGoodsList, "" + totalCount);
                adapter.setOnItemClickListener(new TodayNewsArrivalAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // Opens the detail page with the tapped goods item's id and image; 20008
                        // is passed on to GoodsDetailUtils unchanged.
                        GoodsDetailUtils.openGoodsDetail(view.getHostActivity(), adapter.getItem(position).getId(), adapter.getItem(position).getImage(), 20008);
                    }
                });
                view.getRecyclerView().setAdapter(adapter);
                adapter.setLoadState(0);
                // 刷新完成
                view.getSwipeToLoadLayout().setRefreshing(false);
                //监听滚动事件
                setupScrollListener();
                handler.sendEmptyMessage(4);
                //发送消息通知
                message.what = 4;
                message.sendToTarget();
            }

        } else {
            // 内容不全按加载失败处理：结束刷新，首次加载显示重新加载
            handler.sendEmptyMessage(errorWhat);
        }
    }

    /**
     * 加载banner
     */
    @Override
    public List<TodayNewBannerBean> loadBanners() {
        // Read once for the log and again below; only a stored value of 0 starts a new update
        // check.
        LogUtil.d("CheckUpdateStatus-->" + AppConfigPrefs.getCheckUpdateStatus(appContext));
        //判断是否需要检查版本更新,如果为0，检查，否则不检查
        if (AppConfigPrefs.getCheckUpdateStatus(appContext) == 0) {
            requestUpdateInfo();
        }
        //判断本地分类是否存在，如果不存在，请求分类接口
        if (TodayClassifyPrefs.getTodayClassifyStatus(appContext) == 0) {
            // A stored classify status of 0 means no local category data, so the view is asked to
            // reload it.
            view.reloadIndex();
        }
        //如果网络异常
        if (adapter == null && errorWhat != -2) {
            // Before any adapter exists and before a reload has set -2, failures show the reload
            // layout; in every other case they show a toast.
            errorWhat = -1;
        } else {
            errorWhat = -2;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // The route name goes in parameter "r", and RequestHelper turns the map into the request
        // body, together with the activity.
        map.put("r", RequestHelper.urlEncode("home/banner"));
        // Raw Action1 listeners: call casts the item to ResponseBanner or Throwable, and because
        // of observeOn both run on the main thread.
        ApiClient.create("http://api.shopping.example/").getBannerList(RequestHelper.buildRequestBody(map, activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            public void onBanner(ResponseBanner responseBanner) {
                if (responseBanner != null) {
                    // The banner list is replaced whole; message 0 then starts the navigation
                    // request.
                    bannerList = responseBanner.getData();
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(errorWhat);
                }
            }

            @Override
            public void call(Object o) {
                onBanner((ResponseBanner) o);
            }
        }, new Action1() {
            public void onError(Throwable e) {
                LogUtil.e("HTTP_ERROR", "异常");
                e.printStackTrace();
                handler.sendEmptyMessage(errorWhat);
            }

            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }
        });
        // Returns at once, before the request finishes, so the caller gets the banner list from
        // the previous load, not this one.
        return bannerList;
    }

    /**
     * 获取导航数据
     *
     * @return navigationList
     */
    public List<TodayNewNavigationBean> loadNavigation() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("r", RequestHelper.urlEncode("home/navigation"));
        ApiClient.create("http://api.shopping.example/").getTodayNavigation(RequestHelper.buildRequestBody(map, activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            public void onNavigation(ResponseTodayNavigation response) {
                if (response != null) {
                    // Status 0 is the only success code; any other status, a null response or an
                    // error posts errorWhat and stops the chain here.
                    if (response.getStatus() == 0) {
                        navigationList = response.getData();
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(errorWhat);
                    }
                } else {
                    handler.sendEmptyMessage(errorWhat);
                }
            }

            @Override
            public void call(Object o) {
                onNavigation((ResponseTodayNavigation) o);
            }
        }, new Action1() {
            public void onError(Throwable e) {
                LogUtil.e("HTTP_ERROR", "异常");
                e.printStackTrace();
                handler.sendEmptyMessage(errorWhat);
            }

            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }
        });
        // Like loadBanners, returns the current field, not the result of this request.
        return navigationList;
    }

    /**
     * 获取热推商品数据
     *
     * @return hotGoodsList
     */
    public List<GoodsNormalBean> loadHotGoods() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("r", RequestHelper.urlEncode("home/hot-new"));
        ApiClient.create("http://api.shopping.example/").getGoodsPage(RequestHelper.buildRequestBody(map, activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            public void onGoods(ResponseGoods goods) {
                if (goods != null) {
                    if (goods.getStatus() == 0) {
                        // On success the hot list is replaced and message 2 starts the
                        // recommended-goods request.
                        hotGoodsList = goods.getData();
                        handler.sendEmptyMessage(2);
                        LogUtil.d("listSize()", "hotGoodsList()----" + hotGoodsList.size());
                    } else {
                        handler.sendEmptyMessage(errorWhat);
                    }
                } else {
                    handler.sendEmptyMessage(errorWhat);
                }
            }

            @Override
            public void call(Object o) {
                onGoods((ResponseGoods) o);
            }
        }, new Action1() {
            public void onError(Throwable e) {
                handler.sendEmptyMessage(errorWhat);
                LogUtil.e("HTTP_ERROR", "异常");
                e.printStackTrace();
            }

            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }
        });
        // Runs right after subscribing, so it logs the size from before this response arrives.
        LogUtil.d("listSize", "hotGoodsList()----" + hotGoodsList.size());
        return hotGoodsList;
    }

    /**
     * 获取商品数据
     *
     * @return goodsList
     */
    public List<GoodsNormalBean> loadRecommendGoods() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("r", RequestHelper.urlEncode("home/recommend"));
        // Always the first page of 20, whatever page load-more had reached; a refresh restarts
        // paging here.
        map.put("page", RequestHelper.urlEncode("1"));
        map.put("size", RequestHelper.urlEncode("20"));
        ApiClient.create("http://api.shopping.example/").getGoodsList(RequestHelper.buildRequestBody(map, activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            public void onGoods(ResponseGoods goods) {
                if (goods != null) {
                    if (goods.getStatus() == 0) {
                        goodsList = goods.getData();
                        // totalCount is set before message 3 is posted, so showHomeContent and the
                        // new adapter see the new total.
                        totalCount = "" + goods.getTotal();
                        handler.sendEmptyMessage(3);
                        // Page 1 is loaded, so the next load-more asks for page 2.
                        page = 2;
                    } else {
                        handler.sendEmptyMessage(errorWhat);
                    }
                } else {
                    handler.sendEmptyMessage(errorWhat);
                }
            }

            @Override
            public void call(Object o) {
                onGoods((ResponseGoods) o);
            }
        }, new Action1() {
            public void onError(Throwable e) {
                handler.sendEmptyMessage(errorWhat);
                LogUtil.e("HTTP_ERROR", "异常");
                e.printStackTrace();
            }

            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }
        });
        return goodsList;
    }

    /**
     * 加载更多商品数据
     */
    public void loadMoreGoods() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("r", RequestHelper.urlEncode("home/recommend"));
        // Uses the current page field; it is only incremented after a non-empty response, so a
        // failed page is asked for again on the next attempt.
        map.put("page", RequestHelper.urlEncode("" + page));
        map.put("size", RequestHelper.urlEncode("20"));
        // The subscription is stored so showHomeContent can cancel it if a refresh replaces the
        // list while this page is loading.
        loadMoreSubscription = ApiClient.create("http://api.shopping.example/").getGoodsList(RequestHelper.buildRequestBody(map, activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            public void onGoods(ResponseGoods response) {
                if (response != null) {
                    // Data is used without a null check; an empty page means the end of the list.
                    if (response.getData().size() > 0) {
                        totalCount = "" + response.getTotal();
                        goodsList = response.getData();
                        // The new page is appended through the adapter with the latest total; only
                        // then is page advanced and the footer set back to state 3.
                        adapter.appendData(goodsList, totalCount);
                        page++;
                        adapter.setLoadState(3);
                    } else {
                        // State 2 marks no more data, and the scroll listener then stops asking
                        // for pages.
                        adapter.setLoadState(2);
                    }
                }
            }

            @Override
            public void call(Object o) {
                onGoods((ResponseGoods) o);
            }
        }, new Action1() {
            public void onError(Throwable e) {
                LogUtil.e("HTTP_ERROR", "异常");
                e.printStackTrace();
                // State 4 marks a failed page; it is neither -1 nor 2, so the next idle scroll at
                // the bottom tries the same page again.
                adapter.setLoadState(4);
            }

            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }
        });
    }

    /**
     * 监听滚动事件
     */
    public void setupScrollListener() {
        //添加滑动监听
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            //滚动状态改变时触发
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every state change updates the floating buttons before the refresh and paging
                // checks below.
                super.onScrollStateChanged(recyclerView, newState);
                toggleLayouts(newState);

                // The screen position of the cut-line view decides whether pull-to-refresh is
                // allowed.
                View contentView = view.getCutLineView();
                int locations[] = new int[2];
                // Stays -100 when the cut line is missing, and that value falls in the disabling
                // range below.
                int top = -100;
                if (contentView != null) {
                    contentView.getLocationOnScreen(locations);
                    int x = locations[0];//获取组件当前的位置
                    int y = locations[1];
                    // The y position in pixels is converted to dp, so the thresholds below do not
                    // depend on screen density.
                    top = DensityUtils.pxToDp(appContext, y);
                }
                // At 30 dp or less refresh is turned off, at 60 dp or more it is turned on, and
                // between those values it is left as it was. Example: 20 dp turns it off, 45 dp
                // leaves it unchanged, 80 dp turns it on.
                if (top <= 30) {
                    view.getSwipeToLoadLayout().setRefreshEnabled(false);
                    // 刷新完成
                    view.getSwipeToLoadLayout().setRefreshing(false);
                }
                if (top >= 60) {
                    view.getSwipeToLoadLayout().setRefreshEnabled(true);
                    // 刷新完成
                    view.getSwipeToLoadLayout().setRefreshing(false);
                }
                LogUtil.d("top----->" + top);
                //判断是否滑到底部，并加载更多列表项
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//当前状态为停止滑动
                    // Pages are requested only when scrolling stops, not on every scrolled pixel.
                    lastVisiblePosition = view.getLayoutManager().findLastVisibleItemPosition();
                    // A list with only one item is treated as having no more data.
                    if (view.getLayoutManager().getItemCount() == 1) {
                        adapter.setLoadState(2);
                    }
                    // 判断滚动到底部
                    else if (lastVisiblePosition + 1 == view.getLayoutManager().getItemCount() && adapter.getLoadState() != -1 && adapter.getLoadState() != 2) {
                        adapter.setLoadState(1);
                        // State 1 is set and then overwritten by -1, which blocks further triggers
                        // until loadMoreGoods sets state 3, 2 or 4.
                        adapter.setLoadState(-1);
                        //加载数据
                        loadMoreGoods();
                    }
                }
            }

            //滚动时触发
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Also stored in the field, so the badge follows the last visible item on every
                // scroll.
                lastVisiblePosition = view.getLayoutManager().findLastVisibleItemPosition();
                updateBadge(lastVisiblePosition);
            }
        });
    }


}
