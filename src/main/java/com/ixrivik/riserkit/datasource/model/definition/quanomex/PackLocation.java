/*
 * Immutable value object for one position sample: six floats set once in the constructor and
 * exposed through getters. It implements Serializable, so it can go through Java object
 * serialization. equals, hashCode and toString are all built from the same six fields, so two
 * instances that differ in any field are unequal.
 */
package com.ixrivik.riserkit.datasource.model.definition.quanomex;

import java.io.Serializable;

public final class PackLocation implements Serializable {
    private final float latitude;

    private final float longitude;

    private final float altitude;

    private final float precision;

    private final float speed;

    private final float bearing;

    public PackLocation(float latitude, float longitude, float altitude, float precision, float speed, float bearing) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.precision = precision;
        this.speed = speed;
        this.bearing = bearing;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof PackLocation))
            return false;
        PackLocation location = (PackLocation) o;
        // Uses Float.compare rather than ==, so NaN equals NaN while 0.0f and -0.0f are unequal.
        // This keeps equals consistent with hashCode.
        if (Float.compare(this.latitude, location.latitude) != 0)
            return false;
        if (Float.compare(this.longitude, location.longitude) != 0)
            return false;
        if (Float.compare(this.altitude, location.altitude) != 0)
            return false;
        if (Float.compare(this.precision, location.precision) != 0)
            return false;
        if (Float.compare(this.speed, location.speed) != 0)
            return false;
        return Float.compare(this.bearing, location.bearing) == 0;
    }

    public final float getAltitude() {
        return this.altitude;
    }

    public final float getBearing() {
        return this.bearing;
    }

    public final float getLatitude() {
        return this.latitude;
    }

    public final float getLongitude() {
        return this.longitude;
    }

    public final float getPrecision() {
        return this.precision;
    }

    public final float getSpeed() {
        return this.speed;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's Float.hashCode, in the same field
        // order that equals checks.
        int result = Float.hashCode(this.latitude);
        result = result * 31 + Float.hashCode(this.longitude);
        result = result * 31 + Float.hashCode(this.altitude);
        result = result * 31 + Float.hashCode(this.precision);
        result = result * 31 + Float.hashCode(this.speed);
        result = result * 31 + Float.hashCode(this.bearing);
        return result;
    }

    @Override
    public String toString() {
        return "PackLocation(latitude=" + this.latitude + ", longitude=" + this.longitude + ", altitude=" + this.altitude + ", precision=" + this.precision + ", speed=" + this.speed + ", bearing=" + this.bearing + ')';
    }
}
