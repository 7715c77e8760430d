/*
 * Event signalling that the shelf page was left, with no data attached.
 */
package com.qr.qrts.data.event;

/**
 * 听书页离开了收藏页 (100004)
 */
public class ListeningViewPageSlideEvent extends BaseEvent {

    public ListeningViewPageSlideEvent(int code) {
        super(code);
    }
}
