/*
 * Handles callbacks from the push service. Bind, unbind and tag callbacks only write their
 * arguments to the verbose log. When a notification arrives, its custom JSON is read for a
 * positive "mId" and MessageRequestCenter is asked to download that message in advance. When a
 * notification is clicked, the center is asked for the same id. A stored message opens a book
 * list, a book info screen or a web page, chosen by its click type. A message not yet stored opens
 * PushLoadingMessageActivity with the id instead.
 */
package belbedex.ibo.fm.belbedex.util.push;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;

import belbedex.ibo.fm.belbedex.entity.detail.ItemDetail;
import belbedex.ibo.fm.belbedex.enums.IBoClickOpenType;
import belbedex.ibo.fm.belbedex.enums.IboGetBookListTypeEnum;
import belbedex.ibo.fm.belbedex.ui.activity.BookInfoActivity;
import belbedex.ibo.fm.belbedex.ui.activity.BookListActivity;
import belbedex.ibo.fm.belbedex.ui.activity.PushLoadingMessageActivity;
import player.util.DebugLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IboPushMessageReceiver extends PushMessageReceiver {

    /**
     * 绑定结果回调
     *
     * @param context
     *             BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
        // Every argument goes into a single log line and nothing is kept, so a failed bind
        // (nonzero errorCode) leaves no trace beyond the log.
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        DebugLog.logVerbose(responseString);
        // Only errorCode 0 gets the extra success line; any other code falls through with no
        // retry.
        if (errorCode == 0) {
            // 绑定成功
        	DebugLog.logVerbose("绑定成功");
        }
    }

    /**
     * delete tags接口的返回值
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            接口返回值，0 - 成功
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
            List sucessTags, List failTags, String requestId) {
        // The lists are logged through their toString, so a null list prints as "null".
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        DebugLog.logVerbose(responseString);
    }

    /**
     * listTags接口的返回值
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            接口返回值，0 - 成功
     * @param tags
     *            当前应用设置的Tag
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onListTags(Context context, int errorCode,
            List tags, String requestId) {
        // Unlike the other callbacks, this log line leaves out requestId.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        DebugLog.logVerbose(responseString);
    }

    /**
     * 解绑结果回调
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            解绑定接口返回值，0 - 成功
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // Logging is the only effect; no state is cleared here on unbind.
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        DebugLog.logVerbose(responseString);
        if (errorCode == 0) {
            // 解绑定成功
        	DebugLog.logVerbose("解绑成功");
        }
    }

    /**
     * setTags() 的返回值
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            接口返回值，0 - 成功
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
            List sucessTags, List failTags, String requestId) {
        // Logged only; failed tags are not retried.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        DebugLog.logVerbose(responseString);
    }

    /**
     * 收到透传消息
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param message
     *            推送的消息内容
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
	public void onMessage(Context context, String message,
                          String customContentString){
        // Both the payload and the custom content are logged before any parsing.
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        DebugLog.logVerbose(messageString);
        // TextUtils.isEmpty treats null and "" alike, so a message without custom content skips
        // the JSON step.
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                // Malformed JSON throws JSONException, which is caught below and printed, so the
                // callback still returns normally.
                customJson = new JSONObject(customContentString);
                // isNull is true both when the key is absent and when it holds JSON null.
                if (!customJson.isNull("mId")) {
                    customJson.getString("mId");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 收到通知
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
	public void onNotificationArrived(Context context, String title,
            String description, String customContentString) {
    	DebugLog.logVerbose("onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString);
        // Null or empty custom content means no prefetch is started.
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mId")) {
                    // A value that cannot be read as an int throws JSONException, caught below, so
                    // no request is made.
                    int mId = customJson.getInt("mId");
                    // Ids of zero or less are ignored; requestMessage rejects them as well.
                    if (mId > 0) {
                        // The download starts before any tap, so the message may already be stored
                        // by click time. A second arrival with the same id while the first request
                        // is pending adds no new request.
                        MessageRequestCenter.getInstance().requestMessage(mId);
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 收到通知点击事件
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onNotificationClicked(Context context, String title,
            String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
    	DebugLog.logVerbose(notifyString);
        // Without custom content there is no id, so a click opens nothing.
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mId")) {
                    int mId = customJson.getInt("mId");
                    if (mId > 0) {
                        // A stored message is returned and marked read. Otherwise the result is
                        // null and the center either schedules a fetch or switches a pending one
                        // to store the message as read.
                        ItemDetail itemDetail = MessageRequestCenter.getInstance().getMessage(mId);
                        if (itemDetail != null) {
                            // A message whose click type is null is silently ignored.
                            IBoClickOpenType clickType = itemDetail.getClickOpenType();
                            if (clickType != null) {
                                // Failures from parsing clickId or starting an activity are logged
                                // here rather than thrown, so one bad message cannot break the
                                // receiver.
                                try{
                                    switch (clickType) {
                                        case IBoClickOpenType_OpenSubjectBookList:{
                                            // The application context is not an activity, so
                                            // FLAG_ACTIVITY_NEW_TASK is required for startActivity
                                            // to succeed.
                                            Intent intent = new Intent(context.getApplicationContext(),
                                                    BookListActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // clickId holds the server's clickId. Here it
                                            // must be integer text, e.g. "42" becomes 42. Other
                                            // text throws NumberFormatException, which is caught
                                            // below.
                                            intent.putExtra("openId",
                                                    Integer.valueOf(itemDetail.getClickId()));
                                            // The value sent is the enum's ordinal, so reordering
                                            // IboGetBookListTypeEnum changes the number
                                            // BookListActivity receives.
                                            intent.putExtra("openType",
                                                    IboGetBookListTypeEnum.GetBookListType_Subject.ordinal());
                                            context.getApplicationContext().startActivity(intent);
                                            break;
                                        }
                                        // Both click types open the same screen; here clickId is
                                        // passed as a string, not as the int used for book lists.
                                        case IBoClickOpenType_OpenBookInfo:
                                        case IBoClickOpenType_OpenItem: {
                                            Intent intent = new Intent();
                                            intent.setClass(context.getApplicationContext(),
                                                    BookInfoActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("openId", itemDetail.getClickId());

                                            context.getApplicationContext().startActivity(intent);
                                            break;
                                        }
                                        // clickId is used as a URI and the VIEW action lets the
                                        // system choose a handler. If no app can handle it,
                                        // startActivity throws, and the catch below logs it.
                                        case IBoClickOpenType_OpenWeb: {
                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.VIEW");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Uri uri = Uri.parse(itemDetail.getClickId());
                                            intent.setData(uri);
                                            context.getApplicationContext().startActivity(intent);
                                            break;
                                        }
                                        // Any other click type does nothing.
                                        default:
                                            break;
                                    }
                                }catch(Exception err){
                                    DebugLog.logError("onNotificationClicked onClick,clickType:" + clickType
                                        + " err:" + err);
                                }
                            }
                        } else {
                            // message not cached yet: show a loading screen that waits for it
                            Intent intent = new Intent(context, PushLoadingMessageActivity.class);
                            // NO_HISTORY keeps the loading screen off the back stack once the user
                            // leaves it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            // The loading activity finds the id under "openMessageId".
                            intent.putExtra("openMessageId", mId);

                            context.getApplicationContext().startActivity(intent);
                        }
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }
}
