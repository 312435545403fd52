/*
 * Validates the feedback form and posts it to the center/feedback endpoint, then shows the
 * server's first message as a toast. submit checks the fields in a fixed order and stops at the
 * first failure, setting an error and focus on that field. updateCharCount mirrors the content
 * length into the count view.
 */
package com.obneren.shoppingguide.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obneren.shoppingguide.model.response.ResponseMessage;
import com.obneren.shoppingguide.network.ApiClient;
import com.obneren.shoppingguide.network.RequestHelper;
import com.obneren.shoppingguide.presenter.contract.LoadStateView;
import com.obneren.shoppingguide.ui.activity.view.SearchActivityView;
import com.obneren.shoppingguide.util.EmailValidator;
import com.obneren.shoppingguide.util.LogUtil;
import com.obneren.shoppingguide.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter for the feedback form. The email view holds the contact email and the edit text holds
 * the feedback content.
 */
public class FeedbackPresenter implements LoadStateView {

    private SearchActivityView view;
    private Activity activity;
    private Context context;

    /**
     * The activity is taken from the view once and used later to build request bodies.
     */
    public FeedbackPresenter(SearchActivityView view) {
        this.view = view;
        activity = this.view.getActivity();
        context = activity.getApplicationContext();
    }

    @Override
    public void submit() {
        // Both inputs are trimmed before any check, so an email of only spaces counts as empty.
        String email = view.getEmailView().getText().toString().trim();
        String detail = view.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            view.getEmailView().setError("邮箱不能为空");
            view.getEmailView().requestFocus();
        } else if (!EmailValidator.isValid(email)) {
            view.getEmailView().setError("邮箱格式不正确");
            view.getEmailView().requestFocus();
        } else if (detail.length() < 6) {
            view.getEditText().setError("建议内容需大于6");
            view.getEditText().requestFocus();
        } else {
            LogUtil.debug("feed_email", "email--->" + email);
            LogUtil.debug("feed_detail", "detail--->" + detail);
            //提交反馈
            Map<String, Object> param = new HashMap<>();
            param.put("r", RequestHelper.urlEncode("center/feedback"));
            param.put("content", RequestHelper.urlEncode(detail));
            // The email address is sent under the "tel" key.
            param.put("tel", RequestHelper.urlEncode(email));
            ApiClient.create("http://api.shopguide.example/")
                    .getMessageList(RequestHelper.buildRequestBody(param, activity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        public void onResponse(ResponseMessage responseMessage) {
                            if (responseMessage != null) {
                                // An empty data list shows no toast; only a null response shows
                                // the failure toast.
                                if (responseMessage.getData().size() > 0) {
                                    ToastUtils.showToast(responseMessage.getData().get(0).getMsg());
                                }
                            } else {
                                ToastUtils.showToast("提交失败");
                            }
                        }

                        @Override
                        public void call(Object o) {
                            onResponse((ResponseMessage) o);
                        }
                    }, new Action1() {
                        // Network errors are only logged; the user sees no message and the form
                        // keeps its input.
                        public void onError(Throwable throwable) {
                            LogUtil.error("HTTP_ERROR", "异常");
                            throwable.printStackTrace();
                        }

                        @Override
                        public void call(Object o) {
                            onError((Throwable) o);
                        }
                    });
        }
    }

    /**
     * Shows the current untrimmed length of the feedback content in the count view, for example
     * "12" after twelve characters.
     */
    @Override
    public void updateCharCount() {
        //显示输入的字符数
        view.getCountView().setText("" + view.getEditText().getText().toString().length());
        // Logs the same untrimmed length that is shown in the count view.
        LogUtil.debug("detail_length", "detail_length-->" + view.getEditText().getText().toString().length());
    }
}
