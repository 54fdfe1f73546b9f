/*
 * Stores, reads and updates rows of the Message table, turning each row into an ItemDetail and
 * each ItemDetail back into a row. Every method gets its database handle from DatabaseManager and
 * runs one statement. Once the database is open, it calls closeDatabase before returning, on the
 * success path and on the error path. Errors are logged and swallowed. Writers give the caller no
 * result, and readers return null or whatever they had built when the failure happened. A message
 * is inserted once with a read flag of 0 or 1, can later be marked read by its id, and the whole
 * table can be cleared.
 */
package app.util.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import belbedex.ibo.fm.belbedex.entity.UserInfo;
import belbedex.ibo.fm.belbedex.entity.detail.ItemDetail;
import player.util.DebugLog;

import java.util.ArrayList;

public class MessageDao {
    /**
     * Writes one Message row with the given read flag: addMessage passes 0 and addReadedMessage
     * passes 1. A null message is ignored. The id column takes getSequence, so getMessage and
     * markMessageReaded find the row by that same number. Any failure is only logged, so the
     * caller cannot tell whether the row was written.
     */
    private void insertMessage(ItemDetail message, int readed) {
        if (message != null) {
            String insertSql = null;
            SQLiteDatabase mDatabase = null;
            try {
                // text values are bound as parameters; the numeric ones are written inline
                insertSql = "INSERT INTO Message (id,name,atDate,content,userInfo,clickType,clickId,readed)" +
                        " VALUES " +
                        "(" +
                        message.getSequence() +
                        ",?," +
                        message.getTime() +
                        ",?,?," +
                        message.getClickTypeIndex() +
                        ",?," +
                        readed +
                        ");";
                // The user is stored as its toString text, and the readers rebuild it by passing
                // that text to the UserInfo constructor that takes a String.
                String userInfo = message.getUser().toString();
                DebugLog.logVerbose("MessageDao addMessage sql:" + insertSql);
                // Opening sits inside the outer try. If it throws, the outer catch only logs and
                // does not call closeDatabase.
                mDatabase = DatabaseManager.getInstance().openDatabase();
                try {
                    // Bind order follows the placeholders: title into name, description into
                    // content, the user text into userInfo, then clickId.
                    mDatabase.execSQL(insertSql, new Object[]{
                            message.getTitle(),
                            message.getDescription(),
                            userInfo,
                            message.getClickId()});
                    // closeDatabase is called both here and in the catch, so each successful
                    // openDatabase gets exactly one matching close.
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("MessageDao addMessage err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e2) {
                DebugLog.logError("MessageDao addMessage err:" + e2);
            }
        }
    }

    /**
     * Reads every message, highest id first, into a raw list of ItemDetail. The list is created
     * only when the first row arrives, so an empty table gives null rather than an empty list. If
     * mapping a row throws, the rows already read are still returned.
     */
    private ArrayList selectAllMessage() {
        String messageSql = null;
        SQLiteDatabase mDatabase = null;
        Cursor messageCursor = null;
        ArrayList messages = null;
        try {
            messageSql = "SELECT * FROM Message ORDER BY id DESC;";
            DebugLog.logVerbose("MessageDao selectAllMessage sql:" + messageSql);
            mDatabase = DatabaseManager.getInstance().openDatabase();
            try {
                messageCursor = mDatabase.rawQuery(messageSql, null);
                if (messageCursor != null) {
                    try {
                        while (messageCursor.moveToNext()) {
                            ItemDetail message = new ItemDetail();
                            message.setSequence(messageCursor.getInt(messageCursor.getColumnIndex("id")));
                            message.setTitle(messageCursor.getString(messageCursor.getColumnIndex("name")));
                            message.setTime(messageCursor.getLong(messageCursor.getColumnIndex("atDate")));
                            message.setDescription(messageCursor.getString(messageCursor.getColumnIndex("content")));
                            message.setUser(new UserInfo(messageCursor.getString(messageCursor.getColumnIndex("userInfo"))));
                            message.setClickTypeIndex(messageCursor.getInt(messageCursor.getColumnIndex("clickType")));
                            message.setClickId(messageCursor.getString(messageCursor.getColumnIndex("clickId")));
                            // The readed flag comes back as the read state, and any nonzero
                            // value counts as read.
                            message.setRead(messageCursor.getInt(messageCursor.getColumnIndex("readed")) != 0);
                            if (messages == null) {
                                messages = new ArrayList();
                            }
                            messages.add(message);
                        }
                        messageCursor.close();
                    } catch (Exception e) {
                        DebugLog.logError("MessageDao  selectAllMessage err:" + e);
                        messageCursor.close();
                    }
                }
                DatabaseManager.getInstance().closeDatabase();
                return messages;
            } catch (Exception e2) {
                DebugLog.logError("MessageDao selectAllMessage err:" + e2);
                DatabaseManager.getInstance().closeDatabase();
                return messages;
            }
        } catch (Exception e22) {
            DebugLog.logError("MessageDao selectAllMessage err:" + e22);
            return messages;
        }
    }

    /**
     * Looks up one message by id. It returns null when seqId is zero or negative (no query is
     * run), when no row matches, or when any step fails. Only the first matching row is used.
     * Example: getMessage(7) selects the row with id 7 and fills an ItemDetail with the same
     * column mapping as selectAllMessage.
     */
    public ItemDetail getMessage(int seqId) {
        String messageSql = null;
        SQLiteDatabase mDatabase = null;
        Cursor messageCursor = null;
        if (seqId > 0) {
            try {
                messageSql = "SELECT * FROM Message WHERE id = " + seqId + ";";
                DebugLog.logVerbose("MessageDao getMessage sql:" + messageSql);
                mDatabase = DatabaseManager.getInstance().openDatabase();
                try {
                    messageCursor = mDatabase.rawQuery(messageSql, null);
                    if (messageCursor != null) {
                        if (messageCursor.moveToNext()) {
                            ItemDetail message = new ItemDetail();
                            message.setSequence(messageCursor.getInt(messageCursor.getColumnIndex("id")));
                            message.setTitle(messageCursor.getString(messageCursor.getColumnIndex("name")));
                            message.setTime(messageCursor.getLong(messageCursor.getColumnIndex("atDate")));
                            message.setDescription(messageCursor.getString(messageCursor.getColumnIndex("content")));
                            message.setUser(new UserInfo(messageCursor.getString(messageCursor.getColumnIndex("userInfo"))));
                            message.setClickTypeIndex(messageCursor.getInt(messageCursor.getColumnIndex("clickType")));
                            message.setClickId(messageCursor.getString(messageCursor.getColumnIndex("clickId")));
                            message.setRead(messageCursor.getInt(messageCursor.getColumnIndex("readed")) != 0);
                            // The cursor and the database are closed here before the early return,
                            // because the closes after this if are skipped on this path.
                            messageCursor.close();
                            DatabaseManager.getInstance().closeDatabase();
                            return message;
                        }
                        messageCursor.close();
                    }
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("MessageDao getMessage err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e2) {
                DebugLog.logError("MessageDao getMessage err:" + e2);
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when the table has no rows, so callers must check for null.
     */
    public ArrayList getAllMessages() {
        return selectAllMessage();
    }

    /**
     * New messages are stored unread. Reads report isRead false for them until markMessageReaded
     * sets the flag.
     */
    public void addMessage(ItemDetail message) {
        insertMessage(message, 0);
    }

    /**
     * Deletes every row of Message in a single statement; a failure is only logged.
     */
    public void clearMessages() {
        String deleteSql = null;
        SQLiteDatabase mDatabase = null;
        try {
            deleteSql = "DELETE FROM Message;";
            DebugLog.logVerbose("MessageDao clearMessage sql:" + deleteSql);
            mDatabase = DatabaseManager.getInstance().openDatabase();
            try {
                mDatabase.execSQL(deleteSql);
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                DebugLog.logError("MessageDao clearMessage err:" + e);
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e2) {
            DebugLog.logError("MessageDao clearMessage err:" + e2);
        }
    }

    /**
     * Sets readed to 1 for the row with this id, so later reads report it as read. Ids of zero or
     * below are ignored, and an id with no row changes nothing and raises no error.
     */
    public void markMessageReaded(int seqId) {
        if (seqId > 0) {
            String markSql = null;
            SQLiteDatabase mDatabase = null;
            try {
                markSql = "UPDATE Message SET readed = 1 WHERE id = " + seqId + ";";
                DebugLog.logVerbose("MessageDao readedMessage sql:" + markSql);
                mDatabase = DatabaseManager.getInstance().openDatabase();
                try {
                    mDatabase.execSQL(markSql);
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {
                    DebugLog.logError("MessageDao readedMessage err:" + e);
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e2) {
                DebugLog.logError("MessageDao readedMessage err:" + e2);
            }
        }
    }

    /**
     * Stores the message already flagged as read in the single insert, with no separate
     * markMessageReaded call.
     */
    public void addReadedMessage(ItemDetail message) {
        insertMessage(message, 1);
    }
}
