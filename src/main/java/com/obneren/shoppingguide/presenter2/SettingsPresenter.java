/*
 * Runs the settings screen. It shows the stored app logo and keeps the server address and share
 * model from the stored config, opens activities and web pages chosen by integer codes, checks for
 * updates and shows an update dialog, and clears caches after the user confirms. loadAppConfig has
 * to run before openPage(20007) and share, or serverAddress and shareModel are still null.
 * checkUpdate stores versionCode before the request, and the response callback later compares
 * against it.
 */
package com.obneren.shoppingguide.presenter2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.bumptech.glide.Glide;
import com.obneren.shoppingguide.dao.AppConfigDaoImpl;
import com.obneren.shoppingguide.dao.contract.AppConfigDao;
import com.obneren.shoppingguide.model.App_Config;
import com.obneren.shoppingguide.model.Update_Info_Bean;
import com.obneren.shoppingguide.model.response.ResponseAppUpdate;
import com.obneren.shoppingguide.presenter.fragment.contract.SettingsContract;
import com.obneren.shoppingguide.ui.activity.BrowseGoodsActivity;
import com.obneren.shoppingguide.ui.activity.FeedbackActivity;
import com.obneren.shoppingguide.ui.activity.WebViewActivity;
import com.obneren.shoppingguide.ui.fragment.view.HostImageProvider;
import com.obneren.shoppingguide.ui.widget.CustomDialog;
import com.obneren.shoppingguide.util.AppInfoUtil;
import com.obneren.shoppingguide.util.AppUpdater;
import com.obneren.shoppingguide.util.CacheUtil;
import com.obneren.shoppingguide.util.LogUtil;
import com.obneren.shoppingguide.util.ShareUtil;
import com.obneren.shoppingguide.util.TaobaoUtils;
import com.obneren.shoppingguide.util.ToastUtils;

/**
 * @Description Mvp-P 设置界面
 */
public class SettingsPresenter implements SettingsContract {

    private Context appContext;
    private Activity activity;
    private HostImageProvider view;
    private App_Config appConfig;
    private AppConfigDao configStore;
    private String shareModel = null;
    private String serverAddress;
    private CustomDialog updateDialog;
    private int versionCode;
    private String versionName;
    private AppUpdater.UpdateCallback updateCallback;
    private Handler cacheHandler;

    public SettingsPresenter(HostImageProvider view) {
        this.configStore = new AppConfigDaoImpl();
        this.view = view;
        this.activity = view.getHostActivity();
        this.appContext = view.getHostActivity().getApplicationContext();
    }

    @Override
    public void loadAppConfig() {
        // The store is queried twice and only the first row is used. With no rows, the logo is not
        // loaded and serverAddress and shareModel keep their previous values.
        if (configStore.query("id=id", "id").size() > 0) {
            appConfig = configStore.query("id=id", "id").get(0);
            LogUtil.log("appConfig.getApp_logo()-->" + appConfig.getApp_logo());
            // The application context is passed to Glide, so the load is not tied to the
            // activity's lifecycle.
            Glide.with(appContext).load(appConfig.getApp_logo()).fitCenter().crossFade().into(view.getImageView());
            serverAddress = appConfig.getApp_server();
            shareModel = appConfig.getApp_share_model();
        }
    }

    @Override
    public void openPage(int which) {
        // A code not listed here does nothing.
        switch (which) {
            case 20005:
                Intent vipGuide = new Intent(activity, BrowseGoodsActivity.class);
                activity.startActivity(vipGuide);
                break;

            /**
             * 意见反馈
             * */
            case 20006:
                Intent intent = new Intent(activity, FeedbackActivity.class);
                activity.startActivity(intent);
                break;

            /**
             * 了解我们
             * */
            case 20007:
                Intent about = new Intent(activity, WebViewActivity.class);
                // serverAddress is null unless loadAppConfig found a config row.
                about.putExtra("WebViewaddress", serverAddress);
                about.putExtra("intentType", 30000);
                activity.startActivity(about);
                break;

            /**
             * 每日必转
             * */
            case 20008:
                Intent daily_forward = new Intent(activity, WebViewActivity.class);
                daily_forward.putExtra("WebViewaddress", "http://daily.example//atz-4.html");
                daily_forward.putExtra("intentType", 30000);
                activity.startActivity(daily_forward);
                break;
        }

    }

    @Override
    public void checkUpdate() {
        // Kept in fields because handleUpdateInfo compares against versionCode when the response
        // arrives.
        versionCode = AppInfoUtil.getVersionCode();
        versionName = AppInfoUtil.getVersionName();
        updateCallback = new AppUpdater.UpdateCallback() {
            @Override
            public void onCheckFailed() {
                showNetworkError();
            }

            @Override
            public void onCheckSucceeded(ResponseAppUpdate responseBean) {
                Update_Info_Bean info = responseBean.getData();
                handleUpdateInfo(info);
            }
        };

        AppUpdater.requestUpdateInfo(activity, versionCode, versionName, updateCallback,
                60001);
    }

    @Override
    public void openTaobaoPage(int which) {
        // Codes 30001 and 30002 open through TaobaoUtils. Codes 30003 and 30004 open
        // WebViewActivity and pass the code itself as intentType. Any other code does nothing.
        switch (which) {
            /**
             * 我的购物车
             * */
            case 30001:
                TaobaoUtils.openTaobaoLink(activity, "http://h5.m.taobao.com/mlapp/cart.html", 30001);
                break;

            /**
             * 我的订单
             * */
            case 30002:
                TaobaoUtils.openTaobaoLink(activity, "http://h5.m.taobao.com/mlapp/olist.html", 30002);
                break;

            /**
             * 查询物流
             * */
            case 30003:
                Intent logistic = new Intent(activity, WebViewActivity.class);
                logistic.putExtra("WebViewaddress", "http://h5.m.taobao.com/awp/mtb/olist.htm?sta=5");
                logistic.putExtra("intentType", 30003);
                activity.startActivity(logistic);
                break;

            /**
             * 优惠券
             * */
            case 30004:
                Intent coupon = new Intent(activity, WebViewActivity.class);
                coupon.putExtra("WebViewaddress", "http://c.b1wt.com/h.WxSJG3?cv=bD6cl5qNj0&sm=71d174");
                coupon.putExtra("intentType", 30004);
                activity.startActivity(coupon);
                break;
        }

    }

    @Override
    public void clearCache() {
        // A Handler made with the no-argument constructor is bound to the calling thread's Looper,
        // so clearCache has to be called on a thread that has one. Each call replaces the previous
        // handler.
        cacheHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!Thread.currentThread().isInterrupted()) {
                    // Only message 100 shows the completion toast; 30 and 50 are only logged, and
                    // any other value is ignored.
                    switch (msg.what) {
                        case 30:
                            LogUtil.logWithTag("clean_update--", "30");
                            break;
                        case 50:
                            LogUtil.logWithTag("clean_update--", "50");
                            break;
                        case 100:
                            LogUtil.logWithTag("clean_update--", "100");
                            ToastUtils.showToast("清除完成");
                            break;
                    }
                }
                super.handleMessage(msg);
            }
        };

        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(activity);
        builder.setMessage("是否清除缓存");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The cache utility reports its progress through cacheHandler, which
                        // handles the messages on the thread that created it.
                        CacheUtil.clearAllCaches(appContext, cacheHandler);
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    @Override
    public void share() {
        ShareUtil.share(activity, shareModel);
    }

    /**
     * 处理更新信息
     */
    private void handleUpdateInfo(final Update_Info_Bean update_info) {
        // A newer version is detected only by a strictly greater code. For example, with 12
        // installed, 13 opens the dialog, while 12 or 11 shows the up-to-date toast.
        if (update_info.getLatest_version_code() > versionCode) {
            /**
             *  1 - 强制更新
             * */
            showUpdateDialog(update_info, update_info.getIs_force().intValue());
        } else {
            ToastUtils.showToast("已是最新版本了");
        }
    }

    /**
     * 显示手动升级的提示框
     */
    private void showUpdateDialog(final Update_Info_Bean update_info, int isForce) {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(activity);
        builder.setTitle("发现新版本");
        builder.setMessage("最新版本：" + update_info.getLatest_version_name() + "\n" + update_info.getUpdate_description());
        // When isForce is 1 the dialog has only the update button, so there is no choice that just
        // closes it. Any other value adds a cancel button.
        if (isForce == 1) {
            builder.setNegativeButton("更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LogUtil.log("Manager-->选择下载");
                    dialog.dismiss();
                    CustomDialog.DialogBuilder loadingBuilder = new CustomDialog.DialogBuilder(activity);
                    loadingBuilder.setLoadingText("正在下载...");
                    CustomDialog loadingDialog = loadingBuilder.create();
                    loadingDialog.setCanceledOnTouchOutside(false);
                    // updateDialog is read when the button is clicked, and by then it has been set
                    // to this dialog, which is created and stored below before it is shown.
                    AppUpdater.downloadUpdate(activity, update_info, updateDialog, loadingDialog);
                }
            });
        } else {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LogUtil.log("Manager-->选择下载");
                    dialog.dismiss();
                    CustomDialog.DialogBuilder loadingBuilder = new CustomDialog.DialogBuilder(activity);
                    loadingBuilder.setLoadingText("正在下载...");
                    CustomDialog loadingDialog = loadingBuilder.create();
                    loadingDialog.setCanceledOnTouchOutside(false);
                    AppUpdater.downloadUpdate(activity, update_info, updateDialog, loadingDialog);
                }
            });
        }

        // The dialog is stored in the field before it is shown so that the button handlers above
        // can pass it to downloadUpdate.
        updateDialog = builder.create();
        updateDialog.setCanceledOnTouchOutside(false);
        // Back key events with a repeat count of 0 are consumed, and outside touches are turned
        // off above, so the buttons are normally the way to close this dialog.
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
        updateDialog.show();
    }

    /**
     * 显示网络错误的提示
     */
    private void showNetworkError() {
        ToastUtils.showToast("网络连接出错");
    }
}
