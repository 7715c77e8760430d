/*
 * Holds the nickname of one user mentioned in a comment.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;

/**
 * 评论里 @ 到的用户
 */
public class CommentMention implements Serializable {

    private String nick;

    public String getNick() {
        return nick;
    }
}
