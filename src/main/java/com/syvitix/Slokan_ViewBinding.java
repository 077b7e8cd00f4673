/*
 * Binds Slokan's text, spinner, progress, seek bar, layout and four clickable image views by id
 * into the activity's fields. Unlike the other screens, one debouncing listener instance is shared
 * by backward, forward, back and player_control, and each click passes the pressed view to
 * clickEvent. The binding keeps the four clickable views so that unbind can clear eleven activity
 * fields and detach all four listeners, after which a second unbind throws.
 */
package com.syvitix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds Slokan's text, spinner and player views and sends clicks on backward, forward, back and
 * player_control to clickEvent.
 */
public class Slokan_ViewBinding implements Unbinder {
  private Slokan target;

  private View backwardView;

  private View forwardView;

  private View backView;

  private View playerControlView;

  @UiThread
  public Slokan_ViewBinding(Slokan target) {
    // Looks in the decor view, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Slokan_ViewBinding(final Slokan target, View source) {
    this.target = target;

    View view;
    // A single shared listener is enough because clickEvent receives the clicked view and has to
    // branch on its id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    };
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not a
    // TextView, naming the quoted field.
    target.track_view_one = Utils.findRequiredViewAsType(source, R.id.track_view_one, "field 'track_view_one'", TextView.class);
    target.start_time = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'start_time'", TextView.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);
    // Fields that also take clicks use findRequiredView then castView, so the same view goes both
    // into the field and into backwardView.
    view = Utils.findRequiredView(source, R.id.backward, "field 'backward' and method 'clickEvent'");
    target.backward = Utils.castView(view, R.id.backward, "field 'backward'", ImageView.class);
    backwardView = view;
    // Set after the field is assigned, so the listener is never attached to a view that failed its
    // cast.
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.forward, "field 'forward' and method 'clickEvent'");
    target.forward = Utils.castView(view, R.id.forward, "field 'forward'", ImageView.class);
    forwardView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'clickEvent'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(listener);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    // The field is mPlayerControl while the id is player_control; the quoted name is the Java
    // field and is what an error would report.
    view = Utils.findRequiredView(source, R.id.player_control, "field 'mPlayerControl' and method 'clickEvent'");
    target.mPlayerControl = Utils.castView(view, R.id.player_control, "field 'mPlayerControl'", ImageView.class);
    playerControlView = view;
    view.setOnClickListener(listener);
    // The progress bar, seek bar and player layout are bound without listeners.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.player_ll = Utils.findRequiredViewAsType(source, R.id.player_ll, "field 'player_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Slokan target = this.target;
    // Clearing target first makes any later unbind throw, even if one of the steps below failed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Eleven fields are cleared here, one for every field set in the constructor.
    target.track_view_one = null;
    target.start_time = null;
    target.end_time = null;
    target.backward = null;
    target.forward = null;
    target.back = null;
    target.spinner = null;
    target.mPlayerControl = null;
    target.progressBar = null;
    target.seekBar = null;
    target.player_ll = null;

    // All four views share one listener object, and each must drop it for the activity to stop
    // being referenced.
    backwardView.setOnClickListener(null);
    backwardView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
    backView.setOnClickListener(null);
    backView = null;
    playerControlView.setOnClickListener(null);
    playerControlView = null;
  }
}
