/*
 * Event whose data is the new collect-manage flag, boxed as a Boolean.
 */
package com.qr.qrts.data.event;

/**
 * 收藏管理模式变化 (100003), data 为 Boolean
 */
public class ManageCollectEvent extends BaseEvent {

    public ManageCollectEvent(int code, boolean manage) {
        super(code, manage);
    }
}
