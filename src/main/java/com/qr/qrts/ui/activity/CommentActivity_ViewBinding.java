/*
 * Binds the comment screen's nine view fields to views found by id and clears them on unbind. The
 * one-argument constructor searches the activity's decor view, so the layout must already be set.
 * Each required lookup throws IllegalStateException naming the field when its id is missing, and
 * all lookups except titleReturn also check the declared widget type.
 */
package com.qr.qrts.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qr.qrts.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Uses the window's decor view as the search root, which covers the whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // titleReturn is declared as a plain View, so it is found without a type cast and any widget
    // with this id is accepted.
    target.titleReturn = Utils.findRequiredView(source, R.id.title_return, "field 'titleReturn'");
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
    target.commentEditNum = Utils.findRequiredViewAsType(source, R.id.comment_edit_num, "field 'commentEditNum'", TextView.class);
    target.bookImg = Utils.findRequiredViewAsType(source, R.id.book_img, "field 'bookImg'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'bookAuthor'", TextView.class);
    target.commentSubmit = Utils.findRequiredViewAsType(source, R.id.comment_submit, "field 'commentSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.titleReturn = null;
    target.ratingbar = null;
    target.commentEdit = null;
    target.commentEditNum = null;
    target.bookImg = null;
    target.bookName = null;
    target.bookAuthor = null;
    target.commentSubmit = null;
  }
}
