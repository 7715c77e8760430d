/*
 * Shows the logged-in user's listening history from the local BookManager and merges the server's
 * history records into that store. loadData reads local history first and calls syncHistory only
 * when it is empty; dealWithLogin also starts syncHistory. syncHistory writes changed or new books
 * to the database, re-reads bookList when anything was written, and then always asks the view to
 * redraw.
 */
package com.qr.qrts.mvp.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.db.BookManager;
import com.qr.qrts.mvp.contract.ListeningHistoryContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.ResponseRecords;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.AppUtils;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.user.AccountHelper;

import java.util.ArrayList;
import java.util.List;

public class ListenningHistoryPresenter extends MvpBasePresenter<ListeningHistoryContract.View> implements ListeningHistoryContract.Presenter,ListeningHistoryContract.CallBack{

    /**
     * Local history. It is null until a logged-in loadData or a sync that wrote something.
     */
    private List<Book> bookList;
    private BookManager bookManager;

    public ListenningHistoryPresenter() {
        bookManager = new BookManager(AppUtils.getContext());
    }

    @Override
    public void loadData() {
        if (AccountHelper.isLogin()) {
            bookList = bookManager.queryListHistory();
            // An empty local history shows the no-data view and then pulls the server copy, whose
            // onFinish redraws.
            if (bookList != null && bookList.size() > 0) {
                ifViewAttached(view -> view.refreshUI());
            } else {
                ifViewAttached(view -> view.showNoDataView());
                syncHistory();
            }
        } else {
            ifViewAttached(view -> view.showNoLoginView());
        }
    }

    @Override
    public void syncHistory() {
        OkGo.<RootResponse<ResponseRecords<Book>>>get(Url.URL_BOOK_RECORD).execute(new JsonCallback<RootResponse<ResponseRecords<Book>>>() {

            @Override
            public void onSuccess(Response<RootResponse<ResponseRecords<Book>>> response) {
                List<Book> records = response.body().data.records;
                // Matches against every stored book, not just history, so a book already stored is
                // updated in place rather than added a second time.
                List<Book> books = bookManager.queryAll(Book.class);
                List<Book> updateList = new ArrayList<>();
                List<Book> addList = new ArrayList<>();
                int recordSize = records.size();
                for (int i = 0; i < recordSize; i++) {
                    Book historyBook = records.get(i);
                    boolean add = true;
                    for (Book book : books) {
                        if (historyBook.getId().equals(book.getId())) {
                            // Only a newer server time wins. With local 150 and server 200, the
                            // time, pid and sort are copied and an update is queued; with local
                            // 250 the book is left untouched. Either way, a matched book is not
                            // added.
                            if (historyBook.getHistoryTime() > book.getHistoryTime()) {
                                book.setHistoryTime(historyBook.getHistoryTime());
                                book.setPid(historyBook.getPid());
                                book.setSort(historyBook.getSort());
                                updateList.add(book);
                            }
                            add = false;
                            break;
                        }
                    }
                    if (add) {
                        addList.add(historyBook);
                    }
                }
                bookManager.updateBook(updateList);
                bookManager.addBook(addList);
                // bookList is re-read only when something was written; otherwise it keeps its
                // value.
                if (updateList.size() > 0 || addList.size() > 0) {
                    bookList = bookManager.queryListHistory();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ifViewAttached(view -> view.refreshUI());
            }
        });
    }

    @Override
    public List<Book> getData() {
        return bookList;
    }

    @Override
    public int getDataSize() {
        return bookList != null && !bookList.isEmpty() ? bookList.size() : 0;
    }

    @Override
    public void dealWithLogin() {
        // After login, the no-data view shows while the server history loads.
        ifViewAttached(view -> view.showNoDataView());
        syncHistory();
    }

    @Override
    public void dealWithRecycleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows here are Book objects themselves; any other row type is ignored.
        if (adapter.getItem(position) instanceof Book) {
            Book item = (Book) adapter.getItem(position);
            ifViewAttached(view1 -> IntentUtil.toBookDetailActivity(view1.context(), item.getId()));
        }
    }
}
