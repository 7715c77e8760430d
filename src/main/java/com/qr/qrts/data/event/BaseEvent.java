/*
 * Base class for EventBus events: an int code names the event and data carries any payload.
 */
package com.qr.qrts.data.event;

/**
 * EventBus 事件基类: code 区分事件, data 携带数据
 */
public class BaseEvent {

    private int code;
    private Object data;

    /**
     * An event built with this constructor has code 0 and null data until the setters are called.
     */
    public BaseEvent() {
    }

    public BaseEvent(int code) {
        this.code = code;
    }

    public BaseEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
