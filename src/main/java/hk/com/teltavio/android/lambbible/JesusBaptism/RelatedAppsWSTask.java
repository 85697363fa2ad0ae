/*
 * Fetches related-app lists over HTTP on a background thread and hands them to a listener.
 * doInBackground builds a fresh client and runs each request in turn. It parses the "result" array
 * of every accepted response into RelatedApp objects, collects them in one list, then shuts the
 * client down. onPostExecute passes that list, together with the client listener, to the
 * RelatedAppsWSEventListener on the UI thread. Both setters should be called before execute,
 * because a null event listener throws when results are delivered.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelatedAppsWSTask extends AsyncTask<HttpUriRequest, Void, ArrayList<RelatedApp>>
{

  // *****
  // * PROPERTIES
  // *****
  protected WSEventListener clientEventListener;
  protected RelatedAppsWSEventListener eventListener;
  protected HttpClient httpClient;

  public void setClientEventListener(WSEventListener clientEventListener)
  {
    this.clientEventListener = clientEventListener;
  }

  public void setEventListener(RelatedAppsWSEventListener eventListener)
  {
    this.eventListener = eventListener;
  }

  @Override
  protected ArrayList<RelatedApp> doInBackground(HttpUriRequest... httpRequests)
  {
    final ArrayList<RelatedApp> relatedApps = new ArrayList<RelatedApp>();

    // A new client for each run lets its connection manager be shut down at the end without
    // affecting other tasks.
    this.initHttpClient();

    for (final HttpUriRequest httpRequest : httpRequests)
    {
      // Each request's exceptions are caught inside the loop, so a failure skips only that
      // request; with no requests the list stays empty and onResponse still receives it.
      try
      {
        final HttpResponse response = this.httpClient.execute(httpRequest);
        // Responses other than 200 or 302 are skipped without any callback.
        if (this.validateHttpResponse(response))
        {
          final String jsonString = EntityUtils.toString(response.getEntity());
          final JSONObject json = new JSONObject(jsonString);

          // onError runs here on the background thread; getJSONArray below then throws
          // JSONException, so that response adds no apps.
          if (json.isNull("result"))
            this.eventListener.onError(this.clientEventListener, "invalid response format: missing result", null);

          final JSONArray jsonArray = json.getJSONArray("result");
          for (int i = 0; i < jsonArray.length(); i++)
          {
            final JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null)
            {
              final RelatedApp relatedApp = new RelatedApp();
              relatedApp.loadJSON(jsonObject);
              relatedApps.add(relatedApp);
            }
          }
        }
      }
      catch (ClientProtocolException e1)
      {
      }
      catch (ParseException e1)
      {
      }
      catch (IOException e1)
      {
      }
      catch (final JSONException ex)
      {
        ex.printStackTrace();
      }
    }

    // releases the connections of this execution's client, read or not
    this.httpClient.getConnectionManager().shutdown();

    return relatedApps;
  }

  protected void initHttpClient()
  {
    final HttpParams httpParams = new BasicHttpParams();

    final SchemeRegistry schemeRegistry = new SchemeRegistry();
    // Only the http scheme on port 80 is registered with this client.
    schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    final ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

    this.httpClient = new DefaultHttpClient(connectionManager, httpParams);
    this.httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
    HttpProtocolParams.setHttpElementCharset(httpParams, HTTP.UTF_8);
  }

  protected boolean validateHttpResponse(final HttpResponse response)
  {
    final int statusCode = response.getStatusLine().getStatusCode();
    // Example: 200 and 302 return true, while 404 or 500 return false.
    return statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_MOVED_TEMPORARILY;
  }

  protected void onPostExecute(final ArrayList<RelatedApp> appList)
  {
    this.eventListener.onResponse(this.clientEventListener, appList);
  }
}
