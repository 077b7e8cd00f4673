/*
 * ButterKnife binding for CreateAccountTwo. The constructor finds each view in source, assigns it
 * to the fragment's fields, and routes clicks on the show and next buttons to onClickEvent; unbind
 * undoes all of this. Lookups are required, so a missing id or a view of the wrong type fails
 * while binding. The two clickable views are kept in fields so unbind can detach their listeners.
 */
package com.syvitix.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitix.R;

public class CreateAccountTwo_ViewBinding implements Unbinder {
  private CreateAccountTwo target;

  private View showView;

  private View nxtButView;

  @UiThread
  public CreateAccountTwo_ViewBinding(final CreateAccountTwo target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email_add, "field 'email'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.password, "field 'pwd'", EditText.class);
    // The show view is both a field and a click target. It is looked up once without a type, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.show, "field 'show' and method 'onClickEvent'");
    target.show = Utils.castView(view, R.id.show, "field 'show'", TextView.class);
    showView = view;
    // DebouncingOnClickListener passes the click on to doClick, which forwards it to the
    // fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.requestPassword = Utils.findRequiredViewAsType(source, R.id.request_password, "field 'requestPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nxt_but, "method 'onClickEvent'");
    nxtButView = view;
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
    CreateAccountTwo target = this.target;
    // Clearing target makes unbind usable only once. A second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.email = null;
    target.pwd = null;
    target.show = null;
    target.requestPassword = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the fragment.
    showView.setOnClickListener(null);
    showView = null;
    nxtButView.setOnClickListener(null);
    nxtButView = null;
  }
}
