package com.ixrivik.riserkit.purchase;

import android.app.Activity;

import eb.ProductDetails;
import eb.Purchase;

import java.util.List;

import jd.Function1;

import yc.Unit;

/**
 * Interface of a PurchaseManager which can be used to handle purchases
 */
public interface PurchaseManager {
    /**
     * Sets the listener
     * @param handler contains the implementation for the listener methods
     */
    public void setListener(PurchaseCallback handler);

    /**
     * Releases the connection and resources; call it when the owner goes away.
     */
    public void destroy();

    public void connect();

    /**
     * The results arrive asynchronously through exactly one of the two callbacks.
     */
    public void queryProducts(Function1<? super List<ProductDetails>, Unit> onSuccess, Function1<? super Exception, Unit> onError);

    public void queryPurchases(Function1<? super List<Purchase>, Unit> onSuccess, Function1<? super Exception, Unit> onError);

    public void launchPurchase(Activity activity, String productId);

    public void restorePurchases();

    /**
     * Passed as the error when the user backs out of a purchase, so callers can tell a
     * cancellation apart from a real failure.
     */
    public final class UserCancelThrowable extends Exception {

        public UserCancelThrowable() {
        }
    }

    /**
     * Receives the results started by launchPurchase and restorePurchases once a listener is set.
     */
    public interface PurchaseCallback {
         void onPurchased(Purchase purchase, ProductDetails productDetails);

         void onPurchaseFailed(Exception error);

         void onPurchaseCancelled();

         void onError(Exception throwable);
    }
}
