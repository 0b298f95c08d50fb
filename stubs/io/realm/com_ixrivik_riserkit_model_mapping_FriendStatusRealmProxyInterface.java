// Stand-in for the interface that Realm's annotation processor (not served) generates for the model
// class FriendStatus: the accessors through which Realm reads and writes its fields.
package io.realm;

public interface com_ixrivik_riserkit_model_mapping_FriendStatusRealmProxyInterface {
    long realmGet$id();

    void realmSet$id(long value);

    String realmGet$status();

    void realmSet$status(String value);

    long realmGet$friendId();

    void realmSet$friendId(long value);

    long realmGet$userId();

    void realmSet$userId(long value);
}
