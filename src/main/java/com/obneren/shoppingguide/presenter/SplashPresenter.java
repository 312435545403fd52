/*
 * Runs the splash screen: it shows the app name, loads today's start pages, starts a four-step
 * countdown to the home screen, and fires background requests for app configuration, today's
 * classifications and a one-time device report. Start pages from the server are merged with the
 * rows already stored for the current date, so their click and show counts carry over. The merged
 * rows replace the whole table, and the first stored page with fewer than two clicks is shown as a
 * tappable image. A Timer posts each tick to a main-thread Handler, which updates the countdown
 * text and opens the home screen at zero. Tapping skip or the image cancels that timer, so
 * startCountdown must run before either tap can happen. Each request records its outcome as a 0/1
 * flag in preferences.
 */
package com.obneren.shoppingguide.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.bumptech.glide.Glide;
import com.obneren.shoppingguide.dao.AppConfigDaoImpl;
import com.obneren.shoppingguide.dao.StartPageDaoImpl;
import com.obneren.shoppingguide.dao.TodayClassifyDaoImpl;
import com.obneren.shoppingguide.dao.contract.AppConfigDao;
import com.obneren.shoppingguide.dao.contract.StartPageDao;
import com.obneren.shoppingguide.dao.contract.TodayClassifyDao;
import com.obneren.shoppingguide.model.App_Config;
import com.obneren.shoppingguide.model.StartPageBean;
import com.obneren.shoppingguide.model.Start_Page;
import com.obneren.shoppingguide.model.Today_Classify;
import com.obneren.shoppingguide.model.response.ResponseAppConfig;
import com.obneren.shoppingguide.model.response.ResponseMessage;
import com.obneren.shoppingguide.model.response.ResponseStartPage;
import com.obneren.shoppingguide.model.response.ResponseTodayClassify;
import com.obneren.shoppingguide.network.ApiClient;
import com.obneren.shoppingguide.network.RequestHelper;
import com.obneren.shoppingguide.presenter.activity.contract.SplashContract;
import com.obneren.shoppingguide.prefs.AppConfigPrefs;
import com.obneren.shoppingguide.prefs.PostAppInfoPrefs;
import com.obneren.shoppingguide.prefs.TodayClassifyPrefs;
import com.obneren.shoppingguide.ui.activity.IndexActivity;
import com.obneren.shoppingguide.ui.activity.view.HeaderActivityView;
import com.obneren.shoppingguide.util.AppInfoUtil;
import com.obneren.shoppingguide.util.DeviceInfoUtils;
import com.obneren.shoppingguide.util.LogUtil;
import com.obneren.shoppingguide.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplashPresenter implements SplashContract {

    private HeaderActivityView view;
    private Activity activity;
    private Context context;
    /**
     * Next value the timer thread sends. Only the TimerTask reads and decrements it after
     * startCountdown sets it to 4.
     */
    private int countdown;
    /**
     * Created in startCountdown. The skip listener, the Handler and navigateFromPage all cancel
     * it, so it must exist before any of them run.
     */
    private Timer countdownTimer;
    private List<StartPageBean> startPageBeans;
    private App_Config appConfig;
    /**
     * Holds today's stored rows read before the request and is reassigned inside the callback with
     * the re-read rows.
     */
    private List<Start_Page> cachedPages;
    /**
     * Rows built from the latest server response, already carrying any click and show counts
     * copied over.
     */
    private List<Start_Page> newPages;
    private AppConfigDao appConfigStore;
    private StartPageDao startPageStore;
    private TodayClassifyDao classifyStore;
    /**
     * Page chosen for display. The image click listener reads this field when it fires, not when
     * it is attached.
     */
    private Start_Page currentStartPage;
    /**
     * Replaced by the server list whenever loadTodayClassify gets a non-empty response.
     */
    private List<Today_Classify> classifyList = new ArrayList<>();

    /**
     * Keeps the activity for intents, window metrics and request bodies. The application context
     * goes to Glide and the preference writes. The three stores are created here and used for the
     * presenter's whole life.
     */
    public SplashPresenter(HeaderActivityView view) {
        this.view = view;
        activity = view.getActivity();
        context = activity.getApplicationContext();
        appConfigStore = new AppConfigDaoImpl();
        startPageStore = new StartPageDaoImpl();
        classifyStore = new TodayClassifyDaoImpl();
    }

    @Override
    public void showAppName() {
        // A missing title view is skipped silently instead of failing.
        if (view.getTitleView() != null) {
            view.getTitleView().setText(AppInfoUtil.getAppName());
        }
    }

    @Override
    public void loadStartPage() {
        final String currentDate = TimeUtils.currentDate();
        // Reads the rows saved under today's date before the request goes out, so the callback can
        // copy their counts. The date is put in quotes inside the where clause, and rows saved on
        // other days are not returned.
        cachedPages = startPageStore.query("save_time =  " + "'" + currentDate + "'" + " ", " id ");

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("r", RequestHelper.urlEncode("home/start-page"));

        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the callback may touch views and start Glide loads.
        ApiClient.create("http://mapi.shopguide.example/")
                .getStartPage(RequestHelper.buildRequestBody(parameters, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseStartPage>() {
                    @Override
                    public void call(ResponseStartPage responseStartPage) {
                        if (responseStartPage != null) {
                            // Only status 0 is handled as success. Any other status just logs, and
                            // the stored pages stay as they are.
                            if (responseStartPage.getStatus() == 0) {
                                startPageBeans = responseStartPage.getData();

                                newPages = new ArrayList<>();
                                for (StartPageBean startPageBean : startPageBeans) {
                                    Start_Page newPage = new Start_Page();
                                    newPage.setImage(startPageBean.getImage());
                                    newPage.setType(startPageBean.getType());
                                    newPage.setUrl(startPageBean.getUrl());
                                    newPage.setSave_time(currentDate);
                                    newPage.setPage_id(startPageBean.getPage_id());
                                    // Copies the counts from a stored row with the same page_id.
                                    // If several match, the last one wins, and a page not seen
                                    // today keeps its default counts. For example, a stored page 7
                                    // with click_times 1 yields a new page 7 with click_times 1.
                                    for (Start_Page cachedPage : cachedPages) {
                                        if (cachedPage.getPage_id() == startPageBean.getPage_id()) {
                                            LogUtil.debug("start_page_id-->" + cachedPage.getPage_id());
                                            newPage.setClick_times(cachedPage.getClick_times());
                                            newPage.setShow_times(cachedPage.getShow_times());
                                        }
                                    }
                                    newPages.add(newPage);
                                }

                                // Deleting before saving replaces the whole table with the
                                // server's current list, which also drops rows from earlier dates.
                                startPageStore.deleteAll();
                                startPageStore.saveAll(newPages);

                                List<Start_Page> startPages = new ArrayList<>();
                                // Re-reads today's rows ordered by type and keeps only those
                                // clicked fewer than two times. For example, rows with click_times
                                // 0, 2 and 1 leave the first and third.
                                cachedPages = startPageStore.query("save_time =  " + "'" + currentDate + "'" + " ", " type ");
                                for (Start_Page cachedPage : cachedPages) {
                                    if (cachedPage.getClick_times() < 2) {
                                        startPages.add(cachedPage);
                                    }
                                }
                                // With no eligible page, no image is loaded and no click listener
                                // is set, so only the countdown or skip can leave the screen.
                                currentStartPage = startPages.isEmpty() ? null : startPages.get(0);
                                if (currentStartPage != null) {
                                    LogUtil.debug("start_page_click_times--->" + currentStartPage.getClick_times());

                                    String imageUrl = currentStartPage.getImage();
                                    Glide.with(context)
                                            .load(imageUrl)
                                            .fitCenter()
                                            .crossFade()
                                            .into(view.getStartPageImage());

                                    // Tapping the image calls navigateFromPage. For types 1 and 2
                                    // that cancels the countdown and opens the home screen with a
                                    // target.
                                    view.getStartPageImage().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            navigateFromPage(currentStartPage);
                                        }
                                    });
                                }
                            } else {
                                // A non-zero status is logged with an empty message.
                                LogUtil.error("");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing failures are only logged. The screen keeps counting
                        // down without a start page.
                        throwable.printStackTrace();
                        LogUtil.error("HTTP_ERROR", "异常");
                    }
                });
    }

    @Override
    public void startCountdown() {
        //开屏倒计时，每秒更新一次
        countdown = 4;
        // The task runs at once and then every 1000 ms on the Timer's own thread. Post-decrement
        // sends 4, 3, 2, 1, 0 in that order, so the home screen opens about four seconds after
        // start.
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Only the int travels, as the message's what field. All UI work happens in
                // countdownHandler on the main thread.
                countdownHandler.sendEmptyMessage(countdown--);
            }
        }, 0, 1000);

        // The skip listener is attached only here because its click handler cancels
        // countdownTimer, which must already exist.
        setSkipClickListener();
    }

    /**
     * 直接进入首页按钮setOnClickListener事件
     */
    public void setSkipClickListener() {
        view.getSkipLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first stops later ticks from reaching the Handler and calling
                // openHome a second time.
                countdownTimer.cancel();
                openHome();
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter. The
     * presenter must therefore be created on the main thread for the text updates and the activity
     * start to be legal.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Zero is the final tick. Every earlier value is shown as the remaining seconds, for
            // example "3".
            if (msg.what == 0) {
                openHome();
                countdownTimer.cancel();
            } else {
                if (view.getCountdownText() != null) {
                    view.getCountdownText().setText("" + msg.what);
                }
            }
        }
    };

    /**
     * 网络请求APP配置
     */
    @Override
    public void loadAppConfig() {
        // Resets the update-check flag at each config load. UpdateChecker sets it to 1 after a
        // successful check and back to 0 on failure.
        AppConfigPrefs.setCheckUpdateStatus(context, 0);

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("r", RequestHelper.urlEncode("center/initial-config"));

        ApiClient.create("http://mapi.shopguide.example/")
                .getAppConfig(RequestHelper.buildRequestBody(parameters, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseAppConfig>() {
                    @Override
                    public void call(ResponseAppConfig responseAppConfig) {
                        if (responseAppConfig != null) {
                            // A non-null data object counts as success whatever the status. The
                            // old config rows are deleted first so the store holds just this one.
                            if (responseAppConfig.getData() != null) {
                                appConfigStore.deleteAll();
                                appConfig = responseAppConfig.getData();
                                appConfigStore.save(appConfig);
                                AppConfigPrefs.setAppConfigStatus(context, 1);
                                LogUtil.debug("app_config_status--->1");
                            } else {
                                // Every failure path writes 0, so the flag always reflects the
                                // latest attempt, not any earlier success.
                                AppConfigPrefs.setAppConfigStatus(context, 0);
                                LogUtil.error("");
                            }
                        } else {
                            AppConfigPrefs.setAppConfigStatus(context, 0);
                            LogUtil.error("");
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppConfigPrefs.setAppConfigStatus(context, 0);
                        throwable.printStackTrace();
                        LogUtil.error("HTTP_ERROR", "异常");
                    }
                });
    }

    /**
     * 网络请求上传应用信息到服务器
     */
    @Override
    public void postAppInfo() {
        //上传成功后状态置为1，之后不再请求
        if (PostAppInfoPrefs.getPostAppInfoStatus(context) == 0) {
            // Device info is fetched once per field. The four values gate the request below, and
            // empty values skip it entirely.
            String phoneImei = DeviceInfoUtils.getDeviceInfo(activity).deviceId;
            LogUtil.debug("phoneImei---->" + phoneImei);
            String phoneModel = DeviceInfoUtils.getDeviceInfo(activity).model;
            LogUtil.debug("phoneModel---->" + phoneModel);
            String phoneOs = DeviceInfoUtils.getDeviceInfo(activity).releaseVersion;
            LogUtil.debug("phoneOs---->" + phoneOs);
            String phoneResolution = DeviceInfoUtils.getDeviceInfo(activity).screenResolution;
            int versionCode = AppInfoUtil.getVersionCode();
            LogUtil.debug("phoneResolution1---->" + phoneResolution);

            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Computed from the live display metrics and only logged. The request sends
            // phoneResolution from the device info instead.
            final String displayResolution = dm.widthPixels + "x" + dm.heightPixels;
            LogUtil.debug("phoneResolution2---->" + displayResolution);

            //各项信息都不为空时才进行网络请求
            if (!TextUtils.isEmpty(phoneImei) && !TextUtils.isEmpty(phoneModel)
                    && !TextUtils.isEmpty(phoneOs) && !TextUtils.isEmpty(phoneResolution)
                    && !TextUtils.isEmpty("" + versionCode)) {
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("r", RequestHelper.urlEncode("center/count"));
                parameters.put("imei", RequestHelper.urlEncode(phoneImei));
                parameters.put("models", RequestHelper.urlEncode(phoneModel));
                parameters.put("phone_os", RequestHelper.urlEncode(phoneOs));
                parameters.put("resolution", RequestHelper.urlEncode(phoneResolution));
                parameters.put("version", RequestHelper.urlEncode("" + versionCode));

                // A reply with status 0 and at least one message sets the flag to 1, which stops
                // later calls from sending again. With a non-zero status and messages the flag
                // stays at 0. In every other case it is explicitly set to 0, so the next launch
                // retries.
                ApiClient.create("http://mapi.shopguide.example/")
                        .getMessageDetail(RequestHelper.buildRequestBody(parameters, activity))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseMessage>() {
                                   @Override
                                   public void call(ResponseMessage responseMessage) {
                                       if (responseMessage != null) {
                                           if (responseMessage.getStatus() == 0) {
                                               if (responseMessage.getData().size() > 0) {
                                                   PostAppInfoPrefs.setPostAppInfoStatus(context, 1);
                                                   com.obneren.shoppingguide.model.Message message = responseMessage.getData().get(0);
                                                   LogUtil.debug("postInfoBackStatus---->" + message.getMsg());
                                               } else {
                                                   PostAppInfoPrefs.setPostAppInfoStatus(context, 0);
                                               }
                                           } else {
                                               if (responseMessage.getData().size() > 0) {
                                                   com.obneren.shoppingguide.model.Message message = responseMessage.getData().get(0);
                                                   LogUtil.debug("postInfoBackStatus---->" + message.getMsg());
                                               } else {
                                                   PostAppInfoPrefs.setPostAppInfoStatus(context, 0);
                                               }
                                           }
                                       } else {
                                           PostAppInfoPrefs.setPostAppInfoStatus(context, 0);
                                       }
                                   }
                               }
                                , new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        LogUtil.error("HTTP_ERROR", "异常");
                                        throwable.printStackTrace();
                                        PostAppInfoPrefs.setPostAppInfoStatus(context, 0);
                                    }
                                });
            }
        }
    }

    /**
     * 网络请求今日分类数据
     */
    @Override
    public void loadTodayClassify() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("r", RequestHelper.urlEncode("home/classify"));

        ApiClient.create("http://mapi.shopguide.example/")
                .getTodayClassify(RequestHelper.buildRequestBody(parameters, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseTodayClassify>() {
                    @Override
                    public void call(ResponseTodayClassify responseTodayClassify) {
                        if (responseTodayClassify != null) {
                            // A non-empty list replaces all stored classifications and sets the
                            // flag to 1. An empty list sets the flag to 0 but leaves the
                            // previously stored rows in place.
                            if (responseTodayClassify.getData().size() > 0) {
                                classifyList = responseTodayClassify.getData();
                                classifyStore.deleteAll();
                                classifyStore.saveAll(classifyList);
                                TodayClassifyPrefs.setTodayClassifyStatus(context, 1);
                                LogUtil.debug("today_classify--->1");
                            } else {
                                TodayClassifyPrefs.setTodayClassifyStatus(context, 0);
                                LogUtil.error("");
                            }
                        } else {
                            TodayClassifyPrefs.setTodayClassifyStatus(context, 0);
                            LogUtil.error("");
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Request failures set the flag to 0 and keep the old stored rows.
                        TodayClassifyPrefs.setTodayClassifyStatus(context, 0);
                        throwable.printStackTrace();
                        LogUtil.error("HTTP_ERROR", "异常");
                    }
                });
    }

    /**
     * from_type 0 matches no case in UpdateChecker.handleIntentJump, so the home screen opens
     * plainly. finish removes the splash from the back stack.
     */
    private void openHome() {
        Intent intent = new Intent(activity, IndexActivity.class);
        intent.putExtra("from_type", 0);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 对开屏页面做出下一步动作的判断
     */
    private void navigateFromPage(Start_Page page) {
        // Type 1 raises the stored click_times by one for this page_id. After two taps the page
        // fails the fewer-than-two check on a later load the same day. Type 2 does not update the
        // count, and any other type does nothing, so the countdown keeps running.
        if (page.getType() == 1) {//商品详情
            Intent intent = new Intent(activity, IndexActivity.class);
            intent.putExtra("from_type", 1);
            intent.putExtra("to_type", page.getType());
            intent.putExtra("to_url", page.getUrl());

            String where = "page_id = " + "'" + page.getPage_id() + "'";
            ContentValues contentValues = new ContentValues();
            contentValues.put("click_times", page.getClick_times() + 1);
            startPageStore.update(contentValues, where);
            countdownTimer.cancel();
            activity.startActivity(intent);
            activity.finish();

        } else if (page.getType() == 2) {//h5页面
            Intent intent = new Intent(activity, IndexActivity.class);
            intent.putExtra("from_type", 1);
            intent.putExtra("to_type", page.getType());
            intent.putExtra("to_url", page.getUrl());

            countdownTimer.cancel();
            activity.startActivity(intent);
            activity.finish();
        }
    }


}
