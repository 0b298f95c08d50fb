/*
 * Declares the Iap event type as a UserEvent subtype. Its static helpers forward to UserEvent's
 * defaults, and a nested SOURCE enum holds 24 fixed values ending in unknown.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.Map;

import org.json.JSONObject;

public interface IapUserEvent extends UserEvent {

    // Default method bodies, delegating to UserEvent's defaults.
    final class DefaultImpls {
        /**
         * Adds no attributes of its own; the result is exactly what
         * UserEvent.DefaultImpls.getAttributes builds for this event.
         */
        public static Map<String, Object> getAttributes(IapUserEvent event) {
            return UserEvent.DefaultImpls.getAttributes(event);
        }

        public static JSONObject getJsonAttributes(IapUserEvent event) {
            return UserEvent.DefaultImpls.getJsonAttributes(event);
        }
    }

    final class Companion {
        public enum SOURCE {
            rewind,
            navigation,
            navigation_curvy,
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
            unknown;

            /**
             * Created once at class initialisation from values(), so its order matches declaration
             * order: index 0 is rewind and index 23 is unknown. Inserting a constant shifts the
             * position of every later one in this list.
             */
            private static final EnumEntries<SOURCE> entries = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<SOURCE> getEntries() {
                return entries;
            }
        }
    }
}
