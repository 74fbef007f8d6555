package com.android.billingclient.api;

import java.util.List;

/** Test-only access to the billing stand-in's store: the one way to make it paid or give the account a purchase. */
public class TestStore {
    public static void reset(boolean paid) {
        BillingClient.paid = paid;
        BillingClient.owned.clear();
    }

    public static List<Purchase> owned() {
        return BillingClient.owned;
    }
}
