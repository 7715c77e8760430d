/*
 * The free page, made of one timed free section followed by two book lists.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;

/**
 * 免费页: 限时免费区和两个书单
 */
public class Free implements Serializable {

    private HomeFreeSection part1;
    private FreeSection part2;
    private FreeSection part3;

    public HomeFreeSection getPart1() {
        return part1;
    }

    public FreeSection getPart2() {
        return part2;
    }

    public FreeSection getPart3() {
        return part3;
    }
}
