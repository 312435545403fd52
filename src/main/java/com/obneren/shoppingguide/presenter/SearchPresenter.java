/*
 * Drives a goods-search screen that switches between an edit mode, which shows hot-word and
 * history tags, and a result mode, which shows a paged goods list. A keyword comes from the input
 * box, its hint, a hot-word tag or a history tag, and goes to search. search requests page 1,
 * fills or creates the goods adapter, records the keyword and binds a scroll listener. That
 * listener calls loadNextPage when the list rests at its end. An empty result loads recommended
 * goods instead, and a failed request shows a retry layout. keyword, currentPage, totalCount and
 * goodsAdapter are shared by all of these steps, so init must run first.
 */
package com.obneren.shoppingguide.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.adapter.SearchGoodsListAdapter;
import com.obneren.shoppingguide.adapter.SearchRecommendGoodsListAdapter;
import com.obneren.shoppingguide.prefs.LayoutManagerPrefs;
import com.obneren.shoppingguide.dao.SearchHistoryDaoImpl;
import com.obneren.shoppingguide.dao.contract.SearchHistoryDao;
import com.obneren.shoppingguide.model.GoodsNormalBean;
import com.obneren.shoppingguide.model.Goods_Search_History;
import com.obneren.shoppingguide.model.HotSearchBean;
import com.obneren.shoppingguide.model.response.ResponseGoods;
import com.obneren.shoppingguide.model.response.ResponseHotSearch;
import com.obneren.shoppingguide.network.ApiClient;
import com.obneren.shoppingguide.network.RequestHelper;
import com.obneren.shoppingguide.presenter.contract.ContentView;
import com.obneren.shoppingguide.ui.activity.view.GridFilterActivityView;
import com.obneren.shoppingguide.util.GoodsDetailUtils;
import com.obneren.shoppingguide.util.KeyboardUtils;
import com.obneren.shoppingguide.util.LayoutUtils;
import com.obneren.shoppingguide.util.LogUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @des: Android MVP模式中的Presenter层,实现View和Model的关联
 **/
public class SearchPresenter implements ContentView {

    /**
     * 视图层引用
     */
    private GridFilterActivityView view;
    /**
     * This is the application context of the view's activity; it is used to read the saved layout
     * mode and to inflate tag views, while activity is passed to requests, adapters and detail
     * pages.
     */
    private Context context;
    private Activity activity;

    /**
     * Each loadHistory replaces this list, and the history tag click reads it at click time, so a
     * clicked position indexes the same list the adapter was built from.
     */
    private List<Goods_Search_History> historyList = new ArrayList<>();//历史记录数据集合
    /**
     * Holds the hot words from the latest non-empty response; tag clicks index into it by
     * position.
     */
    private ArrayList<HotSearchBean> hotWordList = new ArrayList<>();// 热门搜索词对象集合
    private List<GoodsNormalBean> recommendList = new ArrayList<>();// 商品列表推荐数据集合
    /**
     * Holds only the page from the latest response; it is handed to the adapter through
     * refreshData on a first page or addData on a later page.
     */
    private List<GoodsNormalBean> goodsList = new ArrayList<>();// 商品数据集合

    /**
     * Null until the first non-empty search result creates it and reused after that; the toggle
     * handler and the search error handler both check it for null.
     */
    private SearchGoodsListAdapter goodsAdapter;// 商品列表适配器
    private SearchRecommendGoodsListAdapter recommendAdapter;// 推荐商品适配器

    private String defaultHint;// 默认提示词
    private String keyword;// 搜索关键字
    /**
     * The last visible item position, overwritten on every scroll and on every idle state.
     */
    private int lastPosition;
    /**
     * Kept so that bindScrollListener can remove the listener it added before and not stack a
     * second one.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * The next page to request: search resets it to 1 and sets 2 after a non-empty first page, and
     * loadNextPage adds 1 after each non-empty page.
     */
    private int currentPage;
    /**
     * Taken from the latest non-empty response; it is shown in the total text and passed as text
     * to updateBadge.
     */
    private int totalCount;// 搜索总数
    private SearchHistoryDao repository = new SearchHistoryDaoImpl();


    //    构造函数
    public SearchPresenter(GridFilterActivityView view) {
        // The view must already return its activity here, because the context is derived from it
        // at once.
        this.view = view;
        activity = view.getActivity();
        context = activity.getApplicationContext();
    }

    /**
     * 软键盘搜索事件监听器
     */
    private TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // A search action from the soft keyboard or an Enter key event both start a search;
            // keyEvent is null for plain IME actions, hence the check. Returning true consumes the
            // event, and false lets other actions pass.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                searchFromInput();
                return true;
            }
            return false;
        }
    };

    /**
     * 搜索输入框内容变化事件监听器
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A null result layout means the result views are not present, and then typing changes
            // nothing; otherwise any edit hides the result layout and the no-result layout.
            if (view.getResultLayout() != null) {
                view.getResultLayout().setVisibility(View.GONE);
                // Passing position 0 resets the floating badge views to the top of the list while
                // results are hidden.
                updateBadge(0);
                view.getNoResultLayout().setVisibility(View.GONE);
            }
        }
    };

    /**
     * 切换商品列表的布局样式
     *
     * @param layoutMode
     */
    private void switchSortMode(int layoutMode) {
        // Both decorations are removed before one is added, so exactly one stays attached and
        // repeated calls do not stack. For example, calling with 50002 twice still leaves only the
        // item decoration, and any other mode leaves only the header decoration.
        if (layoutMode == 50002) {
            view.getRecyclerView().removeItemDecoration(view.getItemDecoration());
            view.getRecyclerView().removeItemDecoration(view.getHeaderDecoration());
            view.getRecyclerView().addItemDecoration(view.getItemDecoration());
        } else {
            view.getRecyclerView().removeItemDecoration(view.getHeaderDecoration());
            view.getRecyclerView().removeItemDecoration(view.getItemDecoration());
            view.getRecyclerView().addItemDecoration(view.getHeaderDecoration());
        }
    }

    /**
     * 显示搜索状态
     */
    private void showSearchingState() {
        // The loading layout stays visible until a response or an error hides it.
        view.getLoadingText().setText("正在搜索...");
        view.getLoadingLayout().setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏搜索状态
     */
    private void hideSearchingState() {
        // Called when a response arrives, on error, and by search when loadType is 70001.
        view.getLoadingLayout().setVisibility(View.GONE);
    }

    /**
     * 初始化视图状态与监听器
     */
    @Override
    public void init() {
        /*恢复切换按钮状态*/
        int layoutMode = LayoutManagerPrefs.getLayoutManagerModel(context);
        // The saved mode is applied before the change listener is registered, so restoring the
        // button's state does not run the handler below.
        if (layoutMode == 50002) {
            view.getToggleButton().setChecked(true);
            switchSortMode(50002);
        } else {
            view.getToggleButton().setChecked(false);
            switchSortMode(50001);
        }
        /*切换列表布局样式(复选框)按钮*/
        view.getToggleButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With an adapter, the handler switches both the decoration and the adapter's
                // layout mode; before the first result there is no adapter, and the handler calls
                // setChecked with the opposite value instead of switching.
                if (isChecked) {
                    if (goodsAdapter != null) {
                        switchSortMode(50002);
                        goodsAdapter.setLayoutMode(50002);
                    } else {
                        view.getToggleButton().setChecked(false);
                    }
                } else {
                    if (goodsAdapter != null) {
                        switchSortMode(50001);
                        goodsAdapter.setLayoutMode(50001);
                    } else {
                        view.getToggleButton().setChecked(true);
                    }
                }
            }
        });
        /*激活软键盘*/
        KeyboardUtils.toggleKeyboardDelayed(view.getSearchView(), 1);
        /*注册搜索输入框内容变化事件监听器*/
        view.getSearchView().addTextChangedListener(textWatcher);
        /*注册软键盘搜索事件监听器*/
        view.getSearchView().setOnEditorActionListener(editorListener);
        /*返回编辑搜索词状态*/
        view.getKeywordLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(true);
            }
        });
        /*清空历史记录*/
        view.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After deleting, loadHistory queries again, and an empty result hides the history
                // layout.
                repository.deleteAll("");
                loadHistory();// 重新加载历史记录
            }
        });
    }

    /**
     * 发起搜索并显示搜索结果
     *
     * @param loadType
     */
    @Override
    public void search(int loadType) {
        // The result layout check guards against result views that are not present; when they are,
        // the page leaves edit mode and hides the keyboard first.
        if (view.getResultLayout() != null) {
            view.getResultLayout().setVisibility(View.VISIBLE);
            setEditMode(false);
            view.getSearchView().requestFocusFromTouch();
        }
        // loadType 70001 hides the loading layout and any other value shows it; every call in this
        // class passes 70002.
        if (loadType != 70001) {
            showSearchingState();
        } else {
            hideSearchingState();
        }
        // A new search always starts from the first page, whatever loadNextPage reached before.
        currentPage = 1;
        Map<String, Object> parameters = new HashMap<String, Object>();
        // These parameters match loadNextPage's except for the page number, so both requests query
        // the same keyword, page size and sort order.
        parameters.put("r", RequestHelper.urlEncode("list/search"));
        parameters.put("key_word", RequestHelper.urlEncode(keyword));
        parameters.put("page", RequestHelper.urlEncode("" + currentPage));
        parameters.put("size", RequestHelper.urlEncode("20"));
        parameters.put("sort", RequestHelper.urlEncode("average"));
        ApiClient.create("http://mapi.shoppingguide.example/")
                .getGoodsSearch(RequestHelper.buildRequestBody(parameters, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods responseGoods) {
                        // A null response changes nothing, and the loading layout stays as it is.
                        if (responseGoods != null) {
                            hideSearchingState();
                            // An empty data list takes the else branch below; a non-empty one
                            // either refreshes the existing adapter or creates the first one.
                            goodsList = responseGoods.getData();
                            if (goodsList.size() > 0) {
                                LogUtil.print("iGoodsSearchActivity-->" + view);
                                if (view.getErrorReloadLayout() != null) {
                                    view.getErrorReloadLayout().setVisibility(View.GONE);//隐藏重试页面
                                }
                                totalCount = responseGoods.getTotal();
                                view.getTotalText().setText(totalCount + "");
                                // Both branches end in the same state: refreshing stops, the load
                                // state is 3, the total is shown, the keyword is recorded, the
                                // scroll listener is rebound and currentPage becomes 2.
                                if (goodsAdapter != null) {
                                    /*重置适配器&滚动列表位置*/
                                    view.getRecyclerView().scrollToPosition(0);
                                    goodsAdapter.refreshData(goodsList);
                                    view.getSwipeToLoadLayout().setRefreshing(false);
                                    goodsAdapter.setLoadState(3);
                                    if (view.getTotalText() != null) {
                                        view.getTotalText().setVisibility(View.VISIBLE);
                                    }
                                    // Only keywords whose first page returned goods are written to
                                    // the history.
                                    repository.recordSearch(keyword);
                                    bindScrollListener();
                                    /*更新当前页码*/
                                    currentPage = 2;
                                } else {
                                    goodsAdapter = new SearchGoodsListAdapter(activity, goodsList);
                                    goodsAdapter.setOnItemClickListener(new SearchGoodsListAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // The item is read from the adapter when clicked, so
                                            // it follows data that later pages add.
                                            GoodsDetailUtils.openGoodsDetail(activity,
                                                    goodsAdapter.getItem(position).getId(),
                                                    goodsAdapter.getItem(position).getImage(),
                                                    20008);
                                        }
                                    });
                                    view.getRecyclerView().setAdapter(goodsAdapter);
                                    currentPage = 2;
                                    view.getSwipeToLoadLayout().setRefreshing(false);
                                    goodsAdapter.setLoadState(3);
                                    if (view.getTotalText() != null) {
                                        view.getTotalText().setVisibility(View.VISIBLE);
                                    }
                                    repository.recordSearch(keyword);
                                    bindScrollListener();
                                }
                            } else {
                                // An empty result hides the results, shows the no-result layout and
                                // loads recommended goods into the second list instead.
                                if (view.getSwipeToLoadLayout() != null) {
                                    view.getSwipeToLoadLayout().setRefreshing(false);
                                    view.getResultLayout().setVisibility(View.GONE);
                                    updateBadge(0);
                                    view.getNoResultLayout().setVisibility(View.VISIBLE);
                                    loadRecommendGoods();
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // The swipe layout check skips this handling when the result views are not
                        // present, and goodsAdapter is still null if the very first search fails.
                        if (view.getSwipeToLoadLayout() != null) {
                            hideSearchingState();
                            view.getSwipeToLoadLayout().setRefreshing(false);
                            showRetry();
                            if (goodsAdapter != null) {
                                goodsAdapter.setLoadState(3);
                            }
                        }
                    }
                });
    }

    /**
     * 页面状态切换
     */
    @Override
    public void setEditMode(boolean editMode) {
        // Edit mode reloads history and shows the edit panel; result mode shows the keyword text
        // and the result panel instead.
        if (editMode) {
            // 加载历史记录
            loadHistory();
            updateBadge(0);
            view.getEditPanelLayout().setVisibility(View.VISIBLE);
            view.getResultPanelLayout().setVisibility(View.GONE);
            // 搜索框获取焦点
            view.getSearchView().setFocusable(true);
            KeyboardUtils.toggleKeyboardDelayed(view.getSearchView(), 1);
            // keyword must be non-null here; every search path shown sets it before result mode
            // can be left. The cursor is placed after the last character.
            view.getSearchView().setSelection(keyword.length());
            // 隐藏搜索结果相关视图
            view.getKeywordText().setVisibility(View.GONE);
            view.getTotalText().setVisibility(View.GONE);
            view.getResultLayout().setVisibility(View.GONE);
            view.getErrorReloadLayout().setVisibility(View.GONE);
        } else {
            // 隐藏软键盘
            KeyboardUtils.toggleKeyboardDelayed(view.getSearchView(), 0);
            // The keyword text shows the term actually searched, which may be the hint and not
            // what was typed.
            view.getKeywordText().setText(keyword);
            view.getKeywordText().setVisibility(View.VISIBLE);
            view.getEditPanelLayout().setVisibility(View.GONE);
            view.getResultPanelLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 读取输入框中的搜索词并发起搜索
     */
    @Override
    public void searchFromInput() {
        // Concatenating with an empty string and trimming turns input such as "  shoes " into
        // "shoes".
        keyword = ("" + view.getSearchView().getText().toString()).trim();
        LogUtil.print("keyWord--->" + keyword);
        // 判断搜索词
        if (null != keyword && !keyword.equals("")) {
            LogUtil.print("keyWord--notnull->" + keyword);
            search(70002);
        } else {
            LogUtil.print("keyWord--null->" + keyword);
            // An empty hint, or the fallback hint "搜索", counts as having no default keyword, so an
            // error is shown on the box and nothing is searched.
            if (null == view.getSearchView().getHint().toString() || view.getSearchView().getHint().toString().equals("") || view.getSearchView().getHint().toString().equals("搜索")) {
                view.getSearchView().setError("请输入搜索的关键字");
                view.getSearchView().requestFocus();
            } else {
                // Otherwise the hint, which loadHotWords sets to the first hot word's describe
                // value, becomes the keyword and is written into the box so the box matches the
                // search.
                keyword = view.getSearchView().getHint().toString();
                view.getSearchView().setText(keyword);
                search(70002);
            }
        }
    }

    /**
     * 根据列表滚动状态切换布局显示
     *
     * @param scrollState
     */
    public void toggleLayouts(int scrollState) {
        // Called with each scroll state change from the listener bound in bindScrollListener.
        LayoutUtils.toggleLayouts(scrollState, view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
    }

    /**
     * 加载热门搜索词
     */
    @Override
    public void loadHotWords() {
        // Only the route parameter is sent; the response supplies both the default hint and the
        // tag list.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("r", RequestHelper.urlEncode("home/search-words"));
        ApiClient.create("http://mapi.shoppingguide.example/")
                .getHotSearch(RequestHelper.buildRequestBody(parameters, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseHotSearch>() {
                    @Override
                    public void call(ResponseHotSearch responseHotSearch) {
                        if (responseHotSearch != null) {
                            if (responseHotSearch.getData().size() > 0) {
                                // The cast requires the response to hold an ArrayList; any other
                                // List type would throw here.
                                hotWordList = (ArrayList<HotSearchBean>) responseHotSearch.getData();// 将当页的热门搜索关键字保存
                                //获取默认搜索词
                                defaultHint = hotWordList.get(0).getDescribe();
                                if (view.getHotSearchLayout() != null) {
                                    view.getHotSearchLayout().setVisibility(View.VISIBLE);
                                    view.getSearchView().setHint(defaultHint);//设置默认搜索词
                                }
                                // Each tag is a TextView inflated from the shared hot/history item
                                // layout and labelled with the word's name.
                                view.getTagLayout().setAdapter(new TagAdapter<HotSearchBean>(hotWordList) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, HotSearchBean hotSearchBean) {
                                        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_search_hot_history,
                                                view.getTagLayout(), false);
                                        tv.setText(hotSearchBean.getName());
                                        return tv;
                                    }
                                });
                                view.getTagLayout().setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                    @Override
                                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                                        // The click parameter named view shadows the presenter's
                                        // field, so the presenter's view is reached through
                                        // SearchPresenter.this.
                                        keyword = hotWordList.get(position).getName();
                                        SearchPresenter.this.view.getSearchView().setText(keyword);//搜索框重置
                                        search(70002);
                                        return true;
                                    }
                                });
                                view.getTagLayout().setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                                    @Override
                                    public void onSelected(Set<Integer> selectPosSet) {
                                    }
                                });
                            } else {
                                // With no hot words the hint falls back to "搜索", which searchFromInput
                                // treats as having no default keyword.
                                if (view.getHotSearchLayout() != null) {
                                    view.getSearchView().setHint("搜索");
                                    view.getHotSearchLayout().setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (view.getSearchView() != null) {
                            view.getSearchView().setHint("搜索");
                        }
                    }
                });
    }

    /**
     * 根据列表位置更新结果相关视图
     */
    public void updateBadge(int position) {
        // The total is passed as text, so a position of 0 with a totalCount of 0 yields the text
        // "0".
        LayoutUtils.updateBadge(position, "" + totalCount, view.getFloatBtnLayout(), view.getFloatBtnNumCurrentText(), view.getFloatBtnNumTotalText(),
                view.getFloatBtnToTopLayout(), view.getRecyclerView());
    }

    /**
     * 加载搜索历史记录
     */
    @Override
    public void loadHistory() {
        // The argument is an ordering clause that sorts records by search_time, descending.
        historyList = repository.query("search_time DESC");
        if (historyList.size() > 0) {
            if (view.getHistoryLayout() != null) {
                view.getHistoryLayout().setVisibility(View.VISIBLE);
            }
            // The history tags reuse the hot-word item layout; the empty-string concatenation
            // prints a null keyword as the text "null".
            view.getSecondTagLayout().setAdapter(new TagAdapter<Goods_Search_History>(historyList) {
                @Override
                public View getView(FlowLayout parent, int position, Goods_Search_History searchHistory) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_search_hot_history,
                            view.getSecondTagLayout(), false);
                    tv.setText("" + searchHistory.getKeyword());
                    return tv;
                }
            });
            view.getSecondTagLayout().setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // As with hot words, the shadowing click parameter forces
                    // SearchPresenter.this.view; the keyword is copied into the box before
                    // searching.
                    keyword = historyList.get(position).getKeyword();
                    SearchPresenter.this.view.getSearchView().setText(keyword);//搜索框重置
                    search(70002);
                    return true;
                }
            });
            view.getSecondTagLayout().setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                }
            });
        } else {
            if (view.getHistoryLayout() != null) {
                view.getHistoryLayout().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 搜索请求失败时显示重试页面
     */
    public void showRetry() {
        // The check is on the history layout, but the container layout and retry button are what
        // get used.
        if (view.getHistoryLayout() != null) {
            /*显示重试页面*/
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            // Retry runs a full new search from page 1 with the current keyword; the listener is
            // set again on each failure and replaces the previous one.
            view.getRetryButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    search(70002);
                }
            });
        }
    }

    /**
     * 绑定(RecycleView)滚动监听器
     */
    public void bindScrollListener() {
        // Removing the stored listener first keeps repeated searches from adding one listener per
        // search.
        view.getRecyclerView().removeOnScrollListener(scrollListener);
        view.getRecyclerView().addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                toggleLayouts(newState);
                // Paging is only checked once scrolling stops, so a fling past the end triggers at
                // most one check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastPosition = view.getLayoutManager().findLastVisibleItemPosition();
                    // With an item count of exactly 1, the adapter is set to state 2, which the
                    // check below excludes from loading.
                    if (view.getLayoutManager().getItemCount() == 1) {
                        goodsAdapter.setLoadState(2);
                    } else {
                        // The end is reached when the last visible position is the final index:
                        // with 21 items, position 20 gives 20 + 1 == 21. States 0 and 2 block
                        // loading.
                        if (lastPosition + 1 == view.getLayoutManager().getItemCount()
                                && goodsAdapter.getLoadState() != 0
                                && goodsAdapter.getLoadState() != 2) {
                            goodsAdapter.setLoadState(1);
                            // State 0 is left in place while the request runs, so further idle
                            // events at the end do not start a duplicate request until the
                            // response sets 3 or 2.
                            goodsAdapter.setLoadState(0);
                            loadNextPage();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The badge follows the last visible position during every scroll step.
                lastPosition = view.getLayoutManager().findLastVisibleItemPosition();
                updateBadge(lastPosition);
            }
        });
    }

    /**
     * 滚动分页加载
     *
     */
    public void loadNextPage() {
        // The page sent is currentPage as it stands, which is 2 right after a successful first
        // search.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("r", RequestHelper.urlEncode("list/search"));
        parameters.put("key_word", RequestHelper.urlEncode(keyword));
        parameters.put("page", RequestHelper.urlEncode("" + currentPage));
        parameters.put("size", RequestHelper.urlEncode("20"));
        parameters.put("sort", RequestHelper.urlEncode("average"));
        ApiClient.create("http://mapi.shoppingguide.example/")
                .getGoodsSearch(RequestHelper.buildRequestBody(parameters, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods responseGoods) {
                        if (responseGoods != null) {
                            // A non-empty page appends its goods and advances the page: requesting
                            // page 2 leaves currentPage at 3.
                            if (responseGoods.getData().size() > 0) {
                                totalCount = responseGoods.getTotal();
                                view.getTotalText().setText(totalCount + "");
                                goodsAdapter.setLoadState(3);
                                goodsList = responseGoods.getData();
                                goodsAdapter.addData(goodsList);
                                currentPage++;
                            } else {
                                // An empty page sets state 2, which the scroll check excludes, so
                                // no further pages are requested for this keyword.
                                goodsAdapter.setLoadState(2);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error currentPage is not advanced and the state returns to 3, so the
                        // next idle scroll at the end requests the same page again.
                        goodsAdapter.setLoadState(3);
                        LogUtil.printWithTag("HTTP_ERROR", "异常");
                        throwable.printStackTrace();
                    }
                });
    }

    /*加载推荐数据*/
    public void loadRecommendGoods() {
        // Only the route parameter is sent, so the recommendations do not depend on the keyword.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("r", RequestHelper.urlEncode("details/boutique"));
        ApiClient.create("http://mapi.shoppingguide.example/")
                .getGoodsRecommend(RequestHelper.buildRequestBody(parameters, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods responseGoods) {
                        if (responseGoods != null) {
                            // An empty or failed response leaves any earlier recommendation
                            // adapter in place.
                            if (responseGoods.getData().size() > 0) {
                                recommendList = responseGoods.getData();
                                // A new adapter is built on each call; the click handler reads its
                                // item at click time to open the detail page.
                                recommendAdapter = new SearchRecommendGoodsListAdapter(activity, recommendList);
                                recommendAdapter.setOnItemClickListener(new SearchRecommendGoodsListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        GoodsDetailUtils.openGoodsDetail(activity,
                                                recommendAdapter.getItem(position).getId(),
                                                recommendAdapter.getItem(position).getImage(),
                                                20008);
                                    }
                                });
                                view.getRecommendRecyclerView().setAdapter(recommendAdapter);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.printWithTag("HTTP_ERROR", "异常");
                        throwable.printStackTrace();
                    }
                });
    }
}
