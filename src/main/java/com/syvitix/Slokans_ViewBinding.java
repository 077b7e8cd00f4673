/*
 * Looks up Slokans' RecyclerView, title text, back image and logout text by id in a source view
 * and writes them into the activity's fields. Back and logout each get their own debouncing
 * listener, and both forward the clicked view to the activity's clickEvent. The binding keeps the
 * target and the two clickable views so that unbind can null the fields and detach the listeners.
 */
package com.syvitix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds Slokans' list, title, back and logout views and sends clicks on back and logout to
 * clickEvent.
 */
public class Slokans_ViewBinding implements Unbinder {
  private Slokans target;

  private View backView;

  private View logoutView;

  @UiThread
  public Slokans_ViewBinding(Slokans target) {
    // Uses the decor view, so the content view must be set before this call or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Slokans_ViewBinding(final Slokans target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.cont_list, "field 'listView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Missing ids throw IllegalStateException with this field and method text; castView throws if
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'clickEvent'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept only so that unbind can take the listener off again.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'clickEvent'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    logoutView = view;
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
    Slokans target = this.target;
    // A second unbind throws here, before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.title = null;
    target.back = null;
    target.logout = null;

    // Removing the listeners drops the references they hold to the activity.
    backView.setOnClickListener(null);
    backView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
