/*
 * Hosts the feedback form as a passive view for FeedbackPresenter. It finds the email field,
 * content field, count label and submit button, and exposes them through the SearchActivityView
 * getters. Every content edit asks the presenter to refresh the count, and a submit tap hands over
 * to the presenter, so the activity itself neither checks nor sends anything.
 */
package com.obneren.shoppingguide.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter.FeedbackPresenter;
import com.obneren.shoppingguide.presenter.contract.LoadStateView;
import com.obneren.shoppingguide.ui.activity.base.BaseActivity;
import com.obneren.shoppingguide.ui.activity.view.SearchActivityView;
import com.obneren.shoppingguide.ui.widget.CleanableEditText;

/**
 * 意见反馈：邮箱 + 建议内容，显示已输入字数，提交后提示服务器返回的消息
 */
public class FeedbackActivity extends BaseActivity implements SearchActivityView {

    private TextView tvBack;
    private CleanableEditText editEmail;//邮箱
    private EditText editContent;//建议内容
    private TextView tvCount;//已输入字数
    private Button btnSubmit;

    /**
     * Typed as LoadStateView, so updateCharCount and submit are the only calls made from here.
     */
    private LoadStateView presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_feedback_back);
        editEmail = (CleanableEditText) findViewById(R.id.edit_feedback_email);
        editContent = (EditText) findViewById(R.id.edit_feedback_content);
        tvCount = (TextView) findViewById(R.id.tv_feedback_count);
        btnSubmit = (Button) findViewById(R.id.btn_feedback_submit);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new FeedbackPresenter(this);
    }

    @Override
    public void initListener() {
        tvBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Only the content field is watched; editing the email does not update the count.
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every change to the content, including pasted or deleted text;
            // updateCharCount gets no Editable, and the text can be reached through getEditText.
            @Override
            public void afterTextChanged(Editable s) {
                //更新已输入字数
                presenter.updateCharCount();
            }
        });
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    public void onClick(View v) {
        // Only the back text and the submit button are registered with this handler; any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_feedback_back:
                finish();
                break;
            case R.id.btn_feedback_submit:
                //校验并提交
                presenter.submit();
                break;
            default:
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public TextView getCountView() {
        return tvCount;
    }

    @Override
    public EditText getEditText() {
        return editContent;
    }

    /**
     * Returns the email field as a CleanableEditText, while getEditText returns the content field.
     */
    @Override
    public CleanableEditText getEmailView() {
        return editEmail;
    }
}
