package com.ixrivik.riserkit.model.mapping;

import java.util.Date;

public interface FeedEntry {

    /**
     * Identifier of the feed entry, paired with a timestamp and a type tag.
     */
    String getGid();
    Date getTimestamp();
    /**
     * Expected to be one of the strings in FeedEntryType.
     */
    String getType();
}
