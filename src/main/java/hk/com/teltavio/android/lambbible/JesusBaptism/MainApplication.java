/*
 * Runs once when the app process starts and sets up GCM push messaging. After checking that the
 * device and manifest support GCM, it reads the stored registration id. With no id, it asks GCM to
 * register using the configured sender id. With an id, it reports that id with the configured
 * project id to the configured registration server on a background thread.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import hk.com.teltavio.android.common.gcm.GCMHelper;
import hk.com.teltavio.android.common.gcm.GCMRegServerCallback;
import hk.com.teltavio.common.android.AppConfig;

public class MainApplication extends Application {

    private static final String TAG = MainApplication.class.getSimpleName();
    private AppConfig appConfig; 
    
    @Override
    public void onCreate() {
        super.onCreate();
        appConfig = AppConfig.getInstance();
        
        // Both checks throw if the device lacks GCM support or the manifest is missing required
        // entries, stopping the rest of setup.
        GCMRegistrar.checkDevice(this);
        GCMRegistrar.checkManifest(this);
        final String regId = GCMRegistrar.getRegistrationId(this);
        // An empty id means this device has not registered yet; register only starts the request
        // and does not return an id here.
        if (regId.equals("")) {
            GCMRegistrar.register(this, appConfig.getGCMSenderId());
        } else {
            Log.d(TAG, String.format("! gcm already registered; regId=%s", regId));

            final GCMHelper gcmHelper = new GCMHelper(this);
            gcmHelper.setRegServer(appConfig.getGCMRegServer());
            
            // The server call runs off the main thread so app startup is not blocked.
            new AsyncTask<Void, Void, Void>() {
                
                @Override
                protected Void doInBackground(Void... arg0) {
                    Log.d(TAG, String.format("! registerRegId, projectId=%d; regId=%s", appConfig.getIntValue(getApplicationContext(), AppConfig.KEY_PROJECT_ID), regId));
                    // The result is only logged; neither callback retries or stores anything.
                    gcmHelper.registerRegId(appConfig.getIntValue(getApplicationContext(), AppConfig.KEY_PROJECT_ID), regId, new GCMRegServerCallback() {
                        
                        @Override
                        public void onSuccessfulGCMRegistration() {
                            Log.d(TAG, "! onSuccessfulGCMRegistration");
                        }
                        
                        @Override
                        public void onFailedGCMRegistration(String errorMessage, Throwable e) {
                            Log.e(TAG, String.format("! onFailedGCMRegistration; errorMessage=%s", errorMessage), e);
                        }
                    });
                    
                    return null;
                }
            }.execute();
        }
    }
}
