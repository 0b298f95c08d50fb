/*
 * Identifies one domain entity by kind and numeric id as a small immutable, serializable value
 * object. With no permits clause, the sealed interface admits only the nine final classes nested
 * here. Each class fixes its EntityType in the constructor. Two kinds, posting comments and group
 * postings, also carry a parent id that takes part in equality and hashing. Refs of different
 * kinds never compare equal, even with the same id, because each equals checks for its own exact
 * class.
 */
package app.datasource;

/**
 * Callers read getType to branch on the kind without instanceof checks; getId alone does not
 * identify an entity, since ids from different kinds may coincide.
 */
public sealed interface EntityRef extends java.io.Serializable {
    EntityType getType();

    long getId();

    /**
     * Reference to a bike; equality and hash depend only on id, and the type field is always BIKE,
     * so it adds nothing to either.
     */
    final class BikeRef implements EntityRef {
        private final long id;
        /**
         * Stored per instance rather than returned as a constant, so default serialization writes
         * it out along with the id.
         */
        private final EntityType type;

        public BikeRef(long id) {
            this.id = id;
            type = EntityType.BIKE;
        }

        @Override
        public EntityType getType() {
            return type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Because the class is final, this instanceof test accepts only BikeRef, so a
            // HelmetRef or TripRef with the same id is unequal; it also returns false for null.
            if (!(o instanceof EntityRef.BikeRef)) {
                return false;
            }
            EntityRef.BikeRef other = (EntityRef.BikeRef) o;
            return id == other.id;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public int hashCode() {
            // Long.hashCode folds the high and low 32 bits with XOR, so id 5 hashes to 5; this
            // matches equals, which also looks only at id.
            return Long.hashCode(id);
        }

        @Override
        public String toString() {
            // For id 5 this yields Bike(id=5).
            return "Bike(id=" + id + ")";
        }
    }

    /**
     * Reference to a helmet, built the same way as BikeRef with the type fixed to HELMET.
     */
    final class HelmetRef implements EntityRef {
        private final long id;
        private final EntityType type;

        public HelmetRef(long id) {
            this.id = id;
            type = EntityType.HELMET;
        }

        @Override
        public EntityType getType() {
            return type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EntityRef.HelmetRef)) {
                return false;
            }
            EntityRef.HelmetRef other = (EntityRef.HelmetRef) o;
            return id == other.id;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(id);
        }

        @Override
        public String toString() {
            // The label here is upper case: a HelmetRef with id 7 prints HELMET(id=7).
            return "HELMET(id=" + id + ")";
        }
    }

    /**
     * Reference to an intercom with the type fixed to INTERCOM; equality and hashing use the id
     * only.
     */
    final class IntercomRef implements EntityRef {
        private final long id;
        private final EntityType type;

        public IntercomRef(long id) {
            this.id = id;
            type = EntityType.INTERCOM;
        }

        @Override
        public EntityType getType() {
            return type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EntityRef.IntercomRef)) {
                return false;
            }
            EntityRef.IntercomRef other = (EntityRef.IntercomRef) o;
            return id == other.id;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(id);
        }

        @Override
        public String toString() {
            // An IntercomRef with id 3 prints INTERCOM(id=3), again with an upper-case label.
            return "INTERCOM(id=" + id + ")";
        }
    }

    /**
     * Reference to a trip, compared and hashed by id like the other single-id refs.
     */
    final class TripRef implements EntityRef {
        private final long id;
        private final EntityType type;

        public TripRef(long id) {
            this.id = id;
            type = EntityType.TRIP;
        }

        @Override
        public EntityType getType() {
            return type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // A SectionRef with the same id fails this check, so trips and sections stay distinct
            // as map keys even though their hash codes match.
            if (!(o instanceof EntityRef.TripRef)) {
                return false;
            }
            EntityRef.TripRef other = (EntityRef.TripRef) o;
            return id == other.id;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(id);
        }

        @Override
        public String toString() {
            return "Trip(id=" + id + ")";
        }
    }

    /**
     * Reference to a section with the type fixed to SECTION.
     */
    final class SectionRef implements EntityRef {
        private final long id;
        private final EntityType type;

        public SectionRef(long id) {
            this.id = id;
            type = EntityType.SECTION;
        }

        @Override
        public EntityType getType() {
            return type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EntityRef.SectionRef)) {
                return false;
            }
            EntityRef.SectionRef other = (EntityRef.SectionRef) o;
            return id == other.id;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(id);
        }

        @Override
        public String toString() {
            return "Section(id=" + id + ")";
        }
    }

    /**
     * Reference to a posting; a PostingCommentRef naming this posting as its parent is a separate
     * value and never equals it.
     */
    final class PostingRef implements EntityRef {
        private final long id;
        private final EntityType type;

        public PostingRef(long id) {
            this.id = id;
            type = EntityType.POSTING;
        }

        @Override
        public EntityType getType() {
            return type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EntityRef.PostingRef)) {
                return false;
            }
            EntityRef.PostingRef other = (EntityRef.PostingRef) o;
            return id == other.id;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(id);
        }

        @Override
        public String toString() {
            return "Posting(id=" + id + ")";
        }
    }

    /**
     * Reference to a comment that also records the id of the posting it belongs to; both ids must
     * match for two refs to be equal.
     */
    final class PostingCommentRef implements EntityRef {
        private final long id;
        /**
         * Parent posting id, exposed through getPostingId and not through the interface, so
         * reading it from an EntityRef needs a cast to this class.
         */
        private final long postingId;
        private final EntityType type;

        public PostingCommentRef(long id, long postingId) {
            this.id = id;
            this.postingId = postingId;
            type = EntityType.POSTING_COMMENT;
        }

        @Override
        public EntityType getType() {
            return type;
        }

        public final long getPostingId() {
            return postingId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EntityRef.PostingCommentRef)) {
                return false;
            }
            EntityRef.PostingCommentRef other = (EntityRef.PostingCommentRef) o;
            // Compares the comment id first and returns early on a mismatch; the posting id is
            // checked only when the comment ids agree.
            if (id != other.id) {
                return false;
            }
            return postingId == other.postingId;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public int hashCode() {
            // Combines both ids as 31 times the id hash plus the posting-id hash: id 2 with
            // posting 3 gives 2*31+3 = 65, and swapping them gives 3*31+2 = 95, so order matters.
            return Long.hashCode(id) * 31 + Long.hashCode(postingId);
        }

        @Override
        public String toString() {
            // A comment with id 2 in posting 3 prints PostingComment(id=2, posting=3).
            return "PostingComment(id=" + id + ", posting=" + postingId + ")";
        }
    }

    /**
     * Reference to a photo with the type fixed to PHOTO.
     */
    final class PhotoRef implements EntityRef {
        private final long id;
        private final EntityType type;

        public PhotoRef(long id) {
            this.id = id;
            type = EntityType.PHOTO;
        }

        @Override
        public EntityType getType() {
            return type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EntityRef.PhotoRef)) {
                return false;
            }
            EntityRef.PhotoRef other = (EntityRef.PhotoRef) o;
            return id == other.id;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(id);
        }

        @Override
        public String toString() {
            return "Photo(id=" + id + ")";
        }
    }

    /**
     * Reference to a posting within a group, identified by the posting id together with the group
     * id.
     */
    final class GroupPostingRef implements EntityRef {
        private final long id;
        /**
         * Group id read through getGroupId; like postingId above, it is not part of the EntityRef
         * interface.
         */
        private final long groupId;
        private final EntityType type;

        public GroupPostingRef(long id, long groupId) {
            this.id = id;
            this.groupId = groupId;
            type = EntityType.GROUP_POSTING;
        }

        @Override
        public EntityType getType() {
            return type;
        }

        public final long getGroupId() {
            return groupId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EntityRef.GroupPostingRef)) {
                return false;
            }
            EntityRef.GroupPostingRef other = (EntityRef.GroupPostingRef) o;
            // Same two-step check as PostingCommentRef: the posting id first, then the group id.
            if (id != other.id) {
                return false;
            }
            return groupId == other.groupId;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public int hashCode() {
            // Built like PostingCommentRef's hash: id 4 in group 1 gives 4*31+1 = 125.
            return Long.hashCode(id) * 31 + Long.hashCode(groupId);
        }

        @Override
        public String toString() {
            // A posting with id 4 in group 1 prints GroupPosting(id=4, groupId=1).
            return "GroupPosting(id=" + id + ", groupId=" + groupId + ")";
        }
    }
}
