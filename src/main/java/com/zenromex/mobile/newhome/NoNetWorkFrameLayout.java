/*
 * Lays a full-size "no network" view over this frame's own children and passes clicks on its
 * reload button to a Reload listener. The view is inflated on the first showNoNetWork call,
 * showing it twice adds it once, and dismissing before any show does nothing.
 */
package com.zenromex.mobile.newhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenromex.mobile.R;

public class NoNetWorkFrameLayout extends FrameLayout{

    private Context context;
    private View noNetWorkView;
    private LayoutParams layoutParams;
    private Reload reload;

    public void setReload(Reload reload) {
        this.reload = reload;
    }

    public NoNetWorkFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NoNetWorkFrameLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Called lazily from showNoNetWork; the click handler reads reload when clicked, so a listener
     * set after the view is shown still takes effect.
     */
    private void init(){
        noNetWorkView = View.inflate(context, com.zenromex.mobile.R.layout.no_net_work_bg, null);
         layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        //给重新加载按钮设置点击事件
        noNetWorkView.findViewById(R.id.nerwork_reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click on the reload button does nothing.
                if(reload != null)
                    reload.reLoadNow();
            }
        });
    }
    //展示无网络界面
    public void showNoNetWork(){
        if(noNetWorkView == null)
            init();
        // A parent means the view is already shown, and adding it again would throw.
        if(noNetWorkView.getParent() != null)
            return;
        addView(noNetWorkView,layoutParams);
    }
    //隐藏无网络界面
    public void dismissNoNetWork(){
        if(noNetWorkView == null)return;
            removeView(noNetWorkView);
    }

    public interface Reload{
        public void reLoadNow();
    }

}
