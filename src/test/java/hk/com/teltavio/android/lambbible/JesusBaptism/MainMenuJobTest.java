/*
 * Drives the main menu under Robolectric as a user would: it opens the menu, clicks its buttons,
 * answers the alert dialogs and then checks images, toasts and the next started activity. Chapter
 * two starts locked, and a purchase attempt fails until IabHelper.setPaidSkus names the
 * chapter-two product. After that, buying or restoring unlocks it, and a newly opened menu still
 * shows it unlocked. Helpers such as show, click, follow, drawableName and assertOpens come from
 * JobTestSupport.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageButton;
import android.widget.ImageView;

import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.google.IabHelper;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuJobTest extends JobTestSupport {
    /**
     * Product id behind the chapter-two lock. Passing it to IabHelper.setPaidSkus is what lets the
     * later purchase and restore in these tests succeed.
     */
    private static final String CHAPTER2_SKU = "hk.com.teltavio.android.lambbible.jesusbaptism.chapter2";

    private MainMenuActivity openMainMenu() {
        return show(MainMenuActivity.class, null);
    }

    /**
     * Clicks the given button on the most recently shown dialog, then calls idle(0) so queued work
     * such as the toast is done before the caller asserts. Only the latest dialog is reached, so a
     * call must follow straight after the click that opened it.
     */
    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle(0);
    }

    @Test
    public void theMainMenuShowsThePreferredLanguageAndChapterTwoLocked() {
        // Each row holds a locale tag, then the expected drawable names of the book title and of
        // the restore button under that locale.
        String[][] expected = {
            { "en-US", "book_title_english_with_sheep", "restoreallchapters_on_english" },
            { "zh-HK", "book_title_trad_chinese_with_sheep", "restoreallchapters_on_trad_chinese" },
            { "zh-CN", "book_title_simp_chinese_with_sheep", "restoreallchapters_on_simp_chinese" },
        };
        for (String[] language : expected) {
            // The locale changes before each new menu is opened, so each row is checked on a menu
            // created under its own locale.
            Locale.setDefault(Locale.forLanguageTag(language[0]));
            MainMenuActivity menu = openMainMenu();
            assertEquals(language[1], drawableName(menu, (ImageView) menu.findViewById(R.id.bookTitle)));
            assertEquals(language[2], drawableName(menu, (ImageView) menu.findViewById(R.id.restoreAllChaptersButton)));
            // Chapter one, which is never locked here, has no drawable on its button, while
            // chapter two shows the locked shelf image.
            assertNull(((ImageButton) menu.findViewById(R.id.chapter1Button)).getDrawable());
            assertEquals("myshelf_locked_light", drawableName(menu, (ImageView) menu.findViewById(R.id.chapter2Button)));
        }
    }

    @Test
    public void chapterOneOpensItsCover() {
        MainMenuActivity menu = openMainMenu();
        click(menu, R.id.chapter1Button);
        ChapterCoverActivity cover = follow(menu, ChapterCoverActivity.class);
        assertEquals("chapter1_title_english", drawableName(cover, (ImageView) cover.findViewById(R.id.chapterTitle)));
    }

    @Test
    public void lockedChapterTwoStaysLockedUntilItIsPaidFor() {
        MainMenuActivity menu = openMainMenu();
        click(menu, R.id.chapter2Button);
        // Clicking a locked chapter opens a confirm dialog carrying the locked-chapter message.
        assertEquals(menu.getString(R.string.chapterLockedAlert),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Accepting with nothing paid ends in the purchase-failed toast, and the lock image stays;
        // startsWith allows the toast to carry more text after that message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(menu.getString(R.string.purchaseFailed)));
        assertEquals("myshelf_locked_light", drawableName(menu, (ImageView) menu.findViewById(R.id.chapter2Button)));
        click(menu, R.id.chapter2Button);
        // Declining the dialog starts no activity.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(menu).getNextStartedActivity());

        // From here the store reports chapter two as paid, so the same confirm succeeds and the
        // lock image is cleared.
        IabHelper.setPaidSkus(CHAPTER2_SKU);
        click(menu, R.id.chapter2Button);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(menu.getString(R.string.purchaseSuccess), ShadowToast.getTextOfLatestToast());
        assertNull(((ImageButton) menu.findViewById(R.id.chapter2Button)).getDrawable());

        // Once unlocked, the chapter button goes straight to the chapter-two cover instead of the
        // dialog.
        click(menu, R.id.chapter2Button);
        ChapterCoverActivity cover = follow(menu, ChapterCoverActivity.class);
        assertEquals("chapter2_title_english", drawableName(cover, (ImageView) cover.findViewById(R.id.chapterTitle)));
    }

    @Test
    public void restoreAllChaptersUnlocksWhatTheStoreHolds() {
        MainMenuActivity menu = openMainMenu();
        // Restoring with nothing paid still toasts success but leaves chapter two locked.
        click(menu, R.id.restoreAllChaptersButton);
        assertEquals(menu.getString(R.string.inAppPurchaseRestoredSuccessfully), ShadowToast.getTextOfLatestToast());
        assertEquals("myshelf_locked_light", drawableName(menu, (ImageView) menu.findViewById(R.id.chapter2Button)));

        IabHelper.setPaidSkus(CHAPTER2_SKU);
        click(menu, R.id.restoreAllChaptersButton);
        assertEquals(menu.getString(R.string.inAppPurchaseRestoredSuccessfully), ShadowToast.getTextOfLatestToast());
        assertNull(((ImageButton) menu.findViewById(R.id.chapter2Button)).getDrawable());

        // A new start reads the recorded purchase back.
        MainMenuActivity again = openMainMenu();
        assertNull(((ImageButton) again.findViewById(R.id.chapter2Button)).getDrawable());
    }

    @Test
    public void theBookmarkSlidesAndOpensTheMainMenuScreens() {
        MainMenuActivity menu = openMainMenu();
        // The value 70 is handed to the shared bookmark-slide check. Each bookmark button then
        // opens its screen, and the menu is not finishing after these visits.
        assertBookmarkSlides(menu, R.id.mainBookMarkPanel, 70);

        assertOpens(menu, R.id.puzzleButton, PuzzleCoverFlowActivity.class);
        assertOpens(menu, R.id.referenceButton, ReferenceActivity.class);
        assertOpens(menu, R.id.creditButton, CreditsActivity.class);
        assertOpens(menu, R.id.aboutButton, AboutActivity.class);
        assertOpens(menu, R.id.bookshelfButton, BookshelfActivity.class);
        assertFalse(menu.isFinishing());
    }
}
