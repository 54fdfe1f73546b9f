/*
 * Routes app events by string key. Each static add method lazily creates the single instance and
 * queues a registration. Each notify method wraps its payload in a Notification with a message
 * type and queues delivery to every listener under that key. The queued tasks share the listeners
 * map, so a listener added before a notify call on the same thread is registered before that event
 * is delivered. Until some call creates the instance, notify methods drop their events.
 */
package player.util;

import belbedex.ibo.fm.belbedex.entity.ListState;
import belbedex.ibo.fm.belbedex.entity.MusicChangerInfo;
import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.entity.PlayItemStateEvent;
import belbedex.ibo.fm.belbedex.entity.Selection;
import belbedex.ibo.fm.belbedex.enums.IboNotificationMessageType;
import belbedex.ibo.fm.belbedex.enums.PlayItemState;
import belbedex.ibo.fm.belbedex.state.MessageCallback;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide event bus keyed by event name. Each register, unregister and dispatch runs on one
 * background thread, in call order. Calls return before the work happens, and listeners run on
 * that thread rather than the main thread.
 */
public class NotificationCenter {

    /**
     *容器，用于存储监听器，该容器的Key为事件标识，Value为监听器列表
     */
    HashMap listeners;

    /**
     * There is only one worker, so the tasks it runs never overlap and keep submission order. A
     * listener that blocks therefore holds up every later event.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     *构造函数
     */
    private NotificationCenter() {
        // List values are created by AddListenerThread on the first add for a key. They stay in
        // the map afterwards, even when emptied.
        listeners = new HashMap();
    }

    /**
     *唯一实例
     */
    private static NotificationCenter instance = null;

    /**
     * 注册事件监听器
     *
     * @param notificationName  事件标识
     * @param listener          监听器
     */
    private void registerListener(final MessageCallback listener, final String notificationName) {
        // The AddListenerThread is used only as a Runnable. The executor calls its run() on the
        // worker thread and does not start it, so no extra thread is spawned.
        executor.execute(new AddListenerThread(this, notificationName, listener));
    }


    /**
     * 注销事件监听器
     *
     * @param listener          监听器
     * @param notificationName  事件标识
     */
    private void unregisterListener(final MessageCallback listener, final String notificationName) {
        // This removal is queued behind any pending add for the same listener, so an add followed
        // at once by a remove leaves the listener unregistered.
        executor.execute(new RemoveListenerThread(this, notificationName, listener));
    }

    /**
     * 分发处理消息
     *
     * @param notificationName  消息标识
     * @param notificationInfo  消息内容
     */
    private void dispatchNotification(final String notificationName, final Notification notificationInfo) {
        // Returns before delivery. Listeners see the payload object as it is when the worker
        // reaches this task, not as it was at the call.
        executor.execute(new DispatchThread(this, notificationName, notificationInfo));
    }
    
    
    /**
     * Every add method follows this pattern: a null listener is ignored, and the instance is
     * created on first use.
     */
    public static void addRequestBookInfoListener(MessageCallback listener) {
        if (listener != null) {
            if (instance == null) {
                instance = new NotificationCenter();
            }
            instance.registerListener(listener, "RequestBookInfo");
        }
    }

    /**
     * Does nothing while no instance exists, since every add creates the instance, so no listener
     * can have been registered yet.
     */
    public static void removeRequestBookInfoListener(MessageCallback listener) {
        if (listener != null && instance != null) {
            instance.unregisterListener(listener, "RequestBookInfo");
        }
    }

    /**
     * The payload is passed through unchecked, so a null info is delivered as null.
     */
    public static void notifyRequestBookInfo(Object info) {
        if (instance != null) {
            instance.dispatchNotification("RequestBookInfo", new Notification(
                    IboNotificationMessageType.IboNotificationMessageType_RequestBookInfo, info));
        }
    }
    
    
    public static void addPushMessageDownloadListener(MessageCallback listener) {
        if (listener != null) {
            if (instance == null) {
                instance = new NotificationCenter();
            }
            instance.registerListener(listener, "pushMessageDownload");
        }
    }

    /**
     * Unlike the book-info remove, this one creates the instance when it is absent. The queued
     * removal then finds no list and changes nothing.
     */
    public static void removePushMessageDownloadListener(MessageCallback listener) {
        if (listener != null) {
            if (instance == null) {
                instance = new NotificationCenter();
            }
            instance.unregisterListener(listener, "pushMessageDownload");
        }
    }

    /**
     * Ids of 0 or below are dropped. Otherwise the id and the download flag travel together as a
     * Selection, for example (7, true).
     */
    public static void notifyPushMessageDownload(Integer pushMessageId, boolean download) {
        if (instance != null && pushMessageId > 0) {
            instance.dispatchNotification("pushMessageDownload", new Notification(
                    IboNotificationMessageType.IboNotificationMessageType_PushMessageDownload
                    , new Selection(pushMessageId.intValue(), download)));
        }
    }
    
    
    public static void addMessageReadListener(MessageCallback listener) {
        if (listener != null) {
            if (instance == null) {
                instance = new NotificationCenter();
            }
            instance.registerListener(listener, "messageRead");
        }
    }

    public static void removeMessageReadListener(MessageCallback listener) {
        if (listener != null) {
            if (instance == null) {
                instance = new NotificationCenter();
            }
            instance.unregisterListener(listener, "messageRead");
        }
    }

    /**
     * The id itself is the payload, and ids that are not positive are not sent.
     */
    public static void notifyMessageRead(Integer messageId) {
        if (instance != null && messageId > 0) {
            instance.dispatchNotification("messageRead", new Notification(
                    IboNotificationMessageType.IboNotificationMessageType_MessageRead, messageId));
        }
    }
    
    
    /**
     * Listeners here are per book: bookId "42" registers under "PlayItemStateChanger:42" and hears
     * only that book's changes. A null bookId registers nothing.
     */
    public static void addPlayItemStateListener(String bookId, MessageCallback listener) {
        if (bookId != null && listener != null) {
            if (instance == null) {
                instance = new NotificationCenter();
            }
            instance.registerListener(listener, "PlayItemStateChanger:" + bookId);
        }
    }

    /**
     * Pass the same bookId that was used when adding, because the key is rebuilt from it.
     */
    public static void removePlayItemStateListener(String bookId, MessageCallback listener) {
        if (bookId != null && listener != null && instance != null) {
            instance.unregisterListener(listener, "PlayItemStateChanger:" + bookId);
        }
    }

    /**
     * All three arguments must be non-null, or nothing is sent.
     */
    public static void notifyPlayItemStateChanged(String bookId, String resourceId, PlayItemState newState) {
        if (instance != null && bookId != null && resourceId != null && newState != null) {
            PlayItemStateEvent event = new PlayItemStateEvent(bookId, resourceId, newState);
            // The same event object goes first to the book's own key and then to the shared
            // downloading key. As a result, downloading listeners see changes for every book, in
            // that order.
            instance.dispatchNotification("PlayItemStateChanger:" + bookId, new Notification(IboNotificationMessageType.IboNotificationMessageType_PlayItemStateChanger, event));
            instance.dispatchNotification("downloadingItemStateChanger", new Notification(IboNotificationMessageType.IboNotificationMessageType_PlayItemStateChanger, event));
        }
    }


    /**
     * Receives item state changes for every book, fed by notifyPlayItemStateChanged.
     */
    public static void addDownloadingItemListener(MessageCallback listener) {
        if (listener != null) {
            if (instance == null) {
                instance = new NotificationCenter();
            }
            instance.registerListener(listener, "downloadingItemStateChanger");
        }
    }

    public static void removeDownloadingItemListener(MessageCallback listener) {
        if (listener != null && instance != null) {
            instance.unregisterListener(listener, "downloadingItemStateChanger");
        }
    }



    public static void addBookStateListener(MessageCallback listener) {
        if (listener != null) {
            if (instance == null) {
                instance = new NotificationCenter();
            }
            instance.registerListener(listener, "BookStateChanger");
        }
    }

    public static void removeBookStateListener(MessageCallback listener) {
        if (listener != null && instance != null) {
            instance.unregisterListener(listener, "BookStateChanger");
        }
    }

    /**
     * The added flag chooses the message type, add or delete, while the payload is always the
     * bookId.
     */
    public static void notifyBookStateChanged(String bookId, boolean added) {
        if (instance != null && bookId != null) {
            instance.dispatchNotification("BookStateChanger",
                    new Notification(
                            added ? IboNotificationMessageType.IboNotificationMessageType_BookAddChanger
                                    : IboNotificationMessageType.IboNotificationMessageType_BookDeleteChanger
                            , bookId));
        }
    }


    public static void addTimingShutdownListener(MessageCallback listener) {
        if (listener != null) {
            if (instance == null) {
                instance = new NotificationCenter();
            }
            instance.registerListener(listener, "TimingShutdown");
        }
    }

    public static void removeTimingShutdownListener(MessageCallback listener) {
        if (listener != null && instance != null) {
            instance.unregisterListener(listener, "TimingShutdown");
        }

    }

    /**
     * The three timing notifications share the TimingShutdown key, so a listener tells start, time
     * change and over apart by message type. Start and over carry a null payload.
     */
    public static void notifyTimingStart() {
        if (instance != null) {
            instance.dispatchNotification("TimingShutdown",
                    new Notification(
                            IboNotificationMessageType.IboNotificationMessageType_TimingStart
                            , null));
        }
    }

    /**
     * remain is passed through as is; SleepTimerTask sends the result of TimerHelper.formatTime
     * here.
     */
    public static void notifyTimingTimeChanged(Object remain) {
        if (instance != null) {
            instance.dispatchNotification("TimingShutdown",
                    new Notification(
                            IboNotificationMessageType.IboNotificationMessageType_TimingTimeChange
                            , remain));
        }
    }

    public static void notifyTimingOver() {
        if (instance != null) {
            instance.dispatchNotification("TimingShutdown",
                    new Notification(
                            IboNotificationMessageType.IboNotificationMessageType_TimingOver
                            , null));
        }
    }


    public static void addPlayMusicInfoListener(MessageCallback listener) {
        if (listener != null) {
            if (instance == null) {
                instance = new NotificationCenter();
            }
            instance.registerListener(listener, "playMusicInfo");
        }
    }

    /**
     * Null music info is dropped before queuing.
     */
    public static void notifyPlayMusicInfo(ListState musicInfo) {
        if (instance != null && musicInfo != null) {
            instance.dispatchNotification("playMusicInfo",
                    new Notification(
                            IboNotificationMessageType.IboNotificationMessageType_PlayMusic
                            , musicInfo));
        }
    }

    public static void addPlayMusicChangerListener(MessageCallback listener) {
        if (listener != null) {
            if (instance == null) {
                instance = new NotificationCenter();
            }
            instance.registerListener(listener, "playMusicChanger");
        }
    }

    public static void removePlayMusicChangerListener(MessageCallback listener) {
        if (listener != null) {
            if (instance == null) {
                instance = new NotificationCenter();
            }
            instance.unregisterListener(listener, "playMusicChanger");
        }
    }

    /**
     * A null state is dropped; otherwise listeners added through addPlayMusicChangerListener
     * receive it.
     */
    public static void notifyPlayMusicChanger(MusicChangerInfo state) {
        if (instance != null && state != null) {
            instance.dispatchNotification("playMusicChanger",
                    new Notification(
                            IboNotificationMessageType.IboNotificationMessageType_PlayMusicChanger
                            , state));
        }
    }
}
