// Stand-in for Baidu push's entry point (com.baidu.android.pushservice.PushManager), which no registry
// serves. Written from the app's calls only. There is no push service: startWork binds nothing and
// answers at once with a successful bind broadcast (errorCode 0, local made-up ids) to the app's own
// PushMessageReceiver, as the service would after binding.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {

    /**
     * loginType and apiKey are never read here, whereas the real push service uses the API key to
     * bind the app.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
        intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, "local");
        intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, "local-user");
        intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, "local-channel");
        intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, "0");
        context.sendBroadcast(intent);
    }
}
