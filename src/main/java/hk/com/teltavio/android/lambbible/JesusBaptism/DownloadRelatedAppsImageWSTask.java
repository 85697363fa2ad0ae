/*
 * Fetches the image at the first given URL on a background thread and, back on the main thread,
 * swaps the cell's text label for it.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a related app's thumbnail and shows it as the shelf cell's cover in place of the
 * label; when the download fails the label stays.
 */
public class DownloadRelatedAppsImageWSTask extends AsyncTask<String, Void, Bitmap> {
	private static final String TAG = DownloadRelatedAppsImageWSTask.class.getSimpleName();

	private final ImageView imageView;
	private final TextView txtLabel;

	public DownloadRelatedAppsImageWSTask(ImageView imageView, TextView txtLabel) {
		this.imageView = imageView;
		this.txtLabel = txtLabel;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		try {
			InputStream in = new URL(urls[0]).openStream();
			try {
				// BitmapFactory gives null for data it cannot decode, so an unreadable image also
				// ends as null and keeps the label; closing in finally frees the stream either
				// way.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, String.format("! failed to download thumbnail: %s", urls[0]), e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// Null means the download or the decode failed, and the views are left untouched.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			txtLabel.setVisibility(View.GONE);
		}
	}
}
