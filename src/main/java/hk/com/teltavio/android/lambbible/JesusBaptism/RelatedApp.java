package hk.com.teltavio.android.lambbible.JesusBaptism;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one related app's name, URL scheme, thumbnail and store link, filled in from a JSON
 * object.
 */
public class RelatedApp
{
  public String AppName;
  public String AppURLScheme;
  public String AppThumbnail;
  public String GooglePlayURL;

  public void loadJSON(JSONObject json)
  {
    // Keys that are missing or JSON null leave their field unchanged, which is null on a fresh
    // object; a JSONException stops the filling and keeps the fields already set.
    try
    {
      if (!json.isNull("appName"))
        this.AppName = json.getString("appName");

      if (!json.isNull("appURLScheme"))
        this.AppURLScheme = json.getString("appURLScheme");

      if (!json.isNull("appThumbnail"))
        this.AppThumbnail = json.getString("appThumbnail");

      if (!json.isNull("googlePlayURL"))
        this.GooglePlayURL = json.getString("googlePlayURL");

    }
    catch (final JSONException e)
    {
    }
  }
}
