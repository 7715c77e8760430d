/*
 * Loads the home screen payload over the network and turns it into a flat list of typed rows, then
 * routes taps on those rows and on the banner to other screens. refresh stores each response in
 * the home field and asks an attached view to redraw. constructData reads that field, so it
 * returns null until a first cached or network response has arrived. The click handlers read
 * fields that constructData put on each HomeMultipleItem, such as moreId, specialTag, book and
 * books. A sex change cancels the pending request and refreshes under a different cache key.
 */
package com.qr.qrts.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.qr.qrts.R;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.Home;
import com.qr.qrts.data.entity.HomeFreeSection;
import com.qr.qrts.data.entity.HomeSection;
import com.qr.qrts.data.entity.Slide;
import com.qr.qrts.data.entity.adapter.HomeMultipleItem;
import com.qr.qrts.mvp.MvpBaseRefreshView;
import com.qr.qrts.mvp.contract.HomeContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.ListUtil;
import com.qr.qrts.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends MvpBasePresenter<HomeContract.View> implements HomeContract.Presenter ,HomeContract .CallBack {

    /**
     * Set on every home request so that dealWithSexChange can cancel one still in flight before
     * starting the next.
     */
    public static final String REQUEST_TAG = "HomePresenter";
    //短篇最多Item数子
    public static final int SHORT_VIEW_PAGER_ITEM_MAX = 3;

    /**
     * Set after the first cached response has been shown. From then on, cached deliveries are
     * ignored for the life of this presenter, including after a sex change, so only the network
     * result updates home then.
     */
    private boolean isInitCache;
    /**
     * Last payload taken from a cached or network response. It is null until one arrives, and the
     * error path checks it to pick its error code.
     */
    private Home home;


    @Override
    public Home getData() {
        return home;
    }

    @Override
    public void refresh() {
        // The cache key includes the current sex from SystemUtils, so each value keeps its own
        // stored payload. With FIRST_CACHE_THEN_REQUEST, OkGo first delivers a stored copy through
        // onCacheSuccess and still makes the network call, whose result comes through onSuccess or
        // onError.
        OkGo.<RootResponse<Home>>get(Url.URL_HOME)
                .tag(REQUEST_TAG)
                .cacheKey(Url.URL_HOME + SystemUtils.getSex())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<RootResponse<Home>>() {
                    @Override
                    public void onCacheSuccess(Response<RootResponse<Home>> response) {
                        super.onCacheSuccess(response);
                        // Sends the cached copy through the same onSuccess path, but only once, so
                        // the screen fills before the network answers; the network result that
                        // follows replaces it.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<RootResponse<Home>> response) {
                        super.onError(response);
                        // The code passed to the view depends only on whether a payload is already
                        // held: 1001 while home is still null, 1000 when earlier data exists.
                        if (home == null) {
                            ifViewAttached(view -> view.showErrorView(1001));
                        } else {
                            ifViewAttached(view -> view.showErrorView(1000));
                        }
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<Home>> response) {
                        // Replaces the whole payload and then asks an attached view to redraw. If
                        // no view is attached, home is still updated for later getData or
                        // constructData calls.
                        home = response.body().data;
                        ifViewAttached(MvpBaseRefreshView::refreshUI);
                    }
                });

    }

    /**
     * Builds the rows in a fixed order: short, free, boy, girl, week, then rank. Each section is
     * preceded by a separator of type 998 that is added even when the section is null, so a
     * non-null home with every section missing still yields six rows. Title and book rows are
     * added only for the sections that are present.
     */
    @Override
    public List<HomeMultipleItem> constructData() {
        if (home == null) {
            return null;
        }
        List<HomeMultipleItem> list = new ArrayList<>();
        //保存 分隔 item
        list.add(new HomeMultipleItem(998));

        //添加shortData模块item,只有item不为空才加入
        HomeSection shortData = home.getShortData();
        if (shortData != null) {
            //保存 标题 item
            HomeMultipleItem itemTitle = new HomeMultipleItem(
                    1000);
            itemTitle.setTitleName(shortData.getName());
            itemTitle.setMoreId(shortData.getMoreId());
            list.add(itemTitle);

            // A section with six books becomes a title row followed by two grouped rows of type
            // 2001, each holding three books.
            if (shortData.getData() != null && !shortData.getData().isEmpty()) {
                //每 SHORT_VIEW_PAGER_ITEM_MAX 本书保存为一个item
                List<List<Book>> section = ListUtil.split(shortData.getData(), SHORT_VIEW_PAGER_ITEM_MAX);
                for (List<Book> books : section) {
                    HomeMultipleItem item = new HomeMultipleItem(2001);
                    item.setBooks(books);
                    list.add(item);
                }
            }
        }

        //添加freeData模块item,只有item不为空才加入
        list.add(new HomeMultipleItem(998));
        HomeFreeSection freeData = home.getFreeData();
        if (freeData != null) {
            //保存 免费标题 item
            HomeMultipleItem itemTitle = new HomeMultipleItem(
                    1001);
            itemTitle.setTitleName(freeData.getName());
            itemTitle.setMoreId(freeData.getMoreId());
            // Only the free title carries an end time; the other titles set just a name and a
            // moreId.
            itemTitle.setEndTime(freeData.getFreeEndTime());
            list.add(itemTitle);

            if (freeData.getData() != null && !freeData.getData().isEmpty()) {
                //保存 免费 item, 每 SHORT_VIEW_PAGER_ITEM_MAX 本书保存为一个item
                List<List<Book>> section = ListUtil.split(freeData.getData(), SHORT_VIEW_PAGER_ITEM_MAX);
                for (List<Book> books : section) {
                    HomeMultipleItem item = new HomeMultipleItem(2001);
                    item.setBooks(books);
                    list.add(item);
                }
            }
        }

        //添加boyData模块item,只有item不为空才加入
        list.add(new HomeMultipleItem(998));
        HomeSection boyData = home.getBoyData();
        if (boyData != null) {
            //保存 标题 item
            HomeMultipleItem itemTitle = new HomeMultipleItem(
                    1000);
            itemTitle.setTitleName(boyData.getName());
            itemTitle.setMoreId(boyData.getMoreId());
            list.add(itemTitle);

            if (boyData.getData() != null && !boyData.getData().isEmpty()) {

                //保存 首本书 item
                HomeMultipleItem itemBook = new HomeMultipleItem(
                        2000);
                // The first book of the boy and girl sections gets specialTag 1002, as does the
                // first week book, which sets it apart from the rows that follow.
                itemBook.setSpecialTag(1002);
                itemBook.setBook(boyData.getData().get(0));
                list.add(itemBook);
                //保存 分割线
                list.add(new HomeMultipleItem(997));

                // The rest of the books follow the first; the list held in home is left whole, so
                // constructData can run again on the same payload.
                //其余书每 SHORT_VIEW_PAGER_ITEM_MAX 本保存为一个item
                List<List<Book>> section = ListUtil.split(boyData.getData().subList(1, boyData.getData().size()), SHORT_VIEW_PAGER_ITEM_MAX);
                // For example, four boy books give a first-book row, a 997 divider and one grouped
                // row holding books two to four.
                for (List<Book> books : section) {
                    HomeMultipleItem item = new HomeMultipleItem(2001);
                    item.setBooks(books);
                    list.add(item);
                }
            }
        }

        //添加girlData模块item,只有item不为空才加入
        list.add(new HomeMultipleItem(998));
        HomeSection girlData = home.getGirlData();
        if (girlData != null) {
            //保存 标题 item
            HomeMultipleItem itemTitle = new HomeMultipleItem(
                    1000);
            itemTitle.setTitleName(girlData.getName());
            itemTitle.setMoreId(girlData.getMoreId());
            list.add(itemTitle);

            // Same layout as the boy section: the first book on its own, a 997 divider, then the
            // remaining books grouped.
            if (girlData.getData() != null && !girlData.getData().isEmpty()) {

                //保存 首本书 item
                HomeMultipleItem itemBook = new HomeMultipleItem(
                        2000);
                itemBook.setSpecialTag(1002);
                itemBook.setBook(girlData.getData().get(0));
                list.add(itemBook);
                //保存 分割线
                list.add(new HomeMultipleItem(997));
                //其余书每 SHORT_VIEW_PAGER_ITEM_MAX 本保存为一个item
                List<List<Book>> section = ListUtil.split(girlData.getData().subList(1, girlData.getData().size()), SHORT_VIEW_PAGER_ITEM_MAX);
                for (List<Book> books : section) {
                    HomeMultipleItem item = new HomeMultipleItem(2001);
                    item.setBooks(books);
                    list.add(item);
                }
            }
        }

        //添加weekData模块item,只有item不为空才加入
        list.add(new HomeMultipleItem(998));
        HomeSection weekData = home.getWeekData();
        if (weekData != null) {
            //保存 标题 item
            HomeMultipleItem itemTitle = new HomeMultipleItem(
                    1000);
            itemTitle.setTitleName(weekData.getName());
            itemTitle.setMoreId(weekData.getMoreId());
            list.add(itemTitle);

            if (weekData.getData() != null && !weekData.getData().isEmpty()) {

                //每本书保存为一个item, 书之间加分割线
                int size = weekData.getData().size();
                // Each week book gets its own row, with a 999 divider only between rows. Three
                // books give book, 999, book, 999, book: five rows in all.
                for (int i = 0; i < size; i++) {
                    HomeMultipleItem item = new HomeMultipleItem(2000);
                    item.setBook(weekData.getData().get(i));
                    if (i == 0) {
                        item.setSpecialTag(1002);
                    }
                    list.add(item);
                    if (i != size - 1) {
                        list.add(new HomeMultipleItem(999));
                    }
                }
            }
        }

        //添加 rankData模块item,只有item不为空才加入
        list.add(new HomeMultipleItem(998));
        List<HomeSection> rankData = home.getRankData();
        // Unlike the other sections, the rank title is left out entirely when the list is empty,
        // and no rank book rows are built here.
        if (rankData != null && !rankData.isEmpty()) {
            //有item,才显示标题
            //保存 rankData 标题item
            HomeMultipleItem rankItemTitle = new HomeMultipleItem(
                    1000);
            rankItemTitle.setTitleName("排行榜");
            // The child click handler checks specialTag 1000 to send this title's more button to
            // the rank screen instead of reading moreId, which this title never sets.
            rankItemTitle.setSpecialTag(1000);
            list.add(rankItemTitle);
        }

        return list;
    }

    /**
     * Row taps are not handled; navigation comes only from child views and the banner.
     */
    @Override
    public void dealWithRecycleItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void dealWithRecycleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Runs only while a view is attached, since navigation needs its context. It dispatches on
        // the id of the tapped child view, and each case reads the field that constructData set
        // for that kind of row.
        ifViewAttached(mvpView -> {
            if (adapter.getItem(position) instanceof HomeMultipleItem) {
                HomeMultipleItem item = (HomeMultipleItem) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.item_tv_more:
                        // For the rank title, the target id comes from the view, because rank rows
                        // carry no moreId.
                        if (item.getSpecialTag() == 1000) {
                            IntentUtil.toRankActivity(mvpView.context(), mvpView.getRankMoreId());
                        } else {
                            String moreId = item.getMoreId();
                            if (TextUtils.isEmpty(moreId)) {
                                return;
                            }
                            // The moreId "mianFei" routes to the free screen. Any other non-empty
                            // id opens the more screen, passing the id and the title name along.
                            if (moreId.equals("mianFei")) {
                                IntentUtil.toFreeActivity(mvpView.context());
                            } else {

                                IntentUtil.toMoreActivity(mvpView.context(), moreId, item.getTitleName());
                            }
                        }
                        break;
                    case R.id.item_ll:
                        // Single-book rows (type 2000) hold one book in book. Grouped rows (type
                        // 2001) hold a list, read by position 0 to 2 through item_ll_0 to
                        // item_ll_2.
                        IntentUtil.toBookDetailActivity(mvpView.context(), item.getBook().getId());
                        break;
                    case R.id.item_ll_0:
                        IntentUtil.toBookDetailActivity(mvpView.context(), item.getBooks().get(0).getId());
                        break;
                    case R.id.item_ll_1:
                        IntentUtil.toBookDetailActivity(mvpView.context(), item.getBooks().get(1).getId());
                        break;
                    case R.id.item_ll_2:
                        IntentUtil.toBookDetailActivity(mvpView.context(), item.getBooks().get(2).getId());
                        break;
                }
            }
        });
    }

    @Override
    public void bannerClick(int position) {
        // position is used directly as an index into the slide list of the stored payload.
        List<Slide> slide = home.getSlide();
        if (slide == null || slide.isEmpty()) {
            return;
        }
        final Slide mSlide = slide.get(position);
        // openType 1 and 3 both open the slide's url in a web screen. openType 2 opens a book
        // detail only when module is 1. Any other combination does nothing.
        int openType = mSlide.getOpenType();
        if (openType == 1 || openType == 3) {
            ifViewAttached(view -> IntentUtil.toWebActivity(view.context(), mSlide.getUrl()));
        } else if (openType == 2) {
            if (mSlide.getModule() == 1) {
                ifViewAttached(view -> IntentUtil.toBookDetailActivity(view.context(), mSlide.getBid()));
            }
        }
    }

    @Override
    public void dealWithSexChange() {
        // Cancels any home request still in flight under REQUEST_TAG, so that its response does
        // not arrive after the new one; refresh then uses the new sex's cache key.
        OkGo.getInstance().cancelTag(REQUEST_TAG);
        refresh();
    }
}
