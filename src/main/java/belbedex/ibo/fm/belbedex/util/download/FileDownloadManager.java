/*
 * Keeps a singleton download queue for book items. waitList holds tasks not yet started and
 * downloadList holds tasks whose request has been posted; both lists are seeded from DownloadDao
 * at construction. Public Async methods hand their work to a one-thread executor, so adds and
 * removes run one at a time in submission order. fillDownloadQueue moves tasks from the first
 * entry of waitList into downloadList, up to maxConcurrent, and posts each request to the main
 * thread. State changes are written to the DAO and broadcast through NotificationCenter, and
 * nothing is fetched until start() clears the stopped flag.
 */
package belbedex.ibo.fm.belbedex.util.download;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.enums.PlayItemState;
import belbedex.ibo.fm.belbedex.state.PlayerControlListener;
import player.util.DebugLog;
import player.util.MainHandler;
import player.util.NotificationCenter;
import app.util.db.DownloadDao;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloadManager {
    /**
     * A single client is shared by DownloadRequestRunnable for every GET.
     */
    AsyncHttpClient httpClient;
    private static FileDownloadManager instance = null;
    /**
     * Holds the tasks whose request has been posted, keyed by DownloadTask key. Its size compared
     * with maxConcurrent decides how many more tasks may start, and the helper threads read it
     * directly.
     */
    OrderedCache downloadList;
    DownloadDao dao;
    /**
     * The pool has one thread, so the runnables submitted by the Async methods never run at the
     * same time.
     */
    private ExecutorService executor;
    /**
     * This is the upper bound on downloadList size used by fillDownloadQueue. It is 1 here, so at
     * most one file is fetched at a time.
     */
    private int maxConcurrent;
    /**
     * While this is true, fillDownloadQueue and startNextRequest return at once, so new items only
     * collect in waitList.
     */
    private boolean stopped;
    /**
     * Holds tasks that are queued but not started, keyed the same way as downloadList.
     */
    OrderedCache waitList;

    private FileDownloadManager() {
        super();
        this.maxConcurrent = 1;
        this.stopped = true;
        this.httpClient = new AsyncHttpClient();
        this.executor = Executors.newFixedThreadPool(1);
        this.dao = new DownloadDao();
        // Items saved as queued go back to waiting. Items saved as paused go back to downloadList,
        // where start() re-posts them.
        OrderedCache queued = this.dao.getQueuedItems();
        OrderedCache paused = this.dao.getPausedItems();
        if(queued != null) {
            this.waitList = queued;
        }
        else {
            this.waitList = new OrderedCache();
        }

        if(paused != null) {
            this.downloadList = paused;
        }
        else {
            this.downloadList = new OrderedCache();
        }

        if(!this.stopped) {
            this.startCheckThread();
        }
    }

    /**
     * Lets other classes in the package reach the private removeDownloads.
     */
    static void removeDownloadsOf(FileDownloadManager manager, OrderedCache list, PlayerControlListener listener) {
        manager.removeDownloads(list, listener);
    }

    private void cancelAllDownloads() {
        new CancelDownloadsThread(this).start();
    }

    /**
     * A null book, a null list or an empty list returns without submitting anything, and the
     * listener is then never called.
     */
    public void removeItemsAsync(Book book, OrderedCache list, PlayerControlListener listener) {
        if((book == null) || (list == null) || (list.size() <= 0)) {
            return;
        }

        executor.execute(new RemoveItemsRunnable(this, book, list, listener));
    }


    public void downloadPlayItemAsync(Book book, Item item) {
        DebugLog.logVerbose("downloadPlayItem");
        if((book == null) || (item == null)) {
            return;
        }

        executor.execute(new DownloadItemRunnable(this, book, item));
    }

    /**
     * Every path in removeItem that takes a task out goes through this.
     */
    private void deleteTaskFiles(DownloadTask task) {
        new DeleteTempFilesTask(this,task).start();
    }

    /**
     * The method is synchronized so that two first calls on different threads cannot both build a
     * manager and load the DAO twice.
     */
    public static synchronized FileDownloadManager getInstance() {
        if(FileDownloadManager.instance == null) {
            FileDownloadManager.instance = new FileDownloadManager();
        }

        return FileDownloadManager.instance;
    }

    /**
     * Unlike removeItems, each item is removed under a Book built from its own bookId, so one list
     * can span several books. A fill thread starts afterwards because removals may free a slot,
     * and then onPlay is called once.
     */
    private void removeDownloads(OrderedCache list, PlayerControlListener listener) {
        if((list == null)||(list.size() <= 0)) {
            return;
        }

        int size = list.size();
        int index;
        for(index = 0; index < size; ++index) {
            Item item = (Item) list.getAt(index);
            if(item == null) {
                continue;
            }

            removeItem(new Book(item.getBookId()), item);
        }

        new FillQueueThread(this).start();

        if(listener == null) {
            return;
        }

        listener.onPlay();
    }

    /**
     * This check also rewrites state. It tests in order whether the mp3 exists, whether the key is
     * in waitList, and whether it is in downloadList, then re-saves the first match to the DAO and
     * broadcasts it. For example, an item whose mp3 already exists is reported finished even if
     * its key is still in waitList.
     */
    private boolean isAlreadyQueued(DownloadTask task) {
        boolean queued = false;
        if(task != null) {
            if(new File(task.getMp3FilePath()).exists()) {
                DebugLog.logVerbose("existDownloadPlayItem file exists");
                this.dao.finishDownload(task.getBook(), task.getItem());
                NotificationCenter.notifyPlayItemStateChanged(task.getBook().getId(), task.getItem().getId(), PlayItemState.PlayItemState_DownFinish);
                queued = true;
            }
            else if(this.waitList.get(task.getKey()) != null) {
                DebugLog.logVerbose("existDownloadPlayItem waitlist exists");
                this.dao.queueDownload(task.getBook(), task.getItem());
                NotificationCenter.notifyPlayItemStateChanged(task.getBook().getId(), task.getItem().getId(), PlayItemState.PlayItemState_WaitDown);
                queued = true;
            }
            else if(this.downloadList.get(task.getKey()) != null) {
                DebugLog.logVerbose("existDownloadPlayItem downloadlist exists");
                this.dao.markItemPaused(task.getBook(), task.getItem());
                NotificationCenter.notifyPlayItemStateChanged(task.getBook().getId(), task.getItem().getId(), PlayItemState.PlayItemState_Downloading);
                queued = true;
            }
        }

        return queued;
    }

    /**
     * Every item goes through removeItem, then the listener gets onPlay once.
     */
    final void removeItems(Book book, OrderedCache list, PlayerControlListener listener) {
        if((book == null)||(list == null)||(list.size() <= 0)) {
            return;
        }

        // Unlike removeDownloads, no fill thread starts here, so a slot freed in downloadList
        // stays empty until some later fill.
        int size = list.size();
        for(int index = 0; index < size; ++index) {
            Item item = (Item) list.getAt(index);
            if(item == null) {
                continue;
            }

            removeItem(book, item);
        }

        if(listener == null) {
            return;
        }

        listener.onPlay();
    }

    /**
     * Records the task as waiting in memory, in the DAO and for listeners, but does not start it;
     * callers follow up with a FillQueueThread.
     */
    private void addToWaitList(DownloadTask task) {
        DebugLog.logVerbose("addStartLoadFileInfo");
        if(task == null) {
            return;
        }

        task.getItem().getId();
        this.waitList.put(task.getKey(), task);
        this.dao.queueDownload(task.getBook(), task.getItem());
        NotificationCenter.notifyPlayItemStateChanged(task.getBook().getId(), task.getItem().getId(), PlayItemState.PlayItemState_WaitDown);
    }

    /**
     * Re-posts every task left in downloadList, then fills any free slots.
     */
    private void startCheckThread() {
        new RestoreDownloadsThread(this).start();
    }

    /**
     * A fresh task is built only for its key and file paths. The handle to cancel comes from the
     * stored task, because the fresh one never has one. Whichever list holds the key, or if
     * neither does, files are deleted, the DAO row is removed and state None is broadcast.
     */
    final void removeItem(Book book, Item item) {
        if((book == null)||(item == null)) {
            return;
        }

        DownloadTask task = new DownloadTask(book, item);
        if(task == null) {
            return;
        }

        String key = task.getKey();
        if(waitList.get(key) != null) {
            waitList.remove(key);
            deleteTaskFiles(task);
            dao.removeDownload(item, book);
            NotificationCenter.notifyPlayItemStateChanged(book.getId(), item.getId(), PlayItemState.PlayItemState_None);
        }
        else {
            Object existDownload = downloadList.get(key);
            if(existDownload != null) {
                RequestHandle existRequestHandle = ((DownloadTask) existDownload).getRequestHandle();
                if(existRequestHandle != null) {
                    // Cancelling before deleteTaskFiles stops the request that writes into the
                    // temp file being removed.
                    existRequestHandle.cancel(true);
                }

                downloadList.remove(key);
                deleteTaskFiles(task);
                dao.removeDownload(item, book);
                NotificationCenter.notifyPlayItemStateChanged(book.getId(), item.getId(), PlayItemState.PlayItemState_None);
            }
            else {
                deleteTaskFiles(task);
                dao.removeDownload(item, book);
                NotificationCenter.notifyPlayItemStateChanged(book.getId(), item.getId(), PlayItemState.PlayItemState_None);
            }
        }
    }

    /**
     * Paths that are empty report FailureNone, and items already known only refresh their state. A
     * fill thread starts for each newly queued item, as in addItemAndStart, so with item 0 already
     * finished and items 1 and 2 new, both are queued and started. onPause is always called at the
     * end.
     */
    final void queueItems(Book book, OrderedCache list, PlayerControlListener listener) {
        if((book == null)||(list == null)||(list.size() <= 0)) {
            return;
        }

        int size = list.size();
        for(int index = 0; index < size; ++index) {
            Item item = (Item) list.getAt(index);
            if(item == null) {
                continue;
            }

            DownloadTask task = new DownloadTask(book,item);
            if((TextUtils.isEmpty(task.getMp3FilePath())) || (TextUtils.isEmpty(task.getTempFilePath()))) {
                NotificationCenter.notifyPlayItemStateChanged(book.getId(),item.getId(), PlayItemState.PlayItemState_FailureNone);
            }
            else if(!isAlreadyQueued(task)) {
                addToWaitList(task);
                new FillQueueThread(this).start();
            }
        }

        if(listener != null) {
            listener.onPause();
        }
    }

    /**
     * The GET must start on the main thread. There, DownloadRequestRunnable issues it and stores
     * the handle on the task.
     */
    final void postRequest(DownloadTask task) {
        if(task == null) {
            return;
        }

        MainHandler.getMainHandler().post(new DownloadRequestRunnable(this, task));
    }

    /**
     * This is the single-item form of queueItems, run on the executor by DownloadItemRunnable.
     */
    final void addItemAndStart(Book book, Item item) {
        if((book == null)||(item == null)) {
            return;
        }

        DownloadTask download = new DownloadTask(book, item);
        if((TextUtils.isEmpty(download.getMp3FilePath())) || (TextUtils.isEmpty(download.getTempFilePath()))) {
            NotificationCenter.notifyPlayItemStateChanged(book.getId(), item.getId(), PlayItemState.PlayItemState_FailureNone);
        }
        else if(!isAlreadyQueued(download)) {
            addToWaitList(download);
            new FillQueueThread(this).start();
        }
    }

    // moves as many waiting tasks into the download list as there are free slots
    final synchronized void fillDownloadQueue() {
        if(!stopped) {
            // Worked example: with maxConcurrent 1, an empty downloadList and 3 waiting tasks,
            // fillCount is 1, so one task starts. If downloadList already holds a task, nothing
            // starts. downloadCount is then reused for the waitList size, capped at fillCount.
            int downloadCount = downloadList.size();
            if(downloadCount < maxConcurrent) {
                int fillCount = maxConcurrent - downloadCount;
                downloadCount = waitList.size();
                if(downloadCount >= fillCount) {
                    downloadCount = fillCount;
                }

                for(int index = 0; index < downloadCount; ++index) {
                    startNextRequest();
                }
            }

        }
    }

    private void startNextRequest() {
        if(stopped) {
            return;
        }

        // The task enters downloadList before its request is posted, so the next fill already
        // counts it against maxConcurrent.
        DownloadTask task = (DownloadTask) waitList.getFirst();
        if(task != null) {
            waitList.remove(task.getKey());
            downloadList.put(task.getKey(), task);
            postRequest(task);

        }
    }

    public void queueItemsAsync(Book book, OrderedCache list, PlayerControlListener listener) {
        if(book == null||list == null||list.size() <= 0) {
            return;
        }

        executor.execute(new QueueItemsRunnable(this,book,list,listener));
    }

    public void removeDownloadsAsync(final OrderedCache list, final PlayerControlListener listener) {
        if(list == null || list.size() <= 0) {
            return;
        }

        executor.execute(new RemoveDownloadsRunnable(this,list,listener));
    }

    /**
     * Only the finished mp3 counts, so waiting or downloading items return false. An exception
     * while building the path also gives false.
     */
    public boolean isDownloaded(Book book, Item item) {
        String path;
        if(book == null || item == null) {
            return false;
        }

        try {
            path = new DownloadTask(book, item).getMp3FilePath();
            if(new File(path).exists()) {
                return true;
            }

            return false;
        }
        catch(Exception e) {
            return false;

        }
    }

    /**
     * Only the change from stopped to running starts the restore thread, so repeated start() calls
     * do not post the same requests twice.
     */
    public void start() {
        if(this.stopped) {
            this.stopped = false;
            this.startCheckThread();
        }
    }

    /**
     * stopped is set before cancelling, so fill threads started meanwhile do nothing. Handles are
     * cleared, but tasks stay in both lists for the next start().
     */
    public void stop() {
        if(!this.stopped) {
            this.stopped = true;
            this.cancelAllDownloads();
        }
    }

    public void removeItemAsync(final Book book, final Item item) {
        if(book == null || item == null) {
            return;
        }

        // RemoveItemRunnable runs removeItem, which takes the item out of the queue.
        executor.execute(new RemoveItemRunnable(this,book,item));
    }

}
