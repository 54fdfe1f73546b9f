// Stand-in for Umeng social's share panel (com.umeng.socialize.ShareAction), which no registry serves.
// Written from the app's calls only. open() hands the first content on to Android's own share sheet:
// an ACTION_SEND text/plain Intent (subject = title; text = text, target URL and image URL) in a chooser.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList;
    private ShareContent[] contentList;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    // The system share sheet lists the installed apps itself, so the platform list is only kept.
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setContentList(ShareContent... list) {
        this.contentList = list;
        return this;
    }

    public void open() {
        if (contentList == null || contentList.length == 0) {
            return;
        }
        ShareContent content = contentList[0];
        StringBuilder text = new StringBuilder();
        if (content.mText != null) {
            text.append(content.mText);
        }
        if (content.mTargetUrl != null) {
            text.append(' ').append(content.mTargetUrl);
        }
        if (content.mMedia != null && content.mMedia.toUrl() != null) {
            text.append(' ').append(content.mMedia.toUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.mTitle);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, content.mTitle));
    }
}
