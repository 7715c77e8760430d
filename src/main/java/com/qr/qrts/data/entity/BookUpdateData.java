/*
 * List of shelf books that the server reports as updated.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 检查收藏更新的结果: 有更新的书
 */
public class BookUpdateData implements Serializable {

    public List<Book> updatedData;
}
