/*
 * Keeps search terms in the SearchHistory table, each with the time it was last searched, and
 * returns the ten most recent. addSearchHistory is the only public write path. It looks the term
 * up, then either refreshes its atDate or inserts it with the current time, so a repeated term is
 * updated instead of inserted again and moves to the front. Each statement opens the database
 * through DatabaseManager, closes it before returning once it was opened, and logs and swallows
 * errors.
 */
package app.util.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import player.util.DebugLog;

import java.util.ArrayList;

public class SearchHistoryDao {
    /**
     * True when some row's searchKey equals the bound text exactly. A query failure returns false,
     * which makes addSearchHistory insert the term.
     */
    private boolean existsSearchHistory(String key) {
        String SearchHistorySql = null;
        SQLiteDatabase mDatabase = null;
        Cursor SearchHistoryCursor = null;
        try {
            SearchHistorySql = "SELECT * FROM SearchHistory WHERE searchKey = ?;";
            DebugLog.logVerbose("SearchHistoryDao existsSearchHistory sql:" + SearchHistorySql);
            mDatabase = DatabaseManager.getInstance().openDatabase();
            try {
                SearchHistoryCursor = mDatabase.rawQuery(SearchHistorySql, new String[]{String.valueOf(key)});
                if (SearchHistoryCursor != null) {
                    if (SearchHistoryCursor.moveToNext()) {
                        SearchHistoryCursor.close();
                        DatabaseManager.getInstance().closeDatabase();
                        return true;
                    }
                    SearchHistoryCursor.close();
                }
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                DebugLog.logError("SearchHistoryDao existsSearchHistory err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e2) {
            DebugLog.logError("SearchHistoryDao existsSearchHistory err:" + e2);
        }
        return false;
    }

    /**
     * Returns up to ten terms, newest atDate first; limit 0,10 skips none and takes ten. The list
     * is created before the query, so an empty table or a failure gives an empty list and never
     * null.
     */
    private ArrayList selectSearchHistoryList() {
        String SearchHistorySql = null;
        SQLiteDatabase mDatabase = null;
        Cursor SearchHistoryCursor = null;
        ArrayList<String> keys = new ArrayList();
        try {
            SearchHistorySql = "SELECT * FROM SearchHistory ORDER BY atDate DESC limit 0,10;";
            DebugLog.logVerbose("SearchHistoryDao selectSearchHistoryList sql:" + SearchHistorySql);
            mDatabase = DatabaseManager.getInstance().openDatabase();
            try {
                SearchHistoryCursor = mDatabase.rawQuery(SearchHistorySql, null);
                if (SearchHistoryCursor != null) {
                    try {
                        while (SearchHistoryCursor.moveToNext()) {
                            keys.add(SearchHistoryCursor.getString(SearchHistoryCursor.getColumnIndex("searchKey")));
                        }
                        SearchHistoryCursor.close();
                    } catch (Exception e) {
                        DebugLog.logError("SearchHistoryDao  selectSearchHistoryList err:" + e);
                        SearchHistoryCursor.close();
                    }
                }
                DatabaseManager.getInstance().closeDatabase();
                return keys;
            } catch (Exception e2) {
                DebugLog.logError("SearchHistoryDao existsSearchHistory err:" + e2);
                DatabaseManager.getInstance().closeDatabase();
                return keys;
            }
        } catch (Exception e22) {
            DebugLog.logError("SearchHistoryDao existsSearchHistory err:" + e22);
            return keys;
        }
    }

    /**
     * Stores the term with the current time in milliseconds as atDate, the value the list is
     * sorted by.
     */
    private void insertSearchHistory(String key) {
        String SearchHistorySql = null;
        SQLiteDatabase mDatabase = null;
        try {
            SearchHistorySql = "INSERT INTO SearchHistory (searchKey,atDate)" +
                    " VALUES " +
                    "(?," +
                    System.currentTimeMillis() +
                    ");";
            DebugLog.logVerbose("SearchHistoryDao insertSearchHistory sql:" + SearchHistorySql);
            mDatabase = DatabaseManager.getInstance().openDatabase();
            try {
                mDatabase.execSQL(SearchHistorySql, new Object[]{String.valueOf(key)});
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                DebugLog.logError("SearchHistoryDao insertSearchHistory err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e2) {
            DebugLog.logError("SearchHistoryDao insertSearchHistory err:" + e2);
        }
    }

    /**
     * Moves an existing term to the front by setting its atDate to the current time in
     * milliseconds.
     */
    private void updateSearchHistory(String key) {
        String SearchHistorySql = null;
        SQLiteDatabase mDatabase = null;
        try {
            SearchHistorySql = "UPDATE SearchHistory SET atDate = " + System.currentTimeMillis() +
                    " WHERE searchKey = ?;";
            DebugLog.logVerbose("SearchHistoryDao updataSearchHistory sql:" + SearchHistorySql);
            mDatabase = DatabaseManager.getInstance().openDatabase();
            try {
                mDatabase.execSQL(SearchHistorySql, new Object[]{String.valueOf(key)});
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                DebugLog.logError("SearchHistoryDao updataSearchHistory err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e2) {
            DebugLog.logError("SearchHistoryDao updataSearchHistory err:" + e2);
        }
    }

    public ArrayList getSearchHistoryList() {
        return selectSearchHistoryList();
    }

    /**
     * A null or empty term is ignored. Example: terms a at 1000 and b at 2000 read as [b, a].
     * Adding a again at 3000 finds it, updates its atDate, and the list then reads [a, b].
     */
    public void addSearchHistory(String key) {
        if (key != null && key.length() > 0) {
            if (existsSearchHistory(key)) {
                updateSearchHistory(key);
            } else {
                insertSearchHistory(key);
            }
        }
    }

    /**
     * Deletes every stored term, so the next getSearchHistoryList returns an empty list.
     */
    public void clearSearchHistory() {
        String removeSql = null;
        SQLiteDatabase mDatabase = null;
        try {
            removeSql = "DELETE FROM SearchHistory;";
            DebugLog.logVerbose("SearchHistoryDao removeAllSearchHistory sql:" + removeSql);
            mDatabase = DatabaseManager.getInstance().openDatabase();
            try {
                mDatabase.execSQL(removeSql);
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                DebugLog.logError("SearchHistoryDao removeAllSearchHistory err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e2) {
            DebugLog.logError("SearchHistoryDao removeAllSearchHistory err:" + e2);
        }
    }
}
