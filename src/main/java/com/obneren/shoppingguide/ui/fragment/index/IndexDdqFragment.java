/*
 * A BaseFragment page built on fragment_index_ddq_td that binds two title rows, a RecyclerView and
 * its SwipeToLoadLayout through ButterKnife. It follows the same order as the broadcast page:
 * inflateView fills the inherited rootView, onCreateView binds against the view the base class
 * returns, and onDestroyView unbinds.
 */
package com.obneren.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.ui.fragment.base.BaseFragment;

public class IndexDdqFragment extends BaseFragment {
    @Bind(R.id.linear_title_ddq_to_ytd)
    LinearLayout linearTitleDdqToYtd;
    @Bind(R.id.linear_title_ddq_to_tmr)
    LinearLayout linearTitleDdqToTmr;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Created in initView from the inherited activity field, so it stays null until initView has
     * run.
     */
    private LinearLayoutManager layoutManager;
    /**
     * 是否不是 退出键
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns false only for KEYCODE_BACK; the event is ignored.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        layoutManager = new LinearLayoutManager(activity);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_td, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and nulls the four bound views.
        ButterKnife.unbind(this);
    }

}
