/*
 * Single shared instance that starts the bookshelf's background web tasks. getRelatedApps issues a
 * GET for the project's JSON list of related apps through RelatedAppsWSTask, registering itself as
 * the task listener together with the caller's listener. When the task reports back through
 * onResponse or onError, the result or error is passed on to that caller's listener. downloadImage
 * hands a thumbnail URL, the target image view and label to DownloadRelatedAppsImageWSTask.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class BookshelfWSClient implements RelatedAppsWSEventListener {

	private static BookshelfWSClient wsClient = null;

	private BookshelfWSClient() {
		// for singleton
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static BookshelfWSClient getInstance() {
	    if (wsClient == null) {
	    	wsClient = new BookshelfWSClient();
	    }
	    return wsClient;
	}

	// fetch the list of related apps for the project
	public void getRelatedApps(WSEventListener clientEventListener, int projectId) {
		// The project id is formatted in decimal, so 42 requests the file 42.json.
		HttpGet getRequest = new HttpGet( String.format("http://cws.appmaker.example/relatedapps/android/%s.json", projectId) );

		RelatedAppsWSTask asyncTask = new RelatedAppsWSTask();
		// The client listens to the task and is handed back the caller's listener, which it uses
		// to route the reply.
		asyncTask.setEventListener(this);
		asyncTask.setClientEventListener(clientEventListener);
		asyncTask.execute(new HttpUriRequest[]{getRequest});
	}
	
	public void downloadImage(WSEventListener clientEventListener, ImageView imageView,
			TextView txtLabel, String appThumbnailURL) {
		// perform image downloading		
		DownloadRelatedAppsImageWSTask asyncTask = new DownloadRelatedAppsImageWSTask(imageView, txtLabel);
		asyncTask.execute(appThumbnailURL);
	}	
	
	@Override
	public void onResponse(WSEventListener clientEventListener, ArrayList<RelatedApp> relatedApps) {
		// pass back to the client
		clientEventListener.onSuccessfulGetRelatedApps( relatedApps );
	}

	@Override
	public void onError(WSEventListener clientEventListener, String message, Throwable error) {
		clientEventListener.onWSError(message, error);
	}
}
