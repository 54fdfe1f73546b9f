/*
 * Sets a blurred bitmap as the book header's background. BlurredImageSubscriber posts it to the
 * main handler, so the view is touched on that handler's thread.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.graphics.Bitmap;

class BlurredBitmapUpdater implements Runnable {
    final BlurredImageSubscriber parent;
    final Bitmap bitmap;

    BlurredBitmapUpdater(BlurredImageSubscriber parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.parent.owner.backgroundImage.setImageBitmap(this.bitmap);
    }
}
