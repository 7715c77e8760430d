/*
 * Fills the five view fields of a catalog view holder from a source view, each looked up by id and
 * type through findRequiredViewAsType, and clears them again in unbind.
 */
package com.qr.qrts.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qr.qrts.R;

/**
 * Holds the target only between construction and the first unbind, so a cleared binding can be
 * told apart from a live one.
 */
public class BookDetailActivity$CatalogViewHolder_ViewBinding implements Unbinder {
  private BookDetailActivity.CatalogViewHolder target;

  @UiThread
  public BookDetailActivity$CatalogViewHolder_ViewBinding(BookDetailActivity.CatalogViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails during construction if the id is absent from the source view or is bound
    // to another view type, so the holder is never left half-filled.
    target.itemTvCount = Utils.findRequiredViewAsType(source, R.id.item_tv_count, "field 'itemTvCount'", TextView.class);
    target.itemImgRefresh = Utils.findRequiredViewAsType(source, R.id.item_img_refresh, "field 'itemImgRefresh'", ImageView.class);
    target.itemRgSort = Utils.findRequiredViewAsType(source, R.id.item_rg_sort, "field 'itemRgSort'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.itemTvClose = Utils.findRequiredViewAsType(source, R.id.item_tv_close, "field 'itemTvClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity.CatalogViewHolder target = this.target;
    // A second unbind throws here, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer reaches the
    // holder once it is unbound.
    this.target = null;

    target.itemTvCount = null;
    target.itemImgRefresh = null;
    target.itemRgSort = null;
    target.recyclerView = null;
    target.itemTvClose = null;
  }
}
