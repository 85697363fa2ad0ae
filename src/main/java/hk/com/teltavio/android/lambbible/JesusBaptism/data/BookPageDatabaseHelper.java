/*
 * Keeps a local copy of the bundled SQLite file in step with DB_VERSION, using a version number
 * stored in SharedPreferences. The constructor copies the asset when the stored number is lower,
 * and records the new number only after the copy succeeds. The overridden getters open the file
 * directly with SQLiteDatabase.openDatabase rather than through the base class, so each call
 * returns a new connection that the caller must close. copyDB is the single routine that every
 * path uses to write the file.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the pre-shipped ebook.db; every create or upgrade does a full copy
 * from the assets which overwrites the previous version of ebook.db.
 */
public class BookPageDatabaseHelper extends SQLiteOpenHelper {
	public static final String TAG = BookPageDatabaseHelper.class.getSimpleName();

	public static final String DB_NAME = "ebook.db";
	public static final int DB_VERSION = 1;
	
	/**
	 * Preference key holding the last DB_VERSION copied successfully, stored in the private
	 * "appConfig" preferences file.
	 */
	private final String DB_VERSION_KEY = "hk.com.teltavio.android.lambbible.JesusBaptism.data.dbVersion";
	private final String PREF_NAME = "appConfig";

	private final Context context;
	
	/** ebook.db in the app's own databases folder */
	private final File dbFile;
	
	private SQLiteDatabase dbConnection;
	
	private SharedPreferences sharedPref = null;

	public BookPageDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);

		this.context = context;
		this.dbFile = context.getDatabasePath(DB_NAME);
		sharedPref= context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		
		// Returns 0 when the key is absent, as on a fresh install, so DB_VERSION 1 triggers a
		// copy; a stored 1 against a DB_VERSION of 2 would copy again.
		int prevDbVersion = sharedPref.getInt(DB_VERSION_KEY, 0);

		if (prevDbVersion < DB_VERSION) {
			try {
				this.copyDB();

				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putInt(DB_VERSION_KEY, DB_VERSION);
				// commit writes synchronously, and the version is saved only after copyDB returns,
				// so a failed copy is retried the next time a helper is built.
				editor.commit();
			} catch (IOException e) {
				Log.e(TAG, "! failed to create/upgrade db");
			}
		}
	}

	/**
	 * Streams the asset into dbFile in 8 KB chunks and truncates any existing file, so each copy
	 * replaces the previous contents completely.
	 */
	private void copyDB() throws IOException {
		InputStream appDBFile = this.context.getAssets().open(DB_NAME);
		File dbPath = dbFile.getParentFile();
		if (!dbPath.exists()) {
			if (!dbPath.mkdirs()) {
				// A failed mkdirs is only logged; FileOutputStream then throws
				// FileNotFoundException, which propagates as the IOException.
				Log.w(TAG, String.format("! failed to create dbPath: %s", dbPath.getAbsolutePath()));
			}

			Log.i(TAG, String.format("! context.getFilesDir().getAbsolutePath = %s", this.context.getDatabasePath(DB_NAME)));
		}
		// both streams are closed on every path
		try (appDBFile; OutputStream targetDBFile = new FileOutputStream(dbFile)) {
			byte[] buffer = new byte[8*1024];
			int readLen = 0;
			// read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
			// does not return 0.
			while ((readLen = appDBFile.read(buffer)) > 0) {
				targetDBFile.write(buffer, 0, readLen);
			}

			targetDBFile.flush();
		}
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		Log.d(TAG, String.format("! getReadableDatabase (dbPath=%s)", dbFile));

		// Copies only when the file is missing, not when the version differs; version changes are
		// handled in the constructor.
		if (!isDBExist()) {
			try {
				this.copyDB();
				
				// Closes any connection the base helper has cached before the file is opened again
				// below.
				this.close();
			} catch (IOException ex) {
				Log.e(TAG, "! failed to copy db", ex);
			}
		}
		// NO_LOCALIZED_COLLATORS skips setting up the LOCALIZED collator. The connection is new on
		// every call, and the caller owns it.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Log.d(TAG, String.format("! dbVersion=%d", db.getVersion()));
		return db;
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		// Opens the same file without the missing-file copy or the collator flag.
		return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	private boolean isDBExist() {
		return dbFile.isFile();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "! onCreate");

		// If the file is missing, the call copies it. The copy is then written again below, and a
		// failure there is raised as an unchecked Error.
		this.getReadableDatabase();
		
		this.close();
		
		try {
			this.copyDB();
		} catch (IOException e) {
			throw new Error("! failed to initialize ebook db");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, String.format("! onUpgrade(fromVer=%d; toVer=%d)", oldVersion, newVersion));

		try {
			this.copyDB();
		} catch (IOException e) {
			throw new Error("! failed to initialize ebook db");
		}
	}
}
