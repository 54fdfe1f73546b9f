/*
 * Keeps one Book row per album id with three integer usage flags, collectUsered, downloadUsered
 * and recentlyUsered, so one stored album can serve several lists at once. Subclasses call
 * addBookType, which looks the row up with queryExistsType and then either inserts a new row with
 * only the requested flag set or sets that flag to 1 on the existing row. removeBookType clears
 * one flag and then calls removeBookIfUnused, which deletes the row only when all three flags are
 * 0. Each query opens the database through DatabaseManager and calls closeDatabase on every path
 * after a successful open, and SQL and cursor errors are logged and swallowed rather than thrown.
 */
package app.util.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import belbedex.ibo.fm.belbedex.entity.Book;
import player.util.DebugLog;

/**
 * 专辑信息的数据库操作层(对外只提供公用的数据库操作)
 */
public class BookDao {

    /**
     * 查询专辑存在State
     */
    public enum BookExistsType {
        /**
         * No row exists for the id; also returned for a null id, a null cursor and any query
         * error, so addBookType then attempts an insert.
         */
        BookExistsType_NoBook,
        /**
         * A row exists but the flag column for the requested type holds 0, as after an album is
         * collected and then uncollected.
         */
        BookExistsType_NoType,
        /**
         * A row exists and the requested flag column is nonzero, so addBookType leaves it alone.
         */
        BookExistsType_HasType,
    }

    /**
     * 更新专辑的type标志
     */
    public enum UpdataBookType {
        /**
         * Selects the collectUsered column in every switch below.
         */
        UpdataBookType_Collect,
        /**
         * Selects the downloadUsered column.
         */
        UpdataBookType_Download,
        /**
         * Selects the recentlyUsered column.
         */
        UpdataBookType_Recently,
    }

    public BookDao()
    {

    }

    // 查看专辑是否存在 返回新增状态
    private BookExistsType queryExistsType(String bookId, UpdataBookType bookType) {
        // A null id returns NoBook without opening the database.
        if (bookId == null) {
            return BookExistsType.BookExistsType_NoBook;
        }

        try {
            String sql = "SELECT * FROM Book WHERE bookId = ?;";
            DebugLog.logVerbose("BookDao existsBook sql:" + sql);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                Cursor cursor = db.rawQuery(sql, new String[]{bookId});

                if (cursor != null) {
                    try {
                        if (cursor.moveToNext()) {
                            // Only the first row for the id is read, and bookType picks which flag
                            // is tested; e.g. a row with collectUsered = 0 asked with
                            // UpdataBookType_Collect yields NoType, while downloadUsered = 1 asked
                            // with UpdataBookType_Download yields HasType.
                            switch (bookType) {
                                case UpdataBookType_Collect: {
                                    int exists = cursor.getInt(cursor.getColumnIndex("collectUsered"));
                                    // Each case closes the cursor and the database itself, because
                                    // its return skips the shared close calls further down.
                                    cursor.close();
                                    DatabaseManager.getInstance().closeDatabase();

                                    return exists == 0 ? BookExistsType.BookExistsType_NoType : BookExistsType.BookExistsType_HasType;
                                }
                                case UpdataBookType_Download: {
                                    int exists = cursor.getInt(cursor.getColumnIndex("downloadUsered"));
                                    cursor.close();
                                    DatabaseManager.getInstance().closeDatabase();

                                    return exists == 0 ? BookExistsType.BookExistsType_NoType : BookExistsType.BookExistsType_HasType;
                                }
                                case UpdataBookType_Recently: {
                                    int exists = cursor.getInt(cursor.getColumnIndex("recentlyUsered"));
                                    cursor.close();
                                    DatabaseManager.getInstance().closeDatabase();

                                    return exists == 0 ? BookExistsType.BookExistsType_NoType : BookExistsType.BookExistsType_HasType;
                                }
                            }
                        }
                        cursor.close();
                    } catch (Exception e1) {
                        DebugLog.logError("BookDao  existsBook err:" + e1);
                        cursor.close();
                    }
                }

                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                DebugLog.logError("BookDao existsBook err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            DebugLog.logError("BookDao existsBook err:" + e);
        }

        // Reached when no row matched or any step failed, so an error looks the same to the caller
        // as a missing album.
        return BookExistsType.BookExistsType_NoBook;
    }

    // 移除专辑 - 如果没有被使用 就删除本地表
    private void removeBookIfUnused(Book book) {
        // The DELETE also requires all three flags to be 0, so a row with any flag set survives
        // even when the sum check reports it unused; e.g. flags 0,0,0 are deleted, while flags
        // 0,1,0 are kept.
        if (book != null && !isBookUsed(book.getId())) {
            try {
                String sql = "DELETE FROM Book WHERE bookId = ? and collectUsered = " + 0 + " and downloadUsered = " + 0 +
                        " and recentlyUsered = " + 0 + ";";
                DebugLog.logVerbose("BookDao removeBook sql:" + sql);
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                try {
                    db.execSQL(sql, new Object[]{String.valueOf(book.getId())});
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("BookDao removeBook err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e) {
                DebugLog.logError("BookDao removeBook err:" + e);
            }
        }
    }

    // 检测专辑是否被使用
    private boolean isBookUsed(String bookId) {
        boolean result = false;

        if (bookId != null) {
            try {
                // Adds the three flags inside SQL; e.g. collect 1, download 0, recently 1 sums to
                // 2, so the album counts as used.
                String sql = "SELECT (collectUsered + downloadUsered +" + " recentlyUsered )"
                        + " FROM Book WHERE bookId = ?;";
                DebugLog.logVerbose("BookDao useredBook sql:" + sql);
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                try {
                    Cursor cursor = db.rawQuery(sql, new String[]{bookId});
                    if (cursor != null) {
                        // A missing row, a sum of 0 or any error leaves result false, which lets
                        // removeBookIfUnused run a DELETE that matches nothing or only an all-zero
                        // row.
                        if (cursor.moveToNext()) {
                            int useredCount = cursor.getInt(0);
                            if (useredCount > 0) {
                                result = true;
                                cursor.close();
                                DatabaseManager.getInstance().closeDatabase();
                                return result;
                            }
                        }
                        cursor.close();
                    }

                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DatabaseManager.getInstance().closeDatabase();
                    DebugLog.logError("BookDao useredBook err:" + e);
                }
            } catch (Exception e) {
                DebugLog.logError("BookDao useredBook err:" + e);
            }
        }

        return result;
    }

    // 插入专辑
    private void insertBook(Book book, UpdataBookType bookType) {
        if (book != null) {
            // Only the flag for the requested type becomes 1; the other two stay 0.
            int collectUsered = 0;
            int downloadUsered = 0;
            int recentlyUsered = 0;

            switch (bookType) {
                case UpdataBookType_Collect: {
                    collectUsered = 1;
                    break;
                }
                case UpdataBookType_Download: {
                    downloadUsered = 1;
                    break;
                }
                case UpdataBookType_Recently: {
                    recentlyUsered = 1;
                    break;
                }
                default:
                    break;
            }

            try {
                // Positional INSERT with no column list, so the value order must match the Book
                // table's column order: id, episodes, book index, portrait, name, user info,
                // channel id, sequence, the two display date strings, intro, then the collect,
                // download and recently flags. Numbers and flags are concatenated into the SQL,
                // and the seven strings are bound as arguments.
                String sql = "INSERT INTO Book VALUES (?, " + book.getEpisodes() + ", " +
                        book.getBookIndex() + ", ?, ?, ? , " +
                        book.getChannelId() + " , " + book.getSequence() + " , ? , ? , ?," + collectUsered +
                        "," + downloadUsered + "," + recentlyUsered + ");";
                // For a null object field, String.valueOf stores the text "null" instead of SQL
                // NULL. User info is stored through its toString, which getAllCollectBooks later
                // passes back to the UserInfo constructor. A null getUserInfo throws here before
                // the database is opened, and the outer catch logs it without inserting anything.
                Object[] args = new Object[]{String.valueOf(book.getId()), String.valueOf(book.getHeadPortrait()),
                        String.valueOf(book.getName()), book.getUserInfo().toString(),
                        " " + book.getShowCreatedateStr(), book.getShowUpateStr() + " ",
                        String.valueOf(book.getIntro())};

                DebugLog.logVerbose("BookDao insertBook sql:" + sql);
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                try {
                    db.execSQL(sql, args);
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("BookDao insertBook err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e) {
                DebugLog.logError("BookDao insertBook err:" + e);
            }
        }
    }

    // 更新专辑 - 保存专辑类型
    private void updateBookType(Book book, UpdataBookType bookType) {
        if (book != null) {
            String column = null;
            switch (bookType) {
                case UpdataBookType_Collect: {
                    column = "collectUsered";
                    break;
                }
                case UpdataBookType_Download: {
                    column = "downloadUsered";
                    break;
                }
                case UpdataBookType_Recently: {
                    column = "recentlyUsered";
                    break;
                }
                default:
                    break;
            }
            if (column != null) {
                try {
                    // The column name is always one of the three literals above. The UPDATE
                    // changes only that flag and leaves the stored album fields as they were, and
                    // a missing id changes no rows.
                    String sql = "UPDATE Book SET " + column + " = 1" + " WHERE bookId = ?;";
                    DebugLog.logVerbose("BookDao updataBookType sql:" + sql);
                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                    try {
                        db.execSQL(sql, new Object[]{String.valueOf(book.getId())});
                        DatabaseManager.getInstance().closeDatabase();
                    } catch (Exception e) {
                        DebugLog.logError("BookDao updataBookType err:" + e);
                        DatabaseManager.getInstance().closeDatabase();
                    }

                } catch (Exception e) {
                    DebugLog.logError("BookDao updataBookType err:" + e);
                }
            }
        }
    }

    // 增加一个专辑类型：如果存在就只更新类型，如果不存在就新增
    protected void addBookType(Book book, UpdataBookType bookType) {
        if (book != null) {
            // Example: collecting a new album gives NoBook and inserts a row with collectUsered 1;
            // collecting it again after uncollecting gives NoType and sets only that flag back to
            // 1, keeping the row's other flags.
            BookExistsType existsType = queryExistsType(book.getId(), bookType);
            switch (existsType) {
                case BookExistsType_NoBook: {
                    // 没有对应专辑  -- 整个专辑都都没有收藏过
                    insertBook(book, bookType);
                    break;
                }
                case BookExistsType_NoType: {
                    // 有专辑 没有类型 -- 该专辑 收藏过 又取消收藏了
                    updateBookType(book, bookType);
                    break;
                }
                case BookExistsType_HasType: {
                    //  有该类型 ：不用操作
                    break;
                }
            }
        }
    }

    // 移除专辑类型 -- 更新
    protected void removeBookType(Book book, UpdataBookType bookType) {
        if (book != null) {
            String column = null;
            switch (bookType) {
                case UpdataBookType_Collect: {
                    column = "collectUsered";
                    break;
                }
                case UpdataBookType_Download: {
                    column = "downloadUsered";
                    break;
                }
                case UpdataBookType_Recently: {
                    column = "recentlyUsered";
                    break;
                }
                default:
                    break;
            }
            if (column != null) {
                try {
                    // The flag must be cleared before removeBookIfUnused runs, or the row would
                    // still count as used; e.g. flags 1,0,0 become 0,0,0 and the row is deleted,
                    // while flags 1,1,0 become 0,1,0 and the row stays.
                    String sql = "UPDATE Book SET " + column + " = 0" + " WHERE bookId = ?;";
                    DebugLog.logVerbose("BookDao removeBookType sql:" + sql);
                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                    try {
                        db.execSQL(sql, new Object[]{String.valueOf(book.getId())});
                        DatabaseManager.getInstance().closeDatabase();
                    } catch (Exception e) {
                        DebugLog.logError("BookDao removeBookType err:" + e);
                        DatabaseManager.getInstance().closeDatabase();
                    }
                } catch (Exception e) {
                    DebugLog.logError("BookDao removeBookType err:" + e);
                }
                // 检查专辑是否可以删除
                removeBookIfUnused(book);
            }
        }
    }

}
