package com.obneren.shoppingguide.presenter.contract;

/**
 * Search screen actions: start, search, hot words, history and edit mode.
 */
public interface ContentView {
    void setEditMode(boolean editMode);

    void search(int loadType);

    void searchFromInput();

    void init();

    void loadHotWords();

    void loadHistory();
}
