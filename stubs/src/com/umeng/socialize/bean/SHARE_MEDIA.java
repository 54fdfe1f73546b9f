// Stand-in for Umeng social's platform list (com.umeng.socialize.bean.SHARE_MEDIA), which no registry serves.
// Written from the app's calls only: the platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only seven of the library's many platforms.
     */
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, EMAIL, SMS
}
