/*
 * ButterKnife view binding for DestinationDetailsActivity: the constructor looks up five views in
 * the given root and stores them in the activity's fields, and unbind clears those fields again.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenromex.mobile.entry.view.PullToRefreshView;

public class DestinationDetailsActivity_ViewBinding implements Unbinder {
  private DestinationDetailsActivity target;

  @UiThread
  public DestinationDetailsActivity_ViewBinding(DestinationDetailsActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DestinationDetailsActivity_ViewBinding(DestinationDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name goes into that message.
    target.back = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.back, "field 'back'", ImageView.class);
    // title uses butterknife.R.id.title rather than the app's R, matching the annotation on the
    // activity field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.rv, "field 'rv'", RecyclerView.class);
    target.ptr = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.ptr, "field 'ptr'", PullToRefreshView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinationDetailsActivity target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rv = null;
    target.ptr = null;
    target.btnOk = null;
  }
}
