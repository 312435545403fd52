package com.obneren.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    public final String className = getClass().getName();

    protected View rootView;

    /**
     * Static, so every fragment shares one reference: the last one to create a view or resume sets
     * it, and it is cleared when that Activity is destroyed.
     */
    protected static Activity activity;

    protected boolean visibleToUser;

    protected boolean viewCreated;

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 初始化页面
     */
    protected abstract void initView();

    /**
     * 初始化Presenter
     */
    public abstract void initPresenter();

    /**
     * 初始化View并返回
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses must assign rootView here; bind, initPresenter and initView all depend on it.
        inflateView(inflater, container, savedInstanceState);
        activity = getActivity();
        ButterKnife.bind(this, rootView);
        // The presenter is built before initView because initView may already call loadData.
        initPresenter();
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Not when a pager only removes this page from a live Activity.
        if (activity == getActivity() && !isRemoving()) {
            activity = null;
        }
    }

    /**
     * 用户可以看到此页
     */
    protected void onUserVisible() {

        loadData();
    }

    /**
     * 用户不可见此页
     */
    protected void onUserHidden() {
    }

    /**
     * 加载布局，赋值给rootView
     */
    protected abstract void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 可见状态改变时回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visible flag is set before the callbacks run, because loadData checks it.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            onUserVisible();
        } else {
            visibleToUser = false;
            onUserHidden();
        }
    }
}
