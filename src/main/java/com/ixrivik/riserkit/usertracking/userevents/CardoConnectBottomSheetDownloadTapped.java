/*
 * Tracking event for the download button tapped on a bottom sheet. One stateless instance returns
 * a fixed identifier, while both attribute methods defer to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class CardoConnectBottomSheetDownloadTapped implements UserEvent {
    /**
     * Created eagerly when the class loads; the private constructor below rules out further
     * instances.
     */
    public static final CardoConnectBottomSheetDownloadTapped INSTANCE = new CardoConnectBottomSheetDownloadTapped();

    @Expose
    private static final String identifier = "cardo_connect_bottom_sheet_download_tapped";

    @Override
    public Map<String, Object> getAttributes() {
        return UserEvent.super.getAttributes();
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public JSONObject getJsonAttributes() {
        return UserEvent.super.getJsonAttributes();
    }

    private CardoConnectBottomSheetDownloadTapped() {
    }
}
