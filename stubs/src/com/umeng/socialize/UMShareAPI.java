// Stand-in for Umeng social's result hook (com.umeng.socialize.UMShareAPI), which no registry serves.
// Written from the app's calls only. The system share sheet (see ShareAction) returns no result to
// forward, so onActivityResult does nothing.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
