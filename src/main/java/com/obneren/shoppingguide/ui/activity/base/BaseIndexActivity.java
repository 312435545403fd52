/*
 * A separate AppCompatActivity base that repeats BaseActivity's onCreate and onDestroy code line
 * for line rather than inheriting it. Subclasses get the same view binding, hook order, and
 * ActivityStack add and remove.
 */
package com.obneren.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import rx.subscriptions.CompositeSubscription;

/**
 * Same setup order as BaseActivity.
 */
public abstract class BaseIndexActivity extends AppCompatActivity implements View.OnClickListener {
    protected Intent intent;
    protected CompositeSubscription subscriptions;

    public abstract void initData(Bundle savedInstanceState);
    public abstract void initView();

    public abstract void initListener();
    public abstract int getLayoutId();

    protected abstract void onAfterCreate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // Created before initView, so subclasses can add subscriptions from any init hook.
        subscriptions = new CompositeSubscription();
        //内容布局
        setContentView(getLayoutId());
        // Must come after setContentView, because the views ButterKnife binds only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        // 初始化界面控件
        initView();
        // 获取传递过来的数据
        initData(savedInstanceState);
        // 绑定事件监听器
        initListener();
        // 把该activity添加进activity堆栈记录类中
        ActivityStack.addActivity(this);
        //　对view只做一次操作
        onAfterCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 把该activity移除activity堆栈记录类
        ActivityStack.removeActivity(this);
    }
}
