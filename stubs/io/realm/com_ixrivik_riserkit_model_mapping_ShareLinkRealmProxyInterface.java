// Stand-in for the interface that Realm's annotation processor (not served) generates for the model
// class ShareLink: the accessors through which Realm reads and writes its fields.
package io.realm;

public interface com_ixrivik_riserkit_model_mapping_ShareLinkRealmProxyInterface {
    String realmGet$token();

    void realmSet$token(String value);

    String realmGet$url();

    void realmSet$url(String value);

    Long realmGet$tripId();

    void realmSet$tripId(Long value);
}
