/*
 * Shows a full-screen reference page in a WebView and returns to the main menu when back is
 * tapped. onCreate requests the window features, inflates the layout, then wires up the views. The
 * page is a bundled HTML asset chosen from the preferred language and from whether the device
 * counts as a tablet.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import hk.com.teltavio.android.common.AndroidUIHelper;
import hk.com.teltavio.common.android.LocalizationHelper;

public class ReferenceActivity extends Activity implements View.OnClickListener
{
  private ImageButton backButton;

  private WebView webView;

  protected ImageView backgroundView;

  private String url;
  private String langCode;
  private String sizeSuffix;

  public void onClick(final View v)
  {
    // Only the back button is handled; clicks from any other view are ignored.
    if (v == this.backButton)
      this.tappedBack();
  }

  protected void initFeatureRequests()
  {
    // Window features must be requested before setContentView, which is why onCreate calls this
    // first.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  protected void initUIElements()
  {
    final AndroidUIHelper uiHelper = AndroidUIHelper.getInstance();

    this.backButton = (ImageButton) this.findViewById(R.id.backToHomeButton);
    this.backgroundView = (ImageView) this.findViewById(R.id.referenceBackground);

    // Get locale
    LocalizationHelper l10nHelper = LocalizationHelper.getInstance();
    String currentLang = l10nHelper.getPreferredLanguage();
    
    // Traditional Chinese maps to zh_tw, Simplified Chinese to zh_cn, and any other language falls
    // back to en.
    if(currentLang.equals(LocalizationHelper.TRADITIONAL_CHINESE)){
      langCode = "zh_tw";  
    }
    else if(currentLang.equals(LocalizationHelper.SIMPLIFIED_CHINESE)){
      langCode = "zh_cn";  
    }
    else{
      langCode = "en";
    }
    
    if (uiHelper.isTabletDevice(this.getResources().getConfiguration()))
      sizeSuffix = "_large";
    else
      sizeSuffix = "";
    url = String.format("file:///android_asset/reference_%s%s.html", langCode,sizeSuffix);
    
    webView = (WebView) this.findViewById(R.id.mybrowser);
    // A transparent background lets views behind the WebView show through.
    webView.setBackgroundColor(Color.TRANSPARENT);
    webView.loadUrl(url);
    webView.getSettings().setJavaScriptEnabled(true);

    this.backButton.setOnClickListener(this);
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
    this.setContentView(R.layout.reference);
    this.initUIElements();
  }

  public void onStart()
  {
    super.onStart();
  }

  public void tappedBack()
  {
    final Intent mainMenuIntent = new Intent(this, MainMenuActivity.class);
    // Finishing after starting the menu removes this screen from the back stack, so Back from the
    // menu does not return here.
    this.startActivity(mainMenuIntent);
    this.finish();
  }
}
