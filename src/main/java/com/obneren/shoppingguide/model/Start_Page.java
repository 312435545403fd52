/*
 * A LitePal-backed row for a cached splash page, holding the same image, type, url and page id as
 * StartPageBean plus a save time and two counters.
 */
package com.obneren.shoppingguide.model;

import org.litepal.crud.DataSupport;

/**
 * 开屏页（本地表）
 */
public class Start_Page extends DataSupport {
    private String image;
    private int type;
    private String url;
    private String save_time;
    private int page_id;
    /**
     * The counters are plain ints with only get and set, so counting means reading, adding one and
     * writing back: show_times 3 becomes 4 through setShow_times(getShow_times() + 1).
     */
    private int click_times;
    private int show_times;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }

    public int getPage_id() {
        return page_id;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public int getClick_times() {
        return click_times;
    }

    public void setClick_times(int click_times) {
        this.click_times = click_times;
    }

    public int getShow_times() {
        return show_times;
    }

    public void setShow_times(int show_times) {
        this.show_times = show_times;
    }
}
