/*
 * Reads chapter one from end to end. It opens the cover from the main menu, changes book options,
 * starts the page activity and turns pages by flinging. It also leaves for the options screen, the
 * page cover flow and the reflection screen. Pages that must survive a visit elsewhere are kept in
 * an ActivityController: visitFromPage pauses and stops the page, and comeBack restarts it as the
 * platform would after another screen covered it. BookOptions and ChapterManager are shared
 * instances, so a choice made on one screen is seen on the others.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions.BookOptionReadingMode;
import hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions.BookOptionTextMode;
import hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions.BookOptionVoiceMode;
import hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions.BookOptions;
import hk.com.teltavio.android.lambbible.JesusBaptism.animation.FrameAnimation;
import hk.com.teltavio.android.lambbible.JesusBaptism.data.ChapterManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadingJobTest extends JobTestSupport {
    /**
     * Order matches the names passed to assertOptionImages: Chinese text, English text, read for
     * me, read by myself, Mandarin, Cantonese and English voice.
     */
    private static final int[] OPTION_BUTTONS = { R.id.chineseTextButton, R.id.englishTextButton, R.id.readForMeButton,
            R.id.readByMyselfButton, R.id.mandarinButton, R.id.cantoneseButton, R.id.englishButton };

    private ChapterCoverActivity openChapterOneCover() {
        MainMenuActivity menu = show(MainMenuActivity.class, null);
        click(menu, R.id.chapter1Button);
        return follow(menu, ChapterCoverActivity.class);
    }

    /**
     * Checks that start finishes the cover, then builds the page from the intent the cover started
     * and runs setup to bring it to resumed. The controller is returned so tests can later pause
     * and restart the page.
     */
    private ActivityController<BookPageActivity> startReading(ChapterCoverActivity cover) {
        click(cover, R.id.startButton);
        assertTrue(cover.isFinishing());
        ActivityController<BookPageActivity> page =
                Robolectric.buildActivity(BookPageActivity.class, nextStarted(cover, BookPageActivity.class)).setup();
        idle(0);
        return page;
    }

    /** Leaves the page for the screen the given button opens, and comes back from it. */
    private <T extends Activity> T visitFromPage(ActivityController<BookPageActivity> page, int button, Class<T> screen) {
        // The page is paused and stopped before the new screen is followed, in the order the
        // platform uses when one screen covers another.
        click(page.get(), button);
        page.pause().stop();
        return follow(page.get(), screen);
    }

    /**
     * Finishes the visited screen, then restarts, starts and resumes the page in that order. The
     * tests check the page only after this, for example narration moving from ch1_m1 to ch1_e1.
     */
    private static void comeBack(ActivityController<BookPageActivity> page, Activity from) {
        from.finish();
        page.restart().start().resume();
        idle(0);
    }

    /**
     * The picture is traced from the shown bitmap to the bitmap it was made from and then to its
     * resource id. That resource's entry name must be ch1_p plus the page number, for example
     * ch1_p2, and the narration must be the last file played.
     */
    private void assertPage(BookPageActivity page, int number, String text, String narration) {
        assertEquals(String.valueOf(number), ((TextView) page.findViewById(R.id.pageNoLabel)).getText().toString());
        assertEquals(text, ((TextView) page.findViewById(R.id.storyTextView)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.bookPageImageView)).getDrawable()).getBitmap();
        int drawable = shadowOf(shadowOf(shown).getCreatedFromBitmap()).getCreatedFromResId();
        assertEquals("ch1_p" + number, page.getResources().getResourceEntryName(drawable));
        assertEquals(narration, lastPlayed());
    }

    /**
     * Collects the drawable name of every option button in OPTION_BUTTONS order and compares the
     * whole list at once, so a failure shows all seven images.
     */
    private static void assertOptionImages(Activity screen, String... expected) {
        List<String> shown = new ArrayList<String>();
        for (int button : OPTION_BUTTONS) {
            shown.add(drawableName(screen, (ImageView) screen.findViewById(button)));
        }
        assertEquals(Arrays.asList(expected), shown);
    }

    /**
     * Lists the classes inside the view's current AnimationSet; a view that carries some other
     * animation makes the cast fail.
     */
    private static List<Class<?>> kinds(View view) {
        List<Class<?>> kinds = new ArrayList<Class<?>>();
        for (Animation animation : ((AnimationSet) view.getAnimation()).getAnimations()) {
            kinds.add(animation.getClass());
        }
        return kinds;
    }

    @Test
    public void optionButtonsChangeTheOptionsAndTheirImages() {
        ChapterCoverActivity cover = openChapterOneCover();
        BookOptions options = BookOptions.getInstance();
        // Defaults shown: Chinese text, read for me and Cantonese voice.
        assertOptionImages(cover, "options_chinese_eng_on", "options_english_off", "options_readforme_on",
                "options_readbymyself_off", "options_pth_eng_off", "options_canto_eng_on", "options_english_off");

        click(cover, R.id.englishTextButton);
        click(cover, R.id.readByMyselfButton);
        click(cover, R.id.mandarinButton);
        assertEquals(BookOptionTextMode.kTextEnglish, options.getTextMode());
        assertEquals(BookOptionReadingMode.kReadByMyself, options.getReadingMode());
        assertEquals(BookOptionVoiceMode.kVoiceMandarin, options.getVoiceMode());
        assertOptionImages(cover, "options_chinese_eng_off", "options_english_on", "options_readforme_off",
                "options_readbymyself_on", "options_pth_eng_on", "options_canto_eng_off", "options_english_off");

        // Under the Taiwan locale the options screen uses its traditional Chinese image names.
        Locale.setDefault(Locale.TAIWAN);
        click(cover, R.id.optionsButton);
        OptionsActivity screen = follow(cover, OptionsActivity.class);
        assertEquals("optionsbackground_trad_chinese", drawableName(screen, (ImageView) screen.findViewById(R.id.optionsBackground)));
        click(screen, R.id.chineseTextButton);
        click(screen, R.id.readForMeButton);
        click(screen, R.id.englishButton);
        assertEquals(BookOptionTextMode.kTextChinese, options.getTextMode());
        assertEquals(BookOptionReadingMode.kReadForMe, options.getReadingMode());
        assertEquals(BookOptionVoiceMode.kVoiceEnglish, options.getVoiceMode());
        assertOptionImages(screen, "options_chinese_trad_on", "options_english_off", "options_readforme_on_trad",
                "options_readbymyself_off_trad", "options_pth_trad_off", "options_canto_trad_off", "options_english_on");
        click(screen, R.id.cantoneseButton);
        assertEquals(BookOptionVoiceMode.kVoiceCantonese, options.getVoiceMode());
    }

    @Test
    public void pagesTurnWithTheirPictureTextNarrationAndAnimations() {
        ChapterCoverActivity cover = openChapterOneCover();
        // Opening the cover starts the background music.
        assertEquals("bgm.mp3", lastPlayed());
        click(cover, R.id.englishTextButton);
        BookPageActivity page = startReading(cover).get();
        assertPage(page, 1, "Chapter 1, page 1.", "ch1_1.mp3");
        // Starting to read leaves both databases as files in the app's database folder.
        assertTrue(page.getDatabasePath("ebook.db").isFile());
        assertTrue(page.getDatabasePath("animation.db").isFile());

        ViewGroup animations = (ViewGroup) page.findViewById(R.id.animationContainer);
        // Page one has two animated views: one with a single FrameAnimation, and one with an alpha
        // step followed by two translates.
        assertEquals(2, animations.getChildCount());
        assertEquals(Arrays.asList(FrameAnimation.class), kinds(animations.getChildAt(0)));
        assertEquals(Arrays.asList(AlphaAnimation.class, TranslateAnimation.class, TranslateAnimation.class),
                kinds(animations.getChildAt(1)));

        // A fling from 250 to 50 turns forward and one from 50 to 250 turns back. Leaving page one
        // also removes its animated views.
        fling(page, 250, 50);
        assertTrue(played.contains("page-flip-1.mp3"));
        assertPage(page, 2, "Chapter 1, page 2.", "ch1_2.mp3");
        assertEquals(0, animations.getChildCount());

        fling(page, 50, 250);
        assertPage(page, 1, "Chapter 1, page 1.", "ch1_1.mp3");

        // Flinging back from page one finishes the page and returns to the chapter cover.
        fling(page, 50, 250);
        assertTrue(page.isFinishing());
        ChapterCoverActivity again = follow(page, ChapterCoverActivity.class);
        assertEquals("chapter1_title_english", drawableName(again, (ImageView) again.findViewById(R.id.chapterTitle)));
    }

    @Test
    public void theStoryTextHidesAndShowsAgain() {
        BookPageActivity page = startReading(openChapterOneCover()).get();
        View text = page.findViewById(R.id.storyTextView);
        View container = page.findViewById(R.id.storyTextContainer);
        View hide = page.findViewById(R.id.hideTextButton);
        View show = page.findViewById(R.id.showTextButton);
        // With the default options the story text is the Chinese line.
        assertEquals("第一章，第一頁。", ((TextView) text).getText().toString());

        // Hide and show animate the container, so visibility is checked only after finishAnimation
        // ends that animation.
        click(page, R.id.hideTextButton);
        finishAnimation(container);
        assertEquals(View.INVISIBLE, text.getVisibility());
        assertEquals(View.INVISIBLE, hide.getVisibility());
        assertEquals(View.VISIBLE, show.getVisibility());

        click(page, R.id.showTextButton);
        finishAnimation(container);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.VISIBLE, hide.getVisibility());
        assertEquals(View.INVISIBLE, show.getVisibility());
    }

    @Test
    public void narrationFollowsTheVoiceAndStopsWhenReadingByMyself() {
        ChapterCoverActivity cover = openChapterOneCover();
        click(cover, R.id.mandarinButton);
        ActivityController<BookPageActivity> page = startReading(cover);
        // With the Mandarin voice page one narrates ch1_m1; under the default Cantonese voice the
        // other test gets ch1_1.
        assertEquals("ch1_m1.mp3", lastPlayed());

        OptionsActivity options = visitFromPage(page, R.id.optionsButton, OptionsActivity.class);
        click(options, R.id.englishButton);
        comeBack(page, options);
        assertEquals("ch1_e1.mp3", lastPlayed());

        options = visitFromPage(page, R.id.optionsButton, OptionsActivity.class);
        click(options, R.id.readByMyselfButton);
        comeBack(page, options);
        // After switching to read by myself, the next page turn plays only the flip sound and no
        // narration.
        int playedBefore = played.size();
        fling(page.get(), 250, 50);
        assertEquals("2", ((TextView) page.get().findViewById(R.id.pageNoLabel)).getText().toString());
        assertEquals(Arrays.asList("page-flip-1.mp3"), played.subList(playedBefore, played.size()));
    }

    @Test
    public void pastTheLastPageTheReflectionShowsAndTheLockedChapterSendsBack() {
        BookPageActivity page = startReading(openChapterOneCover()).get();
        // Five forward turns go from page 1 to page 6, the last page, and one more opens the
        // reflection.
        for (int turn = 1; turn < 6; turn++) {
            fling(page, 250, 50);
        }
        assertEquals("6", ((TextView) page.findViewById(R.id.pageNoLabel)).getText().toString());
        fling(page, 250, 50);
        assertTrue(page.isFinishing());
        ChapterDebriefActivity reflection = follow(page, ChapterDebriefActivity.class);
        assertEquals("第一章回顧。", ((TextView) reflection.findViewById(R.id.debriefTextView1)).getText().toString());
        assertEquals(View.VISIBLE, reflection.findViewById(R.id.forwardButton).getVisibility());

        // Forward from the reflection, with chapter 2 still locked, shows the back-to-menu toast,
        // finishes, starts nothing and keeps chapter 1 as the current chapter.
        click(reflection, R.id.forwardButton);
        assertEquals(reflection.getString(R.string.chapterLockedAlertBackToMainMenu), ShadowToast.getTextOfLatestToast());
        assertTrue(reflection.isFinishing());
        assertNull(shadowOf(reflection).getNextStartedActivity());
        assertEquals(1, ChapterManager.getInstance().getCurrentChapterNum());
    }

    @Test
    public void theReflectionFollowsTheTextModeAndGoesHome() {
        // Under the mainland China locale the reflection shows the simplified Chinese line.
        Locale.setDefault(Locale.CHINA);
        ActivityController<BookPageActivity> page = startReading(openChapterOneCover());
        BookCoverFlowActivity pages = visitFromPage(page, R.id.bookButton, BookCoverFlowActivity.class);
        ((CoverFlow) pages.findViewById(R.id.coverflow)).performItemClick(null, 5, 5);
        comeBack(page, pages);
        fling(page.get(), 250, 50);
        ActivityController<ChapterDebriefActivity> reflection = Robolectric.buildActivity(
                ChapterDebriefActivity.class, nextStarted(page.get(), ChapterDebriefActivity.class)).setup();
        TextView text = (TextView) reflection.get().findViewById(R.id.debriefTextView1);
        assertEquals("第一章回顾。", text.getText().toString());

        BookOptions.getInstance().setTextMode(BookOptionTextMode.kTextEnglish);
        // After the text mode is set to English, cycling the reflection through stop and restart
        // makes it show the English line.
        reflection.pause().stop().restart().start().resume();
        assertEquals("Looking back on chapter 1.", text.getText().toString());

        click(reflection.get(), R.id.homeButton);
        assertTrue(reflection.get().isFinishing());
    }

    @Test
    public void thePageCoverFlowOpensOrSetsThePickedPage() {
        ChapterCoverActivity cover = openChapterOneCover();
        click(cover, R.id.bookButton);
        assertTrue(cover.isFinishing());
        BookCoverFlowActivity fromCover = follow(cover, BookCoverFlowActivity.class);
        CoverFlow coverFlow = (CoverFlow) fromCover.findViewById(R.id.coverflow);
        // All six pages of chapter one are listed, and position 2 opens page 3 under KEY.
        assertEquals(6, coverFlow.getAdapter().getCount());
        coverFlow.performItemClick(null, 2, 2);
        assertTrue(fromCover.isFinishing());
        Intent opens = nextStarted(fromCover, BookPageActivity.class);
        assertEquals(3, opens.getExtras().getInt("KEY"));

        ActivityController<BookPageActivity> page = Robolectric.buildActivity(BookPageActivity.class, opens).setup();
        assertEquals("3", ((TextView) page.get().findViewById(R.id.pageNoLabel)).getText().toString());
        // Picking position 4 from an open page finishes the list and starts nothing, and the page
        // shows page 5 once it is resumed.
        BookCoverFlowActivity fromPage = visitFromPage(page, R.id.bookButton, BookCoverFlowActivity.class);
        ((CoverFlow) fromPage.findViewById(R.id.coverflow)).performItemClick(null, 4, 4);
        assertTrue(fromPage.isFinishing());
        assertNull(shadowOf(fromPage).getNextStartedActivity());
        comeBack(page, fromPage);
        assertEquals("5", ((TextView) page.get().findViewById(R.id.pageNoLabel)).getText().toString());
    }

    @Test
    public void theCoverAndPageBookmarksSlideAndOpenTheirScreens() {
        ChapterCoverActivity cover = openChapterOneCover();
        // Cover and page use the same bookmark id and the value 80. On each, every bookmark button
        // opens its screen and home finishes the screen.
        assertBookmarkSlides(cover, R.id.bookMark, 80);
        assertBookmarkOpens(cover);
        click(cover, R.id.homeButton);
        assertTrue(cover.isFinishing());

        BookPageActivity page = startReading(openChapterOneCover()).get();
        assertBookmarkSlides(page, R.id.bookMark, 80);
        assertBookmarkOpens(page);
        click(page, R.id.homeButton);
        assertTrue(page.isFinishing());
    }

    /**
     * Each button is checked through assertOpens, and afterwards the screen must not be destroyed.
     */
    private static void assertBookmarkOpens(Activity screen) {
        assertOpens(screen, R.id.helpButton, HelpActivity.class);
        assertOpens(screen, R.id.optionsButton, OptionsActivity.class);
        assertOpens(screen, R.id.facebookButton, FacebookShareActivity.class);
        assertOpens(screen, R.id.bookButton, BookCoverFlowActivity.class);
        assertFalse(screen.isDestroyed());
    }
}
