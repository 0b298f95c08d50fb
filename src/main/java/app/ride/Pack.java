/*
 * Describes a group ride as a protobuf lite message: an id and name, an optional meeting point, a
 * repeated list of MemberStatus entries, a public flag and a few values the class only reads. The
 * nested Builder copies on write and forwards to package-private static helpers, which call the
 * private setters. The members list is swapped for a mutable copy only when a member is added. The
 * protobuf runtime drives creation, parsing and schema lookup through dynamicMethod, and the
 * registered default instance is the base for each builder.
 */
package app.ride;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class Pack extends GeneratedMessageLite<Pack, Pack.Builder> implements MessageLiteOrBuilder {
    public static final int EXPIRES_IN_FIELD_NUMBER = 39;
    public static final int ID_FIELD_NUMBER = 8;
    public static final int MAX_MEMBERS_FIELD_NUMBER = 41;
    public static final int MEETING_POINT_FIELD_NUMBER = 10;
    public static final int MEMBERS_FIELD_NUMBER = 11;
    public static final int NAME_FIELD_NUMBER = 9;
    private static final Pack DEFAULT_INSTANCE;
    private static volatile Parser<Pack> PARSER = null;
    public static final int PUBLIC_FIELD_NUMBER = 20;
    public static final int SCENIC_ROUTE_FIELD_NUMBER = 37;
    /**
     * expiresIn_, maxMembers_ and scenicRoute_ are not written by any method here, so they take
     * values only from parsed or merged data.
     */
    private long expiresIn_;
    /**
     * Strings start non-null and the setters reject null, so getId and getName never return null.
     */
    private String id_ = "";
    private int maxMembers_;
    private PackLocation2 meetingPoint_;
    /**
     * Starts as the shared empty list, which cannot be modified; ensureMembersMutable swaps in a
     * private copy before the first add.
     */
    private Internal.ProtobufList<MemberStatus> members_ = GeneratedMessageLite.emptyProtobufList();
    private String name_ = "";
    private boolean public_;
    private boolean scenicRoute_;

    static {
        Pack pack = new Pack();
        DEFAULT_INSTANCE = pack;
        GeneratedMessageLite.registerDefaultInstance(Pack.class, pack);
    }

    private Pack() {
    }

    // Used by the Builder to reach the private setters.
    static void addMemberTo(Pack pack, MemberStatus memberStatus) {
        pack.addMember(memberStatus);
    }

    static void setIdOf(Pack pack, String value) {
        pack.setId(value);
    }

    static void setMeetingPointOf(Pack pack, PackLocation2 packLocation2) {
        pack.setMeetingPoint(packLocation2);
    }

    static void setNameOf(Pack pack, String value) {
        pack.setName(value);
    }

    static void setPublicOf(Pack pack, boolean value) {
        pack.setPublic(value);
    }

    static Pack defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void addMember(MemberStatus value) {
        // Null members are rejected here, before the list is touched, so a failed add leaves the
        // list unchanged.
        value.getClass();
        ensureMembersMutable();
        this.members_.add(value);
    }

    private void ensureMembersMutable() {
        Internal.ProtobufList<MemberStatus> members = this.members_;
        // Copies only when needed: the shared empty list reports itself unmodifiable, so the first
        // add replaces it with a mutable copy and later adds reuse that copy.
        if (!members.isModifiable()) {
            this.members_ = GeneratedMessageLite.mutableCopy(members);
        }
    }

    public static Pack getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setId(String value) {
        value.getClass();
        this.id_ = value;
    }

    private void setMeetingPoint(PackLocation2 value) {
        value.getClass();
        this.meetingPoint_ = value;
    }

    private void setName(String value) {
        value.getClass();
        this.name_ = value;
    }

    private void setPublic(boolean value) {
        this.public_ = value;
    }

    public long getExpiresIn() {
        return this.expiresIn_;
    }

    public String getId() {
        return this.id_;
    }

    public int getMaxMembers() {
        return this.maxMembers_;
    }

    public PackLocation2 getMeetingPoint() {
        PackLocation2 packLocation2 = this.meetingPoint_;
        return packLocation2 == null ? PackLocation2.getDefaultInstance() : packLocation2;
    }

    /**
     * Returns the backing list itself rather than a copy, in insertion order; a pack with no
     * members returns the shared empty list, never null.
     */
    public List<MemberStatus> getMembersList() {
        return this.members_;
    }

    public String getName() {
        return this.name_;
    }

    public boolean isPublic() {
        return this.public_;
    }

    public boolean hasMeetingPoint() {
        return this.meetingPoint_ != null;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Pack();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // MemberStatus.class follows members_ to tell the runtime the element type of the
                // repeated field; names run in field-number order (8, 9, 10, 11, 20, 37, 39, 41)
                // and must stay in step with the info string on the next line.
                Object[] objects = {"id_", "name_", "meetingPoint_", "members_", MemberStatus.class, "public_", "scenicRoute_", "expiresIn_", "maxMembers_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\000\010\000\000\010\051\010\000\001\000\010\u0208\011\u0208\012\011\013\033\024\007\045\007\047\002\051\004", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Same lazy, double-checked parser creation as the other message types, guarded by
                // the Pack class lock.
                Parser<Pack> parser = PARSER;
                if (parser == null) {
                    synchronized (Pack.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Pack, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Pack.defaultInstance());
        }

        /**
         * Example: newBuilder().addMember(a).addMember(b).build() gives a Pack whose
         * getMembersList() has size 2, holding a then b.
         */
        public Builder addMember(MemberStatus value) {
            copyOnWrite();
            Pack.addMemberTo(instance, value);
            return this;
        }

        public Builder setId(String value) {
            copyOnWrite();
            Pack.setIdOf(instance, value);
            return this;
        }

        public Builder setMeetingPoint(PackLocation2 value) {
            copyOnWrite();
            Pack.setMeetingPointOf(instance, value);
            return this;
        }

        public Builder setName(String value) {
            copyOnWrite();
            Pack.setNameOf(instance, value);
            return this;
        }

        public Builder setPublic(boolean value) {
            copyOnWrite();
            Pack.setPublicOf(instance, value);
            return this;
        }
    }
}
