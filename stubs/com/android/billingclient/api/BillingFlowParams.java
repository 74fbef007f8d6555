// Stand-in for Google Play Billing: the products to buy and the game's account id; each class is its own builder.
package com.android.billingclient.api;

import java.util.List;

/**
 * build() checks nothing and returns the builder itself, unlike Play Billing, which throws when no
 * product details were set.
 */
public class BillingFlowParams {
    List<ProductDetailsParams> products;
    String accountId;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> products) {
        this.products = products;
        return this;
    }

    public BillingFlowParams setObfuscatedAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }

    public static class ProductDetailsParams {
        ProductDetails details;

        public static ProductDetailsParams newBuilder() {
            return new ProductDetailsParams();
        }

        public ProductDetailsParams setProductDetails(ProductDetails details) {
            this.details = details;
            return this;
        }

        public ProductDetailsParams build() {
            return this;
        }
    }
}
