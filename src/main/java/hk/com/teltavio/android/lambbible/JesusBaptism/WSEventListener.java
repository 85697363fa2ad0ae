/*
 * Callbacks a client implements to receive related-app lists or error codes; RelatedAppsWSTask
 * only passes it along.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import java.util.ArrayList;

public interface WSEventListener
{

  void onSuccessfulGetRelatedApps(ArrayList<RelatedApp> apps);

  void onWSError(String errorCode, Throwable error);

}
