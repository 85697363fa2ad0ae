/*
 * Stand-in for Google Play's in-app billing helper, which no registry serves and whose billing
 * service cannot be had here. It answers unpaid: setup succeeds, a purchase flow ends without
 * payment and the inventory holds nothing. Only a test's own call to setPaidSkus makes it hold a
 * paid purchase; then the flow answers OK with that purchase and the inventory holds it.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.inapp.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper
{
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    private static final Set<String> paidSkus = new HashSet<String>();

    public IabHelper(Context context, String base64PublicKey)
    {
    }

    /**
     * For tests only: the skus the store holds as paid from now on; none means nothing is paid.
     */
    public static synchronized void setPaidSkus(String... skus)
    {
        paidSkus.clear();
        paidSkus.addAll(Arrays.asList(skus));
    }

    private static synchronized boolean isPaid(String sku)
    {
        return paidSkus.contains(sku);
    }

    public void startSetup(OnIabSetupFinishedListener listener)
    {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener) throws IabAsyncInProgressException
    {
        if (!isPaid(sku))
        {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "No payment was made."), null);
            return;
        }
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchaseOf(sku));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
            QueryInventoryFinishedListener listener) throws IabAsyncInProgressException
    {
        Inventory inventory = new Inventory();
        synchronized (IabHelper.class)
        {
            for (String sku : paidSkus)
            {
                inventory.addPurchase(purchaseOf(sku));
            }
        }
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    private Purchase purchaseOf(String sku)
    {
        return new Purchase(sku, "order." + sku, System.currentTimeMillis());
    }

    /**
     * Purchase flows end at once, so no flow ever waits for an activity result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    public void dispose() throws IabAsyncInProgressException
    {
    }

    public static class IabAsyncInProgressException extends Exception
    {
        private static final long serialVersionUID = 1L;
    }

    public interface OnIabSetupFinishedListener
    {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener
    {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface QueryInventoryFinishedListener
    {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }
}
