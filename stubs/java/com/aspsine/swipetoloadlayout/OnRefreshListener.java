// Stand-in for SwipeToLoadLayout's OnRefreshListener (library not served): told when a pull-down
// starts a refresh.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
