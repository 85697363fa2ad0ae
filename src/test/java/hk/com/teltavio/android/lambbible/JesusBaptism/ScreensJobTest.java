/*
 * Drives the app's secondary screens end to end in Robolectric: the bookshelf of related apps, the
 * about, credits and help pages in three languages, the reference web page and the Facebook photo
 * share. Every test starts from the main menu, and the help and share screens are reached through
 * the chapter-one cover. The inherited local server stays up for the whole class. The default
 * locale and the resource qualifiers are process-wide, so each test sets the values it depends on
 * before it opens a screen.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.android.AsyncFacebookRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensJobTest extends ServerJobTestSupport {
    /**
     * Each call builds a fresh main menu, so one test can open several screens in a row without
     * going back through earlier ones.
     */
    private static <T extends Activity> T openFromMainMenu(int button, Class<T> screen) {
        MainMenuActivity menu = show(MainMenuActivity.class, null);
        click(menu, button);
        return follow(menu, screen);
    }

    private static <T extends Activity> T openFromChapterOneCover(int button, Class<T> screen) {
        ChapterCoverActivity cover = openFromMainMenu(R.id.chapter1Button, ChapterCoverActivity.class);
        click(cover, button);
        return follow(cover, screen);
    }

    /**
     * Gives the resource name of the drawable shown in the given ImageView, so tests can compare
     * readable names instead of resource ids.
     */
    private static String image(Activity screen, int viewId) {
        return drawableName(screen, (ImageView) screen.findViewById(viewId));
    }

    @Test
    public void theBookshelfShowsTheRelatedAppsAndOpensOrOffersThem() throws Exception {
        final BookshelfActivity shelf = openFromMainMenu(R.id.bookshelfButton, BookshelfActivity.class);
        final BookshelfView view = (BookshelfView) shelf.findViewById(R.id.bookshelfView);
        // The adapter is set before its cells exist, so the wait checks for both the adapter and
        // exactly three laid-out children.
        waitUntil("the related apps", () -> view.getAdapter() != null && view.getChildCount() == 3);
        assertEquals(View.GONE, shelf.findViewById(R.id.empty).getVisibility());
        // Covers load asynchronously, and a cell's label is hidden once its thumbnail is in place,
        // so the test waits until no cell shows its label.
        waitUntil("the thumbnails", () -> {
            for (int cell = 0; cell < view.getChildCount(); cell++) {
                if (view.getChildAt(cell).findViewById(R.id.bookshelf_item_label).getVisibility() != View.GONE) {
                    return false;
                }
            }
            return true;
        });
        // A hidden label still holds its text, so the titles can be read here to check both the
        // contents and the order of the cells.
        List<String> names = new ArrayList<String>();
        for (int cell = 0; cell < view.getChildCount(); cell++) {
            names.add(((TextView) view.getChildAt(cell).findViewById(R.id.bookshelf_item_label)).getText().toString());
            ImageView cover = (ImageView) view.getChildAt(cell).findViewById(R.id.bookshelf_item_cover);
            assertTrue(cover.getDrawable() instanceof BitmapDrawable);
        }
        assertEquals(Arrays.asList("Noah and the Ark", "The Good Samaritan", "Jonah"), names);

        // Registers a launcher activity only for the first app, making it count as installed. The
        // second and third apps stay uninstalled, so their covers must open the market page
        // instead.
        ComponentName noah = new ComponentName("example.picturebook.noah", "example.picturebook.noah.StartActivity");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(noah);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(noah, launcher);

        view.getChildAt(0).findViewById(R.id.bookshelf_item_cover).performClick();
        assertEquals(noah, shadowOf(shelf).getNextStartedActivity().getComponent());
        view.getChildAt(1).findViewById(R.id.bookshelf_item_cover).performClick();
        Intent store = shadowOf(shelf).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=example.picturebook.samaritan", store.getDataString());

        // a cell that the grid recycles for another place shows and opens that place's app
        BookshelfAdapter adapter = (BookshelfAdapter) view.getAdapter();
        // Passes the view built for position 0 as convertView for position 2. The label and the
        // click target both have to be rebound, or the recycled cell would still show and open the
        // first app.
        View recycled = adapter.getView(2, adapter.getView(0, null, view), view);
        assertEquals("Jonah", ((TextView) recycled.findViewById(R.id.bookshelf_item_label)).getText().toString());
        recycled.findViewById(R.id.bookshelf_item_cover).performClick();
        assertEquals("market://details?id=example.picturebook.jonah", shadowOf(shelf).getNextStartedActivity().getDataString());

        // Home has to finish the shelf and start the main menu again, not just go back to the
        // previous screen.
        click(shelf, R.id.homeButton);
        assertTrue(shelf.isFinishing());
        nextStarted(shelf, MainMenuActivity.class);
    }

    @Test
    public void aboutCreditsAndHelpShowTheImagesOfEachLanguage() {
        // Each entry pairs a locale tag with the suffix its image resources use. For example,
        // zh-TW gives aboutbackground_trad_chinese.
        String[][] expected = {
            { "en-US", "english" }, { "zh-TW", "trad_chinese" }, { "zh-CN", "simp_chinese" },
        };
        for (String[] language : expected) {
            // Each iteration sets its own locale before opening a screen, so the language left
            // over from the previous pass does not matter.
            Locale.setDefault(Locale.forLanguageTag(language[0]));
            AboutActivity about = openFromMainMenu(R.id.aboutButton, AboutActivity.class);
            assertEquals("aboutbackground_" + language[1], image(about, R.id.aboutBackground));
            click(about, R.id.goBackButton);
            assertTrue(about.isFinishing());

            CreditsActivity credits = openFromMainMenu(R.id.creditButton, CreditsActivity.class);
            assertEquals("book_title_" + language[1] + "_with_sheep", image(credits, R.id.bookTitle));
            assertEquals("credits_label_" + language[1], image(credits, R.id.creditsText));
            click(credits, R.id.goBackButton);
            assertTrue(credits.isFinishing());

            HelpActivity help = openFromChapterOneCover(R.id.helpButton, HelpActivity.class);
            assertEquals("helpbackground_" + language[1], image(help, R.id.helpBackground));
            click(help, R.id.goBackButton);
            assertTrue(help.isFinishing());
        }
    }

    @Test
    public void theReferenceShowsThePageOfTheLanguageAndScreenSize() throws IOException {
        Locale.setDefault(Locale.TAIWAN);
        ReferenceActivity reference = openFromMainMenu(R.id.referenceButton, ReferenceActivity.class);
        // The page is chosen from the locale and the screen size. Taiwan Chinese on a normal
        // screen loads reference_zh_tw.html.
        String url = shadowOf((WebView) reference.findViewById(R.id.mybrowser)).getLastLoadedUrl();
        assertEquals("file:///android_asset/reference_zh_tw.html", url);
        // AssetManager.open throws IOException when the asset is absent, so this check proves that
        // the loaded URL points to a file that really exists.
        assertNotNull(reference.getAssets().open("reference_zh_tw.html"));
        click(reference, R.id.backToHomeButton);
        assertTrue(reference.isFinishing());
        nextStarted(reference, MainMenuActivity.class);

        Locale.setDefault(Locale.US);
        // Adds the large screen size to the current configuration. With the US locale, this
        // switches the page to the English large-screen file.
        RuntimeEnvironment.setQualifiers("+large");
        reference = openFromMainMenu(R.id.referenceButton, ReferenceActivity.class);
        url = shadowOf((WebView) reference.findViewById(R.id.mybrowser)).getLastLoadedUrl();
        assertEquals("file:///android_asset/reference_en_large.html", url);
        assertNotNull(reference.getAssets().open("reference_en_large.html"));
    }

    @Test
    public void sharingPostsThePagePictureAndMessageAndCloses() throws Exception {
        final FacebookShareActivity share = openFromChapterOneCover(R.id.facebookButton, FacebookShareActivity.class);
        assertEquals("ch1_p1", image(share, R.id.imageView));
        // The recorded posts are static and outlive single tests, so the count taken beforehand
        // marks where this test's post will appear.
        final int postsBefore = AsyncFacebookRunner.getPosts().size();

        ((EditText) share.findViewById(R.id.textField)).setText("Look at this page!");
        click(share, R.id.postButton);
        assertEquals(share.getString(R.string.loading), ShadowToast.getTextOfLatestToast());
        // The post is made on a background thread and the screen closes afterwards. The wait
        // therefore needs both a new entry and a finishing activity.
        waitUntil("the post", () -> AsyncFacebookRunner.getPosts().size() > postsBefore && share.isFinishing());

        // The new post sits at index postsBefore. For example, with two earlier posts it is
        // get(2).
        Bundle post = AsyncFacebookRunner.getPosts().get(postsBefore);
        assertEquals("me/photos", post.getString("path"));
        assertEquals("Look at this page!", post.getString("message"));
        // The picture travels as raw bytes under "source". It must be non-empty and start with the
        // two bytes checked below.
        byte[] photo = post.getByteArray("source");
        assertTrue(photo.length > 0);
        assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, Arrays.copyOf(photo, 2));
    }
}
