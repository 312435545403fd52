/*
 * Update information that serves both as the reply payload and as a LitePal table row; every field
 * is read-only here.
 */
package com.obneren.shoppingguide.model;

import org.litepal.crud.DataSupport;

/**
 * 版本更新信息（center/app-update 返回，保存在本地表）；time 为秒，cycle 为提醒间隔小时数
 */
public class Update_Info_Bean extends DataSupport {
    private int latest_version_code;
    private String latest_version_name;
    private String update_description;
    /**
     * is_force is a boxed Integer and can be null, so unboxing it into an int throws a
     * NullPointerException.
     */
    private Integer is_force;
    private long time;
    /**
     * With a cycle of 24, the gap between reminders in the unit of time is 24 * 3600 = 86400
     * seconds.
     */
    private int cycle;
    private String download_url;

    public int getLatest_version_code() {
        return latest_version_code;
    }

    public String getLatest_version_name() {
        return latest_version_name;
    }

    public String getUpdate_description() {
        return update_description;
    }

    public Integer getIs_force() {
        return is_force;
    }

    public long getTime() {
        return time;
    }

    public int getCycle() {
        return cycle;
    }

    public String getDownload_url() {
        return download_url;
    }
}
