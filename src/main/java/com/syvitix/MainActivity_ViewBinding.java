/*
 * Binds MainActivity's desc text field and wires three views, cont_guest, cont_email and
 * create_acc, to one click handler. Only desc is stored in the activity; the three clickable views
 * are held by this binding alone, just so that unbind can detach their listeners. Each gets its
 * own debouncing listener and all of them call clickEvent with the clicked view, so clickEvent
 * must tell them apart by id.
 */
package com.syvitix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's desc field and sends clicks on cont_guest, cont_email and create_acc to
 * clickEvent.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View contGuestView;

  private View contEmailView;

  private View createAccView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view holds the layout only once the content view is set, so this must come after
    // that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    // The message names only the method because the activity has no field for this view; a missing
    // id throws IllegalStateException with this text.
    view = Utils.findRequiredView(source, R.id.cont_guest, "method 'clickEvent'");
    contGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cont_email, "method 'clickEvent'");
    contEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_acc, "method 'clickEvent'");
    createAccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // desc is the only activity field to clear; the three clickable views were never stored in the
    // activity.
    target.desc = null;

    // Each listener captures the activity, so clearing them stops the views from keeping it alive.
    contGuestView.setOnClickListener(null);
    contGuestView = null;
    contEmailView.setOnClickListener(null);
    contEmailView = null;
    createAccView.setOnClickListener(null);
    createAccView = null;
  }
}
