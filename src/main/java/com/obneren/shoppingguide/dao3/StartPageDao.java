/*
 * Contract for Start_Page records, which are inserted as a whole list at once, then queried by
 * condition and ordering, deleted wholesale, or updated through ContentValues and a where clause.
 */
package com.obneren.shoppingguide.dao3;

import android.content.ContentValues;

import com.obneren.shoppingguide.model.Start_Page;

import java.util.ArrayList;
import java.util.List;

public interface StartPageDao {
    void insertAll(List<Start_Page> pages);

    ArrayList<Start_Page> query(String condition, String orderBy);

    int deleteAll();

    void update(ContentValues values, String whereClause);

}
