/*
 * Binds books into a ranked home-page row where each cell gets position-dependent margins, a
 * numbered corner badge, a Glide thumbnail and a name. The constructor converts 10dp and 15dp to
 * pixels and builds the Glide options once, and convert reuses them on every bind. Margins and
 * badge are set on every bind because a recycled item view keeps the params and background the
 * previous book left.
 */
package com.qr.qrts.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.util.DensityUtil;
import com.qr.qrts.util.GlideUtil;

import java.util.List;

/**
 * desc: 首页排行榜 适配器
 */

public class HomeRankQuickAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    private RequestOptions requestOptions;
    /**
     * Pixel values of 10dp and 15dp, fixed at construction so convert does no unit conversion.
     */
    private int dp10, dp15;

    public HomeRankQuickAdapter(Context context, int layoutResId, @Nullable List<Book> data) {
        super(layoutResId, data);
        requestOptions = GlideUtil.constructOptionThumb(context);
        dp10 = DensityUtil.dip2px(context, 10);
        dp15 = DensityUtil.dip2px(context, 15);
    }

    @Override
    protected void convert(BaseViewHolder helper, Book item) {
        LinearLayout root = helper.getView(R.id.item_ll);
        // The last data row sits just before any footers: with no header, 5 books and 1 footer the
        // count is 6, so the last row is position 4. A single-book list matches this branch first,
        // so it gets the last-item margins, 10dp left and 15dp right.
        if (helper.getLayoutPosition() == (getItemCount() - (getFooterLayoutCount() + 1))) {
            // 设最后一个 item 的右边 margin 值
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            margin.setMargins(dp10, 0, dp15, 0);
            root.setLayoutParams(margin);
        } else if (helper.getLayoutPosition() == getHeaderLayoutCount()) {
            // 设第一个 item 的左边 margin 值
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            margin.setMargins(dp15, 0, dp10, 0);
            root.setLayoutParams(margin);
        } else {
            // 设中间 item 的左右 margin 值
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            margin.setMargins(dp10, 0, dp10, 0);
            root.setLayoutParams(margin);
        }
        // 排名效果
        int index = helper.getLayoutPosition() - getHeaderLayoutCount();
        // Ranks 0, 1 and 2 get the first three shapes; rank 3 and every later rank share the
        // fourth shape.
        if (index < shapeTvs.length - 1) {
            helper.setBackgroundRes(R.id.item_tv_angle_lt, shapeTvs[index]);
        } else {
            helper.setBackgroundRes(R.id.item_tv_angle_lt, shapeTvs[shapeTvs.length - 1]);
        }
        // Shown one-based, so rank 0 reads "1".
        helper.setText(R.id.item_tv_angle_lt, String.valueOf(index + 1));
        // 缩略图
        ImageView thumb = helper.getView(R.id.item_img_thumb);
        Glide.with(mContext).load(item.getThumb()).apply(requestOptions).into(thumb);
        // 名称
        helper.setText(R.id.item_tv, item.getName());
    }

    private static final int[] shapeTvs = {R.drawable.rank_angle_tv_shape_1,
            R.drawable.rank_angle_tv_shape_2,
            R.drawable.rank_angle_tv_shape_3,
            R.drawable.rank_angle_tv_shape_4
    };

}
