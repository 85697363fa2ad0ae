/*
 * Supplies cover-flow bitmaps for a list of drawable resource ids given by the caller. The
 * constructor copies the ids into a class-wide static list through setResources. getCount reports
 * that list's size, and createBitmap decodes the drawable at a position on demand. Because the
 * list is static, every instance of this class sees the ids most recently set by any of them.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PuzzleResourceImageAdapter extends AbstractCoverFlowImageAdapter
{
  private static final String TAG = PuzzleResourceImageAdapter.class.getSimpleName();
  private static final int DEFAULT_LIST_SIZE = 20;

  private static final List<Integer> IMAGE_RESOURCE_IDS = new ArrayList<Integer>(DEFAULT_LIST_SIZE);
  private static final int[] DEFAULT_RESOURCE_LIST = { R.drawable.puzzle_full_1 };
  private final Map<Integer, WeakReference<Bitmap>> bitmapMap = new HashMap<Integer, WeakReference<Bitmap>>();
  private final Context context;
  private Resources resources;

  /**
   * Default constructor method.
   * @param context {@link Context}
   * @param puzzleResourceIds list of puzzle resource IDs as in {@link Integer}
   */
  public PuzzleResourceImageAdapter(final Context context, final List<Integer> puzzleResourceIds)
  {
    super();

    this.resources = context.getResources();
    this.context = context;

    this.setResources(puzzleResourceIds);
  }

  /**
   * Set the resource of the adapter.
   * @param resources resources to use.
   */
  public final synchronized void setResources(final List<Integer> resources)
  {
    // Clearing first makes this a replacement rather than an append, and an empty input leaves
    // getCount at 0.
    IMAGE_RESOURCE_IDS.clear();
    // Each Integer is unboxed into an int here, so a null element throws NullPointerException
    // partway through, after the list has already been cleared.
    for(int resourceId : resources)
    {
      IMAGE_RESOURCE_IDS.add(resourceId);
    }
    this.notifyDataSetChanged();
  }

  /**
   * @see android.widget.Adapter#getCount()
   */
  public synchronized int getCount()
  {
    return PuzzleResourceImageAdapter.IMAGE_RESOURCE_IDS.size();
  }

  @Override
  protected Bitmap createBitmap(int position)
  {
    Log.v(TAG, "creating item " + position);
    // The cast requires a bitmap-backed drawable; any other drawable type throws
    // ClassCastException.
    Bitmap bitmap = ((BitmapDrawable) this.context.getResources().getDrawable(IMAGE_RESOURCE_IDS.get(position))).getBitmap();
    this.bitmapMap.put(position, new WeakReference<Bitmap>(bitmap));
    return bitmap;
  }
}
