/*
 * Lazily loads a map from puzzle number to related chapter out of the "puzzles" table and holds it
 * in a single shared instance. setContext must be called before the first
 * getPuzzleRelatedChapterList. That first call reads the table once through
 * BookPageDatabaseHelper, and later calls return the cached map without rereading.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.TreeMap;

public class PuzzleManager
{
    public static final String TAG = PuzzleManager.class.getName();

    private TreeMap<Integer, Integer> puzzleRelatedChapters;

    private Context context;

    /**
     * Created on the first getInstance call; the class lock makes concurrent first calls share one
     * instance.
     */
    private static PuzzleManager instance;

    public static PuzzleManager getInstance()
    {
        synchronized (PuzzleManager.class)
        {

            if (instance == null)
            {
                instance = new PuzzleManager();
            }

        }
        return instance;
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    protected void loadPuzzleConfig()
    {

        // Without a context nothing is loaded and the map stays null, so
        // getPuzzleRelatedChapterList returns null and tries again on its next call.
        if (this.context == null)
        {
            Log.e(TAG, "contest has not been set.");
        }
        else
        {

            this.puzzleRelatedChapters = new TreeMap<Integer, Integer>();

            BookPageDatabaseHelper sqlH = new BookPageDatabaseHelper(
                    this.context);
            SQLiteDatabase db = sqlH.getReadableDatabase();

            // An empty selection reads every row; index 0 is the puzzle and index 1 its chapter,
            // in the listed column order.
            Cursor c = db.query("puzzles", new String[]
            { "puzzle", "related_chapter" }, "", new String[] {}, null, null, null);

            if (c != null)
            {
                while (c.moveToNext())
                {
                    // Keys stay sorted ascending; a puzzle number that appears twice keeps the
                    // later row's chapter.
                    puzzleRelatedChapters.put(c.getInt(0), c.getInt(1));
                    Log.d(TAG, "puzzleRelatedChapters: " + c.getInt(0) + ", " + c.getInt(1));
                }

                c.close();
                db.close();
            }
            else
            {
                db.close();
            }

        }

    }

    public TreeMap<Integer, Integer> getPuzzleRelatedChapterList()
    {

        if (this.puzzleRelatedChapters == null)
        {
            this.loadPuzzleConfig();

        }

        return this.puzzleRelatedChapters;
    }

}
