/*
 * Shares one writable SQLiteDatabase across the process through a reference-counted singleton.
 * initializeInstance must run before getInstance, which throws otherwise. Each openDatabase call
 * should be paired with a closeDatabase call.
 */
package app.util.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
	 
    /**
     * Counts the openDatabase calls not yet matched by closeDatabase. It is changed only inside
     * the synchronized methods.
     */
    private AtomicInteger openCount = new AtomicInteger();
 
    private static DatabaseManager instance;
    /**
     * Set by the first initializeInstance call only, so later calls ignore the helper they pass.
     */
    private static SQLiteOpenHelper helper;
    private SQLiteDatabase database;	
 
    public static synchronized DatabaseManager getInstance() {
        if(instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() +  
                    " is not initialized, call initializeInstance(..) method first.");                
        }
        return instance;
    }
 
    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            DatabaseManager.helper = helper;
        }
    }
 
    // Opens the shared database on the first request only
    public synchronized SQLiteDatabase openDatabase() {
        // For example, three opens return the same handle, and only the third close brings the
        // count to 0 and closes it.
        if(openCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }
 
    // Closes the shared database once the last user has released it
    public synchronized void closeDatabase() {
        if(openCount.decrementAndGet() == 0) {
        	database.close();
        }
    }
 
}
