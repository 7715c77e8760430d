/*
 * One reader comment on a book, with its author, text, star rating and like count, as parsed from
 * the server. The setters cover only bid, mess, star, zan and is_vote, which are the fields the
 * client fills or changes itself.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍评论
 */
public class Comment implements Serializable {

    /**
     * Declared as a primitive long, so a missing value reads as 0 rather than null.
     */
    private long id;
    /**
     * An int here, whereas Book.id is a Long, so any conversion between them must be done by the
     * caller.
     */
    private int bid;
    private String nick;
    private String fig;
    private String mess;
    /**
     * Kept as the server's text; it is not parsed into a date.
     */
    private String cretime;
    private int star;
    /**
     * Has a setter alongside setIs_vote so the like count and the liked flag can be changed
     * together after a vote.
     */
    private int zan;
    /** 1 为当前用户已赞 */
    private int is_vote;
    private List<CommentMention> mentions;

    public long getId() {
        return id;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getNick() {
        return nick;
    }

    public String getFig() {
        return fig;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public String getCretime() {
        return cretime;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getIs_vote() {
        return is_vote;
    }

    public void setIs_vote(int is_vote) {
        this.is_vote = is_vote;
    }

    public List<CommentMention> getMentions() {
        return mentions;
    }
}
