/*
 * Event that carries only a code and signals that play history has changed.
 */
package com.qr.qrts.data.event;

/**
 * 播放历史更新 (100010)
 */
public class UpdateHistoryEvent extends BaseEvent {

    public UpdateHistoryEvent(int code) {
        super(code);
    }
}
