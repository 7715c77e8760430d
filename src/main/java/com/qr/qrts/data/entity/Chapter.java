/*
 * Holds one chapter of a book and, like Book, serves as the server's chapter JSON, as a greenDAO
 * table row for cached chapters, and as a Parcelable and Serializable object passed between
 * screens. bid and path are filled in by the client rather than the server, so a freshly parsed
 * chapter has bid 0 and path null until they are set. The Parcel constructor and writeToParcel
 * must list the fields in the same order.
 */
package com.qr.qrts.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 章节: 服务器返回的章节信息(字段名即 JSON 键), 同时是章节缓存的 greenDAO 实体.
 */
@Entity
public class Chapter implements Serializable, Parcelable {

    /**
     * Keeps serialized Chapters readable after the class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Chapter id and greenDAO primary key; being boxed, it can be null before a row is assigned.
     */
    @Id
    private Long cid;
    // 书本 id (由客户端填入)
    private long bid;
    /**
     * index and sort are kept apart, and Book.sort records the sort value, not the index, of the
     * last chapter listened to.
     */
    private int index;
    private int sort;
    private String title;
    private String url;
    // 本地缓存文件路径
    private String path;
    // 0 未解锁
    private int unlock;
    // 0 免费
    private int vip;
    // 时长(秒)
    private int seconds;

    public Chapter() {
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getUnlock() {
        return unlock;
    }

    public void setUnlock(int unlock) {
        this.unlock = unlock;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    /**
     * Field order here must match writeToParcel exactly; an insertion in one method and not the
     * other shifts every later read.
     */
    protected Chapter(Parcel in) {
        // readValue/writeValue keep a null cid intact, which a primitive long read could not do.
        cid = (Long) in.readValue(Long.class.getClassLoader());
        bid = in.readLong();
        index = in.readInt();
        sort = in.readInt();
        title = in.readString();
        url = in.readString();
        path = in.readString();
        unlock = in.readInt();
        vip = in.readInt();
        seconds = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with writeValue so that a null cid can be sent.
        dest.writeValue(cid);
        dest.writeLong(bid);
        dest.writeInt(index);
        dest.writeInt(sort);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(path);
        dest.writeInt(unlock);
        dest.writeInt(vip);
        dest.writeInt(seconds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static field to rebuild a Chapter or a Chapter array.
     */
    public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel in) {
            return new Chapter(in);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };
}
