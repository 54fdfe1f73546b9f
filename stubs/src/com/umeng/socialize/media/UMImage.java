// Stand-in for Umeng social's share image (com.umeng.socialize.media.UMImage), which no registry serves.
// Written from the app's calls only. The share sheet sends text (see ShareAction), so the image URL
// is kept only to go into the text.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
