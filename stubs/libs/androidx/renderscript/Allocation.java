// Stand-in for androidx.renderscript (not served by any registry), done in plain Java over a bitmap's pixels: a copy of a bitmap's pixels that a script reads or writes.
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    final int width;
    final int height;
    final int[] pixels;

    private Allocation(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation allocation = new Allocation(bitmap.getWidth(), bitmap.getHeight());
        bitmap.getPixels(allocation.pixels, 0, allocation.width, 0, 0, allocation.width, allocation.height);
        return allocation;
    }

    /**
     * Writes the pixels back into the bitmap (of the same size). Android lets Java write only into
     * a mutable bitmap, so an immutable one keeps its pixels.
     */
    public void copyTo(Bitmap bitmap) {
        if (bitmap.isMutable()) {
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
    }
}
