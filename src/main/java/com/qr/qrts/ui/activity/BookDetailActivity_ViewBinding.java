/*
 * Connects BookDetailActivity to its layout: it looks up each required view by id, stores it in
 * the matching activity field, and sends clicks on nine of those views to the activity's single
 * onClick method. The one-argument constructor uses the window's decor view as the search root and
 * then calls the two-argument constructor, which does all the lookups in source order. The nine
 * private View fields are kept only so that unbind can remove their listeners later. Call unbind
 * once when the activity no longer needs its views; it nulls every bound field and detaches every
 * listener, and a second call throws.
 */
package com.qr.qrts.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qr.qrts.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that bindings
   * were already released.
   */
  private BookDetailActivity target;

  /**
   * This field and the eight like it below each hold one view that got a click listener, so unbind
   * can set that listener back to null.
   */
  private View view2131296785;

  private View view2131296792;

  private View view2131296793;

  private View view2131296341;

  private View view2131296344;

  private View view2131296342;

  private View view2131296343;

  private View view2131296345;

  private View view2131296346;

  /**
   * Searches the whole window, so the activity's content view must already be set; otherwise the
   * first required lookup fails.
   */
  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that includes this description if the id is
    // absent from the tree under source, so a missing view fails here at bind time rather than
    // later as a NullPointerException.
    view = Utils.findRequiredView(source, R.id.title_return, "field 'titleReturn' and method 'onClick'");
    // castView checks that the found view is a LinearLayout and throws with the field description
    // if it is a different type.
    target.titleReturn = Utils.castView(view, R.id.title_return, "field 'titleReturn'", LinearLayout.class);
    view2131296785 = view;
    // The debouncing listener ignores a repeated tap that arrives before the previous one has been
    // handled, then hands the clicked view to the activity's shared onClick, which must tell the
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call and are not kept in a private
    // field, because unbind has no listener to remove from them.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.topImgThumb = Utils.findRequiredViewAsType(source, R.id.top_img_thumb, "field 'topImgThumb'", CircleImageView.class);
    target.topTvName = Utils.findRequiredViewAsType(source, R.id.top_tv_name, "field 'topTvName'", TextView.class);
    target.topImgCollect = Utils.findRequiredViewAsType(source, R.id.top_img_collect, "field 'topImgCollect'", ImageView.class);
    target.topTvCollect = Utils.findRequiredViewAsType(source, R.id.top_tv_collect, "field 'topTvCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_ll_collect, "field 'topLlCollect' and method 'onClick'");
    target.topLlCollect = Utils.castView(view, R.id.top_ll_collect, "field 'topLlCollect'", LinearLayout.class);
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_ll_share, "field 'topLlShare' and method 'onClick'");
    target.topLlShare = Utils.castView(view, R.id.top_ll_share, "field 'topLlShare'", LinearLayout.class);
    view2131296793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageThumbBig = Utils.findRequiredViewAsType(source, R.id.image_thumb_big, "field 'imageThumbBig'", ImageView.class);
    target.bookPlayNum = Utils.findRequiredViewAsType(source, R.id.book_play_num, "field 'bookPlayNum'", TextView.class);
    target.bookChapterName = Utils.findRequiredViewAsType(source, R.id.book_chapter_name, "field 'bookChapterName'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'bookAuthor'", TextView.class);
    target.bookSpeaker = Utils.findRequiredViewAsType(source, R.id.book_speaker, "field 'bookSpeaker'", TextView.class);
    target.bookStatu = Utils.findRequiredViewAsType(source, R.id.book_statu, "field 'bookStatu'", TextView.class);
    target.bookPrice = Utils.findRequiredViewAsType(source, R.id.book_price, "field 'bookPrice'", TextView.class);
    // These two are bound as plain View with no cast, so any view type with these ids is accepted.
    target.bookBackLlRecord = Utils.findRequiredView(source, R.id.book_back_ll_record, "field 'bookBackLlRecord'");
    target.bookBackRl = Utils.findRequiredView(source, R.id.book_back_rl, "field 'bookBackRl'");
    target.bookBackRecord = Utils.findRequiredViewAsType(source, R.id.book_back_record, "field 'bookBackRecord'", TextView.class);
    target.bookTvPalyingTime = Utils.findRequiredViewAsType(source, R.id.book_tv_palying_time, "field 'bookTvPalyingTime'", TextView.class);
    target.bookSeekbarPalying = Utils.findRequiredViewAsType(source, R.id.book_seekbar_palying, "field 'bookSeekbarPalying'", SeekBar.class);
    target.bookTvPlayingTimeCount = Utils.findRequiredViewAsType(source, R.id.book_tv_playing_time_count, "field 'bookTvPlayingTimeCount'", TextView.class);
    // Catalog, previous, play, next and record controls all route to the same onClick as the
    // header buttons; only the id says which one was tapped.
    view = Utils.findRequiredView(source, R.id.book_img_catalog, "field 'bookImgCatalog' and method 'onClick'");
    target.bookImgCatalog = Utils.castView(view, R.id.book_img_catalog, "field 'bookImgCatalog'", ImageView.class);
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_img_play_previous, "field 'bookImgPlayPrevious' and method 'onClick'");
    target.bookImgPlayPrevious = Utils.castView(view, R.id.book_img_play_previous, "field 'bookImgPlayPrevious'", ImageView.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_img_play, "field 'bookImgPlay' and method 'onClick'");
    target.bookImgPlay = Utils.castView(view, R.id.book_img_play, "field 'bookImgPlay'", ImageView.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_img_play_next, "field 'bookImgPlayNext' and method 'onClick'");
    target.bookImgPlayNext = Utils.castView(view, R.id.book_img_play_next, "field 'bookImgPlayNext'", ImageView.class);
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_img_record, "field 'bookImgRecord' and method 'onClick'");
    target.bookImgRecord = Utils.castView(view, R.id.book_img_record, "field 'bookImgRecord'", ImageView.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bookSummary = Utils.findRequiredViewAsType(source, R.id.book_summary, "field 'bookSummary'", TextView.class);
    target.bookCommentNumber = Utils.findRequiredViewAsType(source, R.id.book_comment_number, "field 'bookCommentNumber'", TextView.class);
    // The comment row is the last clickable view; the fields after it are display-only.
    view = Utils.findRequiredView(source, R.id.book_ll_comment, "field 'bookLlComment' and method 'onClick'");
    target.bookLlComment = Utils.castView(view, R.id.book_ll_comment, "field 'bookLlComment'", LinearLayout.class);
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bookTvDeclare = Utils.findRequiredViewAsType(source, R.id.book_tv_declare, "field 'bookTvDeclare'", TextView.class);
    target.errorFl = Utils.findRequiredViewAsType(source, R.id.error_fl, "field 'errorFl'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Releases everything the constructor bound; it must run at most once, because the second call
   * finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for the field clearing below after this.target has
    // been set to null.
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be garbage-collected even if the activity
    // object itself stays referenced.
    target.titleReturn = null;
    target.titleName = null;
    target.topImgThumb = null;
    target.topTvName = null;
    target.topImgCollect = null;
    target.topTvCollect = null;
    target.topLlCollect = null;
    target.topLlShare = null;
    target.imageThumbBig = null;
    target.bookPlayNum = null;
    target.bookChapterName = null;
    target.bookAuthor = null;
    target.bookSpeaker = null;
    target.bookStatu = null;
    target.bookPrice = null;
    target.bookBackLlRecord = null;
    target.bookBackRl = null;
    target.bookBackRecord = null;
    target.bookTvPalyingTime = null;
    target.bookSeekbarPalying = null;
    target.bookTvPlayingTimeCount = null;
    target.bookImgCatalog = null;
    target.bookImgPlayPrevious = null;
    target.bookImgPlay = null;
    target.bookImgPlayNext = null;
    target.bookImgRecord = null;
    target.bookSummary = null;
    target.bookCommentNumber = null;
    target.bookLlComment = null;
    target.recyclerView = null;
    target.bookTvDeclare = null;
    target.errorFl = null;
    target.progressBar = null;

    // Each anonymous listener holds the activity through the captured target, so clearing the
    // listeners stops the views from keeping the activity alive; the view references are then
    // dropped too.
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
  }
}
