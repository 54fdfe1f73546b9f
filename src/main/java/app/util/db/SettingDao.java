/*
 * Stores and reads the play mode and the Wi-Fi-only flag in the Setting table through the shared
 * DatabaseManager. Each method opens the database, runs one statement, and calls closeDatabase
 * after it and in the inner catch. Writes use UPDATE with no WHERE clause, so they change every
 * row and change nothing when the table is empty. Reads use only the first row of SELECT *. Errors
 * are logged and swallowed: setters return quietly, and getters fall back to false or 0.
 */
package app.util.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import player.util.DebugLog;

public class SettingDao {


    public void setPlayMode(int mode) {
        try {
            // mode goes in as a numeric literal with no range check; for mode 2 the statement is
            // UPDATE Setting SET playMode = 2 ; and it applies to every row.
            String sql = "UPDATE Setting SET playMode = " + mode + " ;";
            DebugLog.logVerbose("SettingDao addSettingWithPlayMode sql:" + sql);
            SQLiteDatabase conn = DatabaseManager.getInstance().openDatabase();
            try {
                conn.execSQL(sql);
                DatabaseManager.getInstance().closeDatabase();
            }catch (Exception excption) {
                DebugLog.logError("SettingDao addSettingWithPlayMode err:" + excption);
                DatabaseManager.getInstance().closeDatabase();
            }
        }catch (Exception e) {
            DebugLog.logError("SettingDao addSettingWithPlayMode err:" + e);
        }
    }


    public void setOnlyWifi(boolean onlyWifi) {
        try {
            // true is stored as 1 and false as 0; isOnlyWifi treats only 1 as true.
            String sql = "UPDATE Setting SET onlyWifi = " + (onlyWifi ? 1 : 0) + " ;";
            DebugLog.logVerbose("SettingDao addSettingWithOnlyWifi sql:" + sql);
            SQLiteDatabase conn = DatabaseManager.getInstance().openDatabase();
            try {
                conn.execSQL(sql);
                DatabaseManager.getInstance().closeDatabase();
            }catch (Exception excption) {
                DebugLog.logError("SettingDao addSettingWithOnlyWifi err:" + excption);
                DatabaseManager.getInstance().closeDatabase();
            }
        }catch (Exception e) {
            DebugLog.logError("SettingDao addSettingWithOnlyWifi err:" + e);
        }
    }

    public boolean isOnlyWifi() {
        try {
            String SQL = "SELECT * FROM Setting;";
            DebugLog.logVerbose("SettingDao getWifiPlayDownloadSetting sql:" + SQL);
            boolean result = false;
            SQLiteDatabase conn = DatabaseManager.getInstance().openDatabase();
            try {
                Cursor cursor = conn.rawQuery(SQL, null);
                if(cursor != null){
                    // Only the first row counts; an empty table skips this branch and the method
                    // ends with false.
                    if(cursor.moveToNext()){
                        // If the column is absent, getColumnIndex gives -1 and getInt throws,
                        // which lands in the catch below and yields false.
                        int onlyWifi = cursor.getInt(cursor.getColumnIndex("onlyWifi"));
                        result = (onlyWifi == 1);
                        cursor.close();
                        DatabaseManager.getInstance().closeDatabase();
                        return result;
                    }
                    cursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                }
            }catch (Exception excption) {
                DebugLog.logError("SettingDao getWifiPlayDownloadSetting err:" + excption);
                DatabaseManager.getInstance().closeDatabase();
            }
        }catch (Exception e) {
            DebugLog.logError("SettingDao getWifiPlayDownloadSetting err:" + e);
        }
        return false;
    }


    public int getPlayMode() {
        try {
            String SQL = "SELECT * FROM Setting;";
            DebugLog.logVerbose("SettingDao getPlayModeSetting sql:" + SQL);
            int result = 0;
            SQLiteDatabase conn = DatabaseManager.getInstance().openDatabase();
            try {
                Cursor cursor = conn.rawQuery(SQL, null);
                if(cursor != null){
                    if(cursor.moveToNext()){
                        // The stored value comes back as is; 0 is also returned for an empty table
                        // or any error, so a caller cannot tell those cases from a stored 0.
                        result = cursor.getInt(cursor.getColumnIndex("playMode"));
                        cursor.close();
                        DatabaseManager.getInstance().closeDatabase();
                        return result;
                    }
                    cursor.close();
                }
                DatabaseManager.getInstance().closeDatabase();
            }catch (Exception excption) {
                DebugLog.logError("SettingDao getPlayModeSetting err:" + excption);
                DatabaseManager.getInstance().closeDatabase();
            }
        }catch (Exception e) {
            DebugLog.logError("SettingDao getPlayModeSetting err:" + e);
        }
        return 0;
    }


}
