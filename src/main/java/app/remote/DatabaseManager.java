/*
 * Shares one SQLiteDatabase between callers by reference counting. initializeInstance must run
 * once before getInstance, or getInstance throws. Each acquireDatabase raises the count and
 * reopens the database if it is closed, and each close lowers the count and closes the database
 * once it reaches zero.
 */
package app.remote;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager {
	private static DatabaseManager instance;
	private static SQLiteOpenHelper helper;
	private SQLiteDatabase database;
	private static int refCount;

	public static synchronized DatabaseManager getInstance() {
		if(instance == null) throw new IllegalStateException(DatabaseManager.class.getSimpleName() + " is not initialized, " + "call initializeInstance(..) method first.");
		return instance;
	}

	/**
	 * Only the first call takes effect, so later helpers passed here are ignored and the count is
	 * not reset.
	 */
	public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
		if(instance == null) {
			instance = new DatabaseManager();
			DatabaseManager.helper = helper;
			refCount = 0;
		}
	}

	/**
	 * Each call should match one earlier acquireDatabase, so that the count reaches zero only
	 * after the last user has finished.
	 */
	public synchronized void close() {
		refCount--;
		if(refCount == 0 && database != null && database.isOpen()) {
			database.close();
		}
	}

	public synchronized SQLiteDatabase acquireDatabase() {
		refCount++;
		if(database == null || !database.isOpen()) {
			database = helper.getWritableDatabase();
		}
		return database;
	}
}
