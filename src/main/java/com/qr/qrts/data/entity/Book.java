/*
 * Holds one audiobook and serves three roles: it is the shape of the server's book JSON, it is the
 * greenDAO table row for shelf and history entries, and it is carried between screens by both
 * Parcelable and Serializable. Fields marked @Transient exist only in memory and are not stored in
 * the database. The Parcel constructor and writeToParcel must stay in step with each other field
 * for field, while Java serialization writes all non-static fields regardless of greenDAO
 * annotations.
 */
package com.qr.qrts.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

/**
 * 书本: 服务器返回的书本信息(字段名即 JSON 键), 同时是阅读记录/收藏的 greenDAO 实体
 * (historyTime > 0 为阅读记录, isAdd 为收藏).
 */
@Entity
public class Book implements Serializable, Parcelable {

    /**
     * Keeps serialized Books readable after the class changes; bump it only if old serialized
     * forms must be rejected.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long so that null can mean "no row assigned yet"; it doubles as the server's book id.
     */
    @Id
    private Long id;
    private String name;
    private String thumb;
    private String author;
    // 主播
    private String voice;
    // 版权来源
    private String resource;
    // 简介
    private String title;
    /**
     * Play count as sent by the server; it is only stored and handed on, never calculated here.
     */
    private int allvisit;
    // 0 连载 1 完结
    private int end;
    // 0 免费 2 按章 3 全本
    private int vip;
    /**
     * Stored as text exactly as received, so no numeric parsing or rounding takes place here.
     */
    private String price;
    // 章节数
    private int cnum;
    /**
     * Compared with the server by uploading it inside BookUpdate, which uses the same field name.
     */
    private long updateTime;
    // 最近收听章节的 sort 及其位置
    private int sort;
    private long pid;
    /**
     * Exposed as getIsAdd/setIsAdd rather than isAdd(); code that reads it by property name
     * depends on that pair.
     */
    private boolean isAdd;
    private long collectTime;
    private long historyTime;

    @Transient
    private int selection;
    @Transient
    private int hot;
    @Transient
    private boolean timeFree;
    // 编辑收藏时的选中状态
    @Transient
    private boolean checked;

    /**
     * The Parcel constructor is protected, which makes this the only public way to create an empty
     * Book.
     */
    public Book() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAllvisit() {
        return allvisit;
    }

    public void setAllvisit(int allvisit) {
        this.allvisit = allvisit;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCnum() {
        return cnum;
    }

    public void setCnum(int cnum) {
        this.cnum = cnum;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public boolean getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public long getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(long historyTime) {
        this.historyTime = historyTime;
    }

    public int getSelection() {
        return selection;
    }

    public int getHot() {
        return hot;
    }

    public boolean isTimeFree() {
        return timeFree;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding a field means
     * inserting it at the same position in both methods, or every later field is read from the
     * wrong bytes.
     */
    protected Book(Parcel in) {
        // readValue pairs with writeValue so that a null id survives the round trip; readLong
        // would not allow null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        thumb = in.readString();
        author = in.readString();
        voice = in.readString();
        resource = in.readString();
        title = in.readString();
        allvisit = in.readInt();
        end = in.readInt();
        vip = in.readInt();
        price = in.readString();
        cnum = in.readInt();
        updateTime = in.readLong();
        sort = in.readInt();
        pid = in.readLong();
        // Booleans travel as one byte, 1 or 0, so any value other than 0 reads back as true.
        isAdd = in.readByte() != 0;
        collectTime = in.readLong();
        historyTime = in.readLong();
        selection = in.readInt();
        hot = in.readInt();
        timeFree = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, which is what lets a null Long be written.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(thumb);
        dest.writeString(author);
        dest.writeString(voice);
        dest.writeString(resource);
        dest.writeString(title);
        dest.writeInt(allvisit);
        dest.writeInt(end);
        dest.writeInt(vip);
        dest.writeString(price);
        dest.writeInt(cnum);
        dest.writeLong(updateTime);
        dest.writeInt(sort);
        dest.writeLong(pid);
        dest.writeByte((byte) (isAdd ? 1 : 0));
        dest.writeLong(collectTime);
        dest.writeLong(historyTime);
        dest.writeInt(selection);
        dest.writeInt(hot);
        dest.writeByte((byte) (timeFree ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static field; the system uses it to rebuild Books and arrays of
     * Books from a Parcel.
     */
    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel in) {
            return new Book(in);
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };
}
