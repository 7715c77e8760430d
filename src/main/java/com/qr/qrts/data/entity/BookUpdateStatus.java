/*
 * One uploaded change of shelf status; there are only setters, because the object is only ever
 * sent.
 */
package com.qr.qrts.data.entity;

/**
 * 收藏状态变更时上传的一项: {bid, addOrDel}, addOrDel 0 为取消收藏
 */
public class BookUpdateStatus {

    private Long bid;
    private int addOrDel;

    public void setBid(Long bid) {
        this.bid = bid;
    }

    public void setAddOrDel(int addOrDel) {
        this.addOrDel = addOrDel;
    }
}
