/*
 * Lazily creates one shared helper and answers whether a device configuration describes a
 * tablet-sized screen.
 */
package hk.com.teltavio.android.common;

import android.content.res.Configuration;

public class AndroidUIHelper {
	protected static AndroidUIHelper uiHelper;

	public static AndroidUIHelper getInstance() {
		// Locking on the class makes concurrent first calls create a single instance.
		synchronized (AndroidUIHelper.class) {
			if (uiHelper == null) {
				uiHelper = new AndroidUIHelper();
			}
		}
		return uiHelper;
	}

	/**
	 * A large or extra-large screen counts as a tablet.
	 */
	public boolean isTabletDevice(Configuration configuration) {
		int screenSize = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
