/*
 * Keeps the logged-in user's collected books from the local BookManager in memory and drives a
 * manage mode in which books are checked and deleted together. loadData fills bookList, and every
 * selection and deletion method then iterates it, so loadData must run first. The checked flag on
 * each Book is the selection state; isAllSelect and delBookList are derived from it. Deletion
 * removes the chosen books from the database, the in-memory list and the server in turn.
 * updateBooks separately asks the server which collected books changed and drops their cached
 * profile responses.
 */
package com.qr.qrts.mvp.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.BookUpdate;
import com.qr.qrts.data.entity.BookUpdateData;
import com.qr.qrts.data.entity.adapter.CollectMultipleItem;
import com.qr.qrts.data.event.ManageCollectEvent;
import com.qr.qrts.db.BookManager;
import com.qr.qrts.mvp.contract.ListeningCollectContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.AppUtils;
import com.qr.qrts.util.GsonConvert;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.RecordUtil;
import com.qr.qrts.util.ToastUtils;
import com.qr.qrts.util.user.AccountHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ListenningCollectPresenter extends MvpBasePresenter<ListeningCollectContract.View> implements ListeningCollectContract.Presenter,ListeningCollectContract.CallBack{

    private BookManager bookManager;
    //所有收藏的小说
    private List<Book> bookList;
    /**
     * True while in manage mode; book taps then toggle selection instead of opening the book.
     */
    private boolean isManage;
    /**
     * Mirrors whether every book in bookList is checked. It is recomputed on each book tap and
     * flipped by allSelect.
     */
    private boolean isAllSelect;
    //要删除的列表
    private List<Book> delBookList;

    public ListenningCollectPresenter(){
        bookManager = new BookManager(AppUtils.getContext());
    }
    @Override
    public void loadData() {
        // When logged out, bookList keeps its previous value, which is null at first.
        if (AccountHelper.isLogin()) {
            bookList = bookManager.queryListCollect();
            ifViewAttached(view -> view.refreshUI());
        } else {
            ifViewAttached(view -> view.showNoLoginView());
        }

    }

    @Override
    public List<Book> getData() {
        return bookList;
    }

    @Override
    public int getDataSize() {
        // Zero covers both a null list (before loadData, or when logged out) and an empty one.
        return bookList != null && !bookList.isEmpty() ? bookList.size() : 0;
    }

    @Override
    public List<CollectMultipleItem> constructData(List<Book> bookList) {
        // The parameter shadows the field. Books keep their order and the add row goes last, so
        // when this is called with bookList, adapter position i matches bookList index i for every
        // book row. An empty list yields only the add row.
        List<CollectMultipleItem> list = new ArrayList<>();
        for (Book cBook : bookList) {
            CollectMultipleItem item = new CollectMultipleItem(CollectMultipleItem.TYPE_BOOK);
            item.setBook(cBook);
            list.add(item);
        }
        //推荐小说
        list.add(new CollectMultipleItem(CollectMultipleItem.TYPE_ADD));
        return list;
    }

    @Override
    public void dealwithManage() {
        // Leaving manage mode clears all checks and the pending delete list before the change is
        // broadcast.
        isManage = !isManage;
        if (!isManage) {
            cleanSomething();
        }
        // Posts the new mode on EventBus with code 100003 for other subscribers to follow.
        EventBus.getDefault().post(new ManageCollectEvent(100003, isManage));

        ifViewAttached(view -> view.changeManageUI(isManage));

    }

    private void cleanSomething() {
        //恢复选择状态
        for (Book book : bookList) {
            book.setChecked(false);
        }
        isAllSelect = false;
        //清空删除列表
        if (delBookList != null && !delBookList.isEmpty()) {
            delBookList.clear();
        }
    }

    @Override
    public void resetManage() {
        // Acts only in manage mode, so a call outside it posts no event and redraws nothing.
        if (isManage) {
            isManage = false;
            EventBus.getDefault().post(new ManageCollectEvent(100003, isManage));
            ifViewAttached(view -> view.changeManageUI(isManage));
            cleanSomething();
        }
    }

    @Override
    public void dealWithRecycleItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) instanceof CollectMultipleItem) {
            CollectMultipleItem item = (CollectMultipleItem) adapter.getItem(position);
            if (item == null) {
                return;
            }
            switch (item.getItemType()) {
                case CollectMultipleItem.TYPE_ADD:
                    if (!isManage) {
                        ifViewAttached(view1 -> IntentUtil.toHome(view1.context()));
                    }
                    break;
                case CollectMultipleItem.TYPE_BOOK:
                    if (isManage) {
                        // position indexes bookList directly, which relies on constructData having
                        // placed the book rows first and in the same order.
                        final Book current = bookList.get(position);
                        current.setChecked(!current.isChecked());
                        // The loop stops at the first unchecked book. Example: with three books
                        // and two checked, checking the third sets all to true, while unchecking
                        // any of them sets it to false.
                        boolean all = true;
                        for (Book book : bookList) {
                            if (!book.isChecked()) {
                                all = false;
                                break;
                            }
                        }
                        isAllSelect = all;
                        ifViewAttached(view1 -> {
                            view1.changeItemClickeUI(bookList);
                            view1.changeAllSelectUI(isAllSelect);
                        });
                    } else {
                        ifViewAttached(view1 -> IntentUtil.toBookDetailActivity(view1.context(), item.getBook().getId()));
                    }
                    break;
            }
        }

    }

    @Override
    public List<Book> getDelBooks() {
        // Rebuilds the pending list from the checked flags on each call, reusing one list object.
        // The caller gets that same object, which later calls and cleanSomething empty.
        if (delBookList != null) {
            delBookList.clear();
        } else {
            delBookList = new ArrayList<>();
        }
        for (Book book : bookList) {
            if (book.isChecked()) {
                delBookList.add(book);
            }
        }
        return delBookList;
    }

    @Override
    public void allSelect() {
        isAllSelect = !isAllSelect;
        // Sets every book to the new all-select state rather than inverting each book, so a
        // partial selection becomes fully checked.
        if (isAllSelect) {
            for (Book book : bookList) {
                book.setChecked(true);
            }
        } else {
            for (Book book : bookList) {
                book.setChecked(false);
            }
        }
        ifViewAttached(view -> {
            view.changeItemClickeUI(bookList);
            view.changeAllSelectUI(isAllSelect);
        });
    }

    /**
     * Expects getDelBooks to have filled delBookList first. The database delete, the in-memory
     * removal and the server sync all read delBookList, so they must run before cleanSomething,
     * which empties it.
     */
    @Override
    public void delBooks() {
        //删除收藏
        bookManager.delCollect(delBookList);
        //删除列表
        bookList.removeAll(delBookList);
        //同步线上
        RecordUtil.uploadUnCollect(delBookList);
        cleanSomething();
        // If no books remain, manage mode ends. resetManage clears the selection again, which
        // changes nothing after cleanSomething.
        if (bookList.isEmpty()) {
            resetManage();
        }
        // changeDelbtn(0) reflects that no books remain selected.
        ifViewAttached(view -> {
            view.refreshUI();
            view.changeDelbtn(0);
        });
    }

    @Override
    public void updateBooks() {
        // Reads the collection afresh from the database into a local list that shadows the field,
        // so this works even before loadData. With no collected books, no request is sent and
        // refreshUpdateUI is not called.
        List<Book> bookList = bookManager.queryListCollect();
        if (bookList != null && !bookList.isEmpty()) {
            List<BookUpdate> list = new ArrayList<>();
            for (Book cBook : bookList) {
                BookUpdate bookUpdate = new BookUpdate();
                bookUpdate.setBid(cBook.getId());
                bookUpdate.setUpdateTime(cBook.getUpdateTime());
                list.add(bookUpdate);
            }
            // Each entry carries only the book id and its stored update time, serialized to JSON
            // as the books parameter.
            String json = GsonConvert.toJson(list);
            OkGo.<RootResponse<BookUpdateData>>post(Url.URL_BOOK_UPDATE)
                    .params("books", json)
                    .execute(new JsonCallback<RootResponse<BookUpdateData>>() {

                        @Override
                        public void onSuccess(Response<RootResponse<BookUpdateData>> response) {
                            List<Book> updatedData = response.body().data.updatedData;
                            if (updatedData != null && !updatedData.isEmpty()) {
                                int size = updatedData.size();
                                String[] ids = new String[size];
                                StringBuilder sb = new StringBuilder();
                                // Adds one placeholder per updated book. Example: two ids give
                                // "key in(?,?,"; dropping the last comma and adding the bracket
                                // yields "key in(?,?)".
                                sb.append("key in(");
                                for (int i = 0; i < ids.length; i++) {
                                    // Cache rows are matched by a key made of URL_BOOK_PROFILE
                                    // followed by the book id.
                                    ids[i] = Url.URL_BOOK_PROFILE + updatedData.get(i).getId();
                                    sb.append("?,");
                                }
                                String where = sb.substring(0, sb.length() - 1) + ")";
                                try {
                                    // A failed cache delete is only logged, and the toast is still
                                    // shown.
                                    CacheManager.getInstance().delete(where, ids);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ToastUtils.showToast(String.format(Locale.getDefault(), "有%d本小说更新了", updatedData.size()));
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ifViewAttached(view -> view.refreshUpdateUI());
                        }
                    });
        }
    }
}
