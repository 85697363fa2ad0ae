/*
 * Lets the reader share the current page's picture to Facebook with a message. onStart shows the
 * page drawable named from ChapterManager's chapter and page numbers and stores that name in the
 * FBSharing singleton. The post button copies the drawable into the cache directory and restores a
 * saved access token and expiry. It then posts at once, or first runs the SDK's authorize flow,
 * whose completion calls publishDialog. publishDialog reads the name back from FBSharing and
 * uploads the picture as JPEG bytes with the typed message through AsyncFacebookRunner;
 * SampleUploadListener closes the screen when the response arrives.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import hk.com.teltavio.android.lambbible.JesusBaptism.data.ChapterManager;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookShareActivity extends Activity implements OnClickListener, OnGestureListener, OnEditorActionListener {

	
// Member Variables
	protected String TAG = this.getClass().getName();
	
	protected GestureDetector gestureDetector;
	
	// UI Elements
	protected ImageView imageView;
	protected TextView pageTitle;
	protected ImageButton backButton;
	protected Button postButton;
	protected EditText textField;
	
	private SharedPreferences mPrefs;
	private AsyncFacebookRunner mAsyncRunner;
	
	// Business Logic
	protected ChapterManager chapterManager = ChapterManager.getInstance();
    private Facebook facebook;
        
    /**
     * The FBSharing singleton carries the picture name from onStart to publishDialog and supplies
     * the app id.
     */
    private FBSharing fbSharing = FBSharing.getInstance();
    
// Helper Methods

	protected void initFeatureRequests() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	protected void initUIElements() {
		backButton = (ImageButton)findViewById(R.id.goBackButton);
		imageView = (ImageView)findViewById(R.id.imageView); 
		postButton = (Button) findViewById(R.id.postButton);
		textField = (EditText) findViewById(R.id.textField);
		
		backButton.setOnClickListener(this);
		postButton.setOnClickListener(this);
		textField.setOnClickListener(this);
		textField.setOnEditorActionListener(this);
		
		// The detector only sees touches forwarded by onTouchEvent; of its callbacks, only
		// onSingleTapUp acts.
		gestureDetector = new GestureDetector(this);
	}
	
	protected void setImageViewWithResource(ImageView imageView, String resourceName) {
		int resourceId = getResources().getIdentifier(resourceName, "drawable", getPackageName());
		imageView.setImageResource(resourceId);
	}
	
	private String getCurrentPageImageFilename() {
		// Builds the page's drawable name: chapter 3, page 5 gives "ch3_p5".
		return (String.format("ch%d_p%d", chapterManager.getCurrentChapterNum(), chapterManager.getCurrentPageNum()));
	}
	// Lifecycle Methods
	
	  @Override
	  public void onClick(View v) {
		  if (v == backButton) {
			  tappedBack();
		  } else if ( v == postButton) {
			  tappedPostToFacebook();
		  }
	  }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // The async runner wraps this same Facebook object, so its requests use whatever token is
	    // set on it later in tappedPostToFacebook.
	    facebook = new Facebook(fbSharing.getApp_Id());
        mAsyncRunner = new AsyncFacebookRunner(facebook);
		  
		initFeatureRequests();
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
		setContentView(R.layout.facebook_share);
		initUIElements();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		setImageViewWithResource(imageView, getCurrentPageImageFilename());
		// publishDialog reads this stored name back, so the picture posted is the one set when the
		// screen last started.
		fbSharing.setPicture(getCurrentPageImageFilename());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	  // The authorize flow returns through the activity result; forwarding it lets the SDK finish
	  // login and call the DialogListener given in tappedPostToFacebook.
	  facebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	@Override 
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view consumes reach the activity and are handed to the gesture detector.
		return gestureDetector.onTouchEvent(event);
	}

	// GestureDetector OnGestureListener implementation
	
	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		// A single tap on an area no view handles hides the soft keyboard; returning false leaves
		// the event unconsumed.
		dismissKeyboard();
		return false;
	}

	protected void tappedBack() {
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
		finish();
	}
	
	protected void dismissKeyboard() {
		InputMethodManager imeMan = (InputMethodManager) textField.getContext().getSystemService(INPUT_METHOD_SERVICE);
	    imeMan.hideSoftInputFromWindow(textField.getWindowToken(),0);
	}

	// Implementation for TextField.OnEditorActionListener
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// Done moves focus to the post button, and returning false lets the editor's own Done
			// handling run as well.
			postButton.requestFocus();
		}
		return false;
	}
	
	// Custom subclass of AsyncFacebookRunner.RequestListener
    public class SampleUploadListener extends BaseRequestListener {

        /**
         * finish is called first, so the screen closes whether or not the response parses. A
         * response without "src" throws JSONException, and parse errors arrive as FacebookError;
         * both are only logged, never rethrown.
         */
        public void onComplete(final String response, final Object state) {
            try {
            	finish();
                // process the response here: (executed in background thread)
                Log.d("Facebook-Example", "Response: " + response.toString());
                JSONObject json = Util.parseJson(response);
                json.getString("src");
                FacebookShareActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            } catch (JSONException e) {
                Log.w("Facebook-Example", "JSON Error in response");
            } catch (FacebookError e) {
                Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
            }
        }
        
        public void onFacebookError(FacebookError e, Object state) {
        }
        
    }
    /**
     * Any exception from the copy, the preferences or authorize is logged and swallowed, leaving
     * the screen open with nothing posted.
     */
    protected void tappedPostToFacebook() {
    	try {
		/* Preparing the post to Facebook */
			int resourceId = getResources().getIdentifier(getCurrentPageImageFilename(), "drawable", getPackageName());
			InputStream is = getResources().openRawResource(resourceId);
			String file_path = getApplicationContext().getCacheDir().getAbsolutePath();
			// The page drawable is copied into the app cache with a fixed file name, replacing the
			// file left by any earlier post; both streams are closed on every path.
			try (is; FileOutputStream os = new FileOutputStream(file_path + "/LBSinaShare.jpg")) {
				Log.e(TAG, String.format("! failed to post; img=%s; resourceId=%d", getCurrentPageImageFilename(), getResources().getIdentifier(getCurrentPageImageFilename(), "drawable", getPackageName())));
				int readSize;
				byte[] buffer = new byte[4096];
				// read returns -1 at end of stream, which ends the loop; the copy goes in
				// 4096-byte chunks, so a 10000-byte drawable is written as 4096, 4096 and 1808
				// bytes.
				while ((readSize=is.read(buffer)) > 0) {
				os.write(buffer,0,readSize);
				}
				os.flush();
			}
		
			// The defaults null and 0 mean nothing was saved, and in that case nothing is applied
			// to the session.
			mPrefs = getSharedPreferences("lamBibile_fb", 0);
            String access_token = mPrefs.getString("access_token", null);
            long expires = mPrefs.getLong("access_expires", 0);
            if(access_token != null) {
                facebook.setAccessToken(access_token);
            }
            if(expires != 0) {
                facebook.setAccessExpires(expires);
            }
            
        	// Without a valid session, posting waits for the authorize listener's onComplete;
        	// cancel and errors post nothing, and the return stops the immediate publish.
        	if(!facebook.isSessionValid()) {

				facebook.authorize(this, new DialogListener() {
		               public void onCancel() {}
		            
		               public void onComplete(Bundle values) {
		            	   publishDialog();
		               }
		            
		               public void onError(DialogError error) {}
		            
		               public void onFacebookError(FacebookError error) {}
		               });
		            
	            return;
	        }
        	publishDialog();
		} catch (Exception ex) {
			Log.e(TAG, "! failed to post to sina weibo", ex);
		}
    }
    
    /**
     * Gets the picture by decoding the named drawable, which must be a BitmapDrawable for the cast
     * to hold, and compressing it to JPEG at quality 100 into a byte array.
     */
    private void publishDialog() {
        Bundle params = new Bundle();
        
        
        String mDrawableName = fbSharing.getPicture();
        int imageResource = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
        Drawable image = getResources().getDrawable(imageResource);
        Bitmap bitmap = ((BitmapDrawable)image).getBitmap();
        
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, 100, stream); 
        byte[] bitmapdata = stream.toByteArray();
        // "source" carries the image bytes and "message" the caption text from the field.
        params.putByteArray("source", bitmapdata);
        params.putString("message", textField.getText().toString());
        
        // The request runs off the UI thread and reports to SampleUploadListener; the toast
        // appears right away, before any response.
        mAsyncRunner.request("me/photos", params, "POST", new SampleUploadListener(), null);
		Toast.makeText(getApplicationContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();
    }
    
    
    // Other public methods
    public  void onSuccessfulLogin(String uid) {
    	// A successful login restarts the whole post flow, repeating the cache copy and the token
    	// check.
    	tappedPostToFacebook();
    }
    
    public  void onFailedLogin() {}

	public void onGetFollowerIdsResult(ArrayList<String> followerIds) {}

	public void onErrorResponse(String errorMessage) {}

	
    
}
