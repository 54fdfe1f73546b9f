/*
 * Blurs a bitmap into a mutable copy. blur chooses its path by platform level: above Jelly Bean it
 * runs RenderScript's ScriptIntrinsicBlur and copies the output into the copy, and otherwise it
 * calls stackBlur. stackBlur makes two passes. Rows are blurred into separate red, green and blue
 * arrays, then columns are blurred from those arrays back into the pixel array, keeping each
 * pixel's own alpha.
 */
package player.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {
    /**
     * Null input gives null. ScriptIntrinsicBlur accepts radii above 0 up to 25, and setRadius
     * throws for any other value; the fallback returns null for a radius below 1.
     */
    @SuppressLint({"NewApi"})
    public static Bitmap blur(Context context, Bitmap srcBmp, int radius) {
        if (srcBmp == null) {
            return null;
        }
        Bitmap bitmap;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // A mutable copy with the source config, so copyTo can write into it while the source
            // bitmap stays untouched.
            bitmap = srcBmp.copy(srcBmp.getConfig(), true);
            RenderScript renderScript = RenderScript.create(context);
            // Element.U8_4 expects four bytes per pixel, as in ARGB_8888.
            Allocation input = Allocation.createFromBitmap(renderScript, srcBmp, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(renderScript, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            script.setRadius(radius);
            script.setInput(input);
            script.forEach(output);
            output.copyTo(bitmap);
            // Native resources are released only after copyTo has delivered the result into the
            // copy.
            input.destroy();
            output.destroy();
            script.destroy();
            renderScript.destroy();
        } else {
            bitmap = stackBlur(srcBmp, radius);
        }
        return bitmap;
    }

    private static Bitmap stackBlur(Bitmap srcBmp, int radius) {
        Bitmap b;
        try {
            // The copy is made first, so running out of memory returns the source unblurred; a
            // radius below 1 returns null.
            b = srcBmp.copy(srcBmp.getConfig(), true);
            if (radius < 1) {
                return null;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return srcBmp;
        }
        int w = b.getWidth();
        int h = b.getHeight();
        int[] pix = new int[(w * h)];
        b.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        // Window width in pixels: radius 2 gives 5.
        int div = (radius + radius) + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] bArr = new int[wh];
        // Holds, per column or per row, the clamped index of the pixel entering the window. It is
        // filled on the first row or column and reused after that, and is sized for the longer
        // side so both passes can share it.
        int[] vmin = new int[Math.max(w, h)];
        // divsum is (radius + 1) squared, the total of the triangular weights; for radius 2 the
        // weights 1,2,3,2,1 add to 9. dv turns any weighted sum up to 255 × divsum into its
        // average: a window of all 200s sums to 1800, and dv[1800] is 200.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        int[] dv = new int[(divsum * 256)];
        for (int i = 0; i < divsum * 256; i++) {
            dv[i] = i / divsum;
        }
        // A ring buffer holding the RGB of the div pixels inside the window.
        int[][] stack = new int[div][3];
        int r1b = radius + 1;
        int yw = 0;
        int yi = 0;

        // horizontal pass: blur every row into the r, g and bArr channels
        for (int y = 0; y < h; y++) {
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            // Prime the window centred on x = 0, repeating the edge pixels for offsets outside the
            // row. Pixels right of centre go into the in-sums, which gain weight as the window
            // slides; the centre and left pixels go into the out-sums.
            for (int i = -radius; i <= radius; i++) {
                int p = pix[yi + Math.min(wm, Math.max(i, 0))];
                int[] sir = stack[i + radius];
                sir[0] = (16711680 & p) >> 16;
                sir[1] = (65280 & p) >> 8;
                sir[2] = p & 255;
                int rbs = r1b - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackpointer = radius;
            for (int x = 0; x < w; x++) {
                // After the average is written, the window slides. Subtracting the out-sums lowers
                // each left-half weight by one, and the oldest slot takes the entering pixel.
                // Adding the in-sums raises the right half, and the new centre pixel moves from
                // the in-sums to the out-sums.
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                bArr[yi] = dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int stackstart = (stackpointer - radius) + div;
                int[] sir = stack[stackstart % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int p = pix[yw + vmin[x]];
                sir[0] = (16711680 & p) >> 16;
                sir[1] = (65280 & p) >> 8;
                sir[2] = p & 255;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer % div];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi++;
            }
            yw += w;
        }

        // vertical pass: blur every column back into pix, keeping the alpha
        for (int x = 0; x < w; x++) {
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            // Start radius rows above the top; Math.max clamps those reads to row 0.
            int yp = -radius * w;
            for (int i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;
                int[] sir = stack[i + radius];
                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = bArr[yi];
                int rbs = r1b - Math.abs(i);
                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += bArr[yi] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // yp stops advancing at the last row, so in an image shorter than the radius the
                // lower part of the window repeats row hm.
                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            int stackpointer = radius;
            for (int y = 0; y < h; y++) {
                // Keeps the original alpha byte and writes the blurred colour beneath it.
                pix[yi] = (((-16777216 & pix[yi]) | (dv[rsum] << 16)) | (dv[gsum] << 8)) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int stackstart = (stackpointer - radius) + div;
                int[] sir = stack[stackstart % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (x == 0) {
                    // In this pass vmin holds a row offset, min(y + radius + 1, hm) × w.
                    vmin[y] = Math.min(y + r1b, hm) * w;
                }
                int p = x + vmin[y];
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = bArr[p];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi += w;
            }
        }
        b.setPixels(pix, 0, w, 0, 0, w, h);
        return b;
    }
}
