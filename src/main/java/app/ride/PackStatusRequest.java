/*
 * Carries a MemberStatus and a pack id as a protobuf lite message; it is the request type streamed
 * by the RecordStatus call. A PackStatusRequestBuilder calls copyOnWrite on its working copy
 * before each change. It then sets either field through a static apply helper that reaches the
 * private setter, which rejects null. dynamicMethod answers the protobuf lite runtime's requests
 * for new instances, builders, the parser and the field layout.
 */
package app.ride;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.util.Objects;

public final class PackStatusRequest extends GeneratedMessageLite<PackStatusRequest, PackStatusRequest.PackStatusRequestBuilder> implements MessageLiteOrBuilder {
    private static final PackStatusRequest DEFAULT_INSTANCE;
    /**
     * Field numbers 28 and 29 fix the wire encoding; changing either breaks compatibility with
     * peers using the old numbers.
     */
    public static final int MEMBER_FIELD_NUMBER = 28;
    public static final int PACK_ID_FIELD_NUMBER = 29;
    private static volatile Parser<PackStatusRequest> PARSER;
    /**
     * Stays null until setMember runs, since nothing else assigns it.
     */
    private MemberStatus member_;
    private String packId_ = "";

    public static final class PackStatusRequestBuilder extends GeneratedMessageLite.Builder<PackStatusRequest, PackStatusRequestBuilder> implements MessageLiteOrBuilder {
        private PackStatusRequestBuilder() {
            super(PackStatusRequest.emptyInstance());
        }

        /**
         * Calls build() on the given builder and stores the result; a null argument throws
         * NullPointerException at that call.
         */
        public PackStatusRequestBuilder setMember(MemberStatus.Builder builderForValue) {
            copyOnWrite();
            PackStatusRequest.applyMember(this.instance, builderForValue.build());
            return this;
        }

        /**
         * A null value is rejected with NullPointerException by the private setter.
         */
        public PackStatusRequestBuilder setPackId(String value) {
            copyOnWrite();
            PackStatusRequest.applyPackId(this.instance, value);
            return this;
        }
    }

    public static PackStatusRequestBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static PackStatusRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * requireNonNull makes a null fail at once with NullPointerException rather than being stored.
     */
    private void setMember(MemberStatus value) {
        Objects.requireNonNull(value);
        this.member_ = value;
    }

    private void setPackId(String value) {
        Objects.requireNonNull(value);
        this.packId_ = value;
    }

    static {
        PackStatusRequest defaultInstance = new PackStatusRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PackStatusRequest.class, defaultInstance);
    }

    private PackStatusRequest() {}

    static void applyMember(PackStatusRequest self, MemberStatus member) {
        self.setMember(member);
    }

    static void applyPackId(PackStatusRequest self, String packId) {
        self.setPackId(packId);
    }

    /**
     * Package-level twin of getDefaultInstance, used by the builder constructor.
     */
    static PackStatusRequest emptyInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PackStatusRequest();
            case NEW_BUILDER:
                return new PackStatusRequestBuilder();
            case BUILD_MESSAGE_INFO:
                // Pairs an encoded layout string with the two field names, member_ then packId_,
                // in field-number order 28 then 29; the names must stay in step with the string.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\000\002\000\000\034\035\002\000\000\000\034\011\035\u0208", new Object[]{"member_", "packId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PackStatusRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (PackStatusRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            // Built once under the class lock; volatile PARSER lets other threads
                            // see it fully constructed.
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized, so the SET case has nothing to store.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
