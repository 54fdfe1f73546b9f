/*
 * Receives the decoded cover from the image pipeline, blurs it with radius 25 and posts the result
 * for display. A null input or a null blur result is dropped, and failures are ignored, so the
 * background keeps its previous image.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.graphics.Bitmap;

import player.util.BitmapBlur;
import player.util.MainHandler;

class BlurredImageSubscriber extends com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber {
    final BookInfoHeaderView owner;

    BlurredImageSubscriber(BookInfoHeaderView owner) {
        this.owner = owner;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        if (bitmap != null) {
            // The blur runs on the delivering thread, which is why the image view is updated
            // through a posted runnable.
            Bitmap blurred = BitmapBlur.blur(owner.activity, bitmap, 25);
            if (blurred != null) {
                MainHandler.getMainHandler().post(new BlurredBitmapUpdater(this, blurred));
            }
        }

    }

    @Override
    protected void onFailureImpl(com.facebook.datasource.DataSource dataSource) {
    }
}
