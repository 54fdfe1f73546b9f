/*
 * Builds the SQLite schema for a store of books, download records, collected and recent books,
 * messages, search history and settings. onCreate creates every table, then calls initSettings,
 * then checkVersion. The order matters: initSettings treats an empty Version table as a fresh
 * install and seeds one Setting row, and checkVersion then inserts the first Version row. Running
 * them the other way round would leave Setting without its default row.
 */
package app.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import player.util.VersionUtil;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	private Context context;
	
	public DatabaseHelper(Context context) {
		// The 1 is the schema version given to SQLiteOpenHelper, which calls onUpgrade only when
		// this number is raised above the stored one.
		super(context, "iBoImportantata.db", null, 
			1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS Version (version integer);");
		
		// Book is keyed by bookId, and the other tables refer to it through that column.
		db.execSQL("CREATE TABLE IF NOT EXISTS Book (bookId VARCHAR(32) NOT NULL , episodes integer , mIndex integer , "
				+ "headPortrait VARCHAR(250) , name VARCHAR(45) , userInfo VARCHAR(400) , channelId integer , sequence integer , "
				+ "createdate VARCHAR(20) , albumUpdate VARCHAR(20) , intro VARCHAR(3000) ,collectUsered integer , "
				+ "downloadUsered integer , recentlyUsered integer , PRIMARY KEY (bookId));");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS DownBook ( bookId VARCHAR(32) PRIMARY KEY NOT NULL , downCount integer "
				+ ", FOREIGN KEY(bookId) REFERENCES Book(bookId));");
		
		// The composite key lets the same itemId appear under different books, while a repeated
		// (bookId, itemId) pair breaks the key.
		db.execSQL("CREATE TABLE IF NOT EXISTS DownItem ("
				+ "bookId VARCHAR(32) NOT NULL , itemId VARCHAR(32) NOT NULL  , name VARCHAR(45) , size float, "
				+ "audioDownloadUrl VARCHAR(250) , audioPlayUrl VARCHAR(250) , mIndex integer , resId VARCHAR(32) , "
				+ "downloadFinished integer,atPage integer NOT NULL, PRIMARY KEY (bookId , itemId) ," +
				" FOREIGN KEY(bookId) REFERENCES DownBook(bookId));");
		
		// UNIQUE on bookId means a book can be collected only once, and a second insert for it
		// breaks the constraint.
		db.execSQL("CREATE TABLE IF NOT EXISTS CollectBook (id integer PRIMARY KEY AUTOINCREMENT NOT NULL , bookId VARCHAR(32) NOT NULL UNIQUE, "
				+ "FOREIGN KEY(bookId) REFERENCES Book(bookId));");
		
		// UNIQUE on bookId keeps one row per book, holding the last item, page and play position.
		db.execSQL("CREATE TABLE IF NOT EXISTS RecentlyBook (bookId VARCHAR(32) NOT NULL UNIQUE, itemId VARCHAR(32) NOT NULL , itemName VARCHAR(45) , "
				+ "itemIndex integer , itemPage integer , playTime integer , isOnLine integer, hasMore integer , atDate TIMESTAMP "
				+ ", FOREIGN KEY(bookId) REFERENCES Book(bookId));");

        db.execSQL("CREATE TABLE IF NOT EXISTS Message (id integer PRIMARY KEY NOT NULL , name varchar(32) , atDate TIMESTAMP "
                + ", content text , userInfo varchar(400) , clickType integer , clickId varchar(32) , readed integer );");

		db.execSQL("CREATE TABLE IF NOT EXISTS SearchHistory ( id integer PRIMARY KEY AUTOINCREMENT NOT NULL, searchKey varchar(128) NOT NULL, "
				+ "atDate TIMESTAMP NOT NULL );");

		// Setting has no key, so it is meant to hold the single row that initSettings inserts.
		db.execSQL("CREATE TABLE IF NOT EXISTS Setting ( onlyWifi integer NOT NULL, playMode integer  NOT NULL);");

		// Item data for a downloaded book is stored as one text value per page, keyed by (bookId,
		// atPage).
		db.execSQL("CREATE TABLE IF NOT EXISTS DownBookItems ( bookId varchar(32) NOT NULL,"
				+ "atPage integer NOT NULL,"
				+ "itemsData text NOT NULL,"
				+ "FOREIGN KEY (bookId) REFERENCES DownBook (bookId),"
				+ "PRIMARY KEY(bookId, atPage));");
		
		initSettings(db);
		checkVersion(db);
	}
	
	// Inserts the default settings row only while no version has been stored yet
	private void initSettings(SQLiteDatabase db) {
		Cursor cursor = db.rawQuery("SELECT * FROM Version;", null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				cursor.close();
			} else {
				cursor.close();
				db.execSQL("INSERT INTO Setting (onlyWifi,playMode) VALUES (0,0);");
			}
		}
	}
	
	/**
	 * Reads the app version from VersionUtil and compares it with the stored row. For example,
	 * with an empty Version table and an app version of 5, it falls through and inserts 5.
	 */
	private void checkVersion(SQLiteDatabase db) {
		int version = VersionUtil.getVersion(context);
		Cursor cursor = db.rawQuery("SELECT * FROM Version;", null);
		if (cursor != null) {
			if (cursor.moveToNext()) {	
				int currentVersion = cursor.getInt(cursor.getColumnIndex("version"));
				if (currentVersion != version) {
					db.execSQL("UPDATE Version SET version = "+currentVersion);
					onVersionMismatch();
				}
				cursor.close();
				return;
			} else {
				cursor.close();
			}
		}
		// Reached only when the Version table had no row or the query gave no cursor.
		db.execSQL("INSERT INTO Version VALUES ("+version+")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
	}
	
	private void onVersionMismatch() {
		
	}

}
