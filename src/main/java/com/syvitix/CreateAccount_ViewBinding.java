/*
 * Connects CreateAccount to its layout by looking up the view pager and routing clicks on the back
 * view to onClickEvent; unbind undoes both.
 */
package com.syvitix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitix.utils.CustomViewPager;

public class CreateAccount_ViewBinding implements Unbinder {
  private CreateAccount target;

  /**
   * Kept so that unbind can remove the listener set on the back view.
   */
  private View view2131165208;

  @UiThread
  public CreateAccount_ViewBinding(CreateAccount target) {
    // Searches from the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAccount_ViewBinding(final CreateAccount target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickEvent'");
    view2131165208 = view;
    // ButterKnife's debouncing listener drops repeat clicks fired in quick succession before
    // forwarding to onClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccount target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    view2131165208.setOnClickListener(null);
    view2131165208 = null;
  }
}
