/*
 * Hosts the five main pages in a NoScrollViewPager and lets the bottom RadioGroup choose among
 * them, mapping each checked button's position to a page index. initData builds the fragments in
 * the same order as their titles. onAfterCreate creates an UpdateChecker that handles any jump
 * requested by the launch intent, posts a user visit and checks for updates. A new intent
 * delivered to the running activity replaces the stored intent and re-runs only the jump handling.
 * The back key is offered first to the current page's static handler.
 */
package com.obneren.shoppingguide.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.adapter.BaseFragmentAdapter;
import com.obneren.shoppingguide.presenter.UpdateChecker;
import com.obneren.shoppingguide.presenter.contract.ScrollView;
import com.obneren.shoppingguide.ui.activity.base.BaseIndexActivity;
import com.obneren.shoppingguide.ui.activity.view.ViewPagerActivityView;
import com.obneren.shoppingguide.ui.fragment.SettingsFragment;
import com.obneren.shoppingguide.ui.fragment.base.BaseFragment;
import com.obneren.shoppingguide.ui.fragment.index.IndexBroadcastFragment;
import com.obneren.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.obneren.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.obneren.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.obneren.shoppingguide.ui.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页：底部五个标签切换的页面（首页、9.9包邮、咚咚抢、播报、我的）
 */
public class IndexActivity extends BaseIndexActivity implements ViewPagerActivityView {

    /**
     * Static so click1 can select the first tab from other screens.
     */
    private static RadioGroup rgpIndexTab;

    private NoScrollViewPager viewPager;
    /**
     * Typed as the ScrollView contract; replaced by a fresh UpdateChecker on each new intent.
     */
    private ScrollView presenter;

    /**
     * 选中第一个标签（首页）
     */
    public static void click1(View v) {
        // rgpIndexTab is set only in initView, so this needs an IndexActivity to have been
        // created. When the home tab is not already checked, checking it fires the group listener,
        // which moves the pager to page 0.
        rgpIndexTab.check(R.id.rbt_index_tab_home);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Titles and fragments must stay in the same order; the first two fragments are the ones
        // built with their title.
        List<String> titles = Arrays.asList("首页", "9.9包邮", "咚咚抢", "播报", "我的");
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(IndexTodayNewsFragment.newInstance(titles.get(0)));
        fragments.add(IndexNineNineFragment.newInstance(titles.get(1)));
        fragments.add(new IndexDdqFragment());
        fragments.add(new IndexBroadcastFragment());
        fragments.add(new SettingsFragment());
        BaseFragmentAdapter pagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setData(titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // 五页都保留，切换标签时不销毁
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void initView() {
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager_index);
        rgpIndexTab = (RadioGroup) findViewById(R.id.rgp_index_tab);
    }

    @Override
    public void initListener() {
        rgpIndexTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's position among the group's children becomes the page index.
                // For example, the third button gives page 2 (IndexDdqFragment). Passing false
                // switches pages without the scroll animation.
                viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    protected void onAfterCreate() {
        presenter = new UpdateChecker(this);
        presenter.handleIntentJump();
        presenter.postUserVisit();
        presenter.checkUpdate();
    }

    /**
     * 带 FLAG_ACTIVITY_CLEAR_TOP 再次打开时（from_type 3 回到首页）
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before the new UpdateChecker, because getLaunchIntent returns
        // getIntent() and would otherwise still give the old intent.
        setIntent(intent);
        // UpdateChecker reads the extras in its constructor.
        presenter = new UpdateChecker(this);
        // Only the jump is handled again; the visit post and the update check run only from
        // onAfterCreate.
        presenter.handleIntentJump();
    }

    /**
     * 返回键交给当前页的处理方法，返回 true 表示已处理；其余按键（音量等）照常处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Pages 1 and 4 have no back handler. A page handler returning true consumes the key;
        // otherwise the default back action runs, for example on page 2 when isNotBackKey returns
        // false.
        switch (viewPager.getCurrentItem()) {
            case 0:
                if (IndexTodayNewsFragment.handleBackKey(keyCode, event)) {
                    return true;
                }
                break;
            case 2:
                if (IndexDdqFragment.isNotBackKey(keyCode, event)) {
                    return true;
                }
                break;
            case 3:
                if (IndexBroadcastFragment.isNotBackKey(keyCode, event)) {
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public NoScrollViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public Intent getLaunchIntent() {
        return getIntent();
    }
}
