/*
 * Wraps a context to check whether a package is installed and to open a package's store listing
 * through a market: link.
 */
package hk.com.teltavio.android.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class PackageHelper {
	private final Context context;

	public PackageHelper(Context context) {
		this.context = context;
	}

	public boolean isAppInstalled(String packageName) {
		try {
			// Only whether the lookup throws matters; flags 0 ask for no extra detail.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Opens the store's page of the package.
	 */
	public void showAppOnGooglePlay(String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		context.startActivity(intent);
	}
}
