/*
 * Turns a bitmap into a round avatar. createAvatar center-crops the bitmap to a square and scales
 * it to fit inside a border. It then passes the square to toCircle, which masks it to a disc, and
 * draws the disc over a half-transparent white circle. Intermediate bitmaps are recycled, and null
 * means the input could not be used.
 */
package player.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class BitmapUtils {

    /**
     * Returns null unless the bitmap is a non-empty square. It paints an opaque disc, then SRC_IN
     * keeps only the source pixels inside that disc, so the corners stay transparent.
     */
    private static Bitmap toCircle(Bitmap bmp) {
        Bitmap result = null;
        if (bmp != null) {
            int w = bmp.getWidth();
            int h = bmp.getHeight();

            if (w > 0 && h > 0) {
                if (w == h){
                    result = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(result);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);

                    canvas.drawCircle(w / 2, w / 2, w / 2, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(bmp, 0, 0, paint);
                }
            }
        }
        return result;
    }
    
    public static Bitmap createAvatar(Bitmap bitmap, float size, float border) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // A null copy, or a size of zero or less, yields null.
        if (result != null && !(size <= 0)) {
            int w = result.getWidth();
            int h = result.getHeight();

            if (w > 0 && h > 0) {
                Bitmap centerCropBitmap;
                if (w != h) {
                    int m = Math.min(w, h);
                    // Example: a 300x200 bitmap gives m=200, wSpace=50 and hSpace=0, so the middle
                    // 200x200 is kept.
                    int wSpace = (int) ((w - m) * 0.5);
                    int hSpace = (int) ((h - m) * 0.5);
                    centerCropBitmap = Bitmap.createBitmap(result, wSpace, hSpace, m, m);
                } else {
                    centerCropBitmap = Bitmap.createBitmap(result);
                }

                // Size 100 with border 5 scales to 90x90. Size must exceed twice the border,
                // because a width below 1 makes createScaledBitmap throw.
                Bitmap cropped = Bitmap.createScaledBitmap(centerCropBitmap, (int) (size - border * 2), (int) (size - border * 2), true);
                centerCropBitmap.recycle();

                result = Bitmap.createBitmap((int)size, (int)size, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(result);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.argb(0x7f, 0xff, 0xff, 0xff));
                // Alpha 0x7f paints the backing circle white at about half opacity.
                canvas.drawCircle(size / 2, size / 2, (int) (size / 2), paint);
                
                
                Bitmap round = toCircle(cropped);
                // Offsetting by border centres the disc, so a ring as wide as the border of the
                // translucent circle shows around it. cropped is square, so toCircle does not
                // return null here.
                canvas.drawBitmap(round, border, border, null);

                cropped.recycle();
                round.recycle();
            } else {
                result = null;
            }
        } else {
            result = null;
        }

        return result;
    }
}
