/*
 * Acts on a tapped push message off the UI thread. It reads the stored message by id and, when it
 * is found and has an open type, stops the activity from listening for push downloads and starts
 * the target: a system VIEW intent, the book info screen or a subject book list, each taking the
 * message's click id as its target. When the message isn't stored, it asks the request center to
 * fetch it again.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.Intent;
import android.net.Uri;

import belbedex.ibo.fm.belbedex.entity.detail.ItemDetail;
import belbedex.ibo.fm.belbedex.enums.IBoClickOpenType;
import belbedex.ibo.fm.belbedex.enums.IboGetBookListTypeEnum;
import player.util.DebugLog;
import player.util.NotificationCenter;
import belbedex.ibo.fm.belbedex.util.push.MessageRequestCenter;

class PushClickThread extends Thread {
    final PushLoadingMessageActivity activity;

    PushClickThread(PushLoadingMessageActivity _act) {
        super();
        activity = _act;
    }

    @Override
    public void run() {
        ItemDetail _item = activity.messageDao.getMessage(activity.openMessageId);
        if (_item != null) {
            IBoClickOpenType _type = _item.getClickOpenType();
            // A message without an open type does nothing.
            if (_type != null) {
                // The flag is raised and the listener removed before any screen opens, so both
                // happen even if opening fails below.
                activity.ignoreMessages = true;
                NotificationCenter.removePushMessageDownloadListener(activity);
                try {
                    switch (_type) {
                        case IBoClickOpenType_OpenWeb:
                            //使用系统的打开方式打开链接
                            Intent _openIntent = new Intent();
                            // clickId holds the target for every type: a URI here, an id for
                            // book info, a number for subject lists.
                            _openIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                            // An implicit VIEW intent lets the system choose the app that handles
                            // the URI.
                            _openIntent.setAction("android.intent.action.VIEW");
                            Uri _openUri = Uri.parse(_item.getClickId());
                            _openIntent.setData(_openUri);

                            activity.startActivity(_openIntent);
                            break;
                        case IBoClickOpenType_OpenBookInfo:
                        // Book info and item messages both open the book info screen, passing the
                        // click id as a string extra named openId.
                        case IBoClickOpenType_OpenItem:
                            Intent _bookInfoIntent = new Intent();
                            _bookInfoIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            _bookInfoIntent.setClass(activity, BookInfoActivity.class);
                            _bookInfoIntent.putExtra("openId", _item.getClickId());
                            activity.startActivity(_bookInfoIntent);
                            break;
                        case IBoClickOpenType_OpenSubjectBookList:
                            Intent _bookIntent = new Intent(activity, BookListActivity.class);
                            _bookIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // Integer.valueOf throws NumberFormatException on a non-numeric
                            // clickId, which the catch logs.
                            _bookIntent.putExtra("openId", Integer.valueOf(_item.getClickId()));
                            // openType is sent as the enum's ordinal, so the receiving screen must
                            // map it back by position.
                            _bookIntent.putExtra("openType", IboGetBookListTypeEnum.GetBookListType_Subject.ordinal());
                            activity.startActivity(_bookIntent);
                            break;
                    }
                } catch (Exception err) {
                    // Any failure, such as no activity for the URI or a non-numeric id, is only
                    // logged and no screen opens.
                    DebugLog.logError("PushLoadingMessageActivity onClick,clickType:" + _type + " err:" + err);
                }
            }
        } else {
            //没有找到消息,重新获取一次
            MessageRequestCenter.getInstance().getMessage(activity.openMessageId);
        }
    }
}
