/*
 * Stand-in for Google Play billing's inventory: the purchases the store holds for the user.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.inapp.google;

import java.util.HashMap;
import java.util.Map;

public class Inventory
{
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    void addPurchase(Purchase purchase)
    {
        purchases.put(purchase.getSku(), purchase);
    }

    public boolean hasPurchase(String sku)
    {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku)
    {
        return purchases.get(sku);
    }
}
