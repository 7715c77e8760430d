/*
 * Binds the free-section list from items whose type number picks a layout. Types 999 and 998 are
 * split rows with no binding, 1000 is a title with a more link, and 1001 is a title with a
 * countdown. Type 2000 is a single book, and 2001 is a row of up to three books. Child clicks are
 * registered with addOnClickListener for the adapter's child click handler. A countdown ending is
 * passed on to the OnCountDownListener set on this adapter.
 */
package com.qr.qrts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.adapter.FreeMultipleItem;
import com.qr.qrts.util.BookStringUtil;
import com.qr.qrts.util.DensityUtil;
import com.qr.qrts.util.GlideUtil;

import java.util.List;

public class FreeMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<FreeMultipleItem, BaseViewHolder>
        implements CountdownView.OnCountdownEndListener {

    private Context mContext;
    private final RequestOptions requestOptions;

    /**
     * Parallel id tables for the three-book row; slot i uses index i in each.
     */
    private static final int itemImgThumbs [] =
            {R.id.item_img_thumb_0, R.id.item_img_thumb_1, R.id.item_img_thumb_2};
    private static final int itemTvs [] = {R.id.item_tv_0, R.id.item_tv_1, R.id.item_tv_2};
    private static final int itemLls [] = {R.id.item_ll_0, R.id.item_ll_1, R.id.item_ll_2};

    private OnCountDownListener onCountDownListener;

    /**
     * Padding sizes converted from dp to pixels once, in the constructor.
     */
    private int dp20;
    private int dp15;

    public FreeMultipleItemQuickAdapter(Context context, List<FreeMultipleItem> data){
        super(data);
        this.mContext = context;

        // Types 999 and 998 have no case in convert; their layouts are shown as inflated.
        addItemType(999, R.layout.item_split_item);
        addItemType(998, R.layout.item_split_section);
        addItemType(1000, R.layout.home_item_title_more);
        addItemType(1001, R.layout.home_item_title_more_count_down);
        addItemType(2000, R.layout.home_item_book_1);
        addItemType(2001, R.layout.free_item_book_3);

        requestOptions = GlideUtil.constructOptionThumb(context);

        dp20 = DensityUtil.dip2px(context, 20);
        dp15 = DensityUtil.dip2px(context, 15);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeMultipleItem item) {
        switch (helper.getItemViewType()){
            case 1000:
                helper.setText(R.id.item_tv_title, item.getTitleName());

                helper.addOnClickListener(R.id.item_tv_more);
                break;
            case 1001:
                helper.setText(R.id.item_tv_title, item.getTitleName());

                // The countdown title hides its more link; setGone's false means gone.
                helper.setGone(R.id.item_tv_more, false);

                CountdownView countdownView = helper.getView(R.id.countdown);
                // The adapter is the end listener itself; onEnd passes the event on to
                // onCountDownListener.
                countdownView.setOnCountdownEndListener(this);
                // Remaining time is the item's end time minus now, in milliseconds. For example,
                // an end 90000 ms ahead starts the view at 90000 ms.
                countdownView.start(item.getEndTime() - System.currentTimeMillis());

                // The attach listener stops ticking while detached and recomputes the remaining
                // time when the row comes back.
                dealWithLifeCycle(helper, item);
                break;
            case 2000:
                LinearLayout layout = helper.getView(R.id.item_ll);
                // A book item with special tag 1002 gets no top padding: 0 on top instead of 20
                // dp, with 15 dp on the sides and 20 dp below.
                if (item.getSpecialTag() == 1002) {
                    layout.setPadding(dp15, 0, dp15, dp20);
                } else {
                    layout.setPadding(dp15, dp20, dp15, dp20);
                }

                helper.setText(R.id.item_book_name, item.getBook().getName());
                helper.setText(R.id.item_book_play_num,
                        BookStringUtil.parseBookPlayNum(item.getBook().getAllvisit(), "万"));
                helper.setText(R.id.item_book_chapter,
                        BookStringUtil.chapterFormat(item.getBook()));
                helper.setText(R.id.item_book_summary, item.getBook().getTitle());

                ImageView imageView = helper.getView(R.id.item_img_thumb);
                Glide.with(mContext)
                        .load(item.getBook().getThumb())
                        .apply(requestOptions)
                        .into(imageView);
                helper.addOnClickListener(R.id.item_ll);
                break;
            case 2001: {
                List<Book> list = item.getBooks();

                // The list may hold at most three books, since each index also reads the
                // three-entry id tables.
                for (int i = 0; i < list.size(); i++) {
                    ImageView img = helper.getView(itemImgThumbs[i]);
                    Glide.with(mContext)
                            .load(list.get(i).getThumb())
                            .apply(requestOptions)
                            .into(img);
                    helper.setText(itemTvs[i], list.get(i).getName());
                    helper.addOnClickListener(itemLls[i]);
                }
                break;
            }
        }
    }

    /**
     * 由于CountdownView 未设置OnAttachedToWindow和OnDetachedFromWindow处理生命周期函数，
     * 此Adapter中使用addOnAttachStateChangeListener处理，在View创建和销毁时控制CountdownView。
     */
    private void dealWithLifeCycle(BaseViewHolder helper, FreeMultipleItem item) {
        CountdownView mCvCountdownView = helper.getView(R.id.countdown);

        // A rebound row drops the listener of its earlier item, kept in the view's tag.
        mCvCountdownView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) mCvCountdownView.getTag(R.id.countdown));
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // On reattach the remaining time is measured again. If the end has passed, d ≤ 0
                // and the view is stopped and shows all zeros instead of starting.
                long d = item.getEndTime() - System.currentTimeMillis();
                if (d > 0) {
                    mCvCountdownView.start(d);
                } else {
                    mCvCountdownView.stop();
                    mCvCountdownView.allShowZero();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mCvCountdownView.stop();
            }
        };
        // The tag keyed by R.id.countdown keeps this listener so the next bind of this view can
        // remove it.
        mCvCountdownView.setTag(R.id.countdown, listener);
        mCvCountdownView.addOnAttachStateChangeListener(listener);
    }

    @Override
    public void onEnd(CountdownView cv) {
        // Without a listener set, a finished countdown is ignored.
        if (onCountDownListener != null) {
            onCountDownListener.onEnd(cv);
        }
    }

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
    }

    /**
     * Callback for a countdown view reaching zero, given the view that ended.
     */
    public interface OnCountDownListener {
        void onEnd(CountdownView cv);
    }
}
