/*
 * Looks up the header's item_text view in a given root and stores it in the holder's textView.
 * unbind clears that reference and clears its own target, so it can run only once.
 */
package com.qr.qrts.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qr.qrts.R;

public class UserTicketFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private UserTicketFragment.HeaderViewHolder target;

  @UiThread
  public UserTicketFragment$HeaderViewHolder_ViewBinding(UserTicketFragment.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if item_text is missing from source or is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTicketFragment.HeaderViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
