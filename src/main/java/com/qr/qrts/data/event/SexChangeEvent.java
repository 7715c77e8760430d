package com.qr.qrts.data.event;

/**
 * 听书偏好(男/女)变化
 */
public class SexChangeEvent extends BaseEvent {
}
