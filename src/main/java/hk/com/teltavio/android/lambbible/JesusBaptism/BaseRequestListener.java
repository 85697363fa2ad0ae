package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

/**
 * Request listener that logs the Graph errors a subclass does not handle itself.
 */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
	private static final String TAG = BaseRequestListener.class.getSimpleName();

	public void onFacebookError(FacebookError e, Object state) {
		Log.e(TAG, e.getMessage(), e);
	}
}
