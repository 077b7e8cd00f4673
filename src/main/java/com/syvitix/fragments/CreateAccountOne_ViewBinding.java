/*
 * Binds the first account step's first and last name fields from the fragment's view and sends
 * nxt_but clicks to onClickEvent. The next button is not stored in the fragment; the binding holds
 * it only to detach its listener in unbind.
 */
package com.syvitix.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitix.R;

/**
 * Binds CreateAccountOne's name fields and sends clicks on nxt_but to onClickEvent.
 */
public class CreateAccountOne_ViewBinding implements Unbinder {
  private CreateAccountOne target;

  private View nxtButView;

  @UiThread
  public CreateAccountOne_ViewBinding(final CreateAccountOne target, View source) {
    this.target = target;

    View view;
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditText.class);
    // A missing nxt_but throws IllegalStateException naming onClickEvent.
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
    CreateAccountOne target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.lastName = null;

    // Detaches the listener, which captures the fragment, before the view reference is dropped.
    nxtButView.setOnClickListener(null);
    nxtButView = null;
  }
}
