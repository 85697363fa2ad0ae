/*
 * Billing back ends, selectable by an integer from configuration.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.inapp;

public enum PaymentType
{
    GooglePlay, GFanPay;

    /**
     * Lookup by position: 0 gives GooglePlay, 1 gives GFanPay, and any out-of-range value such as
     * 2 or -1 gives GooglePlay. Reordering the constants changes what stored integers mean.
     */
    public static PaymentType valueOf(int order)
    {
        PaymentType[] orders = PaymentType.values();
        if (order < 0 || order >= orders.length)
        {
            return GooglePlay;
        }
        else
        {
            return orders[order];
        }
    }
}
