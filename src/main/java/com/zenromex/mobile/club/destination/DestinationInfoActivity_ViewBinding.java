/*
 * Fills the text and divider fields of a DestinationInfoActivity from its layout, and wires the
 * timePanel, equiPanel, livePanel and linePanel views to the activity's onClick. Each TextView has
 * a matching BottomView field bound as a plain View. unbind clears both sets of fields first and
 * then detaches the four panel listeners, and it refuses a second call.
 */
package com.zenromex.mobile.club.destination;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenromex.mobile.R;

public class DestinationInfoActivity_ViewBinding implements Unbinder {
  private DestinationInfoActivity target;

  private View timePanelView;
  private View equiPanelView;
  private View livePanelView;
  private View linePanelView;

  @UiThread
  public DestinationInfoActivity_ViewBinding(DestinationInfoActivity target) {
    // The decor view spans the whole window, so every id in the activity's content can be found
    // from it; the content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DestinationInfoActivity_ViewBinding(final DestinationInfoActivity target, View source) {
    this.target = target;

    View view;
    target.infoView = Utils.findRequiredViewAsType(source, R.id.infoView, "field 'infoView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
    // Bottom views are bound as plain View references, so their layout type can change without
    // touching these lookups.
    target.timeBottomView = Utils.findRequiredView(source, R.id.timeBottomView, "field 'timeBottomView'");
    target.equiView = Utils.findRequiredViewAsType(source, R.id.equiView, "field 'equiView'", TextView.class);
    target.equiBottomView = Utils.findRequiredView(source, R.id.equiBottomView, "field 'equiBottomView'");
    target.liveView = Utils.findRequiredViewAsType(source, R.id.liveView, "field 'liveView'", TextView.class);
    target.liveBottomView = Utils.findRequiredView(source, R.id.liveBottomView, "field 'liveBottomView'");
    target.lineView = Utils.findRequiredViewAsType(source, R.id.lineView, "field 'lineView'", TextView.class);
    target.lineBottomView = Utils.findRequiredView(source, R.id.lineBottomView, "field 'lineBottomView'");
    view = Utils.findRequiredView(source, R.id.timePanel, "method 'onClick'");
    timePanelView = view;
    // Debouncing drops a second tap that arrives before the main thread re-enables clicks, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four panels reach the same onClick, which has to branch on the id of p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.equiPanel, "method 'onClick'");
    equiPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.livePanel, "method 'onClick'");
    livePanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linePanel, "method 'onClick'");
    linePanelView = view;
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
    DestinationInfoActivity target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoView = null;
    target.timeView = null;
    target.timeBottomView = null;
    target.equiView = null;
    target.equiBottomView = null;
    target.liveView = null;
    target.liveBottomView = null;
    target.lineView = null;
    target.lineBottomView = null;

    // Clearing each panel's listener releases the anonymous class that captured the activity, and
    // nulling the field means the binder keeps no panel view alive.
    timePanelView.setOnClickListener(null);
    timePanelView = null;
    equiPanelView.setOnClickListener(null);
    equiPanelView = null;
    livePanelView.setOnClickListener(null);
    livePanelView = null;
    linePanelView.setOnClickListener(null);
    linePanelView = null;
  }
}
