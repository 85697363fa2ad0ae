package hk.com.teltavio.common.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

import java.io.Serializable;

public class AppConfig implements Serializable {
	private static final long serialVersionUID = -5311207913073652293L;

	/**
	 * Names of manifest meta-data entries, read through getIntValue or getStringValue.
	 */
	public static final String KEY_PROJECT_ID = "ProjectID";
	public static final String KEY_PAYMENT_TYPE = "PaymentType";

	private String gcmRegServer = "http://push.example/PushNWS/regGCM.json";
	private String gcmSenderId = "YOUR_GCM_SENDER_ID";

	protected static AppConfig appConfig;

	protected AppConfig() {
	}

	public static AppConfig getInstance() {
		synchronized (AppConfig.class) {
			appConfig = new AppConfig();
		}
		return appConfig;
	}

	private ApplicationInfo getApplicationInfo(Context context)
			throws NameNotFoundException {
		// The GET_META_DATA flag is needed, or metaData carries no manifest meta-data entries.
		return context.getPackageManager().getApplicationInfo(
				context.getPackageName(), PackageManager.GET_META_DATA);
	}

	/** The manifest's meta-data, or an empty bundle when the manifest has none. */
	private Bundle getMetaData(Context context) throws NameNotFoundException {
		Bundle metaData = getApplicationInfo(context).metaData;
		return metaData != null ? metaData : Bundle.EMPTY;
	}

	public int getIntValue(Context context, String key) {
		int value = 0;
		try {
			// Yields 0 when the key is absent or not stored as an int, when the manifest has no
			// meta-data, and also when the package lookup fails.
			value = getMetaData(context).getInt(key, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	public String getStringValue(Context context, String key) {
		String value = null;
		try {
			// Yields null when the key is absent or not stored as a string, when the manifest has
			// no meta-data, or when the package lookup fails.
			value = getMetaData(context).getString(key);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	public String getGCMRegServer() {
		return gcmRegServer;
	}

	public String getGCMSenderId() {
		return gcmSenderId;
	}

}
