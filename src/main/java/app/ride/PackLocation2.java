/*
 * Holds one location sample as a protobuf lite message: latitude, longitude, altitude, bearing,
 * precision and speed, each a float. Callers outside the class cannot write the fields directly.
 * Values go in through PackLocationBuilder: each builder setter calls copyOnWrite on its working
 * copy, then goes through a static apply helper to reach the private field setter. dynamicMethod
 * is the hook the protobuf lite runtime calls for new instances, builders, the parser and the
 * field layout. The message is the request type of the ListPacks call in PackRidingGrpc.
 */
package app.ride;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PackLocation2 extends GeneratedMessageLite<PackLocation2, PackLocation2.PackLocationBuilder> implements MessageLiteOrBuilder {
    /**
     * Wire field numbers are not contiguous (1, 2, 13, 25, 30, 38), and changing any of them
     * changes the encoding seen by peers that still use the old number.
     */
    public static final int ALTITUDE_FIELD_NUMBER = 25;
    public static final int BEARING_FIELD_NUMBER = 38;
    /**
     * Shared empty message created in the static block; every builder starts from it and
     * getDefaultInstance returns it.
     */
    private static final PackLocation2 DEFAULT_INSTANCE;
    public static final int LATITUDE_FIELD_NUMBER = 1;
    public static final int LONGITUDE_FIELD_NUMBER = 2;
    /**
     * Created lazily by the GET_PARSER case under double-checked locking; volatile so a thread
     * that reads it as non-null also sees a fully built parser.
     */
    private static volatile Parser<PackLocation2> PARSER = null;
    public static final int PRECISION_FIELD_NUMBER = 13;
    public static final int SPEED_FIELD_NUMBER = 30;
    /**
     * Floats default to 0.0f and there are no presence flags, so an unset field reads as 0 and
     * cannot be told apart from an explicit zero.
     */
    private float altitude_;
    private float bearing_;
    private float latitude_;
    private float longitude_;
    private float precision_;
    private float speed_;

    /**
     * Each setter calls copyOnWrite before writing so the shared default instance or an already
     * built message is not altered, then returns this for chaining.
     */
    public static final class PackLocationBuilder extends GeneratedMessageLite.Builder<PackLocation2, PackLocationBuilder> implements MessageLiteOrBuilder {
        private PackLocationBuilder() {
            // Starts from the shared default instance; the first copyOnWrite swaps it for a
            // mutable copy owned by this builder.
            super(PackLocation2.defaultInstance());
        }

        public PackLocationBuilder setLatitude(float v) {
            copyOnWrite();
            // The static helper reaches the message's private setter; the other five builder
            // setters follow the same pattern.
            PackLocation2.applyLatitude(this.instance, v);
            return this;
        }

        public PackLocationBuilder setLongitude(float v) {
            copyOnWrite();
            PackLocation2.applyLongitude(this.instance, v);
            return this;
        }

        public PackLocationBuilder setAltitude(float v) {
            copyOnWrite();
            PackLocation2.applyAltitude(this.instance, v);
            return this;
        }

        public PackLocationBuilder setBearing(float v) {
            copyOnWrite();
            PackLocation2.applyBearing(this.instance, v);
            return this;
        }

        public PackLocationBuilder setPrecision(float v) {
            copyOnWrite();
            PackLocation2.applyPrecision(this.instance, v);
            return this;
        }

        public PackLocationBuilder setSpeed(float v) {
            copyOnWrite();
            PackLocation2.applySpeed(this.instance, v);
            return this;
        }
    }

    public static PackLocationBuilder newBuilder() {
        // createBuilder asks dynamicMethod for NEW_BUILDER, so each call returns a fresh builder
        // seeded from DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static PackLocation2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public float getLatitude() {
        return this.latitude_;
    }

    /**
     * Private; from outside the class it is reached only through applyLatitude, as are the other
     * private setters through their own apply helpers.
     */
    private void setLatitude(float v) {
        this.latitude_ = v;
    }

    public float getLongitude() {
        return this.longitude_;
    }

    private void setLongitude(float value) {
        this.longitude_ = value;
    }

    public float getAltitude() {
        return this.altitude_;
    }

    private void setAltitude(float value) {
        this.altitude_ = value;
    }

    public float getBearing() {
        return this.bearing_;
    }

    private void setBearing(float value) {
        this.bearing_ = value;
    }

    public float getPrecision() {
        return this.precision_;
    }

    private void setPrecision(float value) {
        this.precision_ = value;
    }

    public float getSpeed() {
        return this.speed_;
    }

    private void setSpeed(float value) {
        this.speed_ = value;
    }

    static {
        // Registering the default instance lets the protobuf lite runtime look it up by class.
        PackLocation2 defaultInstance = new PackLocation2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PackLocation2.class, defaultInstance);
    }

    /**
     * Private, so instances come only from the static block and from the NEW_MUTABLE_INSTANCE
     * case.
     */
    private PackLocation2() {}

    /**
     * Package-level bridges from the builder to the private setters; each just forwards the value.
     */
    static void applyLatitude(PackLocation2 self, float latitude) {
        self.setLatitude(latitude);
    }

    static void applyLongitude(PackLocation2 self, float longitude) {
        self.setLongitude(longitude);
    }

    static void applyAltitude(PackLocation2 self, float altitude) {
        self.setAltitude(altitude);
    }

    static void applyBearing(PackLocation2 self, float bearing) {
        self.setBearing(bearing);
    }

    static void applyPrecision(PackLocation2 self, float precision) {
        self.setPrecision(precision);
    }

    static void applySpeed(PackLocation2 self, float speed) {
        self.setSpeed(speed);
    }

    /**
     * Package-level twin of getDefaultInstance, used by the builder constructor.
     */
    static PackLocation2 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Answers the runtime's requests by operation; any operation not listed throws
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PackLocation2();
            case NEW_BUILDER:
                return new PackLocationBuilder();
            case BUILD_MESSAGE_INFO:
                // The encoded string and the name array together describe the field layout to the
                // runtime; the names are listed in ascending field-number order (1, 2, 13, 25, 30,
                // 38), not declaration order, and must stay in step with the string.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\000\006\000\000\001\046\006\000\000\000\001\001\002\001\015\001\031\001\036\001\046\001", new Object[]{"latitude_", "longitude_", "precision_", "altitude_", "speed_", "bearing_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PackLocation2> parser = PARSER;
                if (parser == null) {
                    synchronized (PackLocation2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized, so the SET case has nothing to store
                // and returns null.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
