/*
 * Closes an activity once its content has been swiped away, called with the activity the
 * swipe-back layout belongs to.
 */
package belbedex.ibo.fm.belbedex.util.swipeback;

import android.app.Activity;

public class SwipeBackUtils {

    /**
     * Closes an activity whose content was swiped away; one already finishing is left alone.
     */
    public static void finishActivity(Activity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
