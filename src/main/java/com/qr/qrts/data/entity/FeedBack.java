/*
 * Feedback form whose fields go out as request parameters.
 */
package com.qr.qrts.data.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedBack {

    public String uid;
    public String content;
    public String other;

    /**
     * LinkedHashMap keeps the order uid, content, other; null fields are stored as null values
     * rather than left out.
     */
    public Map<String, String> toParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("content", content);
        params.put("other", other);
        return params;
    }
}
