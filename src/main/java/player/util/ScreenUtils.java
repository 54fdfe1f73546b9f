/*
 * Caches screen-derived sizes in static fields for grid layouts. getDensity stores the density
 * that dp2px, dp2pxFloat and px2dp use; until it has run, density is 0. getScreenSizeDp calls it
 * and also sets smallScreen. getItemWidth goes through getScreenSizeDp before converting units,
 * and it sets columnCount as a side effect.
 */
package player.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {
    /**
     * 列宽
     */
    private static int itemWidth = 0;
    /**
     * 适配高度
     */
    private static int itemHeight = 0;
    /**
     * 列数
     */
    private static int columnCount = 3;
    private static int spanCount = 2;
    /**
     * 屏幕密度
     */
    private static float density = 0;
    private static int headerHeight = 0;
    /**
     * 是否是小屏幕设备
     */
    private static boolean smallScreen = true;


    /**
     * Adding 0.5 makes the cast round positive values: density 1.5 and 5 dp give 7.5 + 0.5, so 8.
     */
    public static int dp2px(float dp){

        return (int)(density * dp + 0.5f);
    }

    public static int getItemWidth(Activity activity){
        // Finds the first column count, starting at 3, that makes a column at most 130 dp wide in
        // the screen width less 16 dp. A 600 dp screen gives 584, which divides to 194, 146, then
        // 116 at 5 columns, so the result is 5. The loop overshoots by one, hence the decrement.
        // The result stays cached while itemWidth is positive.
        if(itemWidth <= 0){
            int screenWidth = getScreenSizeDp(activity)[0] - 16;
            int columnCount = 3;
            int itemWidth = 131;
            while (itemWidth > 130){
                itemWidth = screenWidth / columnCount;
                ++columnCount;
            }
            --columnCount;
            ScreenUtils.itemWidth = (getScreenSize(activity)[0] - dp2px(16)) / columnCount;
            ScreenUtils.columnCount = columnCount;
        }

        return ScreenUtils.itemWidth;
    }

    public static boolean isSmallScreen() {
        return smallScreen;
    }

    public static float dp2pxFloat(float dp){

        return density * dp + 0.5f;
    }

    public static int getColumnCount(){

        return columnCount;
    }

    public static int getItemHeight(Activity activity){
        // spanCount is chosen only on the first call, but the height, the screen width in pixels
        // divided by spanCount, is recomputed on every call.
        if(itemHeight <= 0){
            int screenWidth = getScreenSizeDp(activity)[0];
            if(screenWidth > 500){
                spanCount = 3;
            }else{
                spanCount = 2;
            }

        }
        itemHeight = getScreenSize(activity)[0] / spanCount;
        return itemHeight;
    }

    public static int getSpanCount(){

        return spanCount;
    }

    public static int px2dp(float px){

        return (int) (px / density + 0.5f);
    }

    public static int[] getScreenSizeWithHeader(Activity activity){
        int screenWidth = getScreenSize(activity)[0];
        // The header height is 13/32 of the width and is fixed on the first call: 1080 px gives
        // 438.
        if(headerHeight <= 0){
            headerHeight = screenWidth * 13 / 32;
        }
        return new int[]{screenWidth, headerHeight};
    }

    public static int[] getScreenSize(Activity activity){
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int[] getScreenSizeDp(Activity activity){
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDensity(activity);
        int screenWidth = px2dp(metrics.widthPixels);
        // smallScreen is true only when the width rounds to exactly 320 dp.
        if(screenWidth == 320){
            smallScreen = true;
        }else{
            smallScreen = false;
        }
        return new int[]{screenWidth, px2dp(metrics.heightPixels)};
    }

    public static double getDensity(Activity activity){
        if(density <= 0){
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            density =  metrics.density;
        }

        return density;
    }
}
