/*
 * Connects a RequestPassword screen to its layout. It stores the email_add EditText in
 * target.email, sends clicks on back and request to target.onClickEvent through debouncing
 * listeners, and keeps both views so unbind can detach them. unbind clears target first and throws
 * IllegalStateException if called again.
 */
package com.syvitix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RequestPassword_ViewBinding implements Unbinder {
  private RequestPassword target;

  private View backView;

  private View requestView;

  @UiThread
  public RequestPassword_ViewBinding(RequestPassword target) {
    // The window's decor view is the search root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestPassword_ViewBinding(final RequestPassword target, View source) {
    this.target = target;

    target.email = Utils.findRequiredViewAsType(source, R.id.email_add, "field 'email'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickEvent'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.request, "method 'onClickEvent'");
    requestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestPassword target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;

    backView.setOnClickListener(null);
    backView = null;
    requestView.setOnClickListener(null);
    requestView = null;
  }
}
