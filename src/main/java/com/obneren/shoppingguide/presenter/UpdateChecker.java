/*
 * Drives the home screen's launch jumps, visit reporting and update prompts. The constructor reads
 * from_type from the launch intent, and handleIntentJump uses it to open a goods detail, a web
 * page, or the first pager item. postUserVisit sends the device id and version code and only logs
 * the reply. checkUpdate asks AppUpdater for update info, then sets the update-check flag to 1 on
 * success or 0 on failure. On success handleUpdateInfo weighs the server record against the
 * installed version and the one stored record, and may show a dialog whose buttons store that
 * record and can start a download.
 */
package com.obneren.shoppingguide.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.obneren.shoppingguide.dao.UpdateInfoDaoImpl;
import com.obneren.shoppingguide.dao.contract.UpdateInfoDao;
import com.obneren.shoppingguide.model.Message;
import com.obneren.shoppingguide.model.Update_Info_Bean;
import com.obneren.shoppingguide.model.response.ResponseAppUpdate;
import com.obneren.shoppingguide.model.response.ResponseMessage;
import com.obneren.shoppingguide.network.ApiClient;
import com.obneren.shoppingguide.network.RequestHelper;
import com.obneren.shoppingguide.presenter.contract.ScrollView;
import com.obneren.shoppingguide.prefs.AppConfigPrefs;
import com.obneren.shoppingguide.ui.activity.view.ViewPagerActivityView;
import com.obneren.shoppingguide.ui.activity.WebViewActivity;
import com.obneren.shoppingguide.ui.widget.CustomDialog;
import com.obneren.shoppingguide.util.AppInfoUtil;
import com.obneren.shoppingguide.util.AppUpdater;
import com.obneren.shoppingguide.util.DeviceInfoUtils;
import com.obneren.shoppingguide.util.GoodsDetailUtils;
import com.obneren.shoppingguide.util.LogUtil;
import com.obneren.shoppingguide.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UpdateChecker implements ScrollView {

    private ViewPagerActivityView view;
    private Context context;
    private Activity activity;
    private Intent intent;
    /**
     * Defaults to 0 when the extra is absent, and 0 triggers no jump.
     */
    private int fromType;
    private int toType;
    private String toUrl;
    private int localVersionCode;
    private String localVersionName;
    /**
     * Set by each showUpdateDialog call and handed to the download so it can refer to the prompt
     * that started it.
     */
    private CustomDialog dialog;
    /**
     * Every write goes through deleteAll then save, so it holds at most the last update record the
     * user answered.
     */
    private UpdateInfoDao updateInfoStore = new UpdateInfoDaoImpl();
    private AppUpdater.UpdateCallback updateListener;

    public UpdateChecker(ViewPagerActivityView view) {
        this.view = view;
        this.activity = view.getActivity();
        this.context = activity.getApplicationContext();
        intent = view.getLaunchIntent();

        fromType = intent.getIntExtra("from_type", 0);
    }

    @Override
    public void handleIntentJump() {
        // Case 1 reads to_type and to_url, as set for a tapped splash page. Case 3 jumps the pager
        // to the first item without animation. Any other value does nothing.
        switch (fromType) {
            case 1:
                toType = intent.getIntExtra("to_type", 0);
                toUrl = intent.getStringExtra("to_url");
                switch (toType) {
                    case 1://商品详情
                        GoodsDetailUtils.openGoodsDetail(activity, toUrl, null, 20008);
                        break;
                    case 2://打开webview
                        // A null or empty URL opens nothing, so no blank web view is started.
                        if (toType == 2 && toUrl != null && !toUrl.equals("")) {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("WebViewaddress", toUrl);
                            intent.putExtra("intentType", 30000);
                            activity.startActivity(intent);
                        }
                        break;
                }
                break;
            case 3:
                view.getViewPager().setCurrentItem(0, false);
                break;
        }
    }

    @Override
    public void postUserVisit() {
        String imei = DeviceInfoUtils.getDeviceInfo(activity).deviceId;
        int versionCode = AppInfoUtil.getVersionCode();
        LogUtil.debug("versionCode---->" + versionCode);

        // Both the device id and the version string must be non-empty before the visit is sent.
        if (!TextUtils.isEmpty(imei) && !TextUtils.isEmpty("" + versionCode)) {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("r", RequestHelper.urlEncode("center/user-visit"));
            parameters.put("imei", RequestHelper.urlEncode(imei));
            parameters.put("version", RequestHelper.urlEncode("" + versionCode));

            ApiClient.create("http://mapi.shopguide.example/")
                    .getMessageCount(RequestHelper.buildRequestBody(parameters, activity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseMessage>() {
                        @Override
                        public void call(ResponseMessage responseMessage) {
                            // Both status branches only log the first message's text. Nothing is
                            // stored and no flag changes.
                            if (responseMessage.getStatus() == 0) {
                                Message message = responseMessage.getData().get(0);
                                LogUtil.debug("postInfoBackStatus---->" + message.getMsg());
                            } else {
                                Message message = responseMessage.getData().get(0);
                                LogUtil.debug("postInfoBackStatus---->" + message.getMsg());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtil.error("HTTP_ERROR", "异常");
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    @Override
    public void checkUpdate() {
        // Saved in fields because handleUpdateInfo compares against localVersionCode later, inside
        // the callback.
        localVersionCode = AppInfoUtil.getVersionCode();
        localVersionName = AppInfoUtil.getVersionName();

        updateListener = new AppUpdater.UpdateCallback() {
            @Override
            public void onCheckSucceeded(ResponseAppUpdate responseAppUpdate) {
                AppConfigPrefs.setCheckUpdateStatus(context, 1);
                final Update_Info_Bean updateInfo = responseAppUpdate.getData();
                // The condition id=id matches every row. The first row by id, if any, is the
                // record stored by an earlier dialog button.
                List<Update_Info_Bean> updateInfoList = updateInfoStore.query("id=id", "id");
                Update_Info_Bean updateInfoLocal = null;
                if (updateInfoList.size() > 0) {
                    updateInfoLocal = updateInfoList.get(0);
                }
                handleUpdateInfo(updateInfoLocal, updateInfo);
            }

            @Override
            public void onCheckFailed() {
                resetUpdateState();
            }
        };

        AppUpdater.requestUpdateInfo(activity, localVersionCode, localVersionName, updateListener, 60002);
    }

    /**
     * 处理updateInfoBean
     */
    private void handleUpdateInfo(Update_Info_Bean updateInfoLocal, final Update_Info_Bean updateInfoBean) {
        // Only a server version above the installed one is considered. A forced update always
        // shows the dialog. Otherwise the dialog shows when nothing is stored, when the time gap
        // between the stored and new records is at least the cycle, or when the server's version
        // beats the stored record's. For example, stored 5 against server 6 inside the cycle still
        // shows, while stored 6 against server 6 does not.
        if (updateInfoBean.getLatest_version_code() > localVersionCode) {
            if (updateInfoBean.getIs_force() == 1) {
                showUpdateDialog(updateInfoBean, updateInfoBean.getIs_force());
            } else {
                if (updateInfoLocal != null) {
                    LogUtil.debug("updateInfoLocal.getTime()-->" + updateInfoLocal.getTime());
                    LogUtil.debug("updateInfoBean.getTime()-->" + updateInfoBean.getTime());
                    LogUtil.debug("updateInfoBean.getCycle()-->" + TimeUtils.hoursToSeconds(updateInfoBean.getCycle()));

                    if (TimeUtils.isGapAtLeast(updateInfoLocal.getTime(), updateInfoBean.getTime(), TimeUtils.hoursToSeconds(updateInfoBean.getCycle()))) {
                        showUpdateDialog(updateInfoBean, updateInfoBean.getIs_force());
                    } else {
                        if (updateInfoLocal.getLatest_version_code() < updateInfoBean.getLatest_version_code()) {
                            showUpdateDialog(updateInfoBean, updateInfoBean.getIs_force());
                        }
                    }
                } else {
                    showUpdateDialog(updateInfoBean, updateInfoBean.getIs_force());
                }
            }
        }
    }

    /**
     * 展示更新对话框
     */
    private void showUpdateDialog(final Update_Info_Bean updateInfoBean, int updateType) {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(activity);
        builder.setTitle("发现新版本");
        builder.setMessage("最新版本：" + updateInfoBean.getLatest_version_name() + "\n" + updateInfoBean.getUpdate_description());
        // Type 1 gets a single update button and no cancel. Together with outside touches disabled
        // and the back key consumed, the dialog can only be left by updating.
        if (updateType == 1) {
            builder.setNegativeButton("更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    updateInfoStore.deleteAll();
                    updateInfoStore.save(updateInfoBean);
                    dialog.dismiss();
                    CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(activity);
                    builder.setLoadingText("正在下载...");
                    CustomDialog progressDialog = builder.create();
                    progressDialog.setCanceledOnTouchOutside(false);
                    // The progress dialog ignores outside touches and is passed to the download
                    // together with the prompt.
                    AppUpdater.downloadUpdate(activity, updateInfoBean, UpdateChecker.this.dialog, progressDialog);
                }
            });
        } else {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling still stores the record, so the next check measures the cycle and
                    // version gap from it.
                    updateInfoStore.deleteAll();
                    updateInfoStore.save(updateInfoBean);
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    updateInfoStore.deleteAll();
                    updateInfoStore.save(updateInfoBean);
                    dialog.dismiss();
                    CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(activity);
                    builder.setLoadingText("正在下载...");
                    CustomDialog progressDialog = builder.create();
                    progressDialog.setCanceledOnTouchOutside(false);
                    AppUpdater.downloadUpdate(activity, updateInfoBean, UpdateChecker.this.dialog, progressDialog);
                }
            });
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //拦截返回键，对话框不能被关闭
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.show();
    }

    /**
     * 重置检查更新状态
     */
    private void resetUpdateState() {
        // A failed check leaves the flag at 0, the same value loadAppConfig sets before each load.
        AppConfigPrefs.setCheckUpdateStatus(context, 0);
    }

}
