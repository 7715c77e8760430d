/*
 * Reports reading progress, shelf additions and shelf removals for the logged-in user to the
 * server through OkGo. Each method returns immediately when AccountHelper reports no login, then
 * fires an asynchronous request whose success callback is empty, so callers never learn the
 * outcome and nothing changes locally.
 */
package com.qr.qrts.util;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.BookUpdateStatus;
import com.qr.qrts.data.entity.Chapter;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.user.AccountHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecordUtil {

    /** 上传历史记录 */
    public static void uploadRecord(Book book, Chapter currentChapter, long pid) {
        // Guests upload nothing and no request is built.
        if (!AccountHelper.isLogin()) return;

        // LinkedHashMap keeps the parameters in insertion order when they are added to the
        // request.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("bid", String.valueOf(book.getId()));
        map.put("sort", String.valueOf(currentChapter.getSort()));
        map.put("pid", String.valueOf(pid));
        // readwhole is "1" once the current chapter's sort reaches the book's cnum: with cnum 120,
        // sort 120 gives "1" and sort 119 gives "0".
        map.put("readwhole", currentChapter.getSort() >= book.getCnum() ? "1" : "0");

        OkGo.<RootResponse<Object>>get(Url.URL_BOOK_READLOG_USER)
                .params(map)
                .execute(new JsonCallback<RootResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<RootResponse<Object>> response) {

                    }
                });
    }

    /** 上传收藏 */
    public static void uploadCollect(long bid) {
        if (!AccountHelper.isLogin()) return;

        OkGo.<RootResponse<Object>>get(Url.URL_BOOK_ADD)
                .params("bid", bid)
                .execute(new JsonCallback<RootResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<RootResponse<Object>> response) {

                    }
                }.setIsToastError(false));
    }

    /** 取消收藏 */
    public static void uploadUnCollect(List<Book> books) {
        if (!AccountHelper.isLogin()) return;
        // A null or empty list sends no request.
        if (books != null && !books.isEmpty()) {
            List<BookUpdateStatus> list = new ArrayList<>();
            for (Book book : books) {
                BookUpdateStatus status = new BookUpdateStatus();
                status.setBid(book.getId());
                // Each book becomes one status entry with addOrDel 0; the whole list goes as a
                // single JSON string in the "json" field of one POST.
                status.setAddOrDel(0);
                list.add(status);
            }
            String json = GsonConvert.toJson(list);
            OkGo.<RootResponse<Object>>post(Url.URL_BOOK_EDIT_STATUS)
                    .params("json", json)
                    .execute(new JsonCallback<RootResponse<Object>>() {
                        @Override
                        public void onSuccess(Response<RootResponse<Object>> response) {

                        }
                    });
        }
    }
}
