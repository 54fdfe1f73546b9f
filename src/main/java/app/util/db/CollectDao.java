/*
 * Tracks which albums are collected using two tables: one CollectBook row per collected album id,
 * and the shared Book row whose collectUsered flag is kept through the inherited BookDao methods.
 * collect sets the flag first and then adds the CollectBook row, while uncollect and
 * removeCollects delete the CollectBook row first and then clear the flag, which may also delete
 * the Book row. isCollected and collect's duplicate check read only CollectBook, while
 * getAllCollectBooks joins both tables. SQL errors are logged and swallowed.
 */
package app.util.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.UserInfo;
import player.util.DebugLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 收藏信息的数据库操作层  (操作：Book专辑表  和 collectBook 收藏表)
 */
public class CollectDao extends BookDao {
    public CollectDao()
    {

    }

    // 检测该专辑是否已经收藏
    private boolean existsCollectBook(Book book) {
        // Any row for the id counts; a null book, a null cursor or any error gives false.
        boolean result = false;
        if (book != null) {
            try {
                String sql = "SELECT * FROM CollectBook WHERE bookId = ?;";
                DebugLog.logVerbose("CollectDao existsCollectBook sql:" + sql);
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                try {
                    Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(book.getId())});
                    if (cursor != null) {
                        if (cursor.moveToNext()) {
                            result = true;
                            cursor.close();

                            DatabaseManager.getInstance().closeDatabase();
                            return result;
                        }
                        cursor.close();
                    }
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("CollectDao existsCollectBook err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e) {
                DebugLog.logError("CollectDao existsCollectBook err:" + e);
            }
        }
        return result;
    }

    // 插入收藏 --collectBook表
    private void insertCollectBook(Book book) {
        if (book != null) {
            try {
                // Nothing here stops two rows for one id; collect checks existsCollectBook first
                // to prevent that.
                String sql = "INSERT INTO CollectBook ( bookId )  VALUES ( ? );";
                DebugLog.logVerbose("CollectDao insertCollectBook sql:" + sql);
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                try {
                    db.execSQL(sql, new Object[]{String.valueOf(book.getId())});
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("CollectDao insertCollectBook err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e) {
                DebugLog.logError("CollectDao insertCollectBook err:" + e);
            }
        }
    }

    // 删除收藏 --collectBook表
    private void deleteCollectBook(Book book) {
        if (book != null) {
            try {
                // Deletes every CollectBook row for the id, duplicates included.
                String sql = "DELETE FROM CollectBook WHERE bookId = ?;";
                DebugLog.logVerbose("CollectDao delectCollectBook sql:" + sql);
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                try {
                    db.execSQL(sql, new Object[]{String.valueOf(book.getId())});
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("CollectDao delectCollectBook err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e) {
                DebugLog.logError("CollectDao delectCollectBook err:" + e);
            }
        }
    }

    //二个表联调
    public ArrayList getAllCollectBooks() {
        // Stays null when the join returns no rows or the query fails, so callers receive null
        // rather than an empty list and must check for it.
        ArrayList books = null;
        try {
            // The inner join returns only albums present in both tables, and the CollectBook row
            // with the largest id comes first. Only these six columns are read, so the other Book
            // fields keep whatever new Book() sets.
            String sql = "select book.bookId , book.episodes, book.mIndex , book.headPortrait , book.name , book.userInfo " +
                    "FROM book inner join collectBook on book.bookId=collectBook.bookId " +
                    "ORDER BY collectBook.id DESC;";
            DebugLog.logVerbose("CollectDao getAllCollectBook sql:" + sql);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    try {
                        Book book;
                        while (cursor.moveToNext()) {
                            book = new Book();
                            book.setId(cursor.getString(cursor.getColumnIndex("bookId")));
                            book.setEpisodes(cursor.getInt(cursor.getColumnIndex("episodes")));
                            book.setBookIndex(cursor.getInt(cursor.getColumnIndex("mIndex")));
                            book.setHeadPortrait(cursor.getString(cursor.getColumnIndex("headPortrait")));
                            book.setName(cursor.getString(cursor.getColumnIndex("name")));
                            // Rebuilds user info from the text that insertBook stored through
                            // toString.
                            book.setUserInfo(new UserInfo(cursor.getString(cursor.getColumnIndex("userInfo"))));

                            if (books == null) {
                                books = new ArrayList();
                            }
                            books.add(book);
                        }
                        cursor.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        DebugLog.logError("CollectDao  getAllCollectBook err:" + e1);
                        cursor.close();
                    }
                }
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                DebugLog.logError("CollectDao getAllCollectBook err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            DebugLog.logError("CollectDao getAllCollectBook err:" + e);
        }
        return books;
    }

    // 收藏专辑
    public void collect(Book book) {
        if (book != null) {
            // The duplicate check reads only CollectBook, so a Book row whose collectUsered is
            // already 1 but has no CollectBook row still gets a new CollectBook row; addBookType
            // then finds HasType and leaves Book unchanged.
            if (!existsCollectBook(book)) {
                // 在Book表新增"collect"类型 同时在collectBook表插入一条
                super.addBookType(book,UpdataBookType.UpdataBookType_Collect);
                insertCollectBook(book);
            }
        }
    }

    // 移除多个专辑
    public void removeCollects(HashMap books) {
        if (books != null && books.size() > 0) {
            // Only the map's values are used and the keys are ignored; each value is treated as a
            // Book.
            Collection<Book> values = books.values();
            for (Book book : values) {
                if (book != null) {
                    // 在collectBook表删除 同时移除Book表的"collect"类型
                    deleteCollectBook(book);
                    super.removeBookType(book,UpdataBookType.UpdataBookType_Collect);
                }
            }
        }
    }

    // 移除专辑
    public void uncollect(Book book) {
        if (book != null) {
            // 在collectBook表删除 同时移除Book表的"collect"类型
            deleteCollectBook(book);
            // Runs after the CollectBook delete; removeBookType may then drop the Book row when no
            // other flag remains, so an album that was never downloaded or recent leaves the Book
            // table entirely.
            super.removeBookType(book, UpdataBookType.UpdataBookType_Collect);
        }
    }

    // 获得是否收藏
    public boolean isCollected(Book book) {
        // Reads the CollectBook table alone and ignores the Book flag; a null book returns false.
        return existsCollectBook(book);
    }
}
