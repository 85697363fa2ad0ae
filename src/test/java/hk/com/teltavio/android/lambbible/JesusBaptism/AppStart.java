/*
 * Runs the app's start under Robolectric against a local server. It launches the splash screen
 * from the launcher intent, runs the main looper until the splash finishes, then opens the main
 * menu from the intent the splash started. It prints each chapter button as locked or open.
 * Finally it hands the queued registration intent to GCMIntentService and prints what the server
 * then holds.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Starts the app with Robolectric as its host, as a phone's launcher would: the launcher intent
 * opens SplashActivity, which hands over to the main menu after its two seconds. The push service
 * delivers MainApplication's registration to GCMIntentService. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(Paths.get("stubs/server/standin"), 80);
        server.start();
        // The finally block stops the server even when a step throws.
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            System.out.println("Launched " + launcher.getComponent().getShortClassName());
            // Each pass sleeps in real time, which lets other threads run, and advances the main
            // looper by 100 ms so messages posted with a delay come due.
            while (!splash.isFinishing()) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
            System.out.println("Showing " + menu.getClass().getSimpleName() + ": " + menu.getString(R.string.app_name));
            printChapter(menu, R.id.chapter1Button, R.string.chapter1Title);
            printChapter(menu, R.id.chapter2Button, R.string.chapter2Title);

            Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // handleIntent runs the service's work on the test thread, so the registration is done
            // before the next line prints.
            Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();
            System.out.println("Push registrations held by the stand-in server: " + server.getRegistrations());
        } finally {
            server.stop();
        }
    }

    private static void printChapter(MainMenuActivity menu, int button, int title) {
        // Any drawable on the button counts as the lock picture; a button with none is reported
        // open.
        boolean locked = ((ImageButton) menu.findViewById(button)).getDrawable() != null;
        System.out.println("  " + menu.getString(title) + (locked ? ": locked" : ": open"));
    }
}
