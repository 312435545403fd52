/*
 * A BaseFragment page that shows two NineNineListFragment pages in a ViewPager under a custom
 * SmartTabLayout, and hands its floating-button views to other classes through static getters.
 * inflateView inflates fragment_index_nine_nine and fills the static view fields by findViewById.
 * onCreateView binds the @Bind fields through ButterKnife, and initView then builds the tab strip
 * and pager from them. onDestroyView unbinds and clears the static fields only when they still
 * point into this instance's layout.
 */
package com.obneren.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.adapter.BaseFragmentAdapter;
import com.obneren.shoppingguide.ui.fragment.NineNineListFragment;
import com.obneren.shoppingguide.ui.fragment.base.BaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener {


    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;

    /**
     * These are static, so they hold views of whichever instance inflated last until its views are
     * destroyed; callers must check for null.
     */
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    private SmartTabLayout smartTabLayout;
    private List<BaseFragment> fragments = new ArrayList<>();
    private String[] tabNames;
    private BaseFragmentAdapter pagerAdapter;


    /**
     * Stores tag in the arguments under the key "tag" before returning the new fragment.
     */
    public static IndexNineNineFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNineFragment fragment = new IndexNineNineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // The tab layout uses tab as its parent only for layout parameters and is added by hand;
        // the SmartTabLayout is then looked up inside tab.
        View smartTextTabLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_custom_smart_text_tab_nine, tab, false);
        tab.addView(smartTextTabLayout);
        smartTabLayout = (SmartTabLayout) tab.findViewById(R.id.custom_smart_text_tab);

        // The string array needs at least two entries, because indexes 0 and 1 are read below; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);

        fragments.add(NineNineListFragment.newInstance(tabNames[0]));
        fragments.add(NineNineListFragment.newInstance(tabNames[1]));
        // The child fragment manager makes the pages nested fragments of this one.
        pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(), activity);
        pagerAdapter.setData(Arrays.asList(tabNames), fragments);
        viewpager.setAdapter(pagerAdapter);
        // setViewPager builds its tabs from the pager's adapter, so it must come after setAdapter.
        smartTabLayout.setViewPager(viewpager);
        // With only two pages, a limit of 2 keeps both page fragments alive while the user
        // switches tabs.
        viewpager.setOffscreenPageLimit(2);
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
        rootView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);
        // These lookups bypass ButterKnife and yield null for any id the layout lacks. They are
        // reassigned on every inflate, replacing the views of any earlier instance.
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The static floating-button views are cleared too while they are still this instance's.
        if (relativeFloatBtn == rootView.findViewById(R.id.relative_float_btn)) {
            tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
            linearFloatBtnNum = linearFloatBtnToTop = null;
            relativeFloatBtn = null;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
