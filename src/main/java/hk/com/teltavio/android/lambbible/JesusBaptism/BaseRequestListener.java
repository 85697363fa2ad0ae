package hk.com.teltavio.android.lambbible.JesusBaptism;

import com.facebook.android.AsyncFacebookRunner;

/**
 * Base of the app's listeners for asynchronous Facebook Graph requests.
 */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
}
