/*
 * Turns a store Purchase into a plain record of product id, order id, state, time and developer
 * payload, read through getters.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.inapp;

import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.google.Purchase;

/**
 * Store-neutral view of one purchase.
 */
public class IapPurchase
{
    private String sku;

    private String orderId;

    /**
     * The store's state number as given; Consts.PurchaseState.valueOf(int) maps it to a state and
     * treats unknown numbers as canceled.
     */
    private int purchaseState;

    private long purchaseTime;

    private String developerPayload;

    /**
     * A missing purchase gives null.
     */
    public static IapPurchase parse(Purchase googlePurchase)
    {
        if (googlePurchase == null)
        {
            return null;
        }
        // The fields are filled only here; setSku is the one way to change a field afterwards.
        IapPurchase iapPurchase = new IapPurchase();
        iapPurchase.sku = googlePurchase.getSku();
        iapPurchase.orderId = googlePurchase.getOrderId();
        iapPurchase.purchaseState = googlePurchase.getPurchaseState();
        iapPurchase.purchaseTime = googlePurchase.getPurchaseTime();
        iapPurchase.developerPayload = googlePurchase.getDeveloperPayload();
        return iapPurchase;
    }

    public String getSku()
    {
        return sku;
    }

    public void setSku(String sku)
    {
        this.sku = sku;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public int getPurchaseState()
    {
        return purchaseState;
    }

    public long getPurchaseTime()
    {
        return purchaseTime;
    }

    public String getDeveloperPayload()
    {
        return developerPayload;
    }
}
