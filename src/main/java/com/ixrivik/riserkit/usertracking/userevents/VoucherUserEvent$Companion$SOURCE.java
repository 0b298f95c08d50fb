package com.ixrivik.riserkit.usertracking.userevents;

import Ae.a_2;
import Ae.b_2;

/**
 * How a voucher was entered. deepLink is camel-case, so name() returns "deepLink" unlike the other
 * lowercase values.
 */
public enum VoucherUserEvent$Companion$SOURCE {
    deepLink,
    code,
    code_onboarding;

    private static final a_2<VoucherUserEvent$Companion$SOURCE> entries = b_2.a(values());

    public static a_2<VoucherUserEvent$Companion$SOURCE> getEntries() {
        return entries;
    }
}
