// Stand-in for androidx.renderscript (not served by any registry), done in plain Java over a bitmap's pixels: the pixel kind, 8-bit RGBA (U8_4) only.
package androidx.renderscript;

public class Element {
    private static final Element U8_4 = new Element();

    public static Element U8_4(RenderScript rs) {
        return U8_4;
    }
}
