/*
 * Binds AllClubActivity's annotated view fields by looking up each id in a source view, and clears
 * them in unbind. The one-argument constructor searches the activity window's decor view, so it
 * needs the content view set first. findRequiredViewAsType fails with a message naming the field
 * when a view is missing or has another type.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenromex.mobile.util.widget.SlidingTabLayout;

public class AllClubActivity_ViewBinding implements Unbinder {
    private AllClubActivity target;

    @UiThread
    public AllClubActivity_ViewBinding(AllClubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllClubActivity_ViewBinding(AllClubActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tab = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.tab, "field 'tab'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.vp, "field 'vp'", ViewPager.class);
        target.btnOk = Utils.findRequiredViewAsType(source, com.zenromex.mobile.R.id.btn_ok, "field 'btnOk'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllClubActivity target = this.target;
        // unbind works once; target is nulled right after, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the bound views.
        target.back = null;
        target.title = null;
        target.tab = null;
        target.vp = null;
        target.btnOk = null;
    }
}
