package hk.com.teltavio.android.common.gcm;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the device's GCM registration id to the app's registration server. The call blocks, so
 * it runs off the main thread.
 */
public class GCMHelper {
	private String regServer;

	/**
	 * The registration needs nothing of the context; callers hand in the one they run in.
	 */
	public GCMHelper(Context context) {
	}

	public void setRegServer(String regServer) {
		this.regServer = regServer;
	}

	/**
	 * POSTs projectId and regId as a form; a 200 answer is a success, anything else a failure.
	 */
	public void registerRegId(int projectId, String regId, GCMRegServerCallback callback) {
		HttpURLConnection connection = null;
		try {
			// Only regId needs URL-encoding, since projectId is a number. The body is sent as
			// UTF-8 bytes.
			String body = "projectId=" + projectId + "&regId=" + URLEncoder.encode(regId, "UTF-8");
			connection = (HttpURLConnection) new URL(regServer).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			// Closing the output ends the request body before the response code is read.
			out.close();
			int status = connection.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				callback.onSuccessfulGCMRegistration();
			} else {
				// There is no exception here, so the callback gets null for it.
				callback.onFailedGCMRegistration(String.format("registration server answered %d", status), null);
			}
		} catch (IOException e) {
			// An unparsable regServer, a MalformedURLException, is an IOException and is reported
			// here too.
			callback.onFailedGCMRegistration(e.getMessage(), e);
		} finally {
			// The connection is released however the call ends.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
