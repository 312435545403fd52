package com.obneren.shoppingguide.presenter.contract;

/**
 * View controls for refresh, error, empty and content states.
 */
public interface ContentView {
    void setEditMode(boolean editMode);

    void search(int loadType);

    void searchFromInput();

    void init();

    void loadHotWords();

    void loadHistory();
}
