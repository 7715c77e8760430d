/*
 * One filter group, holding a list of options, each with an id and a display name.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一组分类筛选项
 */
public class ClassifyHead implements Serializable {

    private List<SubClassify> values;

    public List<SubClassify> getValues() {
        return values;
    }

    /**
     * The id is a String, so filter values pass through as text without numeric conversion.
     */
    public static class SubClassify implements Serializable {

        private String id;
        private String tname;

        public String getId() {
            return id;
        }

        public String getTname() {
            return tname;
        }
    }
}
