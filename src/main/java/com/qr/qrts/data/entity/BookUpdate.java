/*
 * One item uploaded when checking shelf books for updates, carrying only setters.
 */
package com.qr.qrts.data.entity;

/**
 * 检查收藏更新时上传的一项: {bid, updateTime}
 */
public class BookUpdate {

    private Long bid;
    private long updateTime;

    public void setBid(Long bid) {
        this.bid = bid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
