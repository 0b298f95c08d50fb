/*
 * Event for a test-mode conversion that completed, tagged with the feature that led to it. It
 * follows the same pattern as the show and cancel events: a constant identifier, a nullable enum
 * source, and value semantics built on that source alone.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class AccountTestModeConversionSuccess implements AccountUserEvent {
    @Expose
    private final String identifier = "account_test_mode_conversion_success";
    @Expose
    private final AccountUserEvent.Companion.TEST_MODE_CONVERSION source;

    public AccountTestModeConversionSuccess(AccountUserEvent.Companion.TEST_MODE_CONVERSION accountTestModeConversion) {
        this.source = accountTestModeConversion;
    }

    @Override
    public Map<String, Object> getAttributes() {
        return AccountUserEvent.DefaultImpls.getAttributes(this);
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public JSONObject getJsonAttributes() {
        return AccountUserEvent.DefaultImpls.getJsonAttributes(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountTestModeConversionSuccess)) {
            return false;
        }
        // Only source is compared, because identifier is fixed per class and the instanceof check
        // already keeps other event classes apart.
        return this.source == ((AccountTestModeConversionSuccess) obj).source;
    }

    @Override
    public int hashCode() {
        AccountUserEvent.Companion.TEST_MODE_CONVERSION accountTestModeConversion = this.source;
        if (accountTestModeConversion == null) {
            return 0;
        }
        return accountTestModeConversion.hashCode();
    }

    @Override
    public String toString() {
        // Prints the enum name, so source offline_maps gives
        // AccountTestModeConversionSuccess(source=offline_maps), and a null source prints
        // source=null.
        return "AccountTestModeConversionSuccess(source=" + this.source + ")";
    }
}
