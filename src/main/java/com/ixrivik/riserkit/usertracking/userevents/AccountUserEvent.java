/*
 * Marks the account events and gathers the enums whose constants they carry as attribute values.
 * Implementers call the static helpers in DefaultImpls from their own getAttributes and
 * getJsonAttributes, and those helpers forward to UserEvent.DefaultImpls. The three test-mode
 * conversion events store a TEST_MODE_CONVERSION as their source.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.Map;

import org.json.JSONObject;

public interface AccountUserEvent extends UserEvent {

    /**
     * Adds nothing of its own: the map and the JSON come straight from UserEvent.DefaultImpls for
     * the same event object.
     */
    public final class DefaultImpls {
        public static Map<String, Object> getAttributes(AccountUserEvent accountUserEvent) {
            return UserEvent.DefaultImpls.getAttributes(accountUserEvent);
        }

        public static JSONObject getJsonAttributes(AccountUserEvent accountUserEvent) {
            return UserEvent.DefaultImpls.getJsonAttributes(accountUserEvent);
        }
    }

    final class Companion {
        /**
         * Constant names are lowercase with underscores. name() returns them as written, and Gson
         * by default writes enums by that name, so renaming a constant changes the reported text.
         */
        public enum INTERESTS {
            connect_friends,
            find_routes,
            share_rides,
            organize_rides;

            /**
             * Built once when the enum loads, from values() in declaration order. getEntries
             * returns this same list on every call, whereas values() clones a new array each time.
             */
            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<INTERESTS> getEntries() {
                return $ENTRIES;
            }
        }

        /**
         * Ordinals follow this declaration order, so inserting a constant shifts the ordinal of
         * every constant after it.
         */
        public enum LOGIN_TYPE {
            email,
            facebook,
            google,
            apple;

            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<LOGIN_TYPE> getEntries() {
                return $ENTRIES;
            }
        }

        /**
         * Lists the features that can raise a test-mode conversion prompt. The show, cancel and
         * success events keep one of these as source and print it by name in toString.
         */
        public enum TEST_MODE_CONVERSION {
            friend_request,
            getaway,
            find_friends,
            add_bike,
            group,
            live_tracking,
            share_voucher,
            offline_maps,
            navigation,
            pro,
            quanomex,
            update_profile,
            section,
            max_trips,
            first_trip,
            rewind,
            share,
            gpx_export,
            gpx_export_trip;

            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<TEST_MODE_CONVERSION> getEntries() {
                return $ENTRIES;
            }
        }
    

        /**
         * Why a registration failed; the names are the reported values.
         */
        public enum FAIL_REASON {
            email_taken,
            offline,
            unknown;

            /**
             * The same one-time entries list as in the other enums, ordered email_taken, offline,
             * unknown.
             */
            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<FAIL_REASON> getEntries() {
                return $ENTRIES;
            }
        }

        /**
         * Answers of the survey question on the kind of ride.
         */
        public enum RIDE_TYPE {
            daily,
            weekend,
            long_distance,
            /**
             * This group is a distinct constant from TEST_MODE_CONVERSION.group; the two never
             * compare equal even though their names match.
             */
            group;

            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<RIDE_TYPE> getEntries() {
                return $ENTRIES;
            }
        }

        /**
         * Answers of the survey question on how the user usually rides.
         */
        public enum RIDE_STYLE {
            solo,
            friends,
            solo_and_friends;

            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<RIDE_STYLE> getEntries() {
                return $ENTRIES;
            }
        }

        /**
         * Answers of the survey question on what matters most.
         */
        public enum RIDE_PRIORITY {
            routes,
            connected,
            safety,
            track_and_share;

            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<RIDE_PRIORITY> getEntries() {
                return $ENTRIES;
            }
        }

        /**
         * Answers of the survey question on riding experience.
         */
        public enum RIDE_LEVEL {
            beginner,
            intermediate,
            expert;

            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<RIDE_LEVEL> getEntries() {
                return $ENTRIES;
            }
        }
    }
}
