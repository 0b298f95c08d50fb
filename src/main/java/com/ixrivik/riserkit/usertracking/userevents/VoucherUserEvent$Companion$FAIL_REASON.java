package com.ixrivik.riserkit.usertracking.userevents;

import Ae.a_2;
import Ae.b_2;

/**
 * Why a voucher was rejected. Use other for any reason not listed.
 */
public enum VoucherUserEvent$Companion$FAIL_REASON {
    already_used,
    expired,
    invalid,
    already_pro,
    other;

    private static final a_2<VoucherUserEvent$Companion$FAIL_REASON> entries = b_2.a(values());

    public static a_2<VoucherUserEvent$Companion$FAIL_REASON> getEntries() {
        return entries;
    }
}
