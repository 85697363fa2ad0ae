/*
 * Supplies cover-flow bitmaps for the pages of the chapter that ChapterManager currently holds.
 * The constructor turns each page into a drawable name and resolves it to a resource id. It stores
 * the ids through setResources in a class-wide static list, which getCount and createBitmap read.
 * That list is shared by every instance of this class, so the latest constructor or setResources
 * call decides what all of them show.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import hk.com.teltavio.android.lambbible.JesusBaptism.data.ChapterManager;
import hk.com.teltavio.android.lambbible.JesusBaptism.data.Page;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceImageAdapter extends AbstractCoverFlowImageAdapter
{
  private static final String TAG = ResourceImageAdapter.class.getSimpleName();
  private static final int DEFAULT_LIST_SIZE = 20;

  private static final List<Integer> IMAGE_RESOURCE_IDS = new ArrayList<Integer>(DEFAULT_LIST_SIZE);
  private static final int[] DEFAULT_RESOURCE_LIST = { R.drawable.ch1_p1, R.drawable.ch1_p2, R.drawable.ch1_p3, R.drawable.ch1_p4, R.drawable.ch1_p5 };
  private final Map<Integer, WeakReference<Bitmap>> bitmapMap = new HashMap<Integer, WeakReference<Bitmap>>();
  private final Context context;
  private Resources resources;

  /**
   * Default constructor method.
   * @param context {@link Context}
   */
  public ResourceImageAdapter(final Context context)
  {
    super();

    this.resources = context.getResources();

    // image resource ids of the current chapter's pages
    ArrayList<Integer> mImageIds = new ArrayList<Integer>();
    ChapterManager chapterManager = ChapterManager.getInstance();
    int chapterNum = chapterManager.getCurrentChapterNum();
    List<Page> pages = chapterManager.getCurrentChapterPages();
    
    for (Page page : pages) {
        // Example: chapter 2, page 3 looks up a drawable named ch2_p3. getIdentifier returns 0
        // when no such drawable exists, and that 0 is still added, so createBitmap for that
        // position throws Resources.NotFoundException.
        int imageResource = resources.getIdentifier(String.format("ch%d_p%d", chapterNum , page.getPage()), 
                                                    "drawable", context.getPackageName());
        Log.d(TAG, String.format("! packageName= %s filename=ch%d_p%d", context.getPackageName(), chapterNum, page.getPage()));
        mImageIds.add(imageResource);
    }
    
    // context is assigned before setResources runs, so it is already set whenever createBitmap
    // reads it.
    this.context = context;

    this.setResources(mImageIds);
  }

  /**
   * Set the resource of the adapter.
   * @param mImageIds image resource ids to use.
   */
  public final synchronized void setResources(final ArrayList<Integer> mImageIds)
  {
    IMAGE_RESOURCE_IDS.clear();
    for(int imageResource: mImageIds)
    {
      IMAGE_RESOURCE_IDS.add(imageResource);
    }
    this.notifyDataSetChanged();
  }

  /**
   * @see android.widget.Adapter#getCount()
   */
  public synchronized int getCount()
  {
    return ResourceImageAdapter.IMAGE_RESOURCE_IDS.size();
  }

  @Override
  protected Bitmap createBitmap(int position)
  {
    Log.v(TAG, "creating item " + position);
    Bitmap bitmap = ((BitmapDrawable) this.context.getResources().getDrawable(IMAGE_RESOURCE_IDS.get(position))).getBitmap();
    // The map keeps only a weak reference keyed by position, so it does not stop the bitmap from
    // being garbage-collected.
    this.bitmapMap.put(position, new WeakReference<Bitmap>(bitmap));
    return bitmap;
  }
}
