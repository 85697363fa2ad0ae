package hk.com.teltavio.android.lambbible.JesusBaptism.inapp;

/**
 * Billing constants shared by the purchase code.
 */
public class Consts
{

    /**
     * State of an order, in the order of the store's state numbers: 0 purchased, 1 canceled,
     * 2 refunded.
     */
    public enum PurchaseState
    {
        PURCHASED,
        CANCELED,
        REFUNDED;

        /**
         * A number the store does not define counts as canceled, so it never unlocks anything.
         */
        public static PurchaseState valueOf(int index)
        {
            PurchaseState[] values = PurchaseState.values();
            if (index < 0 || index >= values.length)
            {
                return CANCELED;
            }
            // For example, 2 gives REFUNDED, while 3 or -1 gives CANCELED. Reordering the
            // constants changes which number means which state.
            return values[index];
        }
    }
}
