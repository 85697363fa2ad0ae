/*
 * Puts in-app billing behind one payment-type switch: the type is read from AppConfig at
 * construction, and for any type other than GFanPay an IabHelper is built and its setup started.
 * purchase and restorePurchase store the caller's listener and start the matching Google Play
 * call. That call's callback converts the Google result, purchase or inventory into IapResult,
 * IapPurchase or IapInventory and forwards them to the stored listener. For GFanPay every branch
 * is empty, so no billing call is made and no listener is called.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.google.IabHelper;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.google.IabResult;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.google.Inventory;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.google.Purchase;
import hk.com.teltavio.common.android.AppConfig;

public class IapHelper
{
    private final static String TAG = IapHelper.class.getSimpleName();

    /**
     * Passed to IabHelper as the base64-encoded public key in initGooglePlay.
     */
    private static final String GOOGLE_APP_KEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";

    private final static int RC_REQUEST = 10001;

    /**
     * Holds the last instance built by getInstance; every call replaces it instead of reusing it.
     */
    private static IapHelper iapHelper;

    /**
     * Each listener is stored by the call that starts its operation and read when that operation's
     * callback fires, so a second purchase or restore started before the first finishes replaces
     * the first one's listener.
     */
    private SetupFinishedListener setupFinishedListener;

    private PurchaseFinishedListener purchaseFinishedListener;

    private RestoreFinishedListener restoreFinishedListener;

    /**
     * Built only in initGooglePlay, so it stays null when the type read at construction is
     * GFanPay; dispose is the only method that checks it for null.
     */
    private IabHelper googleInAppHelper = null;

    private Context context;

    private PaymentType paymentType;

    /**
     * Each call builds a new helper, which reads the payment type and starts setup at once; the
     * setup listener is called from the Google setup callback.
     */
    public static IapHelper getInstance(Context context,
            SetupFinishedListener setupFinishedListener)
    {
        synchronized (IapHelper.class)
        {
            iapHelper = new IapHelper(context, setupFinishedListener);
        }

        return iapHelper;
    }

    private IapHelper(Context context, SetupFinishedListener setupFinishedListener)
    {
        super();
        this.context = context;
        this.setupFinishedListener = setupFinishedListener;
        this.initialize();
    }

    private void initialize()
    {
        // The config integer goes through PaymentType.valueOf(int), so an out-of-range value such
        // as 5 or -1 falls back to GooglePlay and runs initGooglePlay.
        paymentType = PaymentType.valueOf(AppConfig.getInstance().getIntValue(
                this.context, "PaymentType"));
        switch (paymentType)
        {
            case GFanPay:
            {

                break;
            }
            default:
            {
                initGooglePlay();
            }
        }
    }

    private void initGooglePlay()
    {
        String base64EncodedPublicKey = GOOGLE_APP_KEY;
        googleInAppHelper = new IabHelper(context, base64EncodedPublicKey);
        googleInAppHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
        {

            @Override
            public void onIabSetupFinished(IabResult result)
            {
                // Setup converts the raw code with IapResponse.parseFromGooglePlay directly rather
                // than through IapResult.parse, so this path gets no null-result fallback.
                IapResponse response = IapResponse.parseFromGooglePlay(result
                        .getResponse());
                IapResult iapResult = new IapResult(response, result.getMessage());
                IapHelper.this.onSetupFinished(iapResult);
            }
        });
    }

    public void purchase(Activity activity, IapOrder iapOrder,
            PurchaseFinishedListener purchaseFinishedListener)
    {
        // Stored before the switch, so for GFanPay the listener is kept but never called.
        this.purchaseFinishedListener = purchaseFinishedListener;
        switch (getPaymentType())
        {
            case GFanPay:
            {
                break;
            }
            default:
            {
                this.purchaseOnGooglePlay(activity, iapOrder);
                break;
            }
        }
    }

    private void purchaseOnGooglePlay(Activity activity, IapOrder iapOrder)
            throws IllegalStateException
    {
        try
        {
            // The sku comes from the order, and the callback wraps the Google result and purchase
            // before passing both to onPurchaseFinished.
            googleInAppHelper.launchPurchaseFlow(activity, iapOrder.getSku(),
                    IapHelper.RC_REQUEST,
                    new IabHelper.OnIabPurchaseFinishedListener()
                    {

                        @Override
                        public void onIabPurchaseFinished(IabResult googleIabResult,
                                Purchase googlePurchase)
                        {
                            IapResult iapResult = IapResult.parse(googleIabResult);
                            IapPurchase iapPurchase = IapPurchase
                                    .parse(googlePurchase);
                            IapHelper.this.onPurchaseFinished(iapResult, iapPurchase);
                        }
                    });
        }
        catch (IabHelper.IabAsyncInProgressException e)
        {
            // If another asynchronous billing operation is running, the purchase is not started;
            // the exception is only logged, and this path does not notify the listener.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public void restorePurchase(RestoreFinishedListener restoreFinishedListener)
    {
        this.restoreFinishedListener = restoreFinishedListener;
        switch (getPaymentType())
        {
            case GFanPay:
            {
                break;
            }
            default:
            {
                this.restorePurchaseOnGooglePlay();
                break;
            }
        }
    }

    private void restorePurchaseOnGooglePlay() throws IllegalStateException
    {
        try
        {
            // Starts an inventory query with false and two nulls as its options, and wraps the
            // returned inventory in IapInventory for the restore listener.
            googleInAppHelper
                    .queryInventoryAsync(false, null, null,
                            new IabHelper.QueryInventoryFinishedListener()
                            {

                                @Override
                                public void onQueryInventoryFinished(IabResult result,
                                        Inventory inv)
                                {
                                    IapResult iapResult = IapResult.parse(result);
                                    IapInventory iapInventory = new IapInventory(inv);
                                    IapHelper.this.onRestoreFinished(iapResult,
                                            iapInventory);
                                }
                            });
        }
        catch (IabHelper.IabAsyncInProgressException e)
        {
            // As with purchases, a query that cannot start because another operation is running is
            // only logged.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Returns false for GFanPay; otherwise returns whatever the Google helper reports for this
     * request code, result code and intent.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        boolean result = false;
        switch (this.paymentType)
        {
            case GFanPay:
            {
                break;
            }
            default:
            {
                result = googleInAppHelper.handleActivityResult(requestCode,
                        resultCode, data);
                break;
            }
        }
        return result;
    }

    /**
     * Disposes the Google helper only when one was built; a refusal because an operation is still
     * running is logged and otherwise ignored.
     */
    public void dispose()
    {
        if (googleInAppHelper != null)
        {
            try
            {
                googleInAppHelper.dispose();
            }
            catch (IabHelper.IabAsyncInProgressException e)
            {
                Log.e(TAG, e.getMessage(), e);
            }
        }

    }

    public PaymentType getPaymentType()
    {
        return paymentType;
    }

    /**
     * Changes only which branch later calls take; it neither builds nor disposes the Google
     * helper.
     */
    public void setPaymentType(PaymentType paymentType)
    {
        this.paymentType = paymentType;
    }

    /**
     * These forwarders call the stored listeners without null checks, so each operation must be
     * started with a non-null listener.
     */
    public void onSetupFinished(IapResult result)
    {
        this.setupFinishedListener.onSetupFinished(result);
    }

    public void onRestoreFinished(IapResult result, IapInventory inventory)
    {
        restoreFinishedListener.onRestoreFinished(result, inventory);
    }

    public void onPurchaseFinished(IapResult result, IapPurchase purchase)
    {
        this.purchaseFinishedListener.onPurchaseFinished(result, purchase);
    }

    public static interface SetupFinishedListener
    {
        void onSetupFinished(IapResult result);
    }

    public static interface PurchaseFinishedListener
    {
        void onPurchaseFinished(IapResult result, IapPurchase purchase);
    }

    public static interface RestoreFinishedListener
    {
        void onRestoreFinished(IapResult result, IapInventory inventory);
    }
}
