/*
 * A stored search term with the time it was entered, kept as a greenDAO row.
 */
package com.qr.qrts.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索记录 (greenDAO 实体).
 */
@Entity
public class SearchHistory {

    /**
     * With autoincrement, a row saved with a null id is given the next id by the database.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private Long insertTime;

    /**
     * Full constructor, which leaves the id-or-null choice to the caller; the no-arg constructor
     * below leaves every field null.
     */
    public SearchHistory(Long id, String name, Long insertTime) {
        this.id = id;
        this.name = name;
        this.insertTime = insertTime;
    }

    public SearchHistory() {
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

    public Long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(Long insertTime) {
        this.insertTime = insertTime;
    }
}
