/*
 * Receives GCM push events for the app. On registration, GCMHelper sends the new registration id
 * with the project id to the server set in AppConfig and reports the result through the
 * GCMRegServerCallback methods here. Each incoming message is logged, wrapped in a Handler message
 * and shown as a system notification that opens MainMenuActivity. Errors and unregistration are
 * only logged.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import hk.com.teltavio.android.common.gcm.GCMHelper;
import hk.com.teltavio.android.common.gcm.GCMRegServerCallback;
import hk.com.teltavio.common.android.AppConfig;

import java.text.SimpleDateFormat;

public class GCMIntentService extends GCMBaseIntentService implements GCMRegServerCallback {

// Constants
	private static final String TAG = GCMIntentService.class.getSimpleName();

    public static final String MESSAGE_DATA_KEY = "hk.com.teltavio.android.common.gcm.message.text";
    public static final int MESSAGE_WHAT = 1;

// Member variables

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private AppConfig appConfig = AppConfig.getInstance();

// Life cycle methods

    public GCMIntentService() {
        // Call the superclass with the configured GCM sender id
        super(AppConfig.getInstance().getGCMSenderId());
    }

    /**
     * The varargs constructor passes the given sender ids straight to the base service.
     */
    public GCMIntentService(String... senderIds) {
        super(senderIds);
    }

// GCMBaseIntentService methods to be overridden

    @Override
    protected void onError(Context context, String errorId) {
        Log.d(TAG, String.format("! onError; errorId=%s", errorId));
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        // The timestamp falls back to -1 when the extra is absent, so the log shows -1 instead of
        // failing.
        long timestamp = intent.getLongExtra("timestamp", -1);

        Log.d(TAG, String.format("! onMessage; message=%s; timestamp=%d", message, timestamp));

    // Send a message through a handler
        broadcastHandlerMessage(message);

    // Show a system notification
        sendNotification(message);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.d(TAG, String.format("! onRecoverableError; errorId=%s", errorId));
        // The base class's return value is kept, and the library uses it to decide whether to
        // retry.
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Method called on device registered
     **/
    @Override
    protected void onRegistered(Context context, String regId) {
        Log.d(TAG, String.format("! onRegistered; regId=%s", regId));

    // Register regId with the server

        GCMHelper gcmHelper = new GCMHelper(this);

        // Note: getGCMRegServer is within AppConfig
        gcmHelper.setRegServer(appConfig.getGCMRegServer());
        // Passing this as the callback routes the server's answer to onSuccessfulGCMRegistration
        // or onFailedGCMRegistration below; the project id is read through the given context.
        gcmHelper.registerRegId(appConfig.getIntValue(context, AppConfig.KEY_PROJECT_ID), regId, this);
    }
    
	/**  Method called on device unregistered **/
    @Override
    protected void onUnregistered(Context context, String regId) {
        Log.d(TAG, String.format("! onUnregistered; regId=%s", regId));
    }

// Private methods

    private void broadcastHandlerMessage(String message) {
        // The Handler is bound to the looper of the thread that runs this method, and the text
        // travels in the message's data bundle under MESSAGE_DATA_KEY.
        Handler handler = new Handler();
        Message sendMessage = Message.obtain();
        Bundle data = new Bundle();
        data.putString(MESSAGE_DATA_KEY, message);
        sendMessage.setData(data);
        handler.sendMessage(sendMessage);
    }

    private void sendNotification(String message) {
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
 
        Notification notification = new Notification(R.drawable.task_bar_icon,
                message,
                System.currentTimeMillis());
 
        Intent notificationIntent = new Intent(this, MainMenuActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing MainMenuActivity in the task has the
        // activities above it closed and receives the intent, instead of a new instance being
        // created.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        notification.setLatestEventInfo(this,
                getString(R.string.app_name),
                message,
                pendingIntent);
 
        notification.defaults |= (Notification.DEFAULT_LIGHTS
                | Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE);
 
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
 
        // The fixed id 0 means each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(0, notification);
        }
    
// GCMRegServerCallback methods

    @Override
    public void onSuccessfulGCMRegistration() {
        Log.d(TAG, "! onSuccessfulGCMRegistration");
    }

    @Override
    public void onFailedGCMRegistration(String errorMessage, Throwable throwable) {
        Log.e(TAG, String.format("! onFailedGCMRegistration; errorMessage=%s", errorMessage), throwable);
    }
}
