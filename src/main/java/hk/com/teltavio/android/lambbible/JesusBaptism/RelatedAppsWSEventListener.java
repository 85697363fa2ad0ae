/*
 * Callbacks through which RelatedAppsWSTask hands back results, passing along the client listener
 * it was given.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import java.util.ArrayList;

public interface RelatedAppsWSEventListener
{

  void onResponse(WSEventListener clientEventListener, ArrayList<RelatedApp> relatedApps);

  void onError(WSEventListener clientEventListener, String errorMessage, Throwable error);

}
