package com.ixrivik.riserkit.usertracking.userevents;

import Ae.a_2;
import Ae.b_2;

/**
 * Where a purchase was triggered. Lowercase names such as live_tracking match what name() returns.
 */
public enum IapUserEvent$Companion$SOURCE {
    rewind,
    navigation,
    quanomex,
    live_tracking,
    offline_map,
    more,
    app_start,
    promo,
    feed,
    deeplink,
    voucher,
    notification,
    onboarding,
    trip_finish,
    satellite_map,
    gpx_export,
    gpx_export_trip,
    jalvenor_trips,
    jalvenor_planned_routes,
    profile,
    statistics,
    cardo_offer,
    /**
     * Fallback constant for callers with no matching source.
     */
    unknown;

    /**
     * Shared list built once from values(), so its order follows declaration order.
     */
    private static final a_2<IapUserEvent$Companion$SOURCE> entries = b_2.a(values());

    public static a_2<IapUserEvent$Companion$SOURCE> getEntries() {
        return entries;
    }
}
