/*
 * Ships the animation database as a prebuilt asset named animation.db and copies it into the app's
 * database directory. The file is overwritten each time the helper is constructed, and
 * DATABASE_VERSION is recorded in the appConfig shared preferences after a successful copy.
 * getReadableDatabase first makes sure the directory and file exist, copying again if the file is
 * gone, then opens it read-only. getWritableDatabase opens the same file read-write without that
 * check. The public constants name the tables and columns that queries on this file use.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.animation;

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

public class AnimationSQLiteHelper extends SQLiteOpenHelper {

	private static final String TAG = AnimationSQLiteHelper.class
			.getSimpleName();

	private static final String PREFERENCE_NAME = "appConfig";
	/**
	 * Shared-preferences key under which the copied database version is stored.
	 */
	private final static String DATABASE_VERSION_KEY = "hk.com.teltavio.android.lambbible.JesusBaptism.animation.dbVersion";
	private static final String DATABASE_NAME = "animation.db";
	/**
	 * Passed to the superclass and written to preferences; getReadableDatabase only logs the
	 * file's own version and does not compare the two.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Table and column names in the asset database; they must match its schema, because the file
	 * is copied as is and never built from these names.
	 */
	public static final String TABLE_RESOURCE = "resource";
	public static final String COLUMN_RESOURCE_ID = "id";
	public static final String COLUMN_RESOURCE_CHAPTER = "chapter";
	public static final String COLUMN_RESOURCE_PAGE = "page";
	public static final String COLUMN_RESOURCE_RESTYPE = "resType";
	public static final String COLUMN_RESOURCE_RESNAME = "resName";
	public static final String COLUMN_RESOURCE_POSX = "posX";
	public static final String COLUMN_RESOURCE_POSY = "posY";
	public static final String COLUMN_RESOURCE_SCALE = "scale";
	public static final String COLUMN_RESOURCE_WIDTH = "width";
	public static final String COLUMN_RESOURCE_HEIGHT = "height";
	public static final String COLUMN_RESOURCE_ZINDEX = "zIndex";

	public static final String TABLE_ANIMATION = "animation";
	public static final String COLUMN_ANIMATION_ANIMATIONID = "animationId";
	public static final String COLUMN_ANIMATION_RESOURCEID = "resourceId";
	public static final String COLUMN_ANIMATION_ANIMATIONTYPE = "animationType";

	public static final String TABLE_ALPHA = "alpha";
	public static final String COLUMN_ALPHA_ANIMATIONID = "animationId";
	public static final String COLUMN_ALPHA_FROMALPHA = "fromAlpha";
	public static final String COLUMN_ALPHA_TOALPHA = "toAlpha";
	public static final String COLUMN_ALPHA_DURATION = "duration";
	public static final String COLUMN_ALPHA_STARTOFFSET = "startOffset";
	public static final String COLUMN_ALPHA_REPEATCOUNT = "repeatCount";
	public static final String COLUMN_ALPHA_ISREVERSE = "isReverse";
	public static final String COLUMN_ALPHA_INTERPOLATORTYPE = "interpolatorType";

	public static final String TABLE_TRANSLATE = "translate";
	public static final String COLUMN_TRANSLATE_ANIMATIONID = "animationId";
	public static final String COLUMN_TRANSLATE_FROMX = "fromX";
	public static final String COLUMN_TRANSLATE_FROMY = "fromY";
	public static final String COLUMN_TRANSLATE_TOX = "toX";
	public static final String COLUMN_TRANSLATE_TOY = "toY";
	public static final String COLUMN_TRANSLATE_DURATION = "duration";
	public static final String COLUMN_TRANSLATE_STARTOFFSET = "startOffset";
	public static final String COLUMN_TRANSLATE_REPEATCOUNT = "repeatCount";
	public static final String COLUMN_TRANSLATE_ISREVERSE = "isReverse";
	public static final String COLUMN_TRANSLATE_INTERPOLATORTYPE = "interpolatorType";

	public static final String TABLE_FRAME = "frame";
	public static final String COLUMN_FRAME_ANIMATIONID = "animationId";
	public static final String COLUMN_FRAME_FRAMEDURATION = "frameDuration";
	public static final String COLUMN_FRAME_REPEATCOUNT = "repeatCount";

	public static final String TABLE_FRAMERESOURCE = "frameResource";
	public static final String COLUMN_FRAMERES_ANIMATIONID = "animationId";
	public static final String COLUMN_FRAMERES_RESNAME = "resName";
	public static final String COLUMN_FRAMERES_SEQUENCE = "sequence";

	public static final String TABLE_SCALE = "scale";
	public static final String COLUMN_SCALE_ANIMATIONID = "animationId";
	public static final String COLUMN_SCALE_SCALE = "scale";
	public static final String COLUMN_SCALE_DURATION = "duration";
	public static final String COLUMN_SCALE_STARTOFFSET = "startOffset";
	public static final String COLUMN_SCALE_REPEATCOUNT = "repeatCount";
	public static final String COLUMN_SCALE_ISREVERSE = "isReverse";
	public static final String COLUMN_SCALE_INTERPOLATORTYPE = "interpolatorType";

	/**
	 * Used to reach the assets, the database path and the shared preferences.
	 */
	private final Context context;

	public AnimationSQLiteHelper(Context context) {
		// The copy below replaces any existing file, so each new helper resets the database to the
		// asset contents.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		SharedPreferences sharedPref = this.context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);

		try {
			copyDatabase();

			// update configuration of this app (shared preference
			// repository)
			{
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putInt(DATABASE_VERSION_KEY, DATABASE_VERSION);
				editor.commit();
			}
		} catch (IOException e) {
			// On failure the error is only logged and the stored version is left unchanged.
			Log.e(TAG, "! failed to create/upgrade db");
		}
	}

	/**
	 * Resolved by the context, so it points into this app's private database directory.
	 */
	private String getDatabaseFullPath() {
		File dbPath = context.getDatabasePath(DATABASE_NAME);

		return dbPath.getAbsolutePath();
	}

	private boolean isDatabaseExist() {
		File dbPath = context.getDatabasePath(DATABASE_NAME);

		// isFile is false both when nothing exists there and when a directory does.
		return dbPath.isFile();
	}

	/**
	 * A failed mkdirs is only logged; the copy below would then fail as well and also only be
	 * logged, leaving no file to open.
	 */
	private void validateDatabase() {
		File dbPath = context.getDatabasePath(DATABASE_NAME).getParentFile();

		// ensure database directory path is created
		if (!dbPath.exists()) {
			if (!dbPath.mkdirs()) {
				Log.w(TAG, String.format("! failed to create dbPath: %s",
						dbPath.getAbsolutePath()));
			}

			Log.i(TAG,
					String.format("! context.getFilesDir().getAbsolutePath = %s",
							context.getDatabasePath(DATABASE_NAME)));
		}

		// ensure database exist
		if (!isDatabaseExist()) {
			try {
				copyDatabase();
				// Closes any database this helper holds open.
				close();
			} catch (IOException ex) {
				Log.e(TAG, "! failed to copy db", ex);
			}
		}
	}

	/**
	 * Overwrites the target file; a missing asset or unwritable path throws IOException, and
	 * both streams are closed on every path.
	 */
	private void copyDatabase() throws IOException {

		// fetch the data stream and copy by byte array
		{
			final int BUFFER_SIZE = 8192;
			byte[] buffer = new byte[BUFFER_SIZE];
			InputStream inputStream;
			int readLength;

			inputStream = context.getAssets().open(DATABASE_NAME);
			try (inputStream; OutputStream outputStream = new FileOutputStream(getDatabaseFullPath())) {
				// read returns -1 at end of stream and never 0 with a non-empty buffer, so the
				// loop ends only at end of stream.
				while ((readLength = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, readLength);
				}

				outputStream.flush();
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "! onCreate");

		try {
			copyDatabase();
		} catch (IOException e) {
			throw new Error("! failed to initialize animation db");
		}
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		String dbPath = getDatabaseFullPath();
		Log.d(TAG, String.format("! getReadableDatabase (dbPath=%s)", dbPath));

		validateDatabase();

		// Opened without the localized collators Android would otherwise set up for the
		// connection.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READONLY
						| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		int dbVersion = db.getVersion();
		Log.d(TAG, String.format("! dbVersion=%d", dbVersion));

		return db;
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		// Opens the file directly; without CREATE_IF_NECESSARY, a missing file makes openDatabase
		// fail instead of creating an empty database.
		return SQLiteDatabase.openDatabase(getDatabaseFullPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, String.format("! onUpgrade(fromVer=%d; toVer=%d)",
				oldVersion, newVersion));

		try {
			copyDatabase();
		} catch (IOException e) {
			throw new Error("! failed to upgrade animation db");
		}
	}
}
