/*
 * Stand-in for Google Play billing's record of one paid order.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.inapp.google;

public class Purchase
{
    private static final int PURCHASE_STATE_PURCHASED = 0;

    private final String sku;
    private final String orderId;
    private final long purchaseTime;

    Purchase(String sku, String orderId, long purchaseTime)
    {
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
    }

    public String getSku()
    {
        return sku;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public int getPurchaseState()
    {
        return PURCHASE_STATE_PURCHASED;
    }

    public long getPurchaseTime()
    {
        return purchaseTime;
    }

    public String getDeveloperPayload()
    {
        return "";
    }
}
