/*
 * Declares the voucher event type with helpers forwarding to UserEvent's defaults. It also holds
 * two fixed enums: FAIL_REASON with five values ending in other, and SOURCE with three.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.Map;

import org.json.JSONObject;

public interface VoucherUserEvent extends UserEvent {

    // Default method bodies, delegating to UserEvent's defaults.
    final class DefaultImpls {
        /**
         * Pure delegation; voucher events get exactly the base default map.
         */
        public static Map<String, Object> getAttributes(VoucherUserEvent event) {
            return UserEvent.DefaultImpls.getAttributes(event);
        }

        public static JSONObject getJsonAttributes(VoucherUserEvent event) {
            return UserEvent.DefaultImpls.getJsonAttributes(event);
        }
    }

    final class Companion {
        public enum FAIL_REASON {
            already_used,
            expired,
            invalid,
            already_pro,
            other;

            /**
             * Built once from values(), so the order is already_used, expired, invalid,
             * already_pro, other on every call.
             */
            private static final EnumEntries<FAIL_REASON> entries = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<FAIL_REASON> getEntries() {
                return entries;
            }
        }

        public enum SOURCE {
            deepLink,
            code,
            code_onboarding;

            /**
             * name() returns each constant exactly as written, including the mixed case of
             * deepLink beside the lowercase code and code_onboarding.
             */
            private static final EnumEntries<SOURCE> entries = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<SOURCE> getEntries() {
                return entries;
            }
        }
    }
}
