package com.obneren.shoppingguide.dao;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.obneren.shoppingguide.ServerBase;
import com.obneren.shoppingguide.model.Foot_Goods_Local;
import com.obneren.shoppingguide.model.GoodsDetailBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The browse history's write rule: one row per goods, newest first (the search history's and the
 * start page's rules are checked through their screens).
 */
public class DaoRulesTest extends ServerBase {

    @Test
    public void browseHistoryKeepsOneRowPerGoodsNewestFirst() throws Exception {
        FootGoodsDaoImpl dao = new FootGoodsDaoImpl();
        dao.recordBrowse(detail("105", "百褶半身裙"));
        dao.recordBrowse(detail("101", "碎花连衣裙"));
        Thread.sleep(1100); // browsing_time counts seconds
        // Browsing 105 again must update its one row, not add a second, and move it ahead of 101.
        dao.recordBrowse(detail("105", "百褶半身裙"));

        // as BrowsePresenter reads it: newest first, page by page
        List<String> ids = new ArrayList<>();
        // 'id = id' holds for every row, so this reads the whole history; limit 20, offset 0 is
        // the first page.
        for (Foot_Goods_Local row : dao.query("id = id", "browsing_time DESC", 20, 0)) {
            ids.add(row.getDetail_id() + " " + row.getTitle());
        }
        assertEquals(Arrays.asList("105 百褶半身裙", "101 碎花连衣裙"), ids);
        // Limit 1 at offset 1 is the second row, so paging keeps the same order.
        assertEquals("101", dao.query("id = id", "browsing_time DESC", 1, 1).get(0).getDetail_id());
    }

    private static GoodsDetailBean detail(String id, String title) {
        // The title is spliced into the JSON unescaped, so it must hold no quote or backslash.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"goods_id\":\"58" + id + "\",\"title\":\"" + title
                + "\",\"price\":\"9.90\",\"quan_price\":\"3\",\"sell_num\":\"10\"}", GoodsDetailBean.class);
    }
}
