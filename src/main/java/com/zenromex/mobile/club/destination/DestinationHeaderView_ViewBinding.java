/*
 * Connects a DestinationHeaderView to its child views. Five typed fields plus noContentView are
 * filled from the layout, and the moreButton, activityPanel and notePanel views all forward clicks
 * to the header's single onClick. The three clickable views are kept in fields so that unbind can
 * detach their listeners after it has cleared the header's references.
 */
package com.zenromex.mobile.club.destination;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenromex.mobile.R;

public class DestinationHeaderView_ViewBinding implements Unbinder {
  private DestinationHeaderView target;

  private View moreButtonView;
  private View activityPanelView;
  private View notePanelView;

  @UiThread
  public DestinationHeaderView_ViewBinding(DestinationHeaderView target) {
    // The header is itself a View, so it serves as its own search root.
    this(target, target);
  }

  @UiThread
  public DestinationHeaderView_ViewBinding(final DestinationHeaderView target, View source) {
    this.target = target;

    View view;
    target.coverView = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'coverView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.infoView = Utils.findRequiredViewAsType(source, R.id.infoView, "field 'infoView'", TextView.class);
    target.activityView = Utils.findRequiredViewAsType(source, R.id.activityView, "field 'activityView'", TextView.class);
    target.noteView = Utils.findRequiredViewAsType(source, R.id.noteView, "field 'noteView'", TextView.class);
    // Bound as a plain View, so any view type under this id is accepted.
    target.noContentView = Utils.findRequiredView(source, R.id.noContentView, "field 'noContentView'");
    view = Utils.findRequiredView(source, R.id.moreButton, "method 'onClick'");
    moreButtonView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables them, so a
    // quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same method, so onClick has to tell them apart by the id of p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activityPanel, "method 'onClick'");
    activityPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notePanel, "method 'onClick'");
    notePanelView = view;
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
    DestinationHeaderView target = this.target;
    // Calling unbind twice throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;
    target.nameView = null;
    target.infoView = null;
    target.activityView = null;
    target.noteView = null;
    target.noContentView = null;

    // Removing each listener releases the anonymous class that captured the header, so the views
    // no longer hold the header through their listeners.
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
    activityPanelView.setOnClickListener(null);
    activityPanelView = null;
    notePanelView.setOnClickListener(null);
    notePanelView = null;
  }
}
