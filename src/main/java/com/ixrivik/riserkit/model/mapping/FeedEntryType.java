/*
 * String tags for the kinds of feed entry, held as static constants on a final class whose only
 * instance is created internally.
 */
package com.ixrivik.riserkit.model.mapping;

public final class FeedEntryType {

    /**
     * The constructor is private, so this is the only instance. Every tag is static, so reading
     * one needs no instance.
     */
    public static final FeedEntryType INSTANCE = new FeedEntryType();

    private FeedEntryType() {
    }

    public static final String TRIP = "trip";
    public static final String POSTING = "posting";
    /**
     * The constant name and its value differ here: SUGGESTED_POSTINGS holds "posting_suggestions".
     * Search by value when matching incoming strings.
     */
    public static final String SUGGESTED_POSTINGS = "posting_suggestions";
    public static final String CHALLENGE = "challenge";
    public static final String BIKE = "bike";
    public static final String BIKE_IMAGES = "bike_images";
    public static final String HELMET = "helmet";
    public static final String INTERCOM = "intercom";
    /**
     * The singular name maps to the plural string "achievements".
     */
    public static final String ACHIEVEMENT = "achievements";
    public static final String CHALLENGE_SUGGESTIONS = "challenge_suggestions";
    public static final String TRIP_SUGGESTIONS = "trip_suggestions";
    public static final String GETAWAY = "getaway";
    public static final String USER_SUGGESTIONS = "user_suggestions";
    public static final String PURCHASE_OFFER = "purchase_offer";
    /**
     * POST ("post") and POSTING ("posting") are separate tags, and so are GROUP_POSTING and
     * POSTING.
     */
    public static final String POST = "post";
    public static final String GROUP_POSTING = "group_posting";
    public static final String GROUP_SUGGESTIONS = "group_suggestions";
    public static final String GROUP_PROMOTION = "group_promotion";
}
