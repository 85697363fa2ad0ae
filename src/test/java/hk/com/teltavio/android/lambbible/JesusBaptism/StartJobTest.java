/*
 * Checks how the app starts and how push messages are handled. The launcher entry must be the
 * splash screen, which hands over to the main menu and can be interrupted. The GCM registration
 * that startup triggers must reach the local server, and a received push message must produce a
 * notification that opens the main menu. The registration intent is not delivered automatically,
 * so the test takes it from the started services and runs GCMIntentService by hand.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends ServerJobTestSupport {
    @Test
    public void splashHandsOverToTheMainMenuAndThePushIdReachesTheServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Restricting the intent to the app's own package makes resolveActivity return this app's
        // launcher entry and nothing from other installed packages.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcherActivity = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(SplashActivity.class.getName(), launcherActivity.activityInfo.name);

        final SplashActivity splash = show(SplashActivity.class, launcher.setClassName(app, launcherActivity.activityInfo.name));
        waitUntil("the splash to hand over", splash::isFinishing);
        MainMenuActivity menu = follow(splash, MainMenuActivity.class);
        assertFalse(menu.isFinishing());

        // The push service answers MainApplication's registration by starting GCMIntentService.
        Intent registration = nextStartedService();
        assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
        // The intent has the REGISTRATION action, so onHandleIntent stores the id it carries and
        // then calls onRegistered.
        Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();

        String regId = registrationId();
        assertFalse(regId.isEmpty());
        // Takes the latest registration the server received; if there were none, index -1 throws
        // and the test fails.
        Map<String, String> received = server.getRegistrations().get(server.getRegistrations().size() - 1);
        assertEquals("1001", received.get("projectId"));
        assertEquals(regId, received.get("regId"));
    }

    @Test
    public void leavingTheSplashCancelsTheHandOverAndComingBackStartsItAgain() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The splash is paused and stopped before its hand-over is due, which should cancel the
        // hand-over.
        controller.pause().stop();
        // Waits 2.5 seconds of real time, then runs whatever is due. A hand-over that was not
        // cancelled would then have finished the splash or started an activity.
        Thread.sleep(2500);
        idle(0);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Coming back to the splash must schedule the hand-over again, and it then leads to the
        // main menu.
        controller.restart().resume();
        waitUntil("the splash to hand over", splash::isFinishing);
        nextStarted(splash, MainMenuActivity.class);
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensTheMainMenu() {
        // The RECEIVE action sends the intent to onMessage instead of the registration branch, and
        // the "message" extra supplies the notification text.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setClassName(RuntimeEnvironment.getApplication(), GCMIntentService.class.getName())
                .putExtra("message", "A new chapter is here");
        Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();

        NotificationManager notificationManager =
                (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification posted under id 0.
        Notification notification = shadowOf(notificationManager).getNotification(0);
        assertEquals("A new chapter is here", shadowOf(notification).getContentText().toString());
        assertEquals("A new chapter is here", notification.tickerText.toString());
        // The auto-cancel bit must be set, so tapping the notification also dismisses it.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainMenuActivity.class.getName(), opens.getComponent().getClassName());
    }
}
