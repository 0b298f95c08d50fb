/*
 * Declares the profile event type as a UserEvent subtype with helpers forwarding to UserEvent's
 * defaults. It also holds three fixed enums: PLATTFORM with four values, SOURCE with three, and
 * UNIT with two.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.Map;

import org.json.JSONObject;

public interface ProfileUserEvent extends UserEvent {

    // Default method bodies, delegating to UserEvent's defaults.
    final class DefaultImpls {
        public static Map<String, Object> getAttributes(ProfileUserEvent event) {
            return UserEvent.DefaultImpls.getAttributes(event);
        }

        public static JSONObject getJsonAttributes(ProfileUserEvent event) {
            return UserEvent.DefaultImpls.getJsonAttributes(event);
        }
    }

    final class Companion {
        public enum PLATTFORM {
            facebook,
            instagram,
            youtube,
            web;

            /**
             * Built once from values(), so getEntries returns facebook, instagram, youtube, web in
             * that order every time.
             */
            private static final EnumEntries<PLATTFORM> entries = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<PLATTFORM> getEntries() {
                return entries;
            }
        }

        public enum SOURCE {
            onboarding,
            profile,
            feed;

            /**
             * Lists onboarding, profile, feed in declaration order; name() returns each constant
             * exactly as written.
             */
            private static final EnumEntries<SOURCE> entries = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<SOURCE> getEntries() {
                return entries;
            }
        }

        public enum UNIT {
            metric,
            imperial;

            /**
             * Two entries only, metric at index 0 and imperial at index 1; adding a unit changes
             * this list's size for every caller.
             */
            private static final EnumEntries<UNIT> entries = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<UNIT> getEntries() {
                return entries;
            }
        }
    }
}
