/*
 * Keeps one process-wide playback session (book, loaded page of items, selected index, paging
 * flags, pending seek, play order) and drives an IboPlayer from it. State arrives three ways:
 * applyPlayInfo restores it from savedRecord and savedItems, onNotification takes play requests,
 * page results and item state events, and requestPage asks BookDataCenter for another page whose
 * result returns through onNotification. Work on copies of the state goes to single-thread
 * executors, while resume and refresh steps are posted to the main handler. attachService must run
 * before playback, since it creates the player, the progress timer, the volume receiver and the
 * list load.
 */
package player.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.BookLoadResult;
import belbedex.ibo.fm.belbedex.entity.BookRequest;
import belbedex.ibo.fm.belbedex.entity.CoverInfo;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.entity.ListState;
import belbedex.ibo.fm.belbedex.entity.MusicChangerInfo;
import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.entity.PlayItemStateEvent;
import belbedex.ibo.fm.belbedex.entity.TimedItem;
import belbedex.ibo.fm.belbedex.entity.detail.PlaybackRecord;
import belbedex.ibo.fm.belbedex.enums.IboNotificationMessageType;
import belbedex.ibo.fm.belbedex.enums.PlayItemState;
import belbedex.ibo.fm.belbedex.enums.RequestBookInfoType;
import belbedex.ibo.fm.belbedex.playlist.PlaybackListener;
import belbedex.ibo.fm.belbedex.state.MessageCallback;
import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;
import belbedex.ibo.fm.belbedex.util.http.QtUrlCenter;
import belbedex.ibo.fm.belbedex.util.playback.IboPlaybackCenterService;
import belbedex.ibo.fm.belbedex.util.playback.IboPlayer;
import belbedex.ibo.fm.belbedex.util.playback.IboPlayerImpl;
import belbedex.ibo.fm.belbedex.util.playback.IboPlayerProgressListener;
import belbedex.ibo.fm.belbedex.util.playback.IboPlayerState;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements MessageCallback so NotificationCenter can hand play, book-info and item-state
 * notifications to onNotification.
 */
public class IboPlayerCenter implements MessageCallback {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static IboPlayerCenter instance = null;


    /**
     * History records go to this executor; it is created on first use and, being single-threaded,
     * runs records in submission order.
     */
    private ExecutorService executor;
    /**
     * List loads and list saves share this one thread, so a save queued after a load runs after
     * it.
     */
    private ExecutorService dataExecutor;
    /**
     * Runs PlayItemLoadThread reloads, one at a time, when an item of the current book changes
     * download state.
     */
    private ExecutorService stateExecutor;

    //专辑Id
    String bookId;
    //专辑
    private Book book;
    //当前章节列表
    private ArrayList items;
    //当前加载到的页
    private Integer currentPage;
    //当前选中的节目
    private Integer itemIndex;

    //是否具有下一页
    private boolean hasNextPage = false;

    /**
     * autoPlay and hasNextPage travel through ListState and the saved record as autoPlay and
     * hasMore; see applyPlayInfo.
     */
    private boolean autoPlay = false;

    boolean active = true;

    private String listenedBookId;
    /**
     * Read and written only through the synchronized isLoading and setLoading, so background
     * loaders and the main thread see one value.
     */
    private boolean loading;

    IboPlaybackCenterService service;
    IboPlayer player;

    private ListState playList;

    CenterListener listener;

    /**
     * Changed only through applyOrderState; any unknown code falls back to Normal.
     */
    private IboPlaybackOrderState orderState = IboPlaybackOrderState.IboPlaybackOrderStateNormal;

    /**
     * Holds a cover bitmap tagged with the book id it was fetched for; getCover hides it when the
     * tag differs from the current book.
     */
    private CoverInfo coverCache;

    /**
     * Offset in seconds plus the item it belongs to; playCurrent uses it once and only when that
     * item is the one being played.
     */
    private TimedItem pendingSeek;
    /**
     * Page awaiting a book-info result; a value of 0 or below means nothing is pending and
     * book-info notifications are ignored.
     */
    private int pendingPage;
    /**
     * Registers for play notifications at construction, so any PlayMusic notification reaches this
     * instance even before a service is attached.
     */
    public IboPlayerCenter() {
        listener = new CenterListener(this);
        NotificationCenter.addPlayMusicInfoListener(this);
    }

    /**
     * 获取IboPlayerCenter实例
     */
    public static synchronized IboPlayerCenter getInstance() {
        // The method is synchronized so two threads calling at once cannot create two centers.
        if (instance == null) {
            instance = new IboPlayerCenter();
        }
        return instance;
    }

    /**
     * Autoplay is switched on in the player and PlaybackStateListener receives its state
     * callbacks; service must already be set.
     */
    private void initPlayer() {
        player = IboPlayerImpl.getInstance(service);
        player.setAutoPlay(true);
        player.setListener(new PlaybackStateListener(this));
    }

    public void seekTo(double position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    /**
     * Maps a 0..1 fraction onto the music stream's range, truncating: with a max of 15, 0.5 gives
     * 7. Flags 0 shows no volume UI, and nothing happens before a service is attached.
     */
    public void setVolume(float volume) {
        if (service != null) {
            AudioManager audioManager = (AudioManager) this.service.getSystemService(Context.AUDIO_SERVICE);
            int nMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (nMax * volume), 0);
        }
    }

    /**
     * Created on first addListener; every notify method iterates it in registration order.
     */
    ArrayList listeners;
    public void addListener(IboPlayerProgressListener l) {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        listeners.add(l);
    }

    /**
     * 改变播放顺序
     */
    public void changeOrderState(int orderTag) {
        // The order is applied at once so callers see it immediately, while OrderStateSaver
        // persists it on its own thread.
        applyOrderState(orderTag);
        // 异步保存
        new OrderStateSaver(this).start();
    }

    /**
     * Starts the playback service, then restores the saved play order on a background thread; the
     * player itself appears only once attachService runs.
     */
    public void init(Context context) {
        startService(context);
        startFetchThread();
    }

    @Override
    public void onNotification(Notification msg) {
        if (msg != null) {
            IboNotificationMessageType msgType = msg.getType();
            if (msgType == IboNotificationMessageType.IboNotificationMessageType_PlayMusic) {
                // The item being left is recorded first, but only when a book is loaded and the
                // player has been given a url.
                if (getBook() != null && player != null && player.getUrl() != null) {
                    saveHistory();
                }

                ListState playList = (ListState) msg.getPayload();
                if (playList != null) {
                    String bookId = playList.getBookId();
                    Book book = playList.getBook();
                    ArrayList items = playList.getItems();

                    // A request missing its book, id or items is dropped without touching the
                    // current session.
                    if (book != null && bookId != null && items != null) {
                        // Clearing the flag lets a later beginLoad queue a load again.
                        if (isLoading()) {
                            setLoading(false);
                        }

                        int count = items.size();
                        int selectedIndex = playList.getItemIndex();
                        // The selected index must be below the item count; otherwise the request
                        // is dropped.
                        if (count > selectedIndex) {
                            setPlayList(playList);

                            Item item = (Item)items.get(selectedIndex);
                            if (item != null) {
                                setBookId(bookId);
                                setBook(book);
                                setCurrentPage(playList.getPage());
                                setItems(items);
                                // playTime is the seek offset in seconds.
                                autoPlay = playList.isAutoPlay();
                                hasNextPage = playList.isHasMore();
                                setSeekPosition(playList.getPlayTime(), item);

                                // Set after setPlayList so the index is mirrored into the new list
                                // when it differs from the old index.
                                setItemIndex(selectedIndex);

                                // Playback resumes on the main thread, whatever thread delivered
                                // the notification.
                                MainHandler.getMainHandler().post(new PlaybackResumeRunnable(IboPlayerCenter.this));
                            }
                        }
                    }
                }
            }
            else if (msgType == IboNotificationMessageType.IboNotificationMessageType_RequestBookInfo) {
                if (pendingPage > 0) {
                    BookLoadResult result = (BookLoadResult)msg.getPayload();
                    if (result != null) {
                        BookRequest request = result.getRequest();
                        if (request != null) {
                            // Only the result for the current book and the page still pending
                            // counts; others leave the listener registered.
                            if (request.getBookId().equals(bookId) && request.getReqPage() == pendingPage) {
                                NotificationCenter.removeRequestBookInfoListener(this);
                                ArrayList items = result.getItems();
                                // An empty page changes nothing, but pendingPage is still reset
                                // below, so the request is over.
                                if (items != null && items.size() > 0) {
                                    setCurrentPage(pendingPage);
                                    setItems(items);
                                    hasNextPage = result.isFinished();
                                    // Every page change lands on the first item, so previous from
                                    // index 0 of page 3 ends at index 0 of page 2.
                                    setItemIndex(0);
                                    // The list is updated directly because setItemIndex skips
                                    // mirroring when the index was already 0.
                                    ListState ps = getPlayList();
                                    if (ps != null) {
                                        ps.setPage(pendingPage);
                                        ps.setItems(items);
                                        ps.setHasMore(result.isFinished());
                                        ps.setItemIndex(0);
                                    }
                                    MainHandler.getMainHandler().post(new CenterRefreshRunnable(IboPlayerCenter.this));
                                }

                                // Resetting to -1 makes any later result for the same page be
                                // ignored.
                                pendingPage = -1;
                            }
                        }
                    }
                }
            }
            else if (msgType == IboNotificationMessageType.IboNotificationMessageType_PlayItemStateChanger) {
                PlayItemStateEvent event = (PlayItemStateEvent)msg.getPayload();
                PlayItemState state = event.getState();
                // Reloads only for events about the current book whose state is DownFinish or
                // None.
                if (isNonEmpty(event.getBookId()) && getBookId().equals(event.getBookId()) &&
                        (state == PlayItemState.PlayItemState_DownFinish ||
                                state == PlayItemState.PlayItemState_None)) {
                    if (stateExecutor == null) {
                        stateExecutor = Executors.newSingleThreadExecutor();
                    }

                    PlayItemLoadThread thread = new PlayItemLoadThread(this, event.getBookId());
                    stateExecutor.execute(thread);
                }
            }
        }
    }

    /**
     * Setup order matters: the player is created before the timer and the list load that read it.
     * A null argument is stored and skips all setup.
     */
    public void attachService(IboPlaybackCenterService s) {
        service = s;
        if (service != null) {
            initPlayer();
            startProgressTimer();
            registerVolumeReceiver();
            beginLoad();
        }
    }

    /**
     * The loading flag keeps a second call from queuing another PlayListLoadThread while one is
     * pending.
     */
    private void beginLoad() {
        if (!isLoading()) {
            setLoading(true);
            if (dataExecutor == null) {
                dataExecutor = Executors.newSingleThreadExecutor();
            }
            PlayListLoadThread thread = new PlayListLoadThread(this);
            dataExecutor.execute(thread);
        }
    }

    /**
     * Returns the listener when it was registered and removed, otherwise null, including when no
     * listener was ever added.
     */
    public IboPlayerProgressListener removeListener(IboPlayerProgressListener listener) {
        if (listeners == null || !listeners.remove(listener)) {
            return null;
        }
        return listener;
    }

    public void startService(Context context) {
        // Starts the service only while none is attached; the service is expected to call
        // attachService.
        if (service == null) {
            Intent intent = new Intent();
            intent.setClass(context, IboPlaybackCenterService.class);
            context.startService(intent);
        }
    }

    public boolean hasMorePages() {
        return hasNextPage;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public ListState getPlayList() { return this.playList; }

    public Integer getItemIndex() { return this.itemIndex; }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public String getBookId() { return this.bookId; }

    public String getItemId() {
        // Null when no list or index is set, or the index is past the end of the list.
        if (items != null && itemIndex != null && items.size() > 0 && itemIndex < items.size()) {
            Item item = (Item)items.get(itemIndex);
            return item.getId();
        }
        return null;
    }

    public Book getBook() {
        return this.book;
    }

    public ArrayList getItems() { return this.items; }

    public IboPlayerState getPlayerState() {
        return player != null ? player.getState() : IboPlayerState.IboPlayerStateUnknown;
    }

    public IboPlaybackOrderState getOrderState() { return this.orderState; }

    public double getDuration() {
        // Clamped to zero or more, so an unknown duration of -1 is reported as 0.0; with no player
        // it is also 0.0.
        return Math.max(player != null ? player.getDuration() : 0.0, 0.0);
    }

    public double getPosition() {
        return Math.max(player != null ? player.getCurrentPosition() : 0.0, 0.0);
    }

    public CoverInfo getCover() {
        // The cached cover is returned only when it was fetched for the book now loaded.
        return coverCache != null && coverCache.getBookId().equals(getBook().getId()) ? coverCache : null;
    }

    private void startProgressTimer() {
        Timer timer = new Timer();
        // First tick runs immediately, then once every 1000 ms.
        timer.schedule(new ProgressTimerTask(this), 0, 1000);
    }

    private void startFetchThread() {
        // No page request can be pending at startup, so results arriving before one is made are
        // ignored.
        pendingPage = -1;
        new OrderStateLoader(this).start();
    }

    /**
     * Needs items and itemIndex set whenever a book is set. Clones of the book and current item,
     * with page, index and both flags, are handed to a PlayRecordSaveThread on the history
     * executor.
     */
    final void saveHistory() {
        if (getBook() != null) {
            final Book bookCopy = (Book)getBook().clone();
            final Item itemCopy = (Item)((Item)getItems().get(getItemIndex())).clone();
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }

            PlayRecordSaveThread saveThread = new PlayRecordSaveThread(this);
            saveThread.setBook(bookCopy);
            saveThread.setPage(getCurrentPage());
            saveThread.setItem(itemCopy);
            saveThread.setItemIndex(getItemIndex());
            saveThread.setAutoPlay(autoPlay);
            saveThread.setHasMore(hasMorePages());

            executor.execute(saveThread);
        }
    }

    /**
     * Each item is cloned into a new list before being handed to PlayListSaveThread; with no items
     * nothing is queued.
     */
    private void submitItemsTask() {
        if (getItems() != null) {
            ArrayList list = new ArrayList();
            Iterator iter = getItems().iterator();
            while(iter.hasNext()) {
                list.add(((Item)iter.next()).clone());
            }

            if (dataExecutor == null) {
                dataExecutor = Executors.newSingleThreadExecutor();
            }
            PlayListSaveThread thread = new PlayListSaveThread(this);
            thread.setList(list);
            dataExecutor.execute(thread);
        }
    }

    /**
     * Queues an empty list, since setItems(null) queues nothing.
     */
    private void clearItems() {
        ArrayList list = new ArrayList();
        if (dataExecutor == null) {
            dataExecutor = Executors.newSingleThreadExecutor();
        }
        PlayListSaveThread thread = new PlayListSaveThread(this);
        thread.setList(list);
        dataExecutor.execute(thread);
    }

    /**
     * Calls onStop on every listener; setCover uses it when the cover changes.
     */
    final void notifyStateChanged() {
        if (listeners != null && listeners.size() > 0) {
            Iterator iter = listeners.iterator();
            while(iter.hasNext()) {
                IboPlayerProgressListener listener = (IboPlayerProgressListener)iter.next();
                listener.onStop();
            }
        }
    }

    /**
     * Calls onStart on every listener once removeBook has cleared the session.
     */
    private void notifyReset() {
        if (listeners != null && listeners.size() > 0) {
            Iterator iter = listeners.iterator();
            while(iter.hasNext()) {
                IboPlayerProgressListener listener = (IboPlayerProgressListener)iter.next();
                listener.onStart();
            }
        }
    }

    /**
     * Only listeners that are also PlaybackListener instances get onUpdate here.
     */
    private void notifyRefreshed() {
        if (listeners != null && listeners.size() > 0) {
            Iterator iter = listeners.iterator();
            while(iter.hasNext()) {
                IboPlayerProgressListener listener = (IboPlayerProgressListener)iter.next();
                if (listener instanceof PlaybackListener) {
                    listener.onUpdate();
                }
            }
        }
    }

    /**
     * Restores only when both saved record and saved items exist and the first item's book id
     * equals the record's book id. Flags are stored as ints where 1 means true, so hasMore 0
     * restores hasNextPage false.
     */
    final void applyPlayInfo() {
        if (savedItems != null && savedRecord != null) {
            Book book = savedRecord.getBook();
            if (book != null) {
                String bookid = savedItems.size() > 0 ? ((Item)savedItems.get(0)).getBookId() : null;
                if (bookid != null) {
                    if (savedItems.size() > 0 && ((Item)savedItems.get(0)).getBookId().equals(savedRecord.getBook().getId())) {

                        setBookId(savedRecord.getBook().getId());
                        setBook(savedRecord.getBook());
                        setCurrentPage(savedRecord.getItemPage());
                        setItems(savedItems);
                        autoPlay = savedRecord.getAutoPlay() == 1;
                        hasNextPage = savedRecord.getHasMore() == 1;
                        setItemIndex(savedRecord.getItemIndex());
                        if (savedRecord.getPlayTime() > 0) {
                            // The seek targets the item at the restored index, so that index must
                            // lie within savedItems.
                            setSeekPosition(savedRecord.getPlayTime(), (Item) getItems().get(getItemIndex()));
                        }

                        // Without autoplay the center listens for item-state events of this book;
                        // with autoplay it drops any such listener.
                        if (isAutoPlay()) {
                            setListenedBook(null);
                        } else {
                            setListenedBook(bookId);
                        }

                        // A fresh ListState is built from the restored fields so later
                        // notifications and page loads can update it.
                        ListState ps = new ListState();
                        ps.setBookId(getBookId());
                        ps.setBook(getBook());
                        ps.setItems(getItems());
                        ps.setItemIndex(getItemIndex());
                        ps.setPage(getCurrentPage());
                        ps.setAutoPlay(autoPlay);
                        ps.setPlayTime(savedRecord.getPlayTime());
                        ps.setHasMore(hasMorePages());

                        setPlayList(ps);

                        // Fetches the restored book's cover, which arrives later through setCover.
                        loadHeadPortrait();
                    }
                }
            }
        }
    }

    final void updatePlayList(String bookId, ArrayList items, int index) {
        // Ignored unless the list belongs to the current book. If the player is playing or
        // preparing, the item at the new index is started so it matches the list.
        if (isNonEmpty(bookId) && bookId.equals(getBookId())) {
            setItems(items);
            setItemIndex(index);
            if (player.getState() == IboPlayerState.IboPlayerStatePlaying ||
                    player.getState() == IboPlayerState.IboPlayerStateOnPrepare) {
                playCurrent();
            }
            saveHistory();
            notifyRefreshed();
        }
    }

    /**
     * Resumes only a paused player that has a url; in every other non-playing state playCurrent
     * starts the selected item afresh.
     */
    public void play() {
        if (player != null) {
            if (!isPlaying()) {
                if (isNonEmpty(player.getUrl()) && player.getState() == IboPlayerState.IboPlayerStatePaused) {
                    player.play();
                }
                else {
                    playCurrent();
                }
            }
        }
    }

    public void pause() {
        if (player != null) {
            if (isPlaying()) {
                player.pause();
            }
        }
    }

    /**
     * With 20 items and index 19 the next page is requested; true then means a page request was
     * made, not that an item started.
     */
    public boolean next() {
        if (book != null) {
            if (itemIndex < items.size() - 1) {
                setItemIndex(itemIndex + 1);
                playCurrent();
                return true;
            }

            if (hasMorePages()) {
                requestPage(currentPage + 1);
                return true;
            }

            return false;
        }
        return false;
    }

    /**
     * At index 0 of page 1 nothing happens.
     */
    public void previous() {
        if (book != null) {
            if (itemIndex > 0) {
                setItemIndex(itemIndex - 1);
                playCurrent();
            }
            else {
                if (currentPage > 1) {
                    requestPage(currentPage - 1);
                }
            }
        }
    }

    /**
     * A downloaded file takes precedence over the network url.
     */
    final void playCurrent() {
        if (itemIndex != null && items != null && items.size() > 0 && itemIndex < items.size()) {
            Item item = (Item)items.get(itemIndex);
            if (item != null && player != null) {
                String cached = getLocalFilePath(bookId, item.getResId());
                if (isNonEmpty(cached)) {
                    player.setUrl(cached);
                }
                else {
                    String url = item.getAudioPlayUrl();
                    // Books with channel id 2 and a relative url get the host prefixed, so
                    // "/a.mp3" becomes host + "/a.mp3".
                    if (book.getChannelId() == 2 && !url.startsWith("http")) {
                        url = QtUrlCenter.getInstance().getHttpHost() + url;
                    }

                    player.setUrl(url);
                }

                // A matching pending seek of 90 seconds becomes prepare(90000), in milliseconds,
                // and is cleared so it applies once.
                TimedItem pendingSeek = getPendingSeek();
                if (pendingSeek != null && pendingSeek.getSeconds() > 0 &&
                        pendingSeek.getItem().getId().equals(item.getId())) {
                    player.prepare(pendingSeek.getSeconds() * 1000);
                    clearPendingSeek();
                }
                else {
                    player.restart();
                }
                // After the url is set the current item is recorded, listeners get onUpdate, then
                // NotificationCenter is told which item is playing.
                saveHistory();
                if (listeners != null && listeners.size() > 0) {
                    Iterator iter = listeners.iterator();
                    while(iter.hasNext()) {
                        IboPlayerProgressListener listener = (IboPlayerProgressListener)iter.next();
                        listener.onUpdate();
                    }
                }
                NotificationCenter.notifyPlayMusicChanger(new MusicChangerInfo(getBookId(), getItemId(),
                        isAutoPlay(), getCurrentPage(), getItemIndex()));
            }
        }
    }

    public boolean isPlaying() {
        if (player != null) {
            if (player.getState() == IboPlayerState.IboPlayerStatePlaying) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records only once a url is set and the player is neither unknown nor preparing.
     */
    public void refreshState() {
        if (player != null && player.getUrl() != null &&
                player.getState() != IboPlayerState.IboPlayerStateUnknown &&
                player.getState() != IboPlayerState.IboPlayerStateOnPrepare) {
            saveHistory();
        }
    }

    /**
     * The receiver is registered on the service once per attachService call.
     */
    private void registerVolumeReceiver() {
        if (service != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            service.registerReceiver(new VolumeChangeReceiver(this), filter);
        }
    }

    /**
     * Current over max for the music stream, e.g. 7 of 15 gives about 0.467; 0 with no service
     * attached.
     */
    public float getVolume() {
        float volume = 0;
        if (service != null) {
            AudioManager audioManager = (AudioManager) this.service.getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volume = currentVolume * 1.0f / maxVolume;
        }
        return volume;
    }

    /**
     * Null when external storage is not mounted, which makes getLocalFilePath return null.
     */
    private String getExternalDir() {
        File sddir = null;
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); //判断sd卡是否存在
        if (sdcardExist) {
            sddir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        return sddir != null ? sddir.toString() : null;
    }

    /**
     * The callback gets the url and the book id at request time, so setCover tags the bitmap with
     * the book it was fetched for; CallerThreadExecutor runs it on the delivering thread.
     */
    final void loadHeadPortrait() {
        if (getBook() != null && getBook().getHeadPortrait() != null && !getBook().getHeadPortrait().isEmpty()) {
            headPortraitUrl = getBook().getHeadPortrait();
            String requestUrl = headPortraitUrl;
            Uri uri = Uri.parse(requestUrl);
            ImageRequest imageRequest  = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(imageRequest, service)
                    .subscribe(new CoverLoadCallback(this, requestUrl, getBook().getId()), com.facebook.common.executors.CallerThreadExecutor.getInstance());
        }
    }

    // Path of an already downloaded file for this item, or null when not on storage
    private String getLocalFilePath(String bid, String resUrl) {
        // Both the book id and the resource id must be non-empty.
        if (isNonEmpty(bid) && isNonEmpty(resUrl)) {
            String dir = getExternalDir();
            if (isNonEmpty(dir)) {
                // For example <dir>/belbeDex/Download/<bookId>/<resId>.mp3.
                final String filename =
                        String.format("%s/belbeDex/Download/%s/%s.mp3", dir, bid, resUrl);
                File f = new File(filename);
                if (f != null && f.exists() && f.isFile()) {
                    return filename;
                }
            }
        }
        return null;
    }

    /**
     * Zero, a negative number or a null item clears any pending seek.
     */
    private void setSeekPosition(long seconds, Item item) {
        if (seconds > 0 && item != null) {
            pendingSeek = new TimedItem(seconds, item);
        }
        else {
            pendingSeek = null;
        }
    }

    /**
     * A new bitmap replaces the cache only when its book id differs; the old bitmap is recycled
     * first. Null arguments clear the cache.
     */
    void setCover(Bitmap bm, String bid) {
        boolean sendMsg = false;
        if (bid != null && bm != null) {
            if (coverCache == null || !coverCache.getBookId().equals(bid)) {
                if (coverCache != null) {
                    (coverCache.getCover()).recycle();
                    coverCache = null;
                }
                // The copy gives the cache its own bitmap, which it later recycles itself.
                coverCache = new CoverInfo(bm.copy(Bitmap.Config.ARGB_8888, false), bid);
                sendMsg = true;
            }
        }
        else {
            if (coverCache != null) {
                (coverCache.getCover()).recycle();
                coverCache = null;
                sendMsg = true;
            }
        }

        // Listeners are told on the main thread, directly when already there, otherwise through a
        // posted CenterStartRunnable.
        if (sendMsg) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                notifyStateChanged();
            }
            else {
                MainHandler.getMainHandler().post(new CenterStartRunnable(this));
            }
        }
    }

    void restoreOrderState(Bundle bundle) {
        // A missing key yields -1, which applyOrderState maps to Normal.
        int order = bundle.getInt("orderState", -1);
        applyOrderState(order);
    }

    private void setBook(Book book) {
        this.book = book;
    }

    private void setPlayList(ListState playList) {
        this.playList = playList;
    }

    private void setOrderState(IboPlaybackOrderState orderState) {
        if (orderState != this.orderState) {
            this.orderState = orderState;
        }
    }

    private void setBookId(String bookId) {
        this.bookId = bookId;
    }

    synchronized void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Takes int, so a null index can never be stored here.
     */
    void setItemIndex(int index) {
        // The index is mirrored into the playlist's itemIndex, and only when it changes.
        if (itemIndex == null || itemIndex != index) {
            itemIndex = index;

            if (playList != null) {
                playList.setItemIndex(itemIndex);
            }
        }
    }

    /**
     * A new book id replaces the old subscription; null or empty only removes it and leaves
     * listenedBookId unchanged.
     */
    void setListenedBook(String book) {
        if (isNonEmpty(listenedBookId)) {
            NotificationCenter.removePlayItemStateListener(listenedBookId, this);
        }
        if (isNonEmpty(book)) {
            NotificationCenter.addPlayItemStateListener(book, this);
            listenedBookId = book;
        }
    }

    private void setCurrentPage(int currentPage) { this.currentPage = currentPage; }

    /**
     * Mirrors the list into the play list and queues a copy for saving.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        if (playList != null) {
            playList.setItems(items);
        }
        submitItemsTask();
    }

    /**
     * Only the current book is removed; the player stops before the fields it reads are cleared.
     */
    void removeBook(String bid) {
        if (isNonEmpty(bid) && bid.equals(getBookId())) {
            setListenedBook(null);
            player.stop();
            setBookId(null);
            setBook(null);
            setCurrentPage(0);
            setItems(null);
            autoPlay = false;
            hasNextPage = false;
            setSeekPosition(0l, null);
            setItemIndex(0);
            setPlayList(null);
            setCover(null, null);
            // Stored items are emptied explicitly, since setItems(null) queues nothing.
            clearItems();

            notifyReset();
        }
    }

    /**
     * Codes 0, 1 and 2 map to Normal, RoundAll and RoundOne.
     */
    private void applyOrderState(int order) {
        switch (order) {
            case 0:
                setOrderState(IboPlaybackOrderState.IboPlaybackOrderStateNormal);
                break;
            case 1:
                setOrderState(IboPlaybackOrderState.IboPlaybackOrderStateRoundAll);
                break;
            case 2:
                setOrderState(IboPlaybackOrderState.IboPlaybackOrderStateRoundOne);
                break;
            default:
                setOrderState(IboPlaybackOrderState.IboPlaybackOrderStateNormal);
                break;
        }
    }

    private boolean isNonEmpty(String str) {
        return (str != null && !str.isEmpty()) ? true : false;
    }

    final synchronized boolean isLoading() {
        return loading;
    }

    // Earlier pages can always be requested, later ones only while more pages exist
    final void requestPage(int page) {
        if (service != null && bookId != null) {
            // With currentPage 3, page 2 is allowed, page 4 only while hasNextPage is true, and
            // page 3 or 0 never.
            if (page > 0 && page != currentPage && (page <= currentPage || hasNextPage)) {

                pendingPage = page;

                BookRequest request = new BookRequest();
                request.setBookId(bookId);
                request.setReqType(RequestBookInfoType.GetDataType_getItems);
                request.setReqPage(page);
                request.setBookSort(book.getSequence());

                // The listener is registered before the load starts, so the result cannot arrive
                // unobserved.
                NotificationCenter.addRequestBookInfoListener(this);

                BookDataCenter.getInstance().loadBookInfo(request, service);
            }
        }
    }

    Message message;
    Bundle bundle;
    String headPortraitUrl;

    private TimedItem getPendingSeek() { return pendingSeek; }

    private void clearPendingSeek() { pendingSeek = null; }

    /**
     * Read only by applyPlayInfo; both must be set before it restores anything.
     */
    PlaybackRecord savedRecord;
    ArrayList savedItems;
    WeakReference recentlyBookDaoRef;

    /**
     * Declaration order matches the codes 0, 1 and 2 used by applyOrderState.
     */
    public enum IboPlaybackOrderState {
        IboPlaybackOrderStateNormal,  //顺序播放
        IboPlaybackOrderStateRoundAll, //列表循环
        IboPlaybackOrderStateRoundOne, //单集循环
    }

    /**
     * Only logs each broadcast it receives.
     */
    public static class IboRemoteControlEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("TestRectiver", "!!!!!!!!!!!!!!!onReceive!!!!!!!!!!!!!!!!");
        }
    }
}
