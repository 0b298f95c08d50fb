/*
 * Enumerates the feed filter choices. Each one pairs a string resource for its label with the web
 * client section it selects and the analytics filter it reports. ALL carries null for both, so
 * callers of getFeedFilter and getAnalyticsFilter must handle null.
 */
package app.feed;

import com.ixrivik.R;
import com.ixrivik.riserkit.network.webclient.WebClientSection;
import com.ixrivik.riserkit.usertracking.userevents.FeedFilterSelected;
import com.ixrivik.riserkit.usertracking.userevents.FeedFilterSelected.Companion.Filter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeedFilter {
    ALL(R.string.Show_all, null, null),
    POSTINGS(R.string.Postings, WebClientSection.POSTINGS, Filter.postings),
    TRIPS(R.string.Trips, WebClientSection.TRIPS, Filter.trips),
    GARAGE(R.string.Garage, WebClientSection.GARAGE, Filter.garage),
    /**
     * JOURNAL reports under the blog_posts analytics value rather than a journal-named one.
     */
    JOURNAL(R.string.Journal, WebClientSection.JOURNAL, Filter.blog_posts);

    /**
     * Built once from values(), so getEntries returns the same list in declaration order each
     * time.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final FeedFilterSelected.Companion.Filter analyticsFilter;
    private final WebClientSection feedFilter;
    private final int labelRes;

    FeedFilter(int labelRes, WebClientSection webClientSection, FeedFilterSelected.Companion.Filter filter) {
        this.labelRes = labelRes;
        this.feedFilter = webClientSection;
        this.analyticsFilter = filter;
    }

    public static EnumEntries<FeedFilter> getEntries() {
        return $ENTRIES;
    }

    public final FeedFilterSelected.Companion.Filter getAnalyticsFilter() {
        return this.analyticsFilter;
    }

    public final WebClientSection getFeedFilter() {
        return this.feedFilter;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
