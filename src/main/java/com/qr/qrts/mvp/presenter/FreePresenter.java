/*
 * Loads the free-books page data and flattens it into a list of typed rows for a multi-type list
 * adapter. refresh stores the server's Free object in data and tells the view to redraw. The view
 * then calls constructFreeData, which returns null until some reply has arrived. Child clicks on
 * the built rows open a book's detail screen or a more-books screen, using the books, book or
 * moreId stored on the clicked row.
 */
package com.qr.qrts.mvp.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.qr.qrts.R;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.Free;
import com.qr.qrts.data.entity.FreeSection;
import com.qr.qrts.data.entity.HomeFreeSection;
import com.qr.qrts.data.entity.adapter.FreeMultipleItem;
import com.qr.qrts.mvp.MvpBaseRefreshView;
import com.qr.qrts.mvp.contract.FreeContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.ListUtil;
import com.qr.qrts.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class FreePresenter extends MvpBasePresenter<FreeContract.View> implements FreeContract.Presenter,
        FreeContract.CallBack {

    /**
     * Books per row in the first section; the child click ids item_ll_0 to item_ll_2 read
     * positions 0 to 2 of such a row.
     */
    public static final int ITEM_MAX = 3;

    /**
     * Lets only the first cached reply reach onSuccess; after that, only network replies update
     * data.
     */
    private boolean isInitCache;

    private Free data;

    @Override
    public Free getData() {
        return data;
    }

    @Override
    public void refresh() {
        // The cache key adds SystemUtils.getSex(), so each value it returns keeps its own cached
        // copy. FIRST_CACHE_THEN_REQUEST shows that copy first and still fetches from the network.
        OkGo.<RootResponse<Free>>post(Url.URL_FREE)
                .cacheKey(Url.URL_FREE + SystemUtils.getSex())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<RootResponse<Free>>() {
                    @Override
                    public void onCacheSuccess(Response<RootResponse<Free>> response) {
                        super.onCacheSuccess(response);
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<RootResponse<Free>> response) {
                        super.onError(response);
                        // 1001 when nothing has loaded yet, 1000 when earlier data is still held.
                        if (data == null) {
                            ifViewAttached(view -> view.showErrorView(1001));
                        } else {
                            ifViewAttached(view -> view.showErrorView(1000));
                        }
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<Free>> response) {
                        data = response.body().data;
                        ifViewAttached(MvpBaseRefreshView::refreshUI);
                    }
                });
    }

    @Override
    public List<FreeMultipleItem> constructFreeData() {
        if (data == null) {
            return null;
        }

        // Row types are the numbers passed to FreeMultipleItem: 1001 for the first section's title
        // row, 2001 for its book rows, 998 between sections, 1000 for a later section's title row,
        // 2000 for a single book and 999 between books.
        List<FreeMultipleItem> result = new ArrayList<>();
        HomeFreeSection part1 = data.getPart1();
        if (part1 != null) {
            FreeMultipleItem item = new FreeMultipleItem(1001);
            item.setTitleName(part1.getName());
            item.setEndTime(part1.getFreeEndTime());
            result.add(item);
            if (part1.getData() != null && !part1.getData().isEmpty()) {
                // 按照每行3个的格式拆分
                List<List<Book>> mainFrees = ListUtil.split(part1.getData(), ITEM_MAX);
                for (List<Book> books : mainFrees) {
                    item = new FreeMultipleItem(2001);
                    item.setBooks(books);
                    result.add(item);
                }
            }
        }

        // 区块之间的分隔项
        result.add(new FreeMultipleItem(998));

        // Both 998 separators are added even when a section is null, so once data is set the list
        // always holds at least two rows.
        FreeSection part2 = data.getPart2();
        if (part2 != null) {
            FreeMultipleItem item = new FreeMultipleItem(1000);
            item.setTitleName(part2.getTitle());
            item.setMoreId(part2.getMoreId());
            result.add(item);
            if (part2.getData() != null && !part2.getData().isEmpty()) {
                // Builds one 2000 row per book, tags the first with 1002 and puts a 999 row only
                // between books. For example, 3 books give 2000 (tagged 1002), 999, 2000, 999,
                // 2000 after the 1000 title, so six rows for the section.
                int size = part2.getData().size();
                for (int i = 0; i < size; i++) {
                    item = new FreeMultipleItem(2000);
                    item.setBook(part2.getData().get(i));
                    if (i == 0) {
                        item.setSpecialTag(1002);
                    }
                    result.add(item);
                    if (i != size - 1) {
                        // 条目之间的分隔项
                        result.add(new FreeMultipleItem(999));
                    }
                }
            }
        }

        // 区块之间的分隔项
        result.add(new FreeMultipleItem(998));

        FreeSection part3 = data.getPart3();
        if (part3 != null) {
            FreeMultipleItem item = new FreeMultipleItem(1000);
            item.setTitleName(part3.getTitle());
            item.setMoreId(part3.getMoreId());
            result.add(item);
            // Built exactly like the second section.
            if (part3.getData() != null && !part3.getData().isEmpty()) {
                int size = part3.getData().size();
                for (int i = 0; i < size; i++) {
                    item = new FreeMultipleItem(2000);
                    item.setBook(part3.getData().get(i));
                    if (i == 0) {
                        item.setSpecialTag(1002);
                    }
                    result.add(item);
                    if (i != size - 1) {
                        // 条目之间的分隔项
                        result.add(new FreeMultipleItem(999));
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void dealWithRecycleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ifViewAttached(vi -> {
            // Rows that are not FreeMultipleItem are ignored; the clicked child's id picks the
            // action.
            if (adapter.getItem(position) instanceof FreeMultipleItem) {
                FreeMultipleItem item = ((FreeMultipleItem) adapter.getItem(position));
                if (item == null) {
                    return;
                }
                switch (view.getId()) {
                    // These ids read slot 0, 1 or 2 of the row's books list, which is set on 2001
                    // rows.
                    case R.id.item_ll_0:
                        IntentUtil.toBookDetailActivity(vi.context(), item.getBooks().get(0).getId());
                        break;
                    case R.id.item_ll_1:
                        IntentUtil.toBookDetailActivity(vi.context(), item.getBooks().get(1).getId());
                        break;
                    case R.id.item_ll_2:
                        IntentUtil.toBookDetailActivity(vi.context(), item.getBooks().get(2).getId());
                        break;
                    // item_ll uses the single book set on 2000 rows; item_tv_more passes the
                    // moreId and title that are set on 1000 rows.
                    case R.id.item_ll:
                        IntentUtil.toBookDetailActivity(vi.context(), item.getBook().getId());
                        break;
                    case R.id.item_tv_more:
                        IntentUtil.toMoreActivity(vi.context(), item.getMoreId(), item.getTitleName());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void dealWithRecycleItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
