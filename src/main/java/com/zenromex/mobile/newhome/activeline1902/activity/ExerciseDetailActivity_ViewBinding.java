/*
 * ButterKnife view binding for ExerciseDetailActivity: the constructor resolves eighteen views
 * from a root into the activity's fields, and unbind clears them, throwing if it is called twice.
 * The views include three tab groups (day, price and sort), each bound as a text view, an icon and
 * a LinearLayout container, plus a RecyclerView, a PullToRefreshView and several surrounding
 * layouts.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenromex.mobile.entry.view.PullToRefreshView;

public class ExerciseDetailActivity_ViewBinding implements Unbinder {
  private ExerciseDetailActivity target;

  @UiThread
  public ExerciseDetailActivity_ViewBinding(ExerciseDetailActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerciseDetailActivity_ViewBinding(ExerciseDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the stated class;
    // the quoted field name appears in that message.
    target.back = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.back, "field 'back'", ImageView.class);
    // title is looked up through butterknife.R.id.title, unlike every other id here, which comes
    // from the app's R.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.activeList = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.active_list, "field 'activeList'", RecyclerView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.btn_ok, "field 'btnOk'", Button.class);
    // The day, price and sort tabs are bound in the same order, text then icon then container, and
    // each of these nine lookups needs matching ids and types in the layout.
    target.tvDay = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.tv_day, "field 'tvDay'", TextView.class);
    target.ivDay = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.iv_day, "field 'ivDay'", ImageView.class);
    target.tabDay = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.tab_day, "field 'tabDay'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.iv_price, "field 'ivPrice'", ImageView.class);
    target.tabPrice = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.tab_price, "field 'tabPrice'", LinearLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.ivSort = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.iv_sort, "field 'ivSort'", ImageView.class);
    target.tabSort = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.tab_sort, "field 'tabSort'", LinearLayout.class);
    target.llTabs = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.ll_tabs, "field 'llTabs'", LinearLayout.class);
    // ptr must be the app's PullToRefreshView class, or the lookup throws.
    target.ptr = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.ptr, "field 'ptr'", PullToRefreshView.class);
    target.rlList = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.rl_list, "field 'rlList'", RelativeLayout.class);
    target.bar = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.bar, "field 'bar'", RelativeLayout.class);
    // layer is fetched with findRequiredView, which checks only that the id exists and applies no
    // class check, so any View type is accepted.
    target.layer = Utils.findRequiredView(source, com.zenromex.mobile.R.id.layer, "field 'layer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eighteen bound fields are set to null so the activity no longer holds its views.
    target.back = null;
    target.title = null;
    target.activeList = null;
    target.btnOk = null;
    target.tvDay = null;
    target.ivDay = null;
    target.tabDay = null;
    target.tvPrice = null;
    target.ivPrice = null;
    target.tabPrice = null;
    target.tvSort = null;
    target.ivSort = null;
    target.tabSort = null;
    target.llTabs = null;
    target.ptr = null;
    target.rlList = null;
    target.bar = null;
    target.layer = null;
  }
}
