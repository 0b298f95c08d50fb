/*
 * Realm-stored share link made of a token and a url, optionally tied to a trip; accessors pass
 * through the realmGet$/realmSet$ pair like the other Realm models here.
 */
package com.ixrivik.riserkit.model.mapping;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.com_ixrivik_riserkit_model_mapping_ShareLinkRealmProxyInterface;

public class ShareLink extends RealmObject implements com_ixrivik_riserkit_model_mapping_ShareLinkRealmProxyInterface {
    @Expose()
    private String token;
    @Expose()
    private String url;
    private Long tripId;

    public ShareLink(String token, String url, Long tripId) {
        realmSet$token(token);
        realmSet$url(url);
        realmSet$tripId(tripId);
    }

    /**
     * Defaults to an empty token and url and no trip id.
     */
    public ShareLink() {
        this("", "", null);
    }

    public String getToken() {
        return realmGet$token();
    }

    public void setToken(String value) {
        realmSet$token(value);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String value) {
        realmSet$url(value);
    }

    public Long getTripId() {
        return realmGet$tripId();
    }

    public void setTripId(Long value) {
        realmSet$tripId(value);
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public Long realmGet$tripId() {
        return tripId;
    }

    @Override
    public void realmSet$tripId(Long tripId) {
        this.tripId = tripId;
    }
}
