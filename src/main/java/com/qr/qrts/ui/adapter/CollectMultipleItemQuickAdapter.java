/*
 * Shows a grid of collected books followed by an add cell, each chosen by the item's type. A
 * manage flag, set through setManage, changes how every cell binds. Book cells then show a tick
 * and a background overlay that follow the book's own checked flag, and the add cell is hidden.
 * Covers load through Glide with one thumbnail option set built in the constructor.
 */
package com.qr.qrts.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.adapter.CollectMultipleItem;
import com.qr.qrts.util.GlideUtil;

import java.util.List;

public class CollectMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<CollectMultipleItem, BaseViewHolder> {

    /**
     * Context used for every Glide cover load.
     */
    private Context context;
    private final RequestOptions requestOptions;
    /**
     * Manage-mode flag read by convert on each bind; changed only through setManage.
     */
    private boolean isManage;

    public CollectMultipleItemQuickAdapter(Context context, List<CollectMultipleItem> data) {
        super(data);
        this.context = context;
        // Options are built once and reused for every cover request.
        requestOptions = GlideUtil.constructOptionThumb(context);

        // TYPE_BOOK is a book cell, TYPE_ADD is the trailing "add" cell; items must report one of
        // these types.
        addItemType(CollectMultipleItem.TYPE_BOOK, R.layout.collect_item);
        addItemType(CollectMultipleItem.TYPE_ADD, R.layout.collect_item_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectMultipleItem item) {
        switch (helper.getItemViewType()) {
            case CollectMultipleItem.TYPE_BOOK: {
                Book book = item.getBook();
                if (isManage) {
                    helper.setVisible(R.id.item_img_checked, true);
                    // The checked state lives on the Book itself; this adapter only reads it, so
                    // whoever toggles it must also notify the adapter.
                    if (book.isChecked()) {
                        helper.setImageResource(R.id.item_img_checked, R.mipmap.item_tick_selected_icon);
                        helper.setVisible(R.id.item_fl_bg, true);
                    } else {
                        helper.setImageResource(R.id.item_img_checked, R.mipmap.item_tick_default_icon);
                        helper.setVisible(R.id.item_fl_bg, false);
                    }
                } else {
                    // Outside manage mode, the tick and overlay are hidden regardless of the
                    // book's checked flag.
                    helper.setVisible(R.id.item_img_checked, false);
                    helper.setVisible(R.id.item_fl_bg, false);
                }


                ImageView imageView = helper.getView(R.id.item_img_thumb);
                Glide.with(context)
                        .load(book.getThumb())
                        .apply(requestOptions)
                        .into(imageView);
                helper.setText(R.id.item_tv_name, book.getName());
                break;
            }
            case CollectMultipleItem.TYPE_ADD:
                // setVisible hides with INVISIBLE rather than GONE, so the add cell keeps its grid
                // slot while in manage mode.
                if (isManage) {
                    helper.setVisible(R.id.item_root, false);
                } else {
                    helper.setVisible(R.id.item_root, true);
                }
                break;
        }
    }

    public void setManage(boolean isManage) {
        this.isManage = isManage;
        // Rebinds every cell so ticks, overlays and the add cell follow the new mode at once.
        notifyDataSetChanged();
    }
}
