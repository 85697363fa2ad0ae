package hk.com.teltavio.android.common.gcm;

/**
 * Outcome of sending a GCM registration id to the app's registration server.
 */
public interface GCMRegServerCallback {
	void onSuccessfulGCMRegistration();

	/**
	 * GCMHelper passes null for e when the server answers a status other than 200.
	 */
	void onFailedGCMRegistration(String errorMessage, Throwable e);
}
