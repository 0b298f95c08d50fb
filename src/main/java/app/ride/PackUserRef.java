/*
 * Links a user id to a pack id as a small protobuf lite message with two fields. Callers fill it
 * through newBuilder and the Builder's two setters. These copy the message on write and call
 * package-private helpers that reach the private setters. The protobuf runtime drives creation,
 * schema lookup and parsing through dynamicMethod, starting from the default instance registered
 * in the static block.
 */
package app.ride;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PackUserRef extends GeneratedMessageLite<PackUserRef, PackUserRef.Builder> implements MessageLiteOrBuilder {
    public static final int PACK_ID_FIELD_NUMBER = 24;
    private static final PackUserRef DEFAULT_INSTANCE;
    private static volatile Parser<PackUserRef> PARSER = null;
    public static final int USER_ID_FIELD_NUMBER = 23;
    /**
     * Non-null by default, and setPackId rejects null.
     */
    private String packId_ = "";
    /**
     * 0 by default, so an unset user id cannot be told apart from an explicit 0 on the wire.
     */
    private long userId_;

    static {
        PackUserRef packUserRef = new PackUserRef();
        DEFAULT_INSTANCE = packUserRef;
        GeneratedMessageLite.registerDefaultInstance(PackUserRef.class, packUserRef);
    }

    private PackUserRef() {
    }

    // Used by the Builder to reach the private setters.
    static void setPackIdOf(PackUserRef packUserRef, String value) {
        packUserRef.setPackId(value);
    }

    static void setUserIdOf(PackUserRef packUserRef, long value) {
        packUserRef.setUserId(value);
    }

    static PackUserRef defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PackUserRef getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setPackId(String value) {
        // A null id throws NullPointerException here, leaving packId_ unchanged.
        value.getClass();
        this.packId_ = value;
    }

    private void setUserId(long value) {
        this.userId_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PackUserRef();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Names in field-number order, userId_ (23) before packId_ (24), even though the
                // constants above declare the pack id first.
                Object[] objects = {"userId_", "packId_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\000\002\000\000\027\030\002\000\000\000\027\002\030\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PackUserRef> parser = PARSER;
                if (parser == null) {
                    synchronized (PackUserRef.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<PackUserRef, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(PackUserRef.defaultInstance());
        }

        public Builder setPackId(String value) {
            copyOnWrite();
            PackUserRef.setPackIdOf(instance, value);
            return this;
        }

        /**
         * Example: newBuilder().setUserId(7L).setPackId(p1).build() yields a message holding user
         * id 7 and pack id p1.
         */
        public Builder setUserId(long value) {
            copyOnWrite();
            PackUserRef.setUserIdOf(instance, value);
            return this;
        }
    }
}
