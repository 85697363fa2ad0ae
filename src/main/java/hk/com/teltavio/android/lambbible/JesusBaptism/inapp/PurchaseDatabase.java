/*
 * Keeps a SQLite file with an order history table and a table of purchased counts per product.
 * updatePurchase writes an order into history and then rebuilds that product's count from history,
 * so the purchased table is derived data; queryAllPurchasedItems reads it.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.inapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local record of the orders and, per product, how many of its orders stand purchased.
 */
public class PurchaseDatabase
{
    private static final String DATABASE_NAME = "purchase.db";
    /**
     * The version is 1 and onUpgrade is empty, so raising the version would leave the tables as
     * they are.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String HISTORY_TABLE = "history";
    private static final String PURCHASED_TABLE = "purchased";

    private final DatabaseHelper databaseHelper;

    public PurchaseDatabase(Context context)
    {
        databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Records the order, replacing an earlier record of the same order, then stores the number
     * of the product's orders in the purchased state; a product with none is removed.
     */
    public synchronized void updatePurchase(String orderId, String productId, Consts.PurchaseState state,
            long purchaseTime, String developerPayload)
    {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ContentValues order = new ContentValues();
        order.put("orderId", orderId);
        order.put("productId", productId);
        // Stored as the enum's ordinal, which Consts lines up with the store's numbers 0, 1 and 2.
        order.put("state", state.ordinal());
        order.put("purchaseTime", purchaseTime);
        order.put("developerPayload", developerPayload);
        // orderId is the history key, so replace overwrites an earlier record of the same order:
        // an order reported purchased and then refunded ends as one row in state 2.
        db.replace(HISTORY_TABLE, null, order);

        // Recounting from history instead of adding one keeps the count right when the same order
        // is reported again. In the example above, the refund leaves 0 purchased orders, so the
        // product's row is deleted.
        long quantity = DatabaseUtils.queryNumEntries(db, HISTORY_TABLE, "productId=? AND state=?",
                new String[] { productId, String.valueOf(Consts.PurchaseState.PURCHASED.ordinal()) });
        if (quantity == 0)
        {
            db.delete(PURCHASED_TABLE, "productId=?", new String[] { productId });
        }
        else
        {
            ContentValues purchased = new ContentValues();
            purchased.put("productId", productId);
            purchased.put("quantity", quantity);
            db.replace(PURCHASED_TABLE, null, purchased);
        }
    }

    /**
     * The products held, with the product id in column 0 and the count in column 1.
     */
    public Cursor queryAllPurchasedItems()
    {
        // The caller owns the returned cursor and closes it.
        return databaseHelper.getReadableDatabase().query(PURCHASED_TABLE,
                new String[] { "productId", "quantity" }, null, null, null, null, null);
    }

    public void close()
    {
        databaseHelper.close();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // Both tables are created when the file is first opened.
            db.execSQL("CREATE TABLE " + HISTORY_TABLE + " (orderId TEXT PRIMARY KEY, productId TEXT, state INTEGER,"
                    + " purchaseTime INTEGER, developerPayload TEXT)");
            db.execSQL("CREATE TABLE " + PURCHASED_TABLE + " (productId TEXT PRIMARY KEY, quantity INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
        }
    }
}
