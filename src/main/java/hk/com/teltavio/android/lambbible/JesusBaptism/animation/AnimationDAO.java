/*
 * Reads a page's animation script from a local SQLite database and turns each row into a plain
 * data object. A caller constructs it, calls open, runs queries, then calls close. Every get
 * method uses the database field that open sets, so calling one before open throws
 * NullPointerException. The tables link by id: getResourceData returns a page's items,
 * getAnimationData lists each item's animations by resourceId, and the alpha, translate, frame,
 * frameResource and scale methods return the detail rows for one animationId. Each query copies
 * every row before closing its cursor.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.animation;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class AnimationDAO {

    private static final String TAG = AlphaData.class.getSimpleName();

    // Database fields
    private SQLiteDatabase database;
    /**
     * Owns the database connection: open obtains the database from it and close releases it.
     */
    private AnimationSQLiteHelper dbHelper;

    /**
     * Only builds the helper; no database is opened until open is called.
     */
    public AnimationDAO(Context context) {
        dbHelper = new AnimationSQLiteHelper(context);
    }

    /**
     * Must run before any get method, since they all query the database stored here.
     */
    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Closes the helper's database, but the database field keeps its old reference, so call open
     * again before querying.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Returns every resource row on one page, lowest zIndex first, or an empty list when the page
     * has none. For example, chapter 2 and page 5 bind the arguments "2" and "5".
     */
    public List<ResourceData> getResourceData(int chapter, int page) throws SQLException {
        List<ResourceData> resDataList = new ArrayList<>();

        final String[] resourceCols = {
                "id",
                "chapter",
                "page",
                "resType",
                "resName",
                "width",
                "height",
                "posX",
                "posY",
                "scale",
                "zIndex",
        };

        // The placeholders keep the numbers out of the SQL text; selectionArgs fills them in
        // order.
        String selection = "chapter=? AND page=?";
        String[] selectionArgs = { String.valueOf(chapter), String.valueOf(page) };
        // SQLite sorts ascending by default, so a row with zIndex 1 comes before one with zIndex
        // 3.
        String orderBy = "zIndex";

        // The two nulls mean no GROUP BY and no HAVING clause.
        Cursor cursor = database.query("resource", resourceCols, selection, selectionArgs, null, null, orderBy);

        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop below
        // runs zero times.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Each pass copies the current row into a new object, so the list stays usable after
            // the cursor is closed.
            ResourceData resData = cursorToResourceData(cursor);
            resDataList.add(resData);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return resDataList;
    }

    /**
     * Lists the animations attached to one resource id, or an empty list for an id with none.
     */
    public List<AnimationData> getAnimationData(int resourceId) throws SQLException {
        List<AnimationData> animDataList = new ArrayList<>();

        final String[] animationCols = {
                "animationId",
                "resourceId",
                "animationType",
        };

        String selection = "resourceId=?";
        String[] selectionArgs = { String.valueOf(resourceId) };
        // With no ORDER BY, rows come back in whatever order SQLite returns them.
        String orderBy = null;

        Cursor cursor = database.query("animation", animationCols, selection, selectionArgs, null, null, orderBy);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            AnimationData  animData = cursorToAnimationData(cursor);
            animDataList.add(animData);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return animDataList;
    }

    /**
     * Returns the fade rows for one animation id, each mapped by cursorToAlphaData in the same
     * loop pattern as getResourceData.
     */
    public List<AlphaData> getAlphaData(int animationId) throws SQLException {
        List<AlphaData> alphaDataList = new ArrayList<>();

        final String[] alphaCols = {
                "animationId",
                "fromAlpha",
                "toAlpha",
                "isReverse",
                "repeatCount",
                "startOffset",
                "duration",
                "interpolatorType",
        };
        String selection = "animationId=?";
        String[] selectionArgs = { String.valueOf(animationId) };

        Cursor cursor = database.query("alpha", alphaCols, selection, selectionArgs, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            AlphaData  data = cursorToAlphaData(cursor);
            alphaDataList.add(data);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return alphaDataList;
    }

    /**
     * Returns the movement rows for one animation id, with start and end points read as whole
     * numbers.
     */
    public List<TranslateData> getTranslateData(int animationId) throws SQLException {
        List<TranslateData> translateDataList = new ArrayList<>();

        final String[] translateCols = {
                "animationId",
                "fromX",
                "fromY",
                "toX",
                "toY",
                "duration",
                "isReverse",
                "repeatCount",
                "startOffset",
                "interpolatorType",
        };

        String selection = "animationId=?";
        String[] selectionArgs = { String.valueOf(animationId) };

        Cursor cursor = database.query("translate", translateCols, selection, selectionArgs, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TranslateData  data = cursorToTranslateData(cursor);
            translateDataList.add(data);
            cursor.moveToNext();
        }

        // make sure to close the cursor
        cursor.close();
        return translateDataList;
    }

    /**
     * Returns the frame timing rows for one animation id: per-frame duration and repeat count.
     */
    public List<FrameData> getFrameData(int animationId) throws SQLException {
        List<FrameData> frameDataList = new ArrayList<>();

        final String[] frameCols = {
                "animationId",
                "frameDuration",
                "repeatCount",
        };

        String selection = "animationId=?";
        String[] selectionArgs = { String.valueOf(animationId) };

        Cursor cursor = database.query("frame", frameCols, selection, selectionArgs, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            FrameData  data = cursorToFrameData(cursor);
            frameDataList.add(data);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return frameDataList;
    }

    /**
     * Returns the image names and sequence numbers for one animation id. No ORDER BY is given;
     * each item carries its own sequence value.
     */
    public List<FrameResourceData> getFrameResourceData(int animationId) throws SQLException {
        List<FrameResourceData> frameResDataList = new ArrayList<>();

        // animationId is not selected, so the returned objects hold only resName and sequence.
        final String[] frameResourceCols = {
                "resName",
                "sequence",
        };

        String selection = "animationId=?";
        String[] selectionArgs = { String.valueOf(animationId) };

        Cursor cursor = database.query("frameResource", frameResourceCols, selection, selectionArgs, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            FrameResourceData  data = cursorToFrameResourceData(cursor);
            frameResDataList.add(data);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return frameResDataList;
    }

    /**
     * Returns the scale rows for one animation id, each with one scale factor read as a float.
     */
    public List<ScaleData> getScaleData(int animationId) throws SQLException {
        List<ScaleData> scaleDataList = new ArrayList<>();

        final String[] scaleCols = {
                "animationId",
                "scale",
                "duration",
                "isReverse",
                "repeatCount",
                "startOffset",
                "interpolatorType",
        };

        String selection = "animationId=?";
        String[] selectionArgs = { String.valueOf(animationId) };

        Cursor cursor = database.query("scale", scaleCols, selection, selectionArgs, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ScaleData  data = cursorToScaleData(cursor);
            scaleDataList.add(data);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return scaleDataList;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if a named column is absent, so each
     * name read here must also appear in resourceCols.
     */
    private ResourceData cursorToResourceData(Cursor cursor) {
        ResourceData resData = new ResourceData();
        resData.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        resData.setChapter(cursor.getInt(cursor.getColumnIndexOrThrow("chapter")));
        resData.setPage(cursor.getInt(cursor.getColumnIndexOrThrow("page")));
        resData.setResType(cursor.getString(cursor.getColumnIndexOrThrow("resType")));
        resData.setResName(cursor.getString(cursor.getColumnIndexOrThrow("resName")));
        resData.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
        resData.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("height")));

        resData.setPosX(cursor.getInt(cursor.getColumnIndexOrThrow("posX")));
        resData.setPosY(cursor.getInt(cursor.getColumnIndexOrThrow("posY")));
        // scale is the only fractional column in this row and is read with getFloat; the rest are
        // read as ints.
        resData.setScale(cursor.getFloat(cursor.getColumnIndexOrThrow("scale")));
        resData.setzIndex(cursor.getInt(cursor.getColumnIndexOrThrow("zIndex")));
        return resData;
    }

    private AnimationData cursorToAnimationData(Cursor cursor) {
        AnimationData animationData = new AnimationData();
        animationData.setAnimationId(cursor.getInt(cursor.getColumnIndexOrThrow("animationId")));
        animationData.setResourceId(cursor.getInt(cursor.getColumnIndexOrThrow("resourceId")));
        // Passes the raw text. AnimationData.setAnimationType logs the name and leaves the type
        // unset when it matches no AnimationType constant.
        animationData.setAnimationType(cursor.getString(cursor.getColumnIndexOrThrow("animationType")));
        return animationData;
    }

    private AlphaData cursorToAlphaData(Cursor cursor) {
        AlphaData alphaData = new AlphaData();

        alphaData.setAnimationId(cursor.getInt(cursor.getColumnIndexOrThrow("animationId")));
        alphaData.setFromAlpha(cursor.getFloat(cursor.getColumnIndexOrThrow("fromAlpha")));
        alphaData.setToAlpha(cursor.getFloat(cursor.getColumnIndexOrThrow("toAlpha")));
        // Uses the int overload, so any nonzero stored value means reverse.
        alphaData.setReverse(cursor.getInt(cursor.getColumnIndexOrThrow("isReverse")));
        // setRepeatCount turns a negative stored value into Animation.INFINITE.
        alphaData.setRepeatCount(cursor.getInt(cursor.getColumnIndexOrThrow("repeatCount")));
        // Read as an int and widened to long by setDuration; startOffset below works the same way.
        alphaData.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("duration")));
        alphaData.setStartOffset(cursor.getInt(cursor.getColumnIndexOrThrow("startOffset")));
        // setInterpolatorType(String) falls back to Linear when the name is unrecognised.
        alphaData.setInterpolatorType(cursor.getString(cursor.getColumnIndexOrThrow("interpolatorType")));
        return alphaData;
    }

    /**
     * Follows the same mapping pattern as cursorToAlphaData; TranslateData's own setters decide
     * how the reverse, repeat and interpolator values are stored.
     */
    private TranslateData cursorToTranslateData(Cursor cursor) {
        TranslateData translateData = new TranslateData();

        translateData.setAnimationId(cursor.getInt(cursor.getColumnIndexOrThrow("animationId")));
        translateData.setFromX(cursor.getInt(cursor.getColumnIndexOrThrow("fromX")));
        translateData.setFromY(cursor.getInt(cursor.getColumnIndexOrThrow("fromY")));
        translateData.setToX(cursor.getInt(cursor.getColumnIndexOrThrow("toX")));
        translateData.setToY(cursor.getInt(cursor.getColumnIndexOrThrow("toY")));

        translateData.setReverse(cursor.getInt(cursor.getColumnIndexOrThrow("isReverse")));
        translateData.setRepeatCount(cursor.getInt(cursor.getColumnIndexOrThrow("repeatCount")));
        translateData.setStartOffset(cursor.getInt(cursor.getColumnIndexOrThrow("startOffset")));
        translateData.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("duration")));
        translateData.setInterpolatorType(cursor.getString(cursor.getColumnIndexOrThrow("interpolatorType")));
        return translateData;
    }

    private FrameData cursorToFrameData(Cursor cursor) {
        FrameData frameData = new FrameData();

        frameData.setAnimationId(cursor.getInt(cursor.getColumnIndexOrThrow("animationId")));
        frameData.setFrameDuration(cursor.getInt(cursor.getColumnIndexOrThrow("frameDuration")));
        frameData.setRepeatCount(cursor.getInt(cursor.getColumnIndexOrThrow("repeatCount")));
        return frameData;
    }

    /**
     * Reads only the two columns that getFrameResourceData selects; asking for any other column
     * here would throw.
     */
    private FrameResourceData cursorToFrameResourceData(Cursor cursor) {
        FrameResourceData frsData = new FrameResourceData();

        frsData.setResName(cursor.getString(cursor.getColumnIndexOrThrow("resName")));
        frsData.setSequence(cursor.getInt(cursor.getColumnIndexOrThrow("sequence")));
        return frsData;
    }

    private ScaleData cursorToScaleData(Cursor cursor) {
        ScaleData scaleData = new ScaleData();

        scaleData.setAnimationId(cursor.getInt(cursor.getColumnIndexOrThrow("animationId")));
        scaleData.setScale(cursor.getFloat(cursor.getColumnIndexOrThrow("scale")));
        scaleData.setReverse(cursor.getInt(cursor.getColumnIndexOrThrow("isReverse")));
        scaleData.setRepeatCount(cursor.getInt(cursor.getColumnIndexOrThrow("repeatCount")));
        scaleData.setStartOffset(cursor.getInt(cursor.getColumnIndexOrThrow("startOffset")));
        scaleData.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("duration")));
        scaleData.setInterpolatorType(cursor.getString(cursor.getColumnIndexOrThrow("interpolatorType")));
        return scaleData;
    }
}
