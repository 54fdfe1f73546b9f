package player.util;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

/**
 * Image pipeline subscriber that delivers a loaded cover to the center under bookId.
 */
class CoverLoadCallback extends BaseBitmapDataSubscriber {
    
    public CoverLoadCallback(IboPlayerCenter reference, String url, String bookId) {
        super();
        this.center = reference;
        this.requestUrl = url;
        this.bookId = bookId;
    }

    // Only applies the cover if it still belongs to the current head portrait url
    @Override
    protected void onNewResultImpl(Bitmap coverBitmap) {
        // If no longer equal to headPortraitUrl, the result is dropped, so a slow older load
        // cannot replace a newer cover. Null urls never match.
        if (this.requestUrl != null && this.center.headPortraitUrl != null && this.requestUrl.equals(this.center.headPortraitUrl)) {
            this.center.setCover(coverBitmap, this.bookId);
        }
    }

    /**
     * Failures are ignored, and the current cover stays as it is.
     */
    @Override
    protected void onFailureImpl(DataSource dataSource) {
    }

    final IboPlayerCenter center;
    private String requestUrl;
    private String bookId;
}
