/*
 * Realm-stored, Gson-mapped record of a status string linking a user id to a friend id. The public
 * getters and setters route through the realmGet$/realmSet$ methods of the proxy interface rather
 * than touching fields directly, so a Realm proxy subclass can override that pair and supply its
 * own storage.
 */
package com.ixrivik.riserkit.model.mapping;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_ixrivik_riserkit_model_mapping_FriendStatusRealmProxyInterface;

public class FriendStatus extends RealmObject implements com_ixrivik_riserkit_model_mapping_FriendStatusRealmProxyInterface {
    @Expose
    private long id;

    @Expose
    private String status;

    /**
     * JSON key friend_id maps here and user_id maps to userId below; id and status use their field
     * names.
     */
    @SerializedName("friend_id")
    @Expose
    private long friendId;

    @SerializedName("user_id")
    @Expose
    private long userId;

    public FriendStatus(long id, String status, long friendId, long userId) {
        realmSet$id(id);
        realmSet$status(status);
        realmSet$friendId(friendId);
        realmSet$userId(userId);
    }

    /**
     * No-argument constructor gives id 0, a null status, and -1 for both friendId and userId.
     */
    public FriendStatus() {
        this(0, null, -1, -1);
    }

    final public long getId() {
        return realmGet$id();
    }

    final public void setId(long value) {
        realmSet$id(value);
    }

    final public String getStatus() {
        return realmGet$status();
    }

    final public void setStatus(String value) {
        realmSet$status(value);
    }

    final public long getFriendId() {
        return realmGet$friendId();
    }

    final public void setFriendId(long value) {
        realmSet$friendId(value);
    }

    final public long getUserId() {
        return realmGet$userId();
    }

    final public void setUserId(long value) {
        realmSet$userId(value);
    }

    /**
     * Plain field accessors; these are the methods that the public getters and setters end up
     * calling.
     */
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public long realmGet$friendId() {
        return friendId;
    }

    @Override
    public void realmSet$friendId(long friendId) {
        this.friendId = friendId;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }
}
