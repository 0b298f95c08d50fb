/*
 * Holds one rider's status as a protobuf lite message: user and bike ids, a location, distance,
 * battery and fuel readings, and a set of boolean flags. Code outside this class writes values
 * only through the nested Builder. Its setters copy the message on first write, then call the
 * static helpers, which reach the private setters. Reads go through the public getters. The
 * protobuf runtime routes creation, parsing and schema lookup through dynamicMethod. The default
 * instance made in the static block is the start of every builder.
 */
package app.ride;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class MemberStatus extends GeneratedMessageLite<MemberStatus, MemberStatus.Builder> implements MessageLiteOrBuilder {
    /**
     * Changing one of these numbers changes how that field is tagged on the wire, so peers still
     * using the old number would no longer read it.
     */
    public static final int BATTERY_FIELD_NUMBER = 14;
    public static final int BIKE_ID_FIELD_NUMBER = 15;
    private static final MemberStatus DEFAULT_INSTANCE;
    public static final int DISTANCE_FIELD_NUMBER = 7;
    public static final int FOLLOW_FIELD_NUMBER = 34;
    public static final int FUEL_FIELD_NUMBER = 32;
    public static final int HAZARDLIGHT_FIELD_NUMBER = 33;
    public static final int LAST_STATUS_RECEIVED_FIELD_NUMBER = 40;
    public static final int LOCATION_FIELD_NUMBER = 5;
    public static final int LOW_BATTERY_FIELD_NUMBER = 19;
    public static final int NEEDS_FUEL_FIELD_NUMBER = 18;
    public static final int NEEDS_TO_STOP_FIELD_NUMBER = 17;
    public static final int OFFLINE_FIELD_NUMBER = 31;
    /**
     * Created lazily in dynamicMethod; volatile so the double-checked lock there publishes a fully
     * built parser to other threads.
     */
    private static volatile Parser<MemberStatus> PARSER = null;
    public static final int READY_TO_RACE_FIELD_NUMBER = 35;
    public static final int SLOW_DOWN_FIELD_NUMBER = 36;
    public static final int TOO_FAR_AWAY_FIELD_NUMBER = 26;
    public static final int USER_ID_FIELD_NUMBER = 4;
    /**
     * Backing fields hold their defaults (0, 0L, 0f, false, null) until written; no method of this
     * class writes distance_ or lastStatusReceived_, so they get values only when a message is
     * parsed or merged by the runtime.
     */
    private int battery_;
    private long bikeId_;
    private int distance_;
    private boolean follow_;
    private float fuel_;
    private boolean hazardlight_;
    private long lastStatusReceived_;
    /**
     * Null until set or parsed; setLocation never stores null, so once set the location cannot be
     * cleared through this class.
     */
    private PackLocation2 location_;
    private boolean lowBattery_;
    private boolean needsFuel_;
    private boolean needsToStop_;
    private boolean offline_;
    private boolean readyToRace_;
    private boolean slowDown_;
    private boolean tooFarAway_;
    private long userId_;

    static {
        // Registering the default instance lets the protobuf runtime find it by class, as when
        // Pack names MemberStatus as the element type of its members list.
        MemberStatus memberStatus = new MemberStatus();
        DEFAULT_INSTANCE = memberStatus;
        GeneratedMessageLite.registerDefaultInstance(MemberStatus.class, memberStatus);
    }

    /**
     * Private so instances come only from the default instance, the Builder or the runtime's
     * parser.
     */
    private MemberStatus() {
    }

    private void setNeedsToStop(boolean value) {
        this.needsToStop_ = value;
    }

    private void setOffline(boolean value) {
        this.offline_ = value;
    }

    private void setReadyToRace(boolean value) {
        this.readyToRace_ = value;
    }

    private void setSlowDown(boolean value) {
        this.slowDown_ = value;
    }

    private void setTooFarAway(boolean value) {
        this.tooFarAway_ = value;
    }

    private void setUserId(long value) {
        this.userId_ = value;
    }

    // Used by the Builder to reach the private setters.
    static void setBatteryOf(MemberStatus memberStatus, int value) {
        // Forwards without copying, so the target must be a builder's private copy; applied to the
        // default instance it would change the value every new builder starts from.
        memberStatus.setBattery(value);
    }

    static void setBikeIdOf(MemberStatus memberStatus, long value) {
        memberStatus.setBikeId(value);
    }

    static void setFollowOf(MemberStatus memberStatus, boolean value) {
        memberStatus.setFollow(value);
    }

    static void setFuelOf(MemberStatus memberStatus, float value) {
        memberStatus.setFuel(value);
    }

    static void setHazardlightOf(MemberStatus memberStatus, boolean value) {
        memberStatus.setHazardlight(value);
    }

    static void setLocationOf(MemberStatus memberStatus, PackLocation2 packLocation2) {
        memberStatus.setLocation(packLocation2);
    }

    static void setLowBatteryOf(MemberStatus memberStatus, boolean value) {
        memberStatus.setLowBattery(value);
    }

    static void setNeedsFuelOf(MemberStatus memberStatus, boolean value) {
        memberStatus.setNeedsFuel(value);
    }

    static void setNeedsToStopOf(MemberStatus memberStatus, boolean value) {
        memberStatus.setNeedsToStop(value);
    }

    static void setOfflineOf(MemberStatus memberStatus, boolean value) {
        memberStatus.setOffline(value);
    }

    static void setReadyToRaceOf(MemberStatus memberStatus, boolean value) {
        memberStatus.setReadyToRace(value);
    }

    static void setSlowDownOf(MemberStatus memberStatus, boolean value) {
        memberStatus.setSlowDown(value);
    }

    static void setTooFarAwayOf(MemberStatus memberStatus, boolean value) {
        memberStatus.setTooFarAway(value);
    }

    static void setUserIdOf(MemberStatus memberStatus, long value) {
        memberStatus.setUserId(value);
    }

    /**
     * Package-private twin of getDefaultInstance, used by the Builder constructor as its starting
     * message.
     */
    static MemberStatus defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MemberStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * createBuilder asks dynamicMethod for NEW_BUILDER, so the result is a fresh Builder over the
     * default instance; the cast holds because that case returns MemberStatus.Builder.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setBattery(int value) {
        this.battery_ = value;
    }

    private void setBikeId(long value) {
        this.bikeId_ = value;
    }

    private void setFollow(boolean value) {
        this.follow_ = value;
    }

    private void setFuel(float value) {
        this.fuel_ = value;
    }

    private void setHazardlight(boolean value) {
        this.hazardlight_ = value;
    }

    private void setLocation(PackLocation2 value) {
        // getClass() serves only as a null check: a null location throws NullPointerException
        // before location_ is assigned.
        value.getClass();
        this.location_ = value;
    }

    private void setLowBattery(boolean value) {
        this.lowBattery_ = value;
    }

    private void setNeedsFuel(boolean value) {
        this.needsFuel_ = value;
    }

    /**
     * Scalar getters return the stored value or its default when the field was never set or was
     * absent on the wire; there are no has-methods for scalars, so a zero battery cannot be told
     * apart from a missing one.
     */
    public int getBattery() {
        return this.battery_;
    }

    public long getBikeId() {
        return this.bikeId_;
    }

    public int getDistance() {
        return this.distance_;
    }

    public boolean isFollow() {
        return this.follow_;
    }

    public float getFuel() {
        return this.fuel_;
    }

    public boolean isHazardlight() {
        return this.hazardlight_;
    }

    public long getLastStatusReceived() {
        return this.lastStatusReceived_;
    }

    public PackLocation2 getLocation() {
        PackLocation2 packLocation2 = this.location_;
        // Falls back to PackLocation2's shared default instance instead of null, so reads can be
        // chained without checks; hasLocation is the way to learn whether a location was really
        // present.
        return packLocation2 == null ? PackLocation2.getDefaultInstance() : packLocation2;
    }

    public boolean isLowBattery() {
        return this.lowBattery_;
    }

    public boolean isNeedsFuel() {
        return this.needsFuel_;
    }

    public boolean isNeedsToStop() {
        return this.needsToStop_;
    }

    public boolean isOffline() {
        return this.offline_;
    }

    public boolean isReadyToRace() {
        return this.readyToRace_;
    }

    public boolean isSlowDown() {
        return this.slowDown_;
    }

    public boolean isTooFarAway() {
        return this.tooFarAway_;
    }

    public long getUserId() {
        return this.userId_;
    }

    public boolean hasLocation() {
        return this.location_ != null;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Single dispatch point the protobuf lite runtime calls to create instances and builders,
        // describe the schema, and hand out the default instance and the parser.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MemberStatus();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Field names run in ascending field-number order (userId_ 4, location_ 5,
                // distance_ 7, up to lastStatusReceived_ 40) and must stay in step with the info
                // string on the next line when a field is added or renamed.
                Object[] objects = {"userId_", "location_", "distance_", "battery_", "bikeId_", "needsToStop_", "needsFuel_", "lowBattery_", "tooFarAway_", "offline_", "fuel_", "hazardlight_", "follow_", "readyToRace_", "slowDown_", "lastStatusReceived_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\000\020\000\000\004\050\020\000\000\000\004\002\005\011\007\004\016\004\017\002\021\007\022\007\023\007\032\007\037\007\040\001\041\007\042\007\043\007\044\007\050\002", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized read skips the lock once the parser
                // exists, and the second read inside the lock stops two threads from each creating
                // one.
                Parser<MemberStatus> parser = PARSER;
                if (parser == null) {
                    synchronized (MemberStatus.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Returns 1 (initialized) unconditionally, so the initialization check never fails
                // for this type and the memoize request below has nothing to store.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // Any other runtime request is rejected with UnsupportedOperationException.
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Each setter calls copyOnWrite before writing so the default instance, and any message
     * already returned by build, is left unchanged; setters return this for chaining.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<MemberStatus, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(MemberStatus.defaultInstance());
        }

        public Builder setBattery(int value) {
            copyOnWrite();
            MemberStatus.setBatteryOf(instance, value);
            return this;
        }

        public Builder setBikeId(long value) {
            copyOnWrite();
            MemberStatus.setBikeIdOf(instance, value);
            return this;
        }

        public Builder setFollow(boolean value) {
            copyOnWrite();
            MemberStatus.setFollowOf(instance, value);
            return this;
        }

        public Builder setFuel(float value) {
            copyOnWrite();
            MemberStatus.setFuelOf(instance, value);
            return this;
        }

        public Builder setHazardlight(boolean value) {
            copyOnWrite();
            MemberStatus.setHazardlightOf(instance, value);
            return this;
        }

        public Builder setLocation(PackLocation2 value) {
            copyOnWrite();
            // A null value passes copyOnWrite and then throws NullPointerException in the private
            // setLocation, leaving the location of the builder's copy as it was.
            MemberStatus.setLocationOf(instance, value);
            return this;
        }

        public Builder setLowBattery(boolean value) {
            copyOnWrite();
            MemberStatus.setLowBatteryOf(instance, value);
            return this;
        }

        public Builder setNeedsFuel(boolean value) {
            copyOnWrite();
            MemberStatus.setNeedsFuelOf(instance, value);
            return this;
        }

        public Builder setNeedsToStop(boolean value) {
            copyOnWrite();
            MemberStatus.setNeedsToStopOf(instance, value);
            return this;
        }

        public Builder setOffline(boolean value) {
            copyOnWrite();
            MemberStatus.setOfflineOf(instance, value);
            return this;
        }

        public Builder setReadyToRace(boolean value) {
            copyOnWrite();
            MemberStatus.setReadyToRaceOf(instance, value);
            return this;
        }

        public Builder setSlowDown(boolean value) {
            copyOnWrite();
            MemberStatus.setSlowDownOf(instance, value);
            return this;
        }

        public Builder setTooFarAway(boolean value) {
            copyOnWrite();
            MemberStatus.setTooFarAwayOf(instance, value);
            return this;
        }

        /**
         * Example: newBuilder().setUserId(42L).setOffline(true).build() yields a message whose
         * getUserId() is 42 and isOffline() is true, while every other field keeps its default.
         */
        public Builder setUserId(long value) {
            copyOnWrite();
            MemberStatus.setUserIdOf(instance, value);
            return this;
        }
    }
}
