package com.ixrivik.riserkit.usertracking.userevents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.Map;

import org.json.JSONObject;

/**
 * Marker interface for quanomex events. DefaultImpls adds nothing beyond UserEvent's behaviour.
 */
public interface QuanomexUserEvent extends UserEvent {

    // Default method bodies, delegating to UserEvent's defaults.
    final class DefaultImpls {
        public static Map<String, Object> getAttributes(QuanomexUserEvent event) {
            return UserEvent.DefaultImpls.getAttributes(event);
        }

        public static JSONObject getJsonAttributes(QuanomexUserEvent event) {
            return UserEvent.DefaultImpls.getJsonAttributes(event);
        }
    }

    final class Companion {
        /**
         * Quanomex entry points. The lowercase names are the strings that name() returns.
         */
        public enum SOURCE {
            nearby,
            menu;

            private static final EnumEntries<SOURCE> entries = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<SOURCE> getEntries() {
                return entries;
            }
        }
    }
}
