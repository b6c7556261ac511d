/*
 * Stand-in for the app store's billing service. Billing is not rebuilt here: every purchase is
 * answered unpaid, unless a test itself has called setPaidForTest.
 */
package com.android.vending.billing;

public class Store {

    public interface IPurchaseCallback {
        void onPurchaseResult(String product, boolean paid);
    }

    static boolean paid = false;

    /**
     * For tests only; the app never calls it.
     */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static void purchase(String product, IPurchaseCallback callback) {
        callback.onPurchaseResult(product, paid);
    }
}
