/*
 * Immutable navigation target for a group posting's detail screen, holding a posting id and
 * whether it was opened from a deep link. Both fields take part in equals, hashCode and toString,
 * but only the id has a getter.
 */
package com.ixrivik.ui.group;

public final class GroupPostingDetailDestination {
    private final long postingId;
    private final boolean openedFromDeepLink;

    public GroupPostingDetailDestination(long postingId, boolean openedFromDeepLink) {
        this.postingId = postingId;
        this.openedFromDeepLink = openedFromDeepLink;
    }

    public final long getPostingId() {
        return postingId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GroupPostingDetailDestination)) {
            return false;
        }
        GroupPostingDetailDestination other = (GroupPostingDetailDestination) o;
        if (postingId != other.postingId) {
            return false;
        }
        return openedFromDeepLink == other.openedFromDeepLink;
    }

    @Override
    public int hashCode() {
        // Example: postingId 5 and false give 5 * 31 + 1237 = 1392, since Boolean.hashCode is 1237
        // for false and 1231 for true.
        return Long.hashCode(postingId) * 31 + Boolean.hashCode(openedFromDeepLink);
    }

    @Override
    public String toString() {
        return "GroupPostingDetailDestination(postingId=" + postingId + ", openedFromDeepLink=" + openedFromDeepLink + ")";
    }
}
