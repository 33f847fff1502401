/*
 * ButterKnife view binding for DestinationOverviewActivity: the constructor resolves nine views
 * from a root view into the activity's fields, and unbind sets them all to null and forbids a
 * second call.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DestinationOverviewActivity_ViewBinding implements Unbinder {
  private DestinationOverviewActivity target;

  @UiThread
  public DestinationOverviewActivity_ViewBinding(DestinationOverviewActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DestinationOverviewActivity_ViewBinding(DestinationOverviewActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, so the ImageView,
    // RelativeLayout, TextView and ScrollView types must match the layout.
    target.back = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.back, "field 'back'", ImageView.class);
    // title alone uses butterknife.R.id.title; every other id comes from the app's R.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivIntroduction = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.iv_introduction, "field 'ivIntroduction'", ImageView.class);
    target.llIntroduction = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.ll_introduction, "field 'llIntroduction'", RelativeLayout.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.ivSuggestDate = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.iv_suggest_date, "field 'ivSuggestDate'", ImageView.class);
    target.llSuggestDate = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.ll_suggest_date, "field 'llSuggestDate'", RelativeLayout.class);
    target.tvSuggestDate = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.tv_suggest_date, "field 'tvSuggestDate'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.sv, "field 'sv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinationOverviewActivity target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.back = null;
    target.title = null;
    target.ivIntroduction = null;
    target.llIntroduction = null;
    target.tvIntroduction = null;
    target.ivSuggestDate = null;
    target.llSuggestDate = null;
    target.tvSuggestDate = null;
    target.sv = null;
  }
}
