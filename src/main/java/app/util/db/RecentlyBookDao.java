/*
 * Keeps one playback-position row per book in the RecentlyBook table and reads those rows back,
 * joined with the book table, as PlaybackRecord objects. saveRecentlyBook is the write path. It
 * checks for an existing row by book id and either updates that row, or, on first save, calls the
 * inherited addBookType with the Recently type and then inserts a new row. removeRecentlyBooks
 * deletes rows and calls removeBookType for each one. Both readers use an inner join, so they
 * return only recently rows whose bookId also exists in book, newest atDate first. Each method
 * opens the database through DatabaseManager, closes it before returning once it was opened, and
 * logs and swallows errors.
 */
package app.util.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.UserInfo;
import belbedex.ibo.fm.belbedex.entity.detail.PlaybackRecord;
import player.util.DebugLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Extends BookDao to reach addBookType and removeBookType, which saveRecentlyBook and
 * removeRecentlyBooks call through super.
 */
public class RecentlyBookDao extends BookDao {
    /**
     * Returns true when at least one RecentlyBook row has the record's book id. It returns false
     * when there is no such row, when the record or its book is null, or when the query fails.
     * Because a failure also gives false, saveRecentlyBook takes the insert path after a failed
     * lookup.
     */
    private boolean existsRecentlyBook(PlaybackRecord recentlyRecord) {
        String recentlyRecordSql = null;
        SQLiteDatabase mDatabase = null;
        Cursor recentlyRecordCursor = null;
        if (recentlyRecord != null && recentlyRecord.getBook() != null) {
            try {
                recentlyRecordSql = "SELECT * FROM RecentlyBook WHERE bookId = ?;";
                DebugLog.logVerbose("LatelyDao existsLatelyBook sql:" + recentlyRecordSql);
                mDatabase = DatabaseManager.getInstance().openDatabase();
                try {
                    recentlyRecordCursor = mDatabase.rawQuery(recentlyRecordSql,
                            new String[]{String.valueOf(recentlyRecord.getBook().getId())});
                    if (recentlyRecordCursor != null) {
                        // Only the existence of a row matters, so a single moveToNext decides the
                        // result, and the cursor is closed on both branches.
                        if (recentlyRecordCursor.moveToNext()) {
                            recentlyRecordCursor.close();
                            DatabaseManager.getInstance().closeDatabase();
                            return true;
                        }
                        recentlyRecordCursor.close();
                    }
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("LatelyDao existsLatelyBook err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e2) {
                DebugLog.logError("LatelyDao existsLatelyBook err:" + e2);
            }
        }
        return false;
    }

    /**
     * Overwrites the position fields of this book's row with the record's values. This includes
     * atDate from getTime, which the readers sort on, so a save with a newer time moves the book
     * to the front. Every row with this bookId is updated, and if none exists nothing changes.
     * saveRecentlyBook calls it only after existsRecentlyBook returned true.
     */
    private void updateRecentlyBook(PlaybackRecord recentlyRecord) {
        String recentlyRecordSql = null;
        SQLiteDatabase mDatabase = null;
        if (recentlyRecord != null && recentlyRecord.getBook() != null) {
            try {
                // text values are bound as parameters; the numeric ones are written inline
                recentlyRecordSql = "UPDATE RecentlyBook SET itemId = ?, itemName = ?, itemIndex = " +
                        recentlyRecord.getItemIndex() +
                        " , itemPage = " + recentlyRecord.getItemPage() +
                        ", playTime = " + recentlyRecord.getPlayTime() +
                        ", isOnLine = " + recentlyRecord.getAutoPlay() +
                        ", hasMore = " + recentlyRecord.getHasMore() +
                        ", atDate = " + recentlyRecord.getTime() +
                        "  WHERE bookId = ?";
                DebugLog.logVerbose("LatelyDao updataLatelyBook sql:" + recentlyRecordSql);
                mDatabase = DatabaseManager.getInstance().openDatabase();
                // String.valueOf turns a null itemId or itemName into the text null rather than
                // SQL NULL, and that text is what gets stored and later read back.
                try {
                    // Bind order follows the placeholders: itemId, itemName, then the book id for
                    // the WHERE clause.
                    mDatabase.execSQL(recentlyRecordSql, new Object[]{
                            String.valueOf(recentlyRecord.getItemId()),
                            String.valueOf(recentlyRecord.getItemName()),
                            String.valueOf(recentlyRecord.getBook().getId())});
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("LatelyDao updataLatelyBook err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e2) {
                DebugLog.logError("LatelyDao updataLatelyBook err:" + e2);
            }
        }
    }

    /**
     * Adds a new RecentlyBook row for the record. The INSERT names no columns, so the nine values
     * are matched by position. The table's columns must therefore run bookId, itemId, itemName,
     * itemIndex, itemPage, playTime, isOnLine, hasMore, atDate for each value to land in the
     * column that the UPDATE and the readers address by name. Adding or reordering a table column
     * shifts this mapping. A null record or book is ignored.
     */
    private void insertRecentlyBook(PlaybackRecord recentlyRecord) {
        String recentlyRecordSql = null;
        SQLiteDatabase mDatabase = null;
        if (recentlyRecord != null && recentlyRecord.getBook() != null) {
            try {
                recentlyRecordSql = "INSERT INTO RecentlyBook VALUES " +
                        "(? , ? , ? , " +
                        recentlyRecord.getItemIndex() +
                        " , " +
                        recentlyRecord.getItemPage() +
                        " , " +
                        recentlyRecord.getPlayTime() +
                        " , " +
                        recentlyRecord.getAutoPlay() +
                        " , " +
                        recentlyRecord.getHasMore() +
                        " , " +
                        recentlyRecord.getTime() +
                        ");";
                DebugLog.logVerbose("LatelyDao insertLatelyBooke sql:" + recentlyRecordSql);
                mDatabase = DatabaseManager.getInstance().openDatabase();
                try {
                    // Bind order matches the first three positions: book id, itemId, itemName.
                    mDatabase.execSQL(recentlyRecordSql, new Object[]{
                            String.valueOf(recentlyRecord.getBook().getId()),
                            String.valueOf(recentlyRecord.getItemId()),
                            String.valueOf(recentlyRecord.getItemName())});
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("LatelyDao insertLatelyBooke err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e2) {
                DebugLog.logError("LatelyDao insertLatelyBooke err:" + e2);
            }
        }
    }

    /**
     * Removes every RecentlyBook row for the record's book id. The matching row in book is not
     * touched here. A null record or book does nothing.
     */
    private void deleteRecentlyBook(PlaybackRecord recentlyRecord) {
        String recentlyRecordSql = null;
        SQLiteDatabase mDatabase = null;
        if (recentlyRecord != null && recentlyRecord.getBook() != null) {
            try {
                recentlyRecordSql = "DELETE FROM RecentlyBook WHERE bookId = ?;";
                DebugLog.logVerbose("LatelyDao delectLatelyBook sql:" + recentlyRecordSql);
                mDatabase = DatabaseManager.getInstance().openDatabase();
                try {
                    mDatabase.execSQL(recentlyRecordSql,
                            new Object[]{String.valueOf(recentlyRecord.getBook().getId())});
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("LatelyDao delectLatelyBook err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e2) {
                DebugLog.logError("LatelyDao delectLatelyBook err:" + e2);
            }
        }
    }

    /**
     * Returns the single record with the largest recentlyBook.atDate, or null when there is no
     * joined row or the query fails. Unlike getAllRecentlyBook, it selects all book columns, so
     * the Book also gets sequence, createdate, albumUpdate and intro. Example: recently rows for
     * books A at atDate 100 and B at 250 give B, provided B also has a row in book.
     */
    public PlaybackRecord getLastBook() {
        String recentlyRecordSql = null;
        SQLiteDatabase mDatabase = null;
        Cursor recentlyRecordCursor = null;
        PlaybackRecord recentRecord = null;
        try {
            // The table is written recentlyBook here but RecentlyBook in the other statements.
            // SQLite matches table names without regard to case, so both refer to the same table.
            recentlyRecordSql = "select book.* , recentlyBook.itemId , recentlyBook.itemName , " +
                    "recentlyBook.itemIndex , recentlyBook.itemPage , recentlyBook.playTime , " +
                    "recentlyBook.isOnLine , recentlyBook.hasMore ,recentlyBook.atDate " +
                    "FROM book inner join recentlyBook on book.bookId=recentlyBook.bookId " +
                    "ORDER BY recentlyBook.atDate DESC Limit 1;";
            DebugLog.logVerbose("LatelyDao getLastBook sql:" + recentlyRecordSql);
            mDatabase = DatabaseManager.getInstance().openDatabase();
            try {
                recentlyRecordCursor = mDatabase.rawQuery(recentlyRecordSql, null);
                if (recentlyRecordCursor != null) {
                    try {
                        // LIMIT 1 leaves at most one row, so one moveToNext is enough. With no
                        // row, recentRecord stays null and null is returned.
                        if (recentlyRecordCursor.moveToNext()) {
                            Book book = new Book();
                            book.setId(recentlyRecordCursor.getString(recentlyRecordCursor.getColumnIndex("bookId")));
                            book.setEpisodes(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("episodes")));
                            book.setBookIndex(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("mIndex")));
                            book.setHeadPortrait(recentlyRecordCursor.getString(recentlyRecordCursor.getColumnIndex("headPortrait")));
                            book.setName(recentlyRecordCursor.getString(recentlyRecordCursor.getColumnIndex("name")));
                            book.setUserInfo(new UserInfo(recentlyRecordCursor.getString(recentlyRecordCursor.getColumnIndex("userInfo"))));
                            book.setChannelId(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("channelId")));
                            book.setSequence(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("sequence")));
                            book.setShowCreatedateStr(recentlyRecordCursor.getString(recentlyRecordCursor.getColumnIndex("createdate")));
                            book.setShowUpateStr(recentlyRecordCursor.getString(recentlyRecordCursor.getColumnIndex("albumUpdate")));
                            book.setIntro(recentlyRecordCursor.getString(recentlyRecordCursor.getColumnIndex("intro")));

                            // The record is created only after every Book column has been read, so
                            // a failure while reading the book columns leaves the method returning
                            // null.
                            recentRecord = new PlaybackRecord();
                            recentRecord.setBook(book);
                            // autoPlay is kept in isOnLine; the other fields in the columns of
                            // the same name. The writes in updateRecentlyBook and
                            // insertRecentlyBook use the same mapping, so change both sides
                            // together.
                            recentRecord.setItemId(recentlyRecordCursor.getString(recentlyRecordCursor.getColumnIndex("itemId")));
                            recentRecord.setItemName(recentlyRecordCursor.getString(recentlyRecordCursor.getColumnIndex("itemName")));
                            recentRecord.setItemIndex(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("itemIndex")));
                            recentRecord.setItemPage(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("itemPage")));
                            recentRecord.setPlayTime(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("playTime")));
                            recentRecord.setAutoPlay(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("isOnLine")));
                            recentRecord.setHasMore(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("hasMore")));
                            recentRecord.setTime(recentlyRecordCursor.getLong(recentlyRecordCursor.getColumnIndex("atDate")));
                        }
                        recentlyRecordCursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logError("LatelyDao  getLastBook err:" + e);
                        recentlyRecordCursor.close();
                    }
                }
                // closeDatabase runs whether or not the cursor produced a row, and then the record
                // or null is returned.
                DatabaseManager.getInstance().closeDatabase();
                return recentRecord;
            } catch (Exception e2) {
                DebugLog.logError("LatelyDao getLastBook err:" + e2);
                DatabaseManager.getInstance().closeDatabase();
                return recentRecord;
            }
        } catch (Exception e22) {
            DebugLog.logError("LatelyDao getLastBook err:" + e22);
            return recentRecord;
        }
    }

    /**
     * Upserts the record, keyed by book id. Example: the first save for book 12 finds no row, so
     * it calls addBookType(book, UpdataBookType_Recently) and then inserts. A second save for book
     * 12 finds the row and only updates its fields and atDate, without calling addBookType again.
     * A null record, or a record without a book, is ignored.
     */
    public void saveRecentlyBook(PlaybackRecord recentlyRecord) {
        if (recentlyRecord != null && recentlyRecord.getBook() != null) {
            if (existsRecentlyBook(recentlyRecord)) {
                updateRecentlyBook(recentlyRecord);
                return;
            }
            // addBookType runs before the insert and only on this first-save path. The readers
            // join RecentlyBook to book, so the new row is returned only when book holds a row
            // with the same bookId.
            super.addBookType(recentlyRecord.getBook(), UpdataBookType.UpdataBookType_Recently);
            insertRecentlyBook(recentlyRecord);
        }
    }

    /**
     * For each value in the map, deletes that record's recently row and then calls removeBookType
     * for its book with the Recently type. The map's keys are not used. Values must be
     * PlaybackRecord objects: the cast is unchecked, and any other type throws ClassCastException
     * during iteration, outside any catch here. Null values are skipped, and a null or empty map
     * does nothing.
     */
    public void removeRecentlyBooks(HashMap recentlyRecordes) {
        if (recentlyRecordes != null && recentlyRecordes.size() > 0) {
            for (PlaybackRecord record : (Collection<PlaybackRecord>) recentlyRecordes.values()) {
                if (record != null) {
                    deleteRecentlyBook(record);
                    super.removeBookType(record.getBook(), UpdataBookType.UpdataBookType_Recently);
                }
            }
        }
    }

    /**
     * Returns every joined record, newest atDate first. The list is created on the first row, so
     * it is null rather than empty when there are no rows. If mapping a row throws, the records
     * read before it are returned.
     */
    public ArrayList getAllRecentlyBook() {
        String recentlyRecordSql = null;
        SQLiteDatabase mDatabase = null;
        Cursor recentlyRecordCursor = null;
        ArrayList<PlaybackRecord> recentRecordes = null;
        try {
            // Only seven book columns are selected, so Books built here leave sequence,
            // createdate, albumUpdate and intro unset, unlike those from getLastBook. Reading
            // those columns in the loop below would need them added to this SELECT.
            recentlyRecordSql = "select book.bookId , book.episodes, book.mIndex , book.headPortrait , " +
                    "book.name , book.channelId , book.userInfo , recentlyBook.itemId , " +
                    "recentlyBook.itemName , recentlyBook.itemIndex , recentlyBook.itemPage , " +
                    "recentlyBook.playTime , recentlyBook.isOnLine , recentlyBook.hasMore , " +
                    "recentlyBook.atDate FROM book inner join recentlyBook on " +
                    "book.bookId=recentlyBook.bookId ORDER BY recentlyBook.atDate DESC;";
            DebugLog.logVerbose("LatelyDao getAllRecentlyBook sql:" + recentlyRecordSql);
            mDatabase = DatabaseManager.getInstance().openDatabase();
            try {
                recentlyRecordCursor = mDatabase.rawQuery(recentlyRecordSql, null);
                if (recentlyRecordCursor != null) {
                    try {
                        while (recentlyRecordCursor.moveToNext()) {

                            Book book = new Book();
                            book.setId(recentlyRecordCursor.getString(recentlyRecordCursor.getColumnIndex("bookId")));
                            book.setEpisodes(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("episodes")));
                            book.setBookIndex(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("mIndex")));
                            book.setHeadPortrait(recentlyRecordCursor.getString(recentlyRecordCursor.getColumnIndex("headPortrait")));
                            book.setName(recentlyRecordCursor.getString(recentlyRecordCursor.getColumnIndex("name")));
                            book.setUserInfo(new UserInfo(recentlyRecordCursor.getString(recentlyRecordCursor.getColumnIndex("userInfo"))));
                            book.setChannelId(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("channelId")));


                            PlaybackRecord recentRecord = new PlaybackRecord();
                            recentRecord.setBook(book);
                            recentRecord.setItemId(recentlyRecordCursor.getString(recentlyRecordCursor.getColumnIndex("itemId")));
                            recentRecord.setItemName(recentlyRecordCursor.getString(recentlyRecordCursor.getColumnIndex("itemName")));
                            recentRecord.setItemIndex(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("itemIndex")));
                            recentRecord.setItemPage(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("itemPage")));
                            recentRecord.setPlayTime(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("playTime")));
                            recentRecord.setAutoPlay(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("isOnLine")));
                            recentRecord.setHasMore(recentlyRecordCursor.getInt(recentlyRecordCursor.getColumnIndex("hasMore")));
                            recentRecord.setTime(recentlyRecordCursor.getLong(recentlyRecordCursor.getColumnIndex("atDate")));

                            if (recentRecordes == null) {
                                recentRecordes = new ArrayList<PlaybackRecord>();
                            }
                            recentRecordes.add(recentRecord);
                        }
                        recentlyRecordCursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logError("LatelyDao  getAllRecentlyBook err:" + e);
                        recentlyRecordCursor.close();
                    }
                }
                DatabaseManager.getInstance().closeDatabase();
                return recentRecordes;
            } catch (Exception e2) {
                DebugLog.logError("LatelyDao getAllRecentlyBook err:" + e2);
                DatabaseManager.getInstance().closeDatabase();
                return recentRecordes;
            }
        } catch (Exception e222) {
            DebugLog.logError("LatelyDao getAllRecentlyBook err:" + e222);
            return recentRecordes;
        }
    }
}
