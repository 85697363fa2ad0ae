/*
 * Wraps a Google Play inventory so callers can look up purchases by SKU through IapPurchase
 * instead of Google types. The constructor always sets the type to GooglePlay, so both lookups
 * delegate to the wrapped inventory; the other-type branches would return null and false.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.inapp;

import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.google.Inventory;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.google.Purchase;

public class IapInventory
{
    /**
     * If constructed with null, both lookups throw NullPointerException.
     */
    private Inventory googleInventory;

    private PaymentType type;

    public IapInventory(Inventory inventory)
    {
        this.googleInventory = inventory;
        this.type = PaymentType.GooglePlay;
    }

    public IapPurchase getPurchase(String sku)
    {
        IapPurchase iapPurchase = null;
        if (type == PaymentType.GooglePlay)
        {
            Purchase purchase = googleInventory.getPurchase(sku);
            iapPurchase = IapPurchase.parse(purchase);
        }

        return iapPurchase;
    }

    public boolean hasPurchase(String sku)
    {
        boolean hasPurchase = false;
        if (type == PaymentType.GooglePlay)
        {
            hasPurchase = googleInventory.hasPurchase(sku);
        }
        return hasPurchase;
    }

}
