/*
 * Singleton offer event for opening the store, with a fixed identifier string and attributes taken
 * from the offer interface's default.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

public final class CardoOfferOpenStore implements CardoOfferUserEvent {

    public final static CardoOfferOpenStore INSTANCE = new CardoOfferOpenStore();

    @Expose
    private final static String identifier = "cardo_offer_open_store";

    /**
     * The private constructor keeps callers on the shared INSTANCE.
     */
    private CardoOfferOpenStore() {}

    @Override
    public Map<String, Object> getAttributes() {
        return CardoOfferUserEvent.DefaultImpls.getAttributes(this);
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
