/*
 * Upgrades an on-disk Realm database schema to the current layout through the dynamic schema API,
 * starting from whatever version the file was written with. migrate receives the stored version
 * and walks an ordered chain of blocks, each gated by a threshold test, so a file at version v
 * replays, in ascending order, every block whose threshold is above v. The blocks add and remove
 * fields, change nullability, swap object links for plain id columns, create new classes and drop
 * retired ones. Later blocks look up, by name, classes that earlier blocks in the same pass
 * created, so the blocks must keep their order. equals and hashCode make all instances
 * interchangeable.
 */
package app.migration;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * Holds no fields, so one instance can serve any number of migrations and every instance behaves
 * the same.
 */
public final class AppRealmMigration implements RealmMigration {

    /**
     * Perform the migration.
     *
     * @param realm      {@link DynamicRealm} used for migration.
     * @param oldVersion current on-disk schema version.
     * @param newVersion new schema version.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // These locals are declared once and reassigned from block to block. None carries a value
        // across blocks, because each block fetches its class again by name before using it.
        RealmSchema schema;
        RealmObjectSchema objectSchema;
        RealmObjectSchema updatedSchema;
        RealmObjectSchema postingSchema;
        RealmObjectSchema existingSchema;
        RealmObjectSchema notificationSchema;
        RealmObjectSchema addedFieldSchema;
        RealmObjectSchema classSchema;
        // Each block brings the schema up from the version before it.
        if (realm != null && (schema = realm.getSchema()) != null) {
            // A null realm or schema skips the whole chain and leaves the file unchanged. Gating
            // trace: with a stored version of 1, this block runs and raises oldVersion to 2, so
            // the next test, 2 < 3, passes as well, and the chain continues to the end.
            if ((oldVersion < 2)) {
                if ((objectSchema = schema.get("Section")) != null) {
                    // Adds a nullable String column to Section. No transform fills it, so existing
                    // rows get no computed value here.
                    objectSchema.addField("note", String.class);
                }
                // An increment only lifts the counter to at most the threshold it just passed, so
                // it can never make a later test fail. Every block whose threshold exceeds the
                // stored version therefore runs, including in the later blocks that skip the
                // increment.
                ++oldVersion;
            }
            if ((oldVersion < 3)) {
                if ((updatedSchema = schema.get("Trip")) != null) {
                    // addField returns the class schema, which is reassigned and null-checked
                    // before the second field is chained on. Both booleans are primitive, so both
                    // are required columns.
                    updatedSchema = updatedSchema.addField("hideMaxSpeed", Boolean.TYPE);
                    if (updatedSchema != null) {
                        updatedSchema.addField("truncateTails", Boolean.TYPE);
                    }
                }

                // accountType arrives here as a nullable String. The version 6 block later marks
                // it required, which relies on this block having created it on older files.
                if ((updatedSchema = schema.get("User")) != null) {
                    updatedSchema.addField("accountType", String.class);
                }

                ++oldVersion;
            }

            // Version 4 brings no schema change that this migration needs to make, so the block
            // only moves the counter past it.
            if ((oldVersion < 4)) {
                // This copy, increment and assign has the same effect as ++oldVersion.
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            if ((oldVersion < 5)) {
                // Creates the class, then null-checks each chained addField result. The photo link
                // is added only after both plain fields succeed. The link target is looked up by
                // name, so Photo must already be in the schema.
                RealmObjectSchema localeSectionPhotoSchema = schema.create("LocaleSectionPhoto");
                if (localeSectionPhotoSchema != null && (localeSectionPhotoSchema = localeSectionPhotoSchema.addField("sectionId", Long.TYPE)) != null && (localeSectionPhotoSchema = localeSectionPhotoSchema.addField("localStorage", String.class)) != null) {
                    localeSectionPhotoSchema.addRealmObjectField("photo", schema.get("Photo"));
                }
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            // The largest step. For many classes it turns nullable columns into required ones and
            // replaces links named user, bike or model with primitive id columns. Each class is
            // looked up and skipped when absent, so a file lacking one of them still migrates the
            // rest.
            if ((oldVersion < 6)) {
                if ((existingSchema = schema.get("Ad")) != null) {
                    existingSchema.setRequired("id", true);
                    existingSchema.setRequired("title", true);
                    existingSchema.setRequired("link", true);
                }
                if ((existingSchema = schema.get("Brand")) != null) {
                    existingSchema.setRequired("name", true);
                }
                if ((existingSchema = schema.get("Comment")) != null) {
                    // Removing the link drops it and its data. The new userId is a fresh primitive
                    // long column and receives nothing from the removed link, because no transform
                    // copies the ids across.
                    existingSchema.removeField("user");
                    existingSchema.addField("userId", Long.TYPE);
                    existingSchema.setRequired("text", true);
                    existingSchema.setRequired("timestamp", true);
                }
                if ((existingSchema = schema.get("Like")) != null) {
                    existingSchema.removeField("user");
                    existingSchema.addField("userId", Long.TYPE);
                    existingSchema.setRequired("timestamp", true);
                }
                if ((existingSchema = schema.get("LikedByUser")) != null) {
                    existingSchema.setRequired("key", true);
                    existingSchema.setRequired("lastSync", true);
                }
                if ((existingSchema = schema.get("LocalImage")) != null) {
                    existingSchema.setRequired("type", true);
                    existingSchema.setRequired("localPath", true);
                }
                if ((existingSchema = schema.get("LocaleSectionPhoto")) != null) {
                    // The hasIndex guard means the index is removed only when the photo field
                    // actually carries one.
                    if (existingSchema.hasIndex("photo")) {
                        existingSchema.removeIndex("photo");
                    }
                    existingSchema.setRequired("localStorage", true);
                }
                if ((existingSchema = schema.get("Location")) != null) {
                    existingSchema.setRequired("timestamp", true);
                }
                if ((existingSchema = schema.get("Model")) != null) {
                    existingSchema.setRequired("name", true);
                }
                // Notification follows the same pattern as Comment and Like: its user link becomes
                // a required userId, and its identifying fields are made required.
                if ((existingSchema = schema.get("Notification")) != null) {
                    existingSchema.removeField("user");
                    existingSchema.addField("userId", Long.TYPE);
                    existingSchema.setRequired("gid", true);
                    existingSchema.setRequired("type", true);
                    existingSchema.setRequired("timestamp", true);
                }
                if ((existingSchema = schema.get("Pause")) != null) {
                    existingSchema.setRequired("start", true);
                }
                // Photo keeps its link-free shape and only has its timestamp and image fields
                // tightened to required.
                if ((existingSchema = schema.get("Photo")) != null) {
                    existingSchema.setRequired("timestamp", true);
                    existingSchema.setRequired("large", true);
                    existingSchema.setRequired("thumb", true);
                }
                if ((existingSchema = schema.get("Post")) != null) {
                    existingSchema.setRequired("title", true);
                    existingSchema.setRequired("link", true);
                }
                if ((existingSchema = schema.get("Section")) != null) {
                    existingSchema.removeField("user");
                    existingSchema.addField("userId", Long.TYPE);
                    existingSchema.setRequired("title", true);
                    // note was created as nullable by the version 2 block, and this line makes it
                    // required. On a file older than 2, both steps run in the same pass.
                    existingSchema.setRequired("note", true);
                    existingSchema.setRequired("generator", true);
                    existingSchema.setRequired("tags", true);
                    // lastSync is a Date, which Realm stores as nullable by default, so it needs
                    // no setRequired call.
                    existingSchema.addField("lastSync", java.util.Date.class);
                }
                if ((existingSchema = schema.get("ShareLink")) != null) {
                    existingSchema.setRequired("token", true);
                    existingSchema.setRequired("url", true);
                }
                if ((existingSchema = schema.get("TimelineElement")) != null) {
                    existingSchema.setRequired("gid", true);
                    existingSchema.setRequired("timestamp", true);
                }
                if ((existingSchema = schema.get("Trip")) != null) {
                    // The bike link becomes bikeId. setRequired(false) just after it makes that
                    // primitive long column nullable, because Realm treats primitive fields as
                    // required by default; this lets a trip have no bike. userId, added next, is
                    // left required.
                    existingSchema.removeField("bike");
                    existingSchema.addField("bikeId", Long.TYPE);
                    existingSchema.setRequired("bikeId", false);
                    existingSchema.removeField("user");
                    existingSchema.addField("userId", Long.TYPE);
                    existingSchema.setRequired("title", true);
                    existingSchema.setRequired("note", true);
                    existingSchema.setRequired("privacy", true);
                    existingSchema.setRequired("date", true);
                    existingSchema.setRequired("weather", true);
                    existingSchema.setRequired("friends", true);
                    existingSchema.addField("lastSync", java.util.Date.class);
                }
                // Bike swaps two links, user and model, for userId and modelId. Both are left
                // required because no setRequired(false) follows.
                if ((existingSchema = schema.get("Bike")) != null) {
                    existingSchema.removeField("user");
                    existingSchema.addField("userId", Long.TYPE);
                    existingSchema.removeField("model");
                    existingSchema.addField("modelId", Long.TYPE);
                    existingSchema.addField("lastSync", java.util.Date.class);
                }
                if ((existingSchema = schema.get("User")) != null) {
                    existingSchema.setRequired("firstname", true);
                    existingSchema.setRequired("lastname", true);
                    // accountType comes from the version 3 block. Making it required here assumes
                    // that block has already run on this file.
                    existingSchema.setRequired("accountType", true);
                    existingSchema.addField("lastSync", java.util.Date.class);
                }
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            // Notification trades four object links for id columns. All four are added first and
            // then made nullable, so a notification can refer to any subset of trip, friend, bike
            // and section.
            if ((oldVersion < 7)) {
                if ((notificationSchema = schema.get("Notification")) != null) {
                    notificationSchema.removeField("trip");
                    notificationSchema.addField("tripId", Long.TYPE);
                    notificationSchema.removeField("friend");
                    notificationSchema.addField("friendId", Long.TYPE);
                    notificationSchema.removeField("bike");
                    notificationSchema.addField("bikeId", Long.TYPE);
                    notificationSchema.removeField("section");
                    notificationSchema.addField("sectionId", Long.TYPE);
                    notificationSchema.setRequired("friendId", false);
                    notificationSchema.setRequired("tripId", false);
                    notificationSchema.setRequired("bikeId", false);
                    notificationSchema.setRequired("sectionId", false);
                }
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            if ((oldVersion < 8)) {
                // Getaway is built from scratch. REQUIRED pins the string and date columns that
                // must hold a value, while title, note, endTime and the URL fields stay nullable.
                objectSchema = schema.create("Getaway");
                // id is the primary key, so each Getaway row is unique by id.
                objectSchema.addField("id", Long.TYPE, FieldAttribute.PRIMARY_KEY);
                objectSchema.addField("userId", Long.TYPE, new FieldAttribute[] {FieldAttribute.REQUIRED});
                objectSchema.addField("styleString", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                objectSchema.addField("durationString", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                objectSchema.addField("privacy", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                // An empty attribute array adds the column with no extra attribute, the same as
                // the two-argument form used for meetingPointLon on the next line.
                objectSchema.addField("meetingPointLat", Double.TYPE, new FieldAttribute[0]);
                objectSchema.addField("meetingPointLon", Double.TYPE);
                objectSchema.addField("meetingPointName", String.class);
                objectSchema.addField("startTime", java.util.Date.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                objectSchema.addField("endTime", java.util.Date.class);
                objectSchema.addField("title", String.class);
                objectSchema.addField("note", String.class);
                objectSchema.addField("invitedString", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                objectSchema.addField("attendeesString", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                objectSchema.addField("inviteToken", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                objectSchema.addField("photoLargeUrl", String.class);
                objectSchema.addField("localePhotoUrl", String.class);
                objectSchema.addField("lastSync", java.util.Date.class);
                // Both coordinates are primitive doubles and start out required. Making them
                // nullable lets a getaway have no meeting point.
                objectSchema.setRequired("meetingPointLat", false);
                objectSchema.setRequired("meetingPointLon", false);
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            if ((oldVersion < 9)) {
                // The notificationSchema variable is reused for TimelineElement below, purely as a
                // holder.
                if ((notificationSchema = schema.get("Notification")) != null) {
                    notificationSchema.addField("getawayId", Long.TYPE);
                    notificationSchema.setRequired("getawayId", false);
                }
                if ((notificationSchema = schema.get("TimelineElement")) != null) {
                    // Links TimelineElement to the Getaway class created by the version 8 block,
                    // so these two blocks cannot swap places.
                    notificationSchema.addRealmObjectField("getaway", schema.get("Getaway"));
                }
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            if ((oldVersion < 10)) {
                // Adds a nullable title String to Notification.
                if ((addedFieldSchema = schema.get("Notification")) != null) {
                    addedFieldSchema.addField("title", String.class);
                }
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }
            if ((oldVersion < 11)) {
                // autoPausePosition is a primitive boolean and is left required.
                if ((addedFieldSchema = schema.get("Location")) != null) {
                    addedFieldSchema.addField("autoPausePosition", Boolean.TYPE);
                }
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            if ((oldVersion < 12)) {
                // Group and GroupMembershipStatus are created here, and the version 31 block
                // removes both again. A file below 12 therefore builds them only to drop them
                // later in the same pass.
                classSchema = schema.create("Group");
                classSchema.addField("id", Long.TYPE, new FieldAttribute[] {FieldAttribute.PRIMARY_KEY});
                classSchema.addField("userId", Long.TYPE, new FieldAttribute[] {FieldAttribute.REQUIRED});
                classSchema.addField("title", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                classSchema.addField("note", String.class);
                classSchema.addField("memberCount", Long.TYPE);
                // A list of primitive longs rather than links to another class. The
                // setRequired(false) call further down applies to this list field.
                classSchema.addRealmListField("sampleMembers", Long.TYPE);
                classSchema.addField("homebase", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                classSchema.addField("homebaseBoundingBox", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                classSchema.addField("totalDistance", Long.TYPE);
                classSchema.addField("totalTime", Long.TYPE);
                classSchema.addField("totalClimb", Long.TYPE);
                classSchema.addField("privacy", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                classSchema.addField("token", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                classSchema.addField("coverPhotoUrl", String.class);
                classSchema.addField("localePhotoUrl", String.class);
                classSchema.addField("lastSync", Date.class);
                classSchema.setRequired("sampleMembers", false);
                classSchema = schema.create("GroupMembershipStatus");
                // groupId is the primary key, so the schema keeps at most one status row per
                // group.
                classSchema.addField("groupId", Long.TYPE, new FieldAttribute[] {FieldAttribute.PRIMARY_KEY});
                classSchema.addField("status", String.class);
                // This local alias holds the same REQUIRED constant and acts exactly like naming
                // FieldAttribute.REQUIRED inline.
                FieldAttribute REQUIRED = FieldAttribute.REQUIRED;
                classSchema.addField("lastSync", Date.class, new FieldAttribute[] {REQUIRED});
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            if ((oldVersion < 13)) {
                // groupId is a primitive long made nullable right after it is added, the same as
                // the other Notification id columns.
                if ((classSchema = schema.get("Notification")) != null) {
                    classSchema.addField("groupId", Long.TYPE);
                    classSchema.setRequired("groupId", false);
                }
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            if ((oldVersion < 14)) {
                if ((classSchema = schema.get("Brand")) != null) {
                    classSchema.addField("suggestedBy", Long.TYPE);
                    classSchema.setRequired("suggestedBy", false);
                }
                if ((classSchema = schema.get("Model")) != null) {
                    classSchema.addField("suggestedBy", Long.TYPE);
                    classSchema.setRequired("suggestedBy", false);
                    // Here the counter is raised only when Model exists. Either way, later blocks
                    // still run: with a stored 13 and no Model, the counter stays 13, and 13 < 15
                    // still passes.
                    long it = oldVersion;
                    ++it;
                    oldVersion = it;
                }
            }

            if ((oldVersion < 15)) {
                // LiveTrackingContact uses a String primary key that is also marked REQUIRED. The
                // version 32 block removes the class again.
                classSchema = schema.create("LiveTrackingContact");
                if (classSchema != null) {
                    classSchema.addField("id", String.class, new FieldAttribute[] {FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED});
                    classSchema.addField("name", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                    classSchema.addField("number", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                }
                long it = oldVersion;
                oldVersion = it + 1;
            }

            // From here on the counter is never raised. Since each threshold is above the last, a
            // value below one threshold is below all the later ones. For example, a file at 17
            // keeps oldVersion at 17 and runs every block from 18 through 51.
            if ((oldVersion < 16)) {
                classSchema = schema.get("Trip");
                if (classSchema != null) {
                    classSchema.addField("rewindToken", String.class);
                }
            }

            if ((oldVersion < 17)) {
                classSchema = schema.get("Getaway");
                if (classSchema != null) {
                    classSchema.addField("featured", Boolean.TYPE);
                }
            }

            if ((oldVersion < 18)) {
                classSchema = schema.get("Trip");
                if (classSchema != null) {
                    classSchema.addField("renderedPathUrl", String.class);
                }
            }

            if ((oldVersion < 19)) {
                classSchema = schema.get("Trip");
                if (classSchema != null) {
                    // navigation and packriding are primitive booleans and are explicitly marked
                    // REQUIRED.
                    classSchema.addField("navigation", Boolean.TYPE, new FieldAttribute[] {FieldAttribute.REQUIRED});
                    classSchema.addField("packriding", Boolean.TYPE, new FieldAttribute[] {FieldAttribute.REQUIRED});
                }
            }

            if ((oldVersion < 20)) {
                classSchema = schema.get("User");
                // The hasField guard adds the column only when it is absent. A User that already
                // carries proExpiration is left untouched, including its nullability.
                if (classSchema != null && !classSchema.hasField("proExpiration")) {
                    classSchema.addField("proExpiration", Long.TYPE);
                    classSchema.setRequired("proExpiration", false);
                }
            }

            if ((oldVersion < 21)) {
                classSchema = schema.get("User");
                if (classSchema != null) {
                    // Each social field has its own hasField guard, so a partly present set is
                    // completed without touching the fields already there.
                    if (!classSchema.hasField("websiteUrl")) {
                        classSchema.addField("websiteUrl", String.class);
                    }
                    if (!classSchema.hasField("youtubeUrl")) {
                        classSchema.addField("youtubeUrl", String.class);
                    }
                    if (!classSchema.hasField("instagramUrl")) {
                        classSchema.addField("instagramUrl", String.class);
                    }
                    if (!classSchema.hasField("facebookUrl")) {
                        classSchema.addField("facebookUrl", String.class);
                    }
                    if (!classSchema.hasField("note")) {
                        classSchema.addField("note", String.class);
                    }
                }
            }

            if ((oldVersion < 22)) {
                if ((classSchema = schema.get("Trip")) != null) {
                    classSchema.addField("socialShareUrl", String.class);
                }
                // ShareLink is dropped together with all of its rows.
                schema.remove("ShareLink");
            }

            if ((oldVersion < 23)) {
                if ((classSchema = schema.get("User")) != null) {
                    // homebase is added to User as a nullable String.
                    classSchema.addField("homebase", String.class);
                }
            }

            if ((oldVersion < 24)) {
                // Order matters here. PostingPhoto is created before PostingComment and Posting,
                // whose list fields look it up by name, and Posting exists before TimelineElement
                // links to it. The version 49 block removes all three classes.
                classSchema = schema.create("PostingPhoto");

                classSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.PRIMARY_KEY } );
                classSchema.addField("url", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );

                objectSchema = schema.create("PostingComment");

                objectSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.PRIMARY_KEY } );
                objectSchema.addField("createdAt", java.util.Date.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                objectSchema.addField("updatedAt", java.util.Date.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                objectSchema.addField("userId", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                objectSchema.addField("text", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                objectSchema.addField("likesCount", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                objectSchema.addRealmListField("photos", schema.get("PostingPhoto"));
                objectSchema.addField("likedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );

                postingSchema = schema.create("Posting");
                postingSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.PRIMARY_KEY } );
                postingSchema.addField("note", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                postingSchema.addField("userId", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                postingSchema.addField("likesCount", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                postingSchema.addField("commentsCount", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                postingSchema.addField("createdAt", java.util.Date.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                postingSchema.addField("updatedAt", java.util.Date.class, new FieldAttribute[]{ FieldAttribute.REQUIRED } );
                postingSchema.addRealmListField("comments", schema.get("PostingComment"));
                postingSchema.addRealmListField("photos", schema.get("PostingPhoto"));
                postingSchema.addField("likedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );

                if ((classSchema = schema.get("TimelineElement")) != null) {
                    classSchema.addRealmObjectField("posting", schema.get("Posting"));
                }
            }

            if ((oldVersion < 25)) {
                if ((classSchema = schema.get("TimelineElement")) != null) {
                    // achieved is a list of plain Strings, not a link to another class.
                    classSchema.addRealmListField("achieved", String.class);
                }
            }

            if ((oldVersion < 26)) {
                if ((classSchema = schema.get("User")) != null) {
                    // Each count is a primitive int made nullable right after it is added, so a
                    // count can be unknown. The is and has flags below stay required.
                    classSchema.addField("followersCount", Integer.TYPE);
                    classSchema.setRequired("followersCount", false);
                    classSchema.addField("followsCount", Integer.TYPE);
                    classSchema.setRequired("followsCount", false);
                    classSchema.addField("blockedCount", Integer.TYPE);
                    classSchema.setRequired("blockedCount", false);
                    classSchema.addField("incomingFollowRequestsCount", Integer.TYPE);
                    classSchema.setRequired("incomingFollowRequestsCount", false);
                    classSchema.addField("outgoingFollowRequestsCount", Integer.TYPE);
                    classSchema.setRequired("outgoingFollowRequestsCount", false);
                    classSchema.addField("isBlocked", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                    classSchema.addField("isFollowedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                    classSchema.addField("isFollower", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                    classSchema.addField("hasFollowRequestByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                    classSchema.addField("hasFollowRequestToMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                    classSchema.addField("autoAcceptFollowRequests", Boolean.TYPE);
                    classSchema.setRequired("autoAcceptFollowRequests", false);
                }
                // FriendStatus is dropped in the same step in which the follow fields arrive on
                // User.
                schema.remove("FriendStatus");
            }

            if ((oldVersion < 27)) {
                if ((classSchema = schema.get("Notification")) != null) {
                    classSchema.addField("firstName", String.class);
                    classSchema.addField("lastName", String.class);
                    classSchema.addField("profileUrl", String.class);
                }
            }

            if ((oldVersion < 28)) {
                // RecommendedUsers holds a list of User links and is linked from TimelineElement
                // just below, so it must be created first.
                classSchema = schema.create("RecommendedUsers");
                classSchema.addField("label", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                classSchema.addRealmListField("users", schema.get("User"));

                if ((classSchema = schema.get("TimelineElement")) != null) {
                    classSchema.addField("recommended", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                    classSchema.addRealmObjectField("recommendedUsers", schema.get("RecommendedUsers"));
                }

                if ((classSchema = schema.get("Trip")) != null) {
                    // Trip and Bike get a required likedByMe flag. The version 40 block later
                    // removes their older like fields.
                    classSchema.addField("likedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                }

                if ((classSchema = schema.get("Bike")) != null) {
                    classSchema.addField("likedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                }

                if ((classSchema = schema.get("Photo")) != null) {
                    classSchema.addField("likedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    // likesCount is added as REQUIRED and then set nullable on the next line, so
                    // it ends up nullable.
                    classSchema.addField("likesCount", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.setRequired("likesCount", false);
                }
            }

            if ((oldVersion < 29)) {
                if ((classSchema = schema.get("Trip")) != null) {
                    classSchema.addRealmObjectField("user", schema.get("User"));
                }
                if ((classSchema = schema.get("Bike")) != null) {
                    classSchema.addRealmObjectField("user", schema.get("User"));
                }
                if ((classSchema = schema.get("Posting")) != null) {
                    classSchema.addRealmObjectField("user", schema.get("User"));
                }
                if ((classSchema = schema.get("PostingComment")) != null) {
                    classSchema.addRealmObjectField("user", schema.get("User"));
                }
                if ((classSchema = schema.get("Getaway")) != null) {
                    classSchema.addRealmObjectField("user", schema.get("User"));
                    classSchema.addRealmListField("participantsPreview", schema.get("User"));
                }

                // RecommendedPhoto and RecommendedChallenge have no primary key.
                // RecommendedChallenge's id is REQUIRED but not PRIMARY_KEY, so the schema does
                // not make it unique.
                classSchema = schema.create("RecommendedPhoto");
                classSchema.addField("tripId", Long.TYPE);
                classSchema.setRequired("tripId", false);
                classSchema.addRealmObjectField("photo", schema.get("Photo"));
                classSchema.addRealmObjectField("user", schema.get("User"));

                classSchema = schema.create("RecommendedChallenge");
                classSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                classSchema.addField("label", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                classSchema.addField("title", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                classSchema.addField("coverPhoto", String.class);
                classSchema.addField("joined", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                classSchema.addField("participants", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );

                if ((classSchema = schema.get("TimelineElement")) != null) {
                    // These links need the two classes created just above, which is why they are
                    // created before TimelineElement is touched.
                    classSchema.addRealmObjectField("photo", schema.get("RecommendedPhoto"));
                    classSchema.addRealmObjectField("challenge", schema.get("RecommendedChallenge"));
                }
            }

            if ((oldVersion < 30)) {
                // The two colour fields are primitive ints made nullable, so an offer may leave
                // either colour unset. The image, ratio, target type, id and eligibility flag are
                // required.
                classSchema = schema.create("PurchaseOffer");
                classSchema.addField("endDate", java.util.Date.class);
                classSchema.addField("countdownHightlightColor", Integer.TYPE);
                classSchema.setRequired("countdownHightlightColor", false);
                classSchema.addField("countdownHintColor", Integer.TYPE);
                classSchema.setRequired("countdownHintColor", false);
                classSchema.addField("imageUrl", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                classSchema.addField("imageRatio", Float.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                classSchema.addField("forUsertype", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                classSchema.addField("offerId", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                classSchema.addField("checkEligibility", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });

                if ((classSchema = schema.get("TimelineElement")) != null) {
                    classSchema.addRealmObjectField("purchaseOffer", schema.get("PurchaseOffer"));
                }
            }

            if ((oldVersion < 31)) {
                // Removes the classes created by the version 12 block. On a file below 12, they
                // are built and removed in the same pass.
                schema.remove("Group");
                schema.remove("GroupMembershipStatus");
            }

            if ((oldVersion < 32)) {
                // Removes the class created by the version 15 block.
                schema.remove("LiveTrackingContact");
            }

            if ((oldVersion < 33)) {
                RealmObjectSchema realmObjectSchema;
                if ((realmObjectSchema = schema.get("Section")) != null) {
                    // countries is a required String added to every existing Section.
                    realmObjectSchema.addField("countries", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                }
            }

            if ((oldVersion < 34)) {
                RealmObjectSchema brandsSchema;
                // None of the three classes has a primary key. IntercomBrands lists IntercomModel
                // links, so IntercomModel is created before it.
                brandsSchema = schema.create("HelmetBrands");
                if (brandsSchema != null) {
                    brandsSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    brandsSchema.addField("name", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                }
                brandsSchema = schema.create("IntercomModel");
                if (brandsSchema != null) {
                    brandsSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    brandsSchema.addField("name", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                }
                brandsSchema = schema.create("IntercomBrands");
                if (brandsSchema != null) {
                    brandsSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    brandsSchema.addField("name", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    brandsSchema.addRealmListField("models", schema.get("IntercomModel"));
                }
            }

            if ((oldVersion < 35)) {
                if ((classSchema = schema.get("Bike")) != null) {
                    classSchema.addField("sold", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("nextService", Integer.TYPE);
                    classSchema.setRequired("nextService", false);
                    classSchema.addRealmListField("additionalPhotos", schema.get("Photo"));
                }
            }

            // The long-literal thresholds compare exactly like the int ones, because oldVersion is
            // a long either way.
            if ((oldVersion < 36L)) {
                if ((classSchema = schema.get("Bike")) != null) {
                    classSchema.addField("totalTime", Long.TYPE);
                }
            }

            if ((oldVersion < 37L)) {
                // BrandModelInfo is created first because Bike, Helmet and Intercom all link to it
                // by name below. Bike lost its model link in the version 6 block, and this block
                // adds a new link named model alongside modelId.
                classSchema = schema.create("BrandModelInfo");
                if (classSchema != null) {
                    classSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("name", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                }

                if ((classSchema = schema.get("Bike")) != null) {
                    classSchema.addRealmObjectField("brand", schema.get("BrandModelInfo"));
                    classSchema.addRealmObjectField("model", schema.get("BrandModelInfo"));
                }

                // Helmet and Intercom each get a primary key id and a User link. TimelineElement
                // links to them at 38, and the version 48 block removes both.
                classSchema = schema.create("Helmet");
                if (classSchema != null) {
                    classSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.PRIMARY_KEY });
                    classSchema.addField("brand_id", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addRealmObjectField("user", schema.get("User"));
                    classSchema.addField("helmetType", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("photoThumbUrl", String.class);
                    classSchema.addField("photoLargeUrl", String.class);
                    classSchema.addField("model", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("purchaseYear", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("commentsCount", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("likesCount", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("likedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addRealmObjectField("brand", schema.get("BrandModelInfo"));
                }

                classSchema = schema.create("Intercom");
                if (classSchema != null) {
                    classSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.PRIMARY_KEY });
                    classSchema.addField("modelId", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addRealmObjectField("user", schema.get("User"));
                    classSchema.addField("photoThumUrl", String.class);
                    classSchema.addField("photoLargeUrl", String.class);
                    classSchema.addField("purchaseYear", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("commentsCount", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("likesCount", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("likedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addRealmObjectField("brand", schema.get("BrandModelInfo"));
                    classSchema.addRealmObjectField("model", schema.get("BrandModelInfo"));
                }
            }

            if ((oldVersion < 38)) {
                if ((classSchema = schema.get("TimelineElement")) != null) {
                    // Both targets come from the version 37 block, so this step needs it to have
                    // run first.
                    classSchema.addRealmObjectField("helmet", schema.get("Helmet"));
                    classSchema.addRealmObjectField("intercom", schema.get("Intercom"));
                }
            }

            if ((oldVersion < 39)) {
                if ((classSchema = schema.get("Notification")) != null) {
                    // Each new id is a primitive long made nullable, matching the earlier
                    // Notification ids.
                    classSchema.addField("helmetId", Long.TYPE);
                    classSchema.setRequired("helmetId", false);
                    classSchema.addField("intercomId", Long.TYPE);
                    classSchema.setRequired("intercomId", false);
                }
            }

            if ((oldVersion < 40)) {
                if ((classSchema = schema.get("Trip")) != null) {
                    // Strips the like bookkeeping from trips, bikes and sections and drops the
                    // Like and LikedByUser classes. Section gains the likedByMe flag that Trip and
                    // Bike got in the version 28 block.
                    classSchema.removeField("likes");
                    classSchema.removeField("userLikedId");
                }
                if ((classSchema = schema.get("Bike")) != null) {
                    classSchema.removeField("likes");
                    classSchema.removeField("userLikedId");
                }
                if ((classSchema = schema.get("Section")) != null) {
                    classSchema.removeField("likes");
                    classSchema.removeField("userLikedId");
                    classSchema.addField("likedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                }
                schema.remove("Like");
                schema.remove("LikedByUser");
            }
            if ((oldVersion < 41)) {
                classSchema = schema.create("InappropriateTripContent");
                if (classSchema != null) {
                    classSchema.addField("title", String.class);
                    classSchema.addField("note", String.class);
                }
                if ((classSchema = schema.get("Trip")) != null) {
                    // The link target is the class created just above in this block.
                    classSchema.addRealmObjectField("inappropriateContent", schema.get("InappropriateTripContent"));
                }
            }
            if ((oldVersion < 42)) {
                if ((classSchema = schema.get("Trip")) != null) {
                    // duplicateOf is made nullable so a trip can point at no original. implausible
                    // stays a required primitive boolean.
                    classSchema.addField("duplicateOf", Long.TYPE);
                    classSchema.setRequired("duplicateOf", false);
                    classSchema.addField("implausible", Boolean.TYPE);
                }
            }
            if ((oldVersion < 43)) {
                if ((classSchema = schema.get("Notification")) != null) {
                    // postingId becomes a nullable long, like the other Notification ids.
                    classSchema.addField("postingId", Long.TYPE);
                    classSchema.setRequired("postingId", false);
                }
            }
            if ((oldVersion < 44)) {
                if ((classSchema = schema.get("Trip")) != null) {
                    classSchema.addField("rewindVideoUrl", String.class);
                }
            }
            if ((oldVersion < 45)) {
                // The presence check lets a file without Notification pass this step. Removing the
                // class discards every field that earlier Notification blocks added.
                if (schema.get("Notification") != null) schema.remove("Notification");
            }
            if ((oldVersion < 46)) {
                if ((classSchema = schema.get("Trip")) != null) {
                    classSchema.addField("rewindRenderStatusTypeRaw", String.class);
                }
            }
            if ((oldVersion < 47)) {
                // Drops TimelineElement along with several classes it linked to, including the
                // Recommended classes and PurchaseOffer.
                schema.remove("TimelineElement");
                schema.remove("Ad");
                schema.remove("Post");
                schema.remove("RecommendedPhoto");
                schema.remove("RecommendedChallenge");
                schema.remove("RecommendedUsers");
                schema.remove("PurchaseOffer");
            }
            if ((oldVersion < 48)) {
                // By this point TimelineElement, which linked to both classes, has already been
                // removed in the version 47 block.
                schema.remove("Helmet");
                schema.remove("Intercom");
            }
            if ((oldVersion < 49)) {
                // Posting is removed along with PostingComment and PostingPhoto, the classes its
                // lists pointed to.
                schema.remove("Posting");
                schema.remove("PostingComment");
                schema.remove("PostingPhoto");
            }
            if ((oldVersion < 50)) {
                if ((classSchema = schema.get("User")) != null) {
                    // createdAt is a Date and so is nullable, which means existing users get no
                    // creation date from this block.
                    classSchema.addField("createdAt", Date.class);
                }
            }
            if ((oldVersion < 51)) {
                if ((classSchema = schema.get("Photo")) != null) {
                    // Both flags are primitive booleans made nullable, so each can hold null as a
                    // third state besides true and false.
                    classSchema.addField("aiGenerated", Boolean.TYPE);
                    classSchema.setRequired("aiGenerated", false);
                }
                if ((classSchema = schema.get("User")) != null) {
                    classSchema.addField("aiImageConsent", Boolean.TYPE);
                    classSchema.setRequired("aiImageConsent", false);
                }
            }
        }
    }

    /**
     * Every instance equals every other, since the class holds no state. Configurations built with
     * separate instances of this migration therefore compare as equal.
     */
    @Override
    public boolean equals(Object other) {
        return (other instanceof AppRealmMigration);
    }

    /**
     * A constant hash keeps hashCode consistent with equals, which treats all instances as one.
     */
    @Override
    public int hashCode() {
        return 37;
    }
}
