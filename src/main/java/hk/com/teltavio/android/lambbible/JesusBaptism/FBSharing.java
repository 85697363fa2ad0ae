package hk.com.teltavio.android.lambbible.JesusBaptism;

/**
 * Facebook sharing settings: the app id, and the drawable name of the page picture being shared.
 */
public class FBSharing {
	private String app_Id = "YOUR_FACEBOOK_APP_ID";
	private String picture;

	protected static FBSharing fbSharing;

	/**
	 * Creates the one shared instance on first use under the class lock; tests clear fbSharing to
	 * start fresh.
	 */
	public static FBSharing getInstance() {
		synchronized (FBSharing.class) {
			if (fbSharing == null) {
				fbSharing = new FBSharing();
			}
		}
		return fbSharing;
	}

	public String getApp_Id() {
		return app_Id;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
