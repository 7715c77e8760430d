/*
 * The four filter groups offered when browsing by category, each a ClassifyHead parsed from the
 * server.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;

/**
 * 分类筛选项: 类型、状态、属性、性别
 */
public class Classify implements Serializable {

    private ClassifyHead types;
    private ClassifyHead end;
    private ClassifyHead vip;
    private ClassifyHead sex;

    public ClassifyHead getTypes() {
        return types;
    }

    public ClassifyHead getEnd() {
        return end;
    }

    public ClassifyHead getVip() {
        return vip;
    }

    public ClassifyHead getSex() {
        return sex;
    }
}
