/*
 * Attaches click handling to the two choice views in ChoiceActivity's layout, forwarding each tap
 * to the activity's onClick. No view fields are set on the activity; the two private fields exist
 * only so unbind can detach the listeners.
 */
package com.qr.qrts.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qr.qrts.R;

public class ChoiceActivity_ViewBinding implements Unbinder {
  private ChoiceActivity target;

  private View view2131296371;

  private View view2131296372;

  @UiThread
  public ChoiceActivity_ViewBinding(ChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceActivity_ViewBinding(final ChoiceActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException if the layout lacks this id, so both choice views must be
    // present.
    view = Utils.findRequiredView(source, R.id.choice_boy, "method 'onClick'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choice_gril, "method 'onClick'");
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only one unbind is allowed; a second call throws because target is already null, and no
    // activity fields need clearing since none were assigned.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
  }
}
