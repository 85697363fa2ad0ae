package hk.com.teltavio.android.lambbible.JesusBaptism.inapp;

/**
 * What the user asks to buy: the store's product id, its name, price and description.
 */
public class IapOrder
{
    /**
     * Only sku can be read back from this class; the other fields are only set.
     */
    private String sku;

    private String itemName;

    private int payValue;

    private String itemDesc;

    public String getSku()
    {
        return sku;
    }

    public void setSku(String sku)
    {
        this.sku = sku;
    }

    public void setItemName(String itemName)
    {
        this.itemName = itemName;
    }

    public void setPayValue(int payValue)
    {
        this.payValue = payValue;
    }

    public void setItemDesc(String itemDesc)
    {
        this.itemDesc = itemDesc;
    }
}
