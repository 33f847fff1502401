// Stand-in for androidx.renderscript (not served by any registry), done in plain Java over a bitmap's pixels: a blur of radius 1 to 25 px, as a box blur run twice each way (close to a Gaussian).
package androidx.renderscript;

public class ScriptIntrinsicBlur {
    private Allocation input;
    private int radius = 5;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("radius out of range (0 < r <= 25)");
        }
        this.radius = Math.max(1, Math.round(radius / 2));
    }

    /** Blurs the input's pixels into output (which may be the input itself). */
    public void forEach(Allocation output) {
        int w = input.width;
        int h = input.height;
        int[] a = input.pixels.clone();
        int[] b = new int[a.length];
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(a, b, w, h, 1, w);   // along rows
            boxBlur(b, a, h, w, w, 1);   // along columns
        }
        System.arraycopy(a, 0, output.pixels, 0, a.length);
    }

    /**
     * Averages each pixel with the r pixels either side of it along lines of length len (step
     * apart), for count lines (lineStep apart); edges repeat the end pixel.
     */
    private void boxBlur(int[] src, int[] dst, int len, int count, int step, int lineStep) {
        int r = radius;
        int div = 2 * r + 1;
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[base + clamp(i, len) * step];
                sa += p >>> 24; sr += (p >> 16) & 0xff; sg += (p >> 8) & 0xff; sb += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = (sa / div) << 24 | (sr / div) << 16 | (sg / div) << 8 | (sb / div);
                int out = src[base + clamp(i - r, len) * step];
                int in = src[base + clamp(i + r + 1, len) * step];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sb += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
