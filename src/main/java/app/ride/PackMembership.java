/*
 * Pairs one MemberStatus with the id of a pack as a protobuf lite message. Values are set only
 * through the Builder. Its setters copy the message first and call package-private static helpers
 * that reach the private setters. The class has no getters, so its fields are read back by the
 * protobuf runtime, which serializes them using the schema that dynamicMethod supplies.
 */
package app.ride;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PackMembership extends GeneratedMessageLite<PackMembership, PackMembership.Builder> implements MessageLiteOrBuilder {
    public static final int MEMBER_FIELD_NUMBER = 21;
    public static final int PACK_ID_FIELD_NUMBER = 22;
    private static final PackMembership DEFAULT_INSTANCE;
    private static volatile Parser<PackMembership> PARSER;
    /**
     * Null until set; setMember rejects null, so the member can be set but not cleared through
     * this class.
     */
    private MemberStatus member_;
    /**
     * Starts as a non-null string, and setPackId keeps it non-null.
     */
    private String packId_ = "";

    static {
        PackMembership packMembership = new PackMembership();
        DEFAULT_INSTANCE = packMembership;
        GeneratedMessageLite.registerDefaultInstance(PackMembership.class, packMembership);
    }

    private PackMembership() {
    }

    // Used by the Builder to reach the private setters.
    static void setMemberOf(PackMembership packMembership, MemberStatus memberStatus) {
        packMembership.setMember(memberStatus);
    }

    static void setPackIdOf(PackMembership packMembership, String value) {
        packMembership.setPackId(value);
    }

    static PackMembership defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PackMembership getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setMember(MemberStatus value) {
        // getClass() serves as a null check, throwing NullPointerException on a null member before
        // the field changes.
        value.getClass();
        this.member_ = value;
    }

    private void setPackId(String value) {
        value.getClass();
        this.packId_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PackMembership();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Field names in field-number order, member_ (21) then packId_ (22), which must
                // stay in step with the info string that follows.
                Object[] objects = {"member_", "packId_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\000\002\000\000\025\026\002\000\000\000\025\011\026\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PackMembership> parser = PARSER;
                if (parser == null) {
                    synchronized (PackMembership.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<PackMembership, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(PackMembership.defaultInstance());
        }

        /**
         * Takes a builder rather than a message and builds it at this call, so the stored member
         * reflects what that builder held at the moment of the call.
         */
        public Builder setMember(MemberStatus.Builder builder) {
            copyOnWrite();
            PackMembership.setMemberOf(instance, builder.build());
            return this;
        }

        /**
         * A null id throws NullPointerException in the private setter after copyOnWrite has
         * already run.
         */
        public Builder setPackId(String value) {
            copyOnWrite();
            PackMembership.setPackIdOf(instance, value);
            return this;
        }
    }
}
