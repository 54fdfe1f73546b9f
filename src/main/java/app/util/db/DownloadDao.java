/*
 * Stores download records in two tables: DownItem has one row per book and item, with a
 * downloadFinished status, and DownBook has one row per book, with downCount. queueDownload writes
 * status 0, markItemPaused writes 1 and finishDownload writes 2; downCount is recomputed as the
 * number of that book's items at status 2. Public methods chain private one-statement helpers:
 * check whether a row exists, insert the book row and then the item row, or update the status and
 * recount. Every SQL method pairs openDatabase with closeDatabase and logs exceptions instead of
 * throwing, so callers get null, false or empty results when a query fails.
 */
package app.util.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.entity.ParamHolder;
import belbedex.ibo.fm.belbedex.entity.UserInfo;
import player.util.DebugLog;
import belbedex.ibo.fm.belbedex.util.download.DownloadTask;
import belbedex.ibo.fm.belbedex.util.download.OrderedCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Extends BookDao for addBookType and for the shared Book table, which getAllDownloadBooks joins
 * and removeBookIfUnused deletes from.
 */
public class DownloadDao extends BookDao {

    // ========== 批量查询 ==========

    /**
     * 按 downloadFinished 状态值批量查询 Item，包装为 DownloadTask 后收集到 OrderedCache 中。
     */
    @SuppressWarnings("unchecked")
    private OrderedCache queryItemsByStatus(int status) {
        // Created lazily on the first row, so getQueuedItems and getPausedItems return null, not
        // an empty cache, when no row matches or the query fails before the first row.
        OrderedCache result = null;
        try {
            // The status is placed into the SQL text directly; the only callers pass the constants
            // 0 and 1. There is no ORDER BY, so this query does not fix the row order.
            String sql = "SELECT * FROM DownItem WHERE downloadFinished = " + status + ";";
            DebugLog.logVerbose("DownloadDao selectDownloadItem sql:" + sql);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            // The per-row try means a row that cannot be mapped is logged and
                            // skipped, and the loop goes on to the next row.
                            try {
                                Item mItem = new Item();
                                mItem.setBookId(cursor.getString(cursor.getColumnIndex("bookId")));
                                mItem.setId(cursor.getString(cursor.getColumnIndex("itemId")));
                                mItem.setName(cursor.getString(cursor.getColumnIndex("name")));
                                mItem.setSize(cursor.getString(cursor.getColumnIndex("size")));
                                mItem.setAudioPlayUrl(cursor.getString(cursor.getColumnIndex("audioPlayUrl")));
                                mItem.setAudioDownloadUrl(cursor.getString(cursor.getColumnIndex("audioDownloadUrl")));
                                mItem.setIndex(cursor.getInt(cursor.getColumnIndex("mIndex")));
                                mItem.setResId(cursor.getString(cursor.getColumnIndex("resId")));
                                mItem.setAtPage(cursor.getInt(cursor.getColumnIndex("atPage")));
                                // The Book in each task is built from the item's bookId alone, so
                                // none of the book's other fields are loaded here.
                                DownloadTask task = new DownloadTask(
                                        new Book(mItem.getBookId()), mItem);
                                if (result == null) result = new OrderedCache();
                                result.put(task.getKey(), task);
                            } catch (Exception e) {
                                DebugLog.logError("CollectDao  selectDownloadItem while err:" + e);
                            }
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logError("CollectDao  selectDownloadItem err:" + e);
                        cursor.close();
                    }
                }
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                DebugLog.logError("IboFilesDownloadManage selectDownloadItem err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            DebugLog.logError("IboFilesDownloadManage selectDownloadItem err:" + e);
        }
        return result;
    }

    // ========== 单条操作 ==========

    private void insertDownloadItem(Book mBook, Item mItem, int downloadFinished) {
        // Only a null item is checked here; the book is read inside the try, so an exception from
        // it is logged by the outer catch.
        if (mItem == null) return;
        try {
            // The statement names no columns, so the ten values below must follow the DownItem
            // column declaration order: book id, item id, name, size, download URL, play URL,
            // index, resId, status, atPage.
            String sql = "INSERT INTO DownItem VALUES (?,?,?,?,?,?,?,?,?,?);";
            DebugLog.logVerbose("DownloadDao insertDownloadItem sql:" + sql);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                db.execSQL(sql, new Object[]{
                        mBook.getId(), mItem.getId(), mItem.getName(),
                        mItem.getSize(), mItem.getAudioDownloadUrl(), mItem.getAudioPlayUrl(),
                        mItem.getIndex(), mItem.getResId(), downloadFinished, mItem.getAtPage()
                });
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                DebugLog.logError("DownloadDao insertDownloadItem err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            DebugLog.logError("DownloadDao insertDownloadItem err:" + e);
        }
    }

    private void updateDownloadItem(Book mBook, Item mItem, int downloadFinished) {
        if (mItem == null || mBook == null) return;
        // Statuses outside 0 to 2 are dropped without logging, so the SQL text below only ever
        // contains 0, 1 or 2.
        if (downloadFinished < 0 || downloadFinished > 2) return;
        try {
            String sql = "UPDATE DownItem SET downloadFinished = " + downloadFinished
                    + "  WHERE bookId = ?" +
                    " AND itemId = ?";
            DebugLog.logVerbose("DownloadDao updataDownloadItem sql:" + sql);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                // If no row matches this book and item, the update changes nothing and no error is
                // raised; callers run existsDownloadItem first to choose between insert and
                // update.
                db.execSQL(sql, new Object[]{mBook.getId(), mItem.getId()});
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                DebugLog.logError("DownloadDao updataDownloadItem err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            DebugLog.logError("DownloadDao updataDownloadItem err:" + e);
        }
    }

    // ========== 读取操作 ==========

    private boolean existsDownloadBook(Book mBook) {
        // Stays false on every path except the early return below; a null book, a missing row or a
        // failed query all give false.
        boolean exists = false;
        if (mBook != null) {
            try {
                String sql = "SELECT * FROM DownBook WHERE bookId = ?;";
                DebugLog.logVerbose("DownloadDao existsDownloadBook sql:" + sql);
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                try {
                    Cursor cursor = db.rawQuery(sql, new String[]{mBook.getId()});
                    if (cursor != null) {
                        // Only whether a first row exists matters, so at most one row is read.
                        if (cursor.moveToNext()) {
                            // The cursor and the database are closed before the early return, so
                            // the open and close stay paired on the true path too.
                            cursor.close();
                            DatabaseManager.getInstance().closeDatabase();
                            return true;
                        }
                        cursor.close();
                    }
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("DownloadDao existsDownloadBook err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e) {
                DebugLog.logError("DownloadDao existsDownloadBook err:" + e);
            }
        }
        return exists;
    }

    private void insertDownloadBook(Book mBook) {
        if (mBook == null) return;
        try {
            // A new book starts with downCount 0, so getAllDownloadBooks, which filters on
            // downCount > 0, does not list it until a recount finds at least one item at status 2.
            String sql = "INSERT INTO DownBook ( bookId , downCount) "
                    + " VALUES (?  , 0 );";
            DebugLog.logVerbose("DownloadDao insertDownloadBook sql:" + sql);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                db.execSQL(sql, new Object[]{mBook.getId()});
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                DebugLog.logError("DownloadDao insertDownloadBook err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            DebugLog.logError("DownloadDao insertDownloadBook err:" + e);
        }
    }

    /**
     * 检查书籍是否已有已下载完成的 item，用于判断是否需要发出通知
     */
    private boolean hasFinishedItems(String bookId) {
        // Returns true if at least one of the book's items has status 2, and false for a null id,
        // no such row or a failed query.
        boolean has = false;
        if (bookId != null) {
            try {
                // Selecting only bookId is enough because the result is used just to test whether
                // any row exists.
                String sql = "SELECT bookId FROM DownItem"
                        + " WHERE bookId = ?"
                        + " and downloadFinished = 2;";
                DebugLog.logVerbose("DownloadDao existsDownloadItem sql:" + sql);
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                try {
                    Cursor cursor = db.rawQuery(sql, new String[]{bookId});
                    if (cursor != null) {
                        if (cursor.moveToNext()) {
                            cursor.close();
                            // The cursor is closed before the flag is set, and the database is
                            // closed after this block, so this method has no early return.
                            has = true;
                        } else {
                            cursor.close();
                        }
                    }
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("DownloadDao existsDownloadItem err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e) {
                DebugLog.logError("DownloadDao existsDownloadItem err:" + e);
            }
        }
        return has;
    }

    private void updateDownloadBookCount(Book mBook) {
        if (mBook == null) return;
        try {
            // The subquery counts the book's items at status 2 and writes that count to its
            // DownBook row; the same id is bound to both placeholders. For example, items with
            // statuses 0, 2 and 2 give downCount 2. If the book has no DownBook row, nothing
            // changes.
            String sql = "UPDATE DownBook"
                    + " SET downCount" +
                    " = (SELECT COUNT(DownItem.bookId)" +
                    " FROM DownItem WHERE bookId = ?" +
                    " AND downloadFinished = 2)" +
                    " WHERE bookId = ?;";
            DebugLog.logVerbose("DownloadDao updataDownloadBookDownCount sql:" + sql);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                db.execSQL(sql, new Object[]{mBook.getId(), mBook.getId()});
                DatabaseManager.getInstance().closeDatabase();
                DebugLog.logVerbose("DownloadDao updataDownloadBookDownCount exec end");
            } catch (Exception e) {
                DebugLog.logError("DownloadDao updataDownloadBookDownCount err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            DebugLog.logError("DownloadDao updataDownloadBookDownCount err:" + e);
        }
    }

    public HashMap getItemStatuses(String bookId) {
        // Never null: a bookId with no rows, or a failed query, gives an empty map.
        HashMap statuses = new HashMap();
        try {
            String sql = "SELECT * FROM DownItem"
                    + " WHERE bookId = ?" + " ORDER BY DownItem.mIndex ASC;";
            DebugLog.logVerbose("DownloadDao getAllDownloadItem sql:" + sql);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                Cursor cursor = db.rawQuery(sql, new String[]{bookId});
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String id = cursor.getString(cursor
                                    .getColumnIndex("itemId"));
                            int status = cursor.getInt(cursor
                                    .getColumnIndex("downloadFinished"));
                            // Rows with a null itemId, or with a status outside 0 to 2, are left
                            // out; the stored values are boxed Integer statuses keyed by item id.
                            if (id != null && (status >= 0 && status <3))
                                statuses.put(id, status);
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logError("DownloadDao  getAllDownloadItem err:" + e);
                        cursor.close();
                    }
                }
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                DebugLog.logError("DownloadDao getAllDownloadItem err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            DebugLog.logError("DownloadDao getAllDownloadItem err:" + e);
        }
        return statuses;
    }


    // ========== Delete 操作 ==========

    private void deleteDownloadBookIfEmpty(Book mBook) {
        if (mBook == null) return;
        try {
            // The DownBook row is deleted only when the book has no DownItem rows at any status.
            // After its last item is removed the count is 0 and the row goes; with one queued item
            // left the count is 1 and the row stays.
            String sql = "DELETE FROM DownBook WHERE bookId = ?"
                    + " AND (SELECT COUNT(bookId) FROM DownItem"
                    + " WHERE bookId = ?) <= 0;";
            DebugLog.logVerbose("DownloadDao takeDelectDownLoadBook sql:" + sql);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                db.execSQL(sql, new Object[]{mBook.getId(), mBook.getId()});
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                DebugLog.logError("DownloadDao takeDelectDownLoadBook err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            DebugLog.logError("DownloadDao takeDelectDownLoadBook err:" + e);
        }
    }

    private boolean existsDownloadItem(Book mBook, Item mItem) {
        // Same pattern as existsDownloadBook, but matched on both book id and item id; the early
        // return below is the only way to get true.
        boolean exists = false;
        if (mItem != null && mBook != null) {
            try {
                String sql = "SELECT * FROM DownItem WHERE bookId = ?" +
                        " and itemId = ?;";
                DebugLog.logVerbose("DownloadDao existsDownloadItem sql:" + sql);
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                try {
                    Cursor cursor = db.rawQuery(sql, new String[]{mBook.getId(), mItem.getId()});
                    if (cursor != null) {
                        if (cursor.moveToNext()) {
                            cursor.close();
                            // The database is closed before returning so that the close still
                            // matches the open above.
                            DatabaseManager.getInstance().closeDatabase();
                            return true;
                        }
                        cursor.close();
                    }
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("DownloadDao existsDownloadItem err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e) {
                DebugLog.logError("DownloadDao existsDownloadItem err:" + e);
            }
        }
        return exists;
    }

    private void deleteDownloadItem(Book mBook, Item mItem) {
        if (mBook != null && mItem != null) {
            try {
                // Removes the item's row whatever its status; removeDownload recounts and cleans
                // up the DownBook and Book rows afterwards.
                String sql = "DELETE FROM DownItem WHERE bookId = ? AND itemId = ?;";
                DebugLog.logVerbose("DownloadDao delectDownLoadItem sql:" + sql);
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                try {
                    db.execSQL(sql, new Object[]{mBook.getId(), mItem.getId()});
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("DownloadDao delectDownLoadItem err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e) {
                DebugLog.logError("DownloadDao delectDownLoadItem err:" + e);
            }
        }
    }

    // ========== 跨表 SQL ==========

    public ArrayList getAllDownloadBooks() {
        // Stays null when no book qualifies or the query fails before the first row, so callers
        // must check for null instead of an empty list.
        ArrayList books = null;
        try {
            // The inner join returns only books that have both a Book row and a DownBook row with
            // downCount above 0, that is, at least one item at status 2 when the count was last
            // recomputed. Each Book is filled from Book columns, plus downCount from DownBook.
            String sql = "select book.bookId , book.episodes, book.mIndex , book.headPortrait , book.name , book.userInfo " + "," + "DownBook.downCount FROM book inner join DownBook on book.bookId=DownBook.bookId WHERE "
                    + "downCount > 0;";
            DebugLog.logVerbose("DownloadDao getAllDownloadBook sql:" + sql);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            Book mBook = new Book();
                            mBook.setId(cursor.getString(cursor.getColumnIndex("bookId")));
                            mBook.setEpisodes(cursor.getInt(cursor.getColumnIndex("episodes")));
                            mBook.setBookIndex(cursor.getInt(cursor.getColumnIndex("mIndex")));
                            mBook.setHeadPortrait(cursor.getString(cursor.getColumnIndex("headPortrait")));
                            mBook.setName(cursor.getString(cursor.getColumnIndex("name")));
                            // The stored userInfo column string is passed to the UserInfo
                            // constructor to rebuild the object.
                            UserInfo mUserInfo = new UserInfo(cursor.getString(cursor.getColumnIndex("userInfo")));
                            mBook.setUserInfo(mUserInfo);
                            mBook.setDownCount(cursor.getInt(cursor.getColumnIndex("downCount")));
                            if (books == null)
                                books = new ArrayList();
                            books.add(mBook);
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logError("DownloadDao  getAllDownloadBook err:" + e);
                        cursor.close();
                    }
                }
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                DebugLog.logError("DownloadDao getAllDownloadBook err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            DebugLog.logError("DownloadDao getAllDownloadBook err:" + e);
        }
        return books;
    }

    protected void removeBookIfUnused(Book mBook) {
        if (mBook != null) {
            try {
                // The Book row is deleted only if the collect and recent flags are both 0 and no
                // DownItem rows are left, so a book still used by another feature, or with items
                // of any status, stays.
                String sql = "DELETE FROM Book WHERE bookId = ?"
                        + " and collectUsered = 0 and recentlyUsered = 0"
                        + " AND (SELECT COUNT(bookId) FROM DownItem WHERE bookId = ?) <= 0;";
                DebugLog.logVerbose("DownloadDao takeRemoveBook sql:" + sql);
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                try {
                    db.execSQL(sql, new Object[]{mBook.getId(), mBook.getId()});
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("DownloadDao takeRemoveBook err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e) {
                DebugLog.logError("DownloadDao takeRemoveBook err:" + e);
            }
        }
    }

    // ========== 业务逻辑方法 ==========

    public void queueDownload(Book mBook, Item mItem) {
        // Queueing an item that already has a row resets it to 0, so a paused or finished item
        // goes back to the queue, and the book's downCount is recounted.
        if (mBook == null || mItem == null) return;
        // New item: the DownBook row, and the book's download type through BookDao.addBookType,
        // are added first when missing, then the item row.
        if (!existsDownloadItem(mBook, mItem)) {
            if (!existsDownloadBook(mBook)) {
                super.addBookType(mBook, UpdataBookType.UpdataBookType_Download);
                insertDownloadBook(mBook);
            }
            // No recount here, because a new row at status 0 does not change the number of
            // status-2 rows.
            queueDownloadItem(mBook, mItem);
        } else {
            updateDownloadItem(mBook, mItem, 0);
            // A recount is needed because the item may have been at status 2 before. Requeuing one
            // of three finished items lowers downCount from 3 to 2.
            updateDownloadBookCount(mBook);
        }
    }

    private void queueDownloadItem(Book mBook, Item mItem) {
        // Inserts the row with status 0.
        insertDownloadItem(mBook, mItem, 0);
    }

    /**
     * The arguments come in item, book order, the reverse of the other public methods. The steps
     * must run in this order: the item row is deleted before the recount and before both empty
     * checks, which count DownItem rows for the book.
     */
    public void removeDownload(Item mItem, Book mBook) {
        if (mBook != null && mItem != null) {
            deleteDownloadItem(mBook, mItem);
            updateDownloadBookCount(mBook);
            deleteDownloadBookIfEmpty(mBook);
            removeBookIfUnused(mBook);
        }
    }

    public ParamHolder getPendingDownloads() {
        // queued gathers every row at status 0 or 1; paused is created lazily and stays null when
        // no row has status 1.
        OrderedCache queued = null;
        HashMap paused = null;
        try {
            // Rows from all books are read together and ordered by mIndex.
            String sql = "SELECT * FROM DownItem WHERE downloadFinished"
                    + " IN (0,1) ORDER BY DownItem.mIndex ASC;";
            DebugLog.logVerbose("DownloadDao getAllDownloadItem sql:" + sql);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            Item item = new Item();
                            item.setBookId(cursor.getString(cursor.getColumnIndex("bookId")));
                            item.setId(cursor.getString(cursor.getColumnIndex("itemId")));
                            item.setName(cursor.getString(cursor.getColumnIndex("name")));
                            item.setSize(cursor.getString(cursor.getColumnIndex("size")));
                            item.setAudioDownloadUrl(cursor.getString(cursor.getColumnIndex("audioDownloadUrl")));
                            item.setAudioPlayUrl(cursor.getString(cursor.getColumnIndex("audioPlayUrl")));
                            item.setIndex(cursor.getInt(cursor.getColumnIndex("mIndex")));
                            item.setResId(cursor.getString(cursor.getColumnIndex("resId")));
                            item.setAtPage(cursor.getInt(cursor.getColumnIndex("atPage")));
                            if (queued == null)
                                queued = new OrderedCache();
                            // Keyed by item id and holding plain Items, unlike queryItemsByStatus,
                            // which keys DownloadTask objects by task.getKey().
                            queued.put(item.getId(), item);
                            // 记录 downloadFinished == 1 的项 ID
                            int finished = cursor.getInt(cursor.getColumnIndex("downloadFinished"));
                            // paused collects the paused rows (status 1). Only
                            // its keys carry data; every value is an empty string.
                            if (finished == 1) {
                                if (paused == null)
                                    paused = new HashMap();
                                paused.put(item.getId(), "");
                            }
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logError("DownloadDao  getAllDownloadItem err:" + e);
                        cursor.close();
                    }
                }
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                DebugLog.logError("DownloadDao getAllDownloadItem err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            DebugLog.logError("DownloadDao getAllDownloadItem err:" + e);
        }
        // When no rows are read, the method returns null instead of a holder; a holder that is
        // returned may still carry a null paused map.
        if (queued == null)
            return null;
        return new ParamHolder(queued, paused);
    }

    /**
     * 查询 downloadFinished=2 且 bookId 匹配的 Item，按索引升序排列
     *
     * @param bookId 书籍ID
     * @return 已完成下载的 Item 列表，无数据时返回 null
     */
    public ArrayList getFinishedItems(String bookId) {
        ArrayList result = null;
        try {
            String sql = "SELECT * FROM DownItem WHERE bookId = ?"
                    + " AND downloadFinished = 2"
                    + " ORDER BY DownItem.mIndex ASC;";
            DebugLog.logVerbose("DownloadDao getAllDownloadItem sql:" + sql);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                // Only this book's rows are read; if the loop throws part way, the items already
                // added are still returned.
                Cursor cursor = db.rawQuery(sql, new String[]{bookId});
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            Item downItem = new Item();
                            downItem.setBookId(cursor.getString(cursor.getColumnIndex("bookId")));
                            downItem.setId(cursor.getString(cursor.getColumnIndex("itemId")));
                            downItem.setName(cursor.getString(cursor.getColumnIndex("name")));
                            downItem.setSize(cursor.getString(cursor.getColumnIndex("size")));
                            downItem.setAudioDownloadUrl(cursor.getString(cursor.getColumnIndex("audioDownloadUrl")));
                            downItem.setAudioPlayUrl(cursor.getString(cursor.getColumnIndex("audioPlayUrl")));
                            downItem.setIndex(cursor.getInt(cursor.getColumnIndex("mIndex")));
                            downItem.setResId(cursor.getString(cursor.getColumnIndex("resId")));
                            downItem.setAtPage(cursor.getInt(cursor.getColumnIndex("atPage")));
                            // Created lazily, which is why no rows give null, as the Javadoc
                            // states.
                            if (result == null)
                                result = new ArrayList();
                            result.add(downItem);
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logError("DownloadDao  getAllDownloadItem err:" + e);
                        cursor.close();
                    }
                }
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                DebugLog.logError("DownloadDao getAllDownloadItem err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            DebugLog.logError("DownloadDao getAllDownloadItem err:" + e);
        }
        return result;
    }

    public void markItemPaused(Book mBook, Item mItem) {
        if (mBook == null || mItem == null) return;
        // Same steps as queueDownload but with status 1.
        if (!existsDownloadItem(mBook, mItem)) {
            if (!existsDownloadBook(mBook)) {
                super.addBookType(mBook, UpdataBookType.UpdataBookType_Download);
                insertDownloadBook(mBook);
            }
            // No recount after this insert, because a new row at status 1 does not change the
            // status-2 count.
            insertDownloadItem(mBook, mItem, 1);
        } else {
            updateDownloadItem(mBook, mItem, 1);
            // A recount is needed because an item moved from status 2 to paused lowers downCount.
            updateDownloadBookCount(mBook);
        }
    }

    public OrderedCache getQueuedItems() {
        // Returns DownloadTask objects for every status-0 row, across all books, or null when
        // there are none.
        return queryItemsByStatus(0);
    }

    public void finishDownload(Book mBook, Item mItem) {
        if (mBook == null || mItem == null) return;
        // This is read before any write, so it reflects the book as it was before this item.
        // Reading it after the write would always give true and stop the notification.
        boolean wasFinishedBefore = hasFinishedItems(mBook.getId());
        if (!existsDownloadItem(mBook, mItem)) {
            if (!existsDownloadBook(mBook)) {
                super.addBookType(mBook, UpdataBookType.UpdataBookType_Download);
                insertDownloadBook(mBook);
            }
            insertDownloadItem(mBook, mItem, 2);
            // Unlike queueDownload and markItemPaused, a new row here is at status 2, so downCount
            // has to be recomputed. For a book with no finished items it goes from 0 to 1.
            updateDownloadBookCount(mBook);
        } else {
            updateDownloadItem(mBook, mItem, 2);
            updateDownloadBookCount(mBook);
        }
        // 只有在此下载之前该书没有已完成的 item 时才发出通知
        if (!wasFinishedBefore) {
            // The notification runs on a new thread. It fires only for the book's first finished
            // item: finishing a second item, or finishing an item already at status 2 again,
            // starts no thread.
            new BookRefreshThread(this, mBook).start();
        }
    }

    public OrderedCache getPausedItems() {
        // Returns DownloadTask objects for every status-1 row, or null when there are none.
        return queryItemsByStatus(1);
    }

}
