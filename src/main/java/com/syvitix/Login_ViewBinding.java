/*
 * Wires a Login screen's views to its fields and click handler. The constructor looks up each
 * required view by id and stores email, pwd and show on the target. It sends clicks on show, back,
 * nxt_but and request_password to target.onClickEvent through debouncing listeners, and keeps
 * those views so unbind can detach the listeners later.
 */
package com.syvitix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  private View showView;

  private View backView;

  private View nxtButView;

  private View requestPasswordView;

  @UiThread
  public Login_ViewBinding(Login target) {
    // The one-argument form searches the activity's window decor view, so every id below must
    // exist somewhere in the Login window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    target.email = Utils.findRequiredViewAsType(source, R.id.email_add, "field 'email'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.password, "field 'pwd'", EditText.class);
    View view;
    // show is both a field and a click source, so it is found once as a plain View and then cast
    // to TextView for the field; the same view also gets the listener.
    view = Utils.findRequiredView(source, R.id.show, "field 'show' and method 'onClickEvent'");
    target.show = Utils.castView(view, R.id.show, "field 'show'", TextView.class);
    showView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickEvent'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nxt_but, "method 'onClickEvent'");
    nxtButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.request_password, "method 'onClickEvent'");
    requestPasswordView = view;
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
    Login target = this.target;
    // A second call throws because the first call already nulled target; copying it to a local
    // first lets the field resets below still run on that first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.pwd = null;
    target.show = null;

    showView.setOnClickListener(null);
    showView = null;
    backView.setOnClickListener(null);
    backView = null;
    nxtButView.setOnClickListener(null);
    nxtButView = null;
    requestPasswordView.setOnClickListener(null);
    requestPasswordView = null;
  }
}
