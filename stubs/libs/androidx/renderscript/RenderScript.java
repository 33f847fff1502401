// Stand-in for androidx.renderscript (not served by any registry), done in plain Java over a bitmap's pixels: the context that the other parts are made in.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
