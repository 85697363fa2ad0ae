/*
 * Checks the rules of the data and billing classes directly, without driving screens. Chapter
 * paging and locking use a ChapterManager rebuilt for each test. Billing codes, payment types and
 * purchase states map from numbers to enums. PurchaseDatabase counts held orders per product,
 * AnimationDAO reads every stored animation kind for chapter one, and the animation setters fall
 * back to defaults on unknown input.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.view.animation.Animation;

import hk.com.teltavio.android.lambbible.JesusBaptism.animation.AlphaData;
import hk.com.teltavio.android.lambbible.JesusBaptism.animation.AnimationDAO;
import hk.com.teltavio.android.lambbible.JesusBaptism.animation.AnimationData;
import hk.com.teltavio.android.lambbible.JesusBaptism.animation.AnimationType;
import hk.com.teltavio.android.lambbible.JesusBaptism.animation.FrameData;
import hk.com.teltavio.android.lambbible.JesusBaptism.animation.FrameResourceData;
import hk.com.teltavio.android.lambbible.JesusBaptism.animation.InterpolatorType;
import hk.com.teltavio.android.lambbible.JesusBaptism.animation.ResourceData;
import hk.com.teltavio.android.lambbible.JesusBaptism.animation.ResourceType;
import hk.com.teltavio.android.lambbible.JesusBaptism.animation.ScaleData;
import hk.com.teltavio.android.lambbible.JesusBaptism.animation.TranslateData;
import hk.com.teltavio.android.lambbible.JesusBaptism.data.ChapterManager;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.Consts.PurchaseState;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.IapPurchase;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.IapResponse;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.IapResult;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.PaymentType;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.PurchaseDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private ChapterManager freshChapterManager() {
        // Clears the static chapterManager field by reflection so getInstance builds a new
        // instance with no chapter or page state left from other tests; setContext follows before
        // any use.
        ReflectionHelpers.setStaticField(ChapterManager.class, "chapterManager", null);
        ChapterManager chapters = ChapterManager.getInstance();
        chapters.setContext(app);
        return chapters;
    }

    @Test
    public void chapterManagerKeepsPagesAndChaptersInBounds() {
        ChapterManager chapters = freshChapterManager();
        // Only chapter 2 reports locked, 0 and 3 do not, and 2 is the first locked chapter.
        assertTrue(chapters.isLockedChapter(2));
        assertFalse(chapters.isLockedChapter(0));
        assertFalse(chapters.isLockedChapter(3));
        assertEquals(2, chapters.getNextLockedChapterIndex());

        chapters.setCurrentChapter(1);
        assertEquals(6, chapters.getCurrentChapterPages().size());
        assertEquals(1, chapters.getDebrief().getChapter());
        // Paging returns the new page number, or -1 at either end: page 1 has no previous page,
        // and after pages 2 to 6 there is no next.
        assertEquals(-1, chapters.previousPageNum());
        for (int page = 2; page <= 6; page++) {
            assertEquals(page, chapters.nextPageNum());
        }
        assertEquals(-1, chapters.nextPageNum());
        assertEquals(6, chapters.getCurrentPage().getPage());
        // There is no chapter before 1. nextChapter moves to 2 at page 1 with seven pages, and no
        // chapter follows 2.
        assertEquals(-1, chapters.previousChapter());

        assertEquals(2, chapters.nextChapter());
        assertEquals(1, chapters.getCurrentPageNum());
        assertEquals(7, chapters.getCurrentChapterPages().size());
        assertEquals(2, chapters.getDebrief().getChapter());
        assertEquals(-1, chapters.nextChapter());

        // Going back a chapter lands on that chapter's last page, 6.
        assertEquals(1, chapters.previousChapter());
        assertEquals(6, chapters.getCurrentPageNum());

        // Page 7 is set in chapter 2; switching to chapter 1 clamps it to that chapter's last
        // page, 6.
        chapters.setCurrentChapter(2);
        chapters.setCurrentPageNum(7);
        chapters.setCurrentChapter(1);
        assertEquals(6, chapters.getCurrentPageNum());

        // With chapter 2 unlocked, 0 means no locked chapter is left.
        chapters.getChapter(2).unlock();
        assertEquals(0, chapters.getNextLockedChapterIndex());
    }

    @Test
    public void billingAnswersMapToStoreNeutralResults() {
        // Google Play codes map to neutral results: 0 is OK, 1 and -1005 are CANCELLED, 7 is
        // already owned, 8 is not owned and 6 is ERROR.
        assertEquals(IapResponse.OK, IapResponse.parseFromGooglePlay(0));
        assertEquals(IapResponse.CANCELLED, IapResponse.parseFromGooglePlay(1));
        assertEquals(IapResponse.CANCELLED, IapResponse.parseFromGooglePlay(-1005));
        assertEquals(IapResponse.ITEM_ALREADY_OWNED, IapResponse.parseFromGooglePlay(7));
        assertEquals(IapResponse.ITEM_NOT_OWNED, IapResponse.parseFromGooglePlay(8));
        assertEquals(IapResponse.ERROR, IapResponse.parseFromGooglePlay(6));

        // A null result parses to an ERROR failure, while a null purchase parses to null.
        IapResult missing = IapResult.parse(null);
        assertEquals(IapResponse.ERROR, missing.getResponse());
        assertTrue(missing.isFailure());
        assertNull(IapPurchase.parse(null));

        // 1 maps to GFanPay; 0 and the unknown values -1 and 2 all give GooglePlay.
        assertEquals(PaymentType.GooglePlay, PaymentType.valueOf(0));
        assertEquals(PaymentType.GFanPay, PaymentType.valueOf(1));
        assertEquals(PaymentType.GooglePlay, PaymentType.valueOf(-1));
        assertEquals(PaymentType.GooglePlay, PaymentType.valueOf(2));

        assertEquals(PurchaseState.PURCHASED, PurchaseState.valueOf(0));
        assertEquals(PurchaseState.REFUNDED, PurchaseState.valueOf(2));
        assertEquals(PurchaseState.CANCELED, PurchaseState.valueOf(3));
    }

    /**
     * Copies each cursor row into a sorted map of column 0 text to column 1 count, so toString has
     * a fixed key order; the cursor is closed once read.
     */
    private static Map<String, Integer> held(PurchaseDatabase purchases) {
        Map<String, Integer> held = new TreeMap<String, Integer>();
        Cursor cursor = purchases.queryAllPurchasedItems();
        while (cursor.moveToNext()) {
            held.put(cursor.getString(0), cursor.getInt(1));
        }
        cursor.close();
        return held;
    }

    @Test
    public void purchaseDatabaseCountsEachProductsPurchasedOrders() {
        // Each update is keyed by order id, so a later state replaces that order's earlier one.
        // Refunding order1 takes sku.a from 2 to 1, and cancelling order2 drops sku.a from the
        // result.
        PurchaseDatabase purchases = new PurchaseDatabase(app);
        purchases.updatePurchase("order1", "sku.a", PurchaseState.PURCHASED, 1L, "");
        purchases.updatePurchase("order2", "sku.a", PurchaseState.PURCHASED, 2L, "");
        purchases.updatePurchase("order3", "sku.b", PurchaseState.PURCHASED, 3L, "");
        assertEquals("{sku.a=2, sku.b=1}", held(purchases).toString());

        purchases.updatePurchase("order1", "sku.a", PurchaseState.REFUNDED, 4L, "");
        assertEquals("{sku.a=1, sku.b=1}", held(purchases).toString());
        purchases.updatePurchase("order2", "sku.a", PurchaseState.CANCELED, 5L, "");
        assertEquals("{sku.b=1}", held(purchases).toString());
        purchases.close();
    }

    @Test
    public void animationDaoReadsEachKindOfStep() {
        // The app opens a chapter, and so its page database, before any page animation.
        freshChapterManager().setCurrentChapter(1);
        // The DAO is opened before any read and closed at the end.
        AnimationDAO dao = new AnimationDAO(app);
        dao.open();

        // getResourceData(1, 1) gives tomato1, then star at (100, 80); (1, 3) gives an empty list,
        // not null.
        List<ResourceData> resources = dao.getResourceData(1, 1);
        assertEquals(2, resources.size());
        assertEquals("tomato1", resources.get(0).getResName());
        ResourceData star = resources.get(1);
        assertEquals("star", star.getResName());
        assertEquals(ResourceType.drawable, star.getResType());
        assertEquals(100, star.getPosX());
        assertEquals(80, star.getPosY());
        assertTrue(dao.getResourceData(1, 3).isEmpty());

        List<AnimationType> kinds = new ArrayList<AnimationType>();
        // The star's animations come back in stored order: alpha, then translate.
        for (AnimationData animation : dao.getAnimationData(star.getId())) {
            kinds.add(animation.getAnimationType());
        }
        assertEquals(Arrays.asList(AnimationType.Alpha, AnimationType.Translate), kinds);

        // Alpha row 1 repeats infinitely, reversing, after a 500 ms start offset, with an
        // accelerate-decelerate interpolator.
        AlphaData alpha = dao.getAlphaData(1).get(0);
        assertEquals(0.2f, alpha.getToAlpha(), 0.001f);
        assertEquals(Animation.INFINITE, alpha.getRepeatCount());
        assertEquals(Animation.REVERSE, alpha.getRepeatMode());
        assertEquals(500L, alpha.getStartOffset());
        assertEquals(InterpolatorType.AccelerateDecelerate, alpha.getInterpolatorType());

        List<TranslateData> moves = dao.getTranslateData(2);
        assertEquals(2, moves.size());
        assertEquals(200, moves.get(1).getToY());
        assertEquals(InterpolatorType.Decelerate, moves.get(1).getInterpolatorType());

        // Frame row 3 shows each frame for 400 ms with repeat -1, and its images come back by
        // sequence: tomato1, then tomato2.
        FrameData frame = dao.getFrameData(3).get(0);
        assertEquals(400, frame.getFrameDuration());
        assertEquals(-1, frame.getRepeatCount());
        List<String> frames = new ArrayList<String>();
        for (FrameResourceData image : dao.getFrameResourceData(3)) {
            frames.add(image.getSequence() + ":" + image.getResName());
        }
        assertEquals(Arrays.asList("1:tomato1", "2:tomato2"), frames);

        ScaleData scale = dao.getScaleData(4).get(0);
        assertEquals(2.0f, scale.getScale(), 0.001f);
        assertEquals(3, scale.getRepeatCount());
        assertEquals(Animation.REVERSE, scale.getRepeatMode());
        dao.close();
    }

    @Test
    public void animationStepsReadTheirStoredFormsLeniently() {
        AlphaData alpha = new AlphaData();
        // An unknown interpolator name falls back to Linear. A negative repeat such as -5 becomes
        // INFINITE, and a reverse flag of 2 gives REVERSE while 0 gives RESTART.
        alpha.setInterpolatorType("Bouncy");
        assertEquals(InterpolatorType.Linear, alpha.getInterpolatorType());
        alpha.setRepeatCount(-5);
        assertEquals(Animation.INFINITE, alpha.getRepeatCount());
        alpha.setReverse(2);
        assertEquals(Animation.REVERSE, alpha.getRepeatMode());
        alpha.setReverse(0);
        assertEquals(Animation.RESTART, alpha.getRepeatMode());

        AnimationData unknown = new AnimationData();
        // An unknown animation type name leaves the type null instead of throwing.
        unknown.setAnimationType("Spin");
        assertNull(unknown.getAnimationType());
    }
}
