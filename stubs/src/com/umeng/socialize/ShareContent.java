// Stand-in for Umeng social's share content (com.umeng.socialize.ShareContent), which no registry serves.
// Written from the app's calls only: the fields the app fills before handing the content to ShareAction.
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

public class ShareContent {
    public String mTitle;
    public String mText;
    public String mTargetUrl;
    public UMImage mMedia;
}
