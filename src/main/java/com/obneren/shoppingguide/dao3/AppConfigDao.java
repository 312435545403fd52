/*
 * Contract for storing App_Config records: insert one, query them by a condition and an ordering,
 * or delete all of them, returning an int.
 */
package com.obneren.shoppingguide.dao3;

import com.obneren.shoppingguide.model.App_Config;

import java.util.ArrayList;

public interface AppConfigDao {
    void insert(App_Config appConfig);

    ArrayList<App_Config> query(String condition, String orderBy);

    int deleteAll();
}
