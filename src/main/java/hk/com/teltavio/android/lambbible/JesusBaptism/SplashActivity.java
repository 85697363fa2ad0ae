package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;

public class SplashActivity extends Activity
{

  /**
   * Splash delay in milliseconds, 2000 being two seconds.
   */
  private static int activityTransitionInterval = 2000;
  private Thread splashScreenThread;
  private String logTag = SplashActivity.class.getName();

  protected void initFeatureRequests()
  {
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  protected void initThreads()
  {
    // The thread calls showMainView itself, so the activity is started from this background
    // thread.
    this.splashScreenThread = new Thread() {
      public void run()
      {
        try
        {
          sleep(SplashActivity.activityTransitionInterval);
          showMainView();
        }
        catch (InterruptedException interruptedEx)
        {
          Log.e(logTag, "! failed to sleep for predefined interval", interruptedEx);
        }
      }
    };
  }

  protected void initUIElements()
  {

  }

  protected void showMainView()
  {
    // == terminate current splash screen interval thread ==
    this.splashScreenThread.interrupt();
    final Intent mainMenuIntent = new Intent(this, MainMenuActivity.class);
    this.startActivity(mainMenuIntent);
    this.finish();
  }

  protected void turnOffMenuButton()
  {
    // turns off the hardware menu button lights
    Runtime runtime = Runtime.getRuntime();
    try
    {
      // Runtime.exec does no shell parsing, so a shell is run to carry out the redirection.
      runtime.exec(new String[] { "sh", "-c", "echo 0 > /system/class/leds/keyboard-backlight/brightness" });
    }
    catch (IOException e)
    {
      Log.e(logTag, "! failed to turn off hardware button lights", e);
    }
  }

  /**
   * <p>
   * Initialize the activity.
   * </p>
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    this.initFeatureRequests();

    this.setContentView(R.layout.splash);

    this.initUIElements();

    this.initThreads();
  }

  public void onStart()
  {
    super.onStart();

    Log.i(this.logTag, "! SplashActivity.onStart");
    // A Thread can start only once, so onStop leaves a fresh one for the next onStart.
    this.splashScreenThread.start();
  }

  public void onPause()
  {
    super.onPause();

    Log.i(this.logTag, "! SplashActivity.onPause");
  }

  public void onStop()
  {
    super.onStop();

    Log.i(this.logTag, "! SplashActivity.onStop");

    // the user left before the interval ended: cancel the hand-over and prepare a new interval
    this.splashScreenThread.interrupt();
    this.initThreads();
  }

}
