/*
 * Looks up HomeActivity's RecyclerView, back image, logout text and SwipeRefreshLayout by id and
 * writes them into the activity's fields. Back and logout each get their own debouncing listener
 * that passes the clicked view to clickEvent. The refresh layout is only bound here and gets no
 * listener from this class. The binding holds the target and the two clickable views until unbind
 * clears them.
 */
package com.syvitix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds HomeActivity's list, back, logout and refresh views and sends clicks on back and logout to
 * clickEvent.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View backView;

  private View logoutView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view, so the content view must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.cont_list, "field 'listView'", RecyclerView.class);
    // The message string names both the field and the method, and is what the
    // IllegalStateException reports when R.id.back is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'clickEvent'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same clickEvent, which has to tell back from logout by the view
        // it receives.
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
    // Bound last, after the listeners, so a missing refresh layout throws with back and logout
    // already wired.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.cont_swiperefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Unbinding twice throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.back = null;
    target.logout = null;
    target.swipeRefresh = null;

    // Detaching the listener drops the view's reference to the activity through the listener's
    // captured target.
    backView.setOnClickListener(null);
    backView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
