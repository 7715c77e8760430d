/*
 * Wires a FeedBackActivity to its layout. The constructor looks up each required view under
 * source, assigns the activity's view fields, and attaches listeners that forward clicks to
 * onClick (title back, submit) or onClickOption (the six labels). Each clickable view is also kept
 * in its own field so that unbind can detach its listener. unbind nulls the activity's view fields
 * and listeners, and a second call throws IllegalStateException. findRequiredView and
 * findRequiredViewAsType throw when an id is absent or the view has the wrong type, so the layout
 * must contain every id used here.
 */
package com.qr.qrts.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qr.qrts.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, and that null is how a repeated unbind is
   * detected.
   */
  private FeedBackActivity target;

  /**
   * View that carries the title-back listener, kept only so unbind can remove it.
   */
  private View view2131296785;

  /**
   * View that carries the submit listener, kept for unbind.
   */
  private View view2131296445;

  /**
   * This field and the five after it hold option1 through option6, in that order, for listener
   * removal in unbind.
   */
  private View view2131296439;

  private View view2131296440;

  private View view2131296441;

  private View view2131296442;

  private View view2131296443;

  private View view2131296444;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    // Temporary reused for each clickable view before it is stored in its own field.
    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.feedback_edit_content, "field 'mEditTextContent'", EditText.class);
    target.mEditTextContact = Utils.findRequiredViewAsType(source, R.id.feedback_edit_contact, "field 'mEditTextContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onClick'");
    view2131296785 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable it
    // posts to the view has run, so a fast double tap on submit calls send only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_submit, "method 'onClick'");
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_option1, "method 'onClickOption'");
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOption(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_option2, "method 'onClickOption'");
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOption(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_option3, "method 'onClickOption'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOption(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_option4, "method 'onClickOption'");
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOption(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_option5, "method 'onClickOption'");
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOption(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_option6, "method 'onClickOption'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOption(p0);
      }
    });
    // The list is built in option1 to option6 order, which is what makes options.get(0) in the
    // activity the first label; these are the same views that received click listeners above.
    target.options = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.feedback_option1, "field 'options'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.feedback_option2, "field 'options'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.feedback_option3, "field 'options'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.feedback_option4, "field 'options'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.feedback_option5, "field 'options'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.feedback_option6, "field 'options'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later call trips the guard above.
    this.target = null;

    target.titleName = null;
    target.mEditTextContent = null;
    target.mEditTextContact = null;
    target.options = null;

    // Each listener is removed so the views no longer reach the activity through the anonymous
    // listener classes.
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
