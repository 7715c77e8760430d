/*
 * All sections of the home page as one response: carousel slides, several single book lists, one
 * timed free section, and a list of ranking sections. Any of these can be null if the response
 * leaves it out, since this class fills in no defaults.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据
 */
public class Home implements Serializable {

    private List<Slide> slide;
    private HomeSection editData;
    private HomeSection shortData;
    private HomeFreeSection freeData;
    private HomeSection boyData;
    private HomeSection girlData;
    private HomeSection weekData;
    /**
     * Unlike the other sections, this is a list of sections, so the ranking area can hold any
     * number of lists.
     */
    private List<HomeSection> rankData;

    public List<Slide> getSlide() {
        return slide;
    }

    public HomeSection getEditData() {
        return editData;
    }

    public HomeSection getShortData() {
        return shortData;
    }

    public HomeFreeSection getFreeData() {
        return freeData;
    }

    public HomeSection getBoyData() {
        return boyData;
    }

    public HomeSection getGirlData() {
        return girlData;
    }

    public HomeSection getWeekData() {
        return weekData;
    }

    public List<HomeSection> getRankData() {
        return rankData;
    }
}
