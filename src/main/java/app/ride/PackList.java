/*
 * Wraps a repeated list of Pack messages as a protobuf lite message with a single field. No
 * setters or adders are defined, so a PackList carries packs only when it is parsed or merged from
 * encoded data. Otherwise it holds the shared empty list. The protobuf runtime creates instances,
 * builders and the parser through dynamicMethod, starting from the default instance registered in
 * the static block.
 */
package app.ride;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class PackList extends GeneratedMessageLite<PackList, PackList.Builder> implements MessageLiteOrBuilder {
    private static final PackList DEFAULT_INSTANCE;
    private static volatile Parser<PackList> PARSER = null;
    public static final int PACKS_FIELD_NUMBER = 12;
    /**
     * Shared empty list by default, so getPacksList returns an empty list, never null, when no
     * packs were sent.
     */
    private Internal.ProtobufList<Pack> packs_ = GeneratedMessageLite.emptyProtobufList();

    static {
        PackList packList = new PackList();
        DEFAULT_INSTANCE = packList;
        GeneratedMessageLite.registerDefaultInstance(PackList.class, packList);
    }

    private PackList() {
    }

    static PackList defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PackList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the backing list itself rather than a copy, in the order the packs were read.
     */
    public List<Pack> getPacksList() {
        return this.packs_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PackList();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Pack.class names the element type of the repeated packs_ field, so the runtime
                // knows to parse each entry as a Pack.
                Object[] objects = {"packs_", Pack.class};
                return newMessageInfo(DEFAULT_INSTANCE, "\000\001\000\000\014\014\001\000\001\000\014\033", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Built once and cached in the volatile field; the second check inside the lock
                // keeps concurrent callers from creating two parsers.
                Parser<PackList> parser = PARSER;
                if (parser == null) {
                    synchronized (PackList.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<PackList, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(PackList.defaultInstance());
        }
    }
}
