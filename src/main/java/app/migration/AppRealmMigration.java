package app.migration;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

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
        // These locals are reused across many blocks, and each block reassigns the one it uses
        // before reading it, so no value carries over from one version step to the next.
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
            // Steps up to version 15 raise oldVersion by one after running. A file at version 1
            // therefore passes the "< 2" check, becomes 2, passes "< 3", becomes 3, and so on up
            // the chain.
            if ((oldVersion < 2)) {
                if ((objectSchema = schema.e("Section")) != null) {
                    objectSchema.addField("note", String.class);
                }
                // This increment lets the next check run. Without it, a file at version 1 would
                // stay at 1, which still happens to pass every later check, but the increments
                // keep the stepwise pattern that the blocks up to 15 rely on.
                ++oldVersion;
            }
            if ((oldVersion < 3)) {
                if ((updatedSchema = schema.e("Trip")) != null) {
                    // Each addField result is checked for null before the next field is added, so
                    // if one call returns null the later additions are skipped.
                    updatedSchema = updatedSchema.addField("hideMaxSpeed", Boolean.TYPE);
                    if (updatedSchema != null) {
                        updatedSchema.addField("truncateTails", Boolean.TYPE);
                    }
                }

                if ((updatedSchema = schema.e("User")) != null) {
                    updatedSchema.addField("accountType", String.class);
                }

                ++oldVersion;
            }

            // Version 4 makes no schema change; the block only advances the counter so that the "<
            // 5" step is reached with the right value.
            if ((oldVersion < 4)) {
                // The round trip through a local has the same effect as ++oldVersion.
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            if ((oldVersion < 5)) {
                RealmObjectSchema localeSectionPhotoSchema = schema.c("LocaleSectionPhoto");
                // The two fields are added in a chain, and the call on "photo" is made only if
                // both additions return a non-null schema.
                if (localeSectionPhotoSchema != null && (localeSectionPhotoSchema = localeSectionPhotoSchema.addField("sectionId", Long.TYPE)) != null && (localeSectionPhotoSchema = localeSectionPhotoSchema.addField("localStorage", String.class)) != null) {
                    localeSectionPhotoSchema.d("photo", schema.e("Photo"));
                }
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            // This is the largest single step. Several classes have their "user" field handled and
            // a "userId" long added in its place. Version 6 also brings in lastSync dates on
            // Section, Trip, Bike and User.
            if ((oldVersion < 6)) {
                if ((existingSchema = schema.e("Ad")) != null) {
                    existingSchema.p("id", true);
                    existingSchema.p("title", true);
                    existingSchema.p("link", true);
                }
                if ((existingSchema = schema.e("Brand")) != null) {
                    existingSchema.p("name", true);
                }
                if ((existingSchema = schema.e("Comment")) != null) {
                    existingSchema.o("user");
                    existingSchema.addField("userId", Long.TYPE);
                    existingSchema.p("text", true);
                    existingSchema.p("timestamp", true);
                }
                if ((existingSchema = schema.e("Like")) != null) {
                    existingSchema.o("user");
                    existingSchema.addField("userId", Long.TYPE);
                    existingSchema.p("timestamp", true);
                }
                if ((existingSchema = schema.e("LikedByUser")) != null) {
                    existingSchema.p("key", true);
                    existingSchema.p("lastSync", true);
                }
                if ((existingSchema = schema.e("LocalImage")) != null) {
                    existingSchema.p("type", true);
                    existingSchema.p("localPath", true);
                }
                if ((existingSchema = schema.e("LocaleSectionPhoto")) != null) {
                    existingSchema.m("photo");
                    existingSchema.p("localStorage", true);
                }
                if ((existingSchema = schema.e("Location")) != null) {
                    existingSchema.p("timestamp", true);
                }
                if ((existingSchema = schema.e("Model")) != null) {
                    existingSchema.p("name", true);
                }
                if ((existingSchema = schema.e("Notification")) != null) {
                    existingSchema.o("user");
                    existingSchema.addField("userId", Long.TYPE);
                    existingSchema.p("gid", true);
                    existingSchema.p("type", true);
                    existingSchema.p("timestamp", true);
                }
                if ((existingSchema = schema.e("Pause")) != null) {
                    existingSchema.p("start", true);
                }
                if ((existingSchema = schema.e("Photo")) != null) {
                    existingSchema.p("timestamp", true);
                    existingSchema.p("large", true);
                    existingSchema.p("thumb", true);
                }
                if ((existingSchema = schema.e("Post")) != null) {
                    existingSchema.p("title", true);
                    existingSchema.p("link", true);
                }
                if ((existingSchema = schema.e("Section")) != null) {
                    existingSchema.o("user");
                    existingSchema.addField("userId", Long.TYPE);
                    existingSchema.p("title", true);
                    existingSchema.p("note", true);
                    existingSchema.p("generator", true);
                    existingSchema.p("tags", true);
                    // lastSync is added without attributes, unlike the Getaway and
                    // GroupMembershipStatus definitions further down, where lastSync is given no
                    // attribute in one and REQUIRED in the other.
                    existingSchema.addField("lastSync", java.util.Date.class);
                }
                if ((existingSchema = schema.e("ShareLink")) != null) {
                    existingSchema.p("token", true);
                    existingSchema.p("url", true);
                }
                if ((existingSchema = schema.e("TimelineElement")) != null) {
                    existingSchema.p("gid", true);
                    existingSchema.p("timestamp", true);
                }
                // Trip's "bike" is handled the same way as "user": a "bikeId" long is added and
                // then passed to p with false, after its own addField.
                if ((existingSchema = schema.e("Trip")) != null) {
                    existingSchema.o("bike");
                    existingSchema.addField("bikeId", Long.TYPE);
                    existingSchema.p("bikeId", false);
                    existingSchema.o("user");
                    existingSchema.addField("userId", Long.TYPE);
                    existingSchema.p("title", true);
                    existingSchema.p("note", true);
                    existingSchema.p("privacy", true);
                    existingSchema.p("date", true);
                    existingSchema.p("weather", true);
                    existingSchema.p("friends", true);
                    existingSchema.addField("lastSync", java.util.Date.class);
                }
                if ((existingSchema = schema.e("Bike")) != null) {
                    existingSchema.o("user");
                    existingSchema.addField("userId", Long.TYPE);
                    existingSchema.o("model");
                    existingSchema.addField("modelId", Long.TYPE);
                    existingSchema.addField("lastSync", java.util.Date.class);
                }
                if ((existingSchema = schema.e("User")) != null) {
                    existingSchema.p("firstname", true);
                    existingSchema.p("lastname", true);
                    existingSchema.p("accountType", true);
                    existingSchema.addField("lastSync", java.util.Date.class);
                }
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            // Notification's four link fields are each replaced by an id long. The p calls come
            // only after all four ids exist, because each p call names a field that has to be
            // present already.
            if ((oldVersion < 7)) {
                if ((notificationSchema = schema.e("Notification")) != null) {
                    notificationSchema.o("trip");
                    notificationSchema.addField("tripId", Long.TYPE);
                    notificationSchema.o("friend");
                    notificationSchema.addField("friendId", Long.TYPE);
                    notificationSchema.o("bike");
                    notificationSchema.addField("bikeId", Long.TYPE);
                    notificationSchema.o("section");
                    notificationSchema.addField("sectionId", Long.TYPE);
                    notificationSchema.p("friendId", false);
                    notificationSchema.p("tripId", false);
                    notificationSchema.p("bikeId", false);
                    notificationSchema.p("sectionId", false);
                }
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            // Getaway is built from nothing. Its id is the primary key and several strings are
            // REQUIRED. The two meeting-point doubles get p(..., false) after every field has been
            // added.
            if ((oldVersion < 8)) {
                objectSchema = schema.c("Getaway");
                objectSchema.addField("id", Long.TYPE, FieldAttribute.PRIMARY_KEY);
                objectSchema.addField("userId", Long.TYPE, new FieldAttribute[] {FieldAttribute.REQUIRED});
                objectSchema.addField("styleString", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                objectSchema.addField("durationString", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                objectSchema.addField("privacy", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                // An empty attribute array adds the field with no attributes, the same as the
                // plain two-argument call used on the next line.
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
                objectSchema.p("meetingPointLat", false);
                objectSchema.p("meetingPointLon", false);
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            // TimelineElement is tied to Getaway here, so the "< 8" step that creates Getaway has
            // to run before this one on any file older than version 8.
            if ((oldVersion < 9)) {
                if ((notificationSchema = schema.e("Notification")) != null) {
                    notificationSchema.addField("getawayId", Long.TYPE);
                    notificationSchema.p("getawayId", false);
                }
                if ((notificationSchema = schema.e("TimelineElement")) != null) {
                    notificationSchema.d("getaway", schema.e("Getaway"));
                }
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            if ((oldVersion < 10)) {
                if ((addedFieldSchema = schema.e("Notification")) != null) {
                    addedFieldSchema.addField("title", String.class);
                }
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }
            if ((oldVersion < 11)) {
                if ((addedFieldSchema = schema.e("Location")) != null) {
                    addedFieldSchema.addField("autoPausePosition", Boolean.TYPE);
                }
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            // Group and GroupMembershipStatus are created here and removed again in the "< 31"
            // step. A file older than 12 goes through both steps in the same run.
            if ((oldVersion < 12)) {
                classSchema = schema.c("Group");
                classSchema.addField("id", Long.TYPE, new FieldAttribute[] {FieldAttribute.PRIMARY_KEY});
                classSchema.addField("userId", Long.TYPE, new FieldAttribute[] {FieldAttribute.REQUIRED});
                classSchema.addField("title", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                classSchema.addField("note", String.class);
                classSchema.addField("memberCount", Long.TYPE);
                // sampleMembers goes through c with a type, not through addField, and is later
                // passed to p with false like the other optional numbers.
                classSchema.c("sampleMembers", Long.TYPE);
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
                classSchema.p("sampleMembers", false);
                classSchema = schema.c("GroupMembershipStatus");
                // GroupMembershipStatus is keyed by groupId, not by its own id field.
                classSchema.addField("groupId", Long.TYPE, new FieldAttribute[] {FieldAttribute.PRIMARY_KEY});
                classSchema.addField("status", String.class);
                FieldAttribute REQUIRED = FieldAttribute.REQUIRED;
                classSchema.addField("lastSync", Date.class, new FieldAttribute[] {REQUIRED});
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            if ((oldVersion < 13)) {
                if ((classSchema = schema.e("Notification")) != null) {
                    classSchema.addField("groupId", Long.TYPE);
                    classSchema.p("groupId", false);
                }
                long it = oldVersion;
                ++it;
                oldVersion = it;
            }

            // In this step oldVersion is raised only inside the Model branch. When Model is
            // missing, the counter stays at 13 and the next step still runs, because 13 is below
            // 15.
            if ((oldVersion < 14)) {
                if ((classSchema = schema.e("Brand")) != null) {
                    classSchema.addField("suggestedBy", Long.TYPE);
                    classSchema.p("suggestedBy", false);
                }
                if ((classSchema = schema.e("Model")) != null) {
                    classSchema.addField("suggestedBy", Long.TYPE);
                    classSchema.p("suggestedBy", false);
                    long it = oldVersion;
                    ++it;
                    oldVersion = it;
                }
            }

            if ((oldVersion < 15)) {
                classSchema = schema.c("LiveTrackingContact");
                if (classSchema != null) {
                    classSchema.addField("id", String.class, new FieldAttribute[] {FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED});
                    classSchema.addField("name", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                    classSchema.addField("number", String.class, new FieldAttribute[] {FieldAttribute.REQUIRED});
                }
                // This is the last step that raises oldVersion. From here on the value stays where
                // the last increment left it: 15 for files that started at 15 or lower, and
                // unchanged for newer files.
                long it = oldVersion;
                oldVersion = it + 1;
            }

            // From this step onward nothing advances oldVersion, so each "< N" check below
            // compares against the version the file was opened at, or 15 if it was older. A file
            // at version 20 runs every step from "< 21" upward and skips the rest.
            if ((oldVersion < 16)) {
                classSchema = schema.e("Trip");
                if (classSchema != null) {
                    classSchema.addField("rewindToken", String.class);
                }
            }

            if ((oldVersion < 17)) {
                classSchema = schema.e("Getaway");
                if (classSchema != null) {
                    classSchema.addField("featured", Boolean.TYPE);
                }
            }

            if ((oldVersion < 18)) {
                classSchema = schema.e("Trip");
                if (classSchema != null) {
                    classSchema.addField("renderedPathUrl", String.class);
                }
            }

            if ((oldVersion < 19)) {
                classSchema = schema.e("Trip");
                if (classSchema != null) {
                    classSchema.addField("navigation", Boolean.TYPE, new FieldAttribute[] {FieldAttribute.REQUIRED});
                    classSchema.addField("packriding", Boolean.TYPE, new FieldAttribute[] {FieldAttribute.REQUIRED});
                }
            }

            if ((oldVersion < 20)) {
                classSchema = schema.e("User");
                // The k check keeps proExpiration from being added twice when the field is already
                // present.
                if (classSchema != null && !classSchema.k("proExpiration")) {
                    classSchema.addField("proExpiration", Long.TYPE);
                    classSchema.p("proExpiration", false);
                }
            }

            if ((oldVersion < 21)) {
                classSchema = schema.e("User");
                if (classSchema != null) {
                    // Each User field is checked with k before it is added, so this step can run
                    // against a schema that already holds some of these fields.
                    if (!classSchema.k("websiteUrl")) {
                        classSchema.addField("websiteUrl", String.class);
                    }
                    if (!classSchema.k("youtubeUrl")) {
                        classSchema.addField("youtubeUrl", String.class);
                    }
                    if (!classSchema.k("instagramUrl")) {
                        classSchema.addField("instagramUrl", String.class);
                    }
                    if (!classSchema.k("facebookUrl")) {
                        classSchema.addField("facebookUrl", String.class);
                    }
                    if (!classSchema.k("note")) {
                        classSchema.addField("note", String.class);
                    }
                }
            }

            if ((oldVersion < 22)) {
                if ((classSchema = schema.e("Trip")) != null) {
                    classSchema.addField("socialShareUrl", String.class);
                }
                // ShareLink is handled here after Trip gets socialShareUrl. The same p call on a
                // class name appears again for FriendStatus, Group, Like and others.
                schema.p("ShareLink");
            }

            if ((oldVersion < 23)) {
                if ((classSchema = schema.e("User")) != null) {
                    classSchema.addField("homebase", String.class);
                }
            }

            // PostingPhoto has to exist before PostingComment and Posting link to it.
            // PostingComment has to exist before Posting links to it, and Posting before
            // TimelineElement links to it. Reordering these creates would leave e(...) looking up
            // a class that is not there yet.
            if ((oldVersion < 24)) {
                classSchema = schema.c("PostingPhoto");

                classSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.PRIMARY_KEY } );
                classSchema.addField("url", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );

                objectSchema = schema.c("PostingComment");

                objectSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.PRIMARY_KEY } );
                objectSchema.addField("createdAt", java.util.Date.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                objectSchema.addField("updatedAt", java.util.Date.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                objectSchema.addField("userId", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                objectSchema.addField("text", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                objectSchema.addField("likesCount", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                // The class passed here is looked up by e(...) after PostingPhoto is created a few
                // lines above.
                objectSchema.b("photos", schema.e("PostingPhoto"));
                objectSchema.addField("likedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );

                postingSchema = schema.c("Posting");
                postingSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.PRIMARY_KEY } );
                postingSchema.addField("note", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                postingSchema.addField("userId", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                postingSchema.addField("likesCount", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                postingSchema.addField("commentsCount", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                postingSchema.addField("createdAt", java.util.Date.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                postingSchema.addField("updatedAt", java.util.Date.class, new FieldAttribute[]{ FieldAttribute.REQUIRED } );
                postingSchema.b("comments", schema.e("PostingComment"));
                postingSchema.b("photos", schema.e("PostingPhoto"));
                postingSchema.addField("likedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );

                if ((classSchema = schema.e("TimelineElement")) != null) {
                    classSchema.d("posting", schema.e("Posting"));
                }
            }

            if ((oldVersion < 25)) {
                if ((classSchema = schema.e("TimelineElement")) != null) {
                    // achieved goes through c with a type, not through addField, like
                    // sampleMembers in the Group step.
                    classSchema.c("achieved", String.class);
                }
            }

            if ((oldVersion < 26)) {
                if ((classSchema = schema.e("User")) != null) {
                    classSchema.addField("followersCount", Integer.TYPE);
                    classSchema.p("followersCount", false);
                    classSchema.addField("followsCount", Integer.TYPE);
                    classSchema.p("followsCount", false);
                    classSchema.addField("blockedCount", Integer.TYPE);
                    classSchema.p("blockedCount", false);
                    classSchema.addField("incomingFollowRequestsCount", Integer.TYPE);
                    classSchema.p("incomingFollowRequestsCount", false);
                    classSchema.addField("outgoingFollowRequestsCount", Integer.TYPE);
                    classSchema.p("outgoingFollowRequestsCount", false);
                    classSchema.addField("isBlocked", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                    classSchema.addField("isFollowedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                    classSchema.addField("isFollower", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                    classSchema.addField("hasFollowRequestByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                    classSchema.addField("hasFollowRequestToMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                    classSchema.addField("autoAcceptFollowRequests", Boolean.TYPE);
                    classSchema.p("autoAcceptFollowRequests", false);
                }
                // FriendStatus is handled at the end of the step that gives User its follow counts
                // and flags.
                schema.p("FriendStatus");
            }

            if ((oldVersion < 27)) {
                if ((classSchema = schema.e("Notification")) != null) {
                    classSchema.addField("firstName", String.class);
                    classSchema.addField("lastName", String.class);
                    classSchema.addField("profileUrl", String.class);
                }
            }

            // RecommendedUsers is created before TimelineElement links to it through
            // recommendedUsers. The User class it points at comes from the earliest versions.
            if ((oldVersion < 28)) {
                classSchema = schema.c("RecommendedUsers");
                classSchema.addField("label", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                classSchema.b("users", schema.e("User"));

                if ((classSchema = schema.e("TimelineElement")) != null) {
                    classSchema.addField("recommended", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                    classSchema.d("recommendedUsers", schema.e("RecommendedUsers"));
                }

                if ((classSchema = schema.e("Trip")) != null) {
                    classSchema.addField("likedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                }

                if ((classSchema = schema.e("Bike")) != null) {
                    classSchema.addField("likedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                }

                if ((classSchema = schema.e("Photo")) != null) {
                    classSchema.addField("likedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("likesCount", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.p("likesCount", false);
                }
            }

            // The "user" links added here point at User for five classes. Getaway also gets
            // participantsPreview, which points at User through b.
            if ((oldVersion < 29)) {
                if ((classSchema = schema.e("Trip")) != null) {
                    classSchema.d("user", schema.e("User"));
                }
                if ((classSchema = schema.e("Bike")) != null) {
                    classSchema.d("user", schema.e("User"));
                }
                if ((classSchema = schema.e("Posting")) != null) {
                    classSchema.d("user", schema.e("User"));
                }
                if ((classSchema = schema.e("PostingComment")) != null) {
                    classSchema.d("user", schema.e("User"));
                }
                if ((classSchema = schema.e("Getaway")) != null) {
                    classSchema.d("user", schema.e("User"));
                    classSchema.b("participantsPreview", schema.e("User"));
                }

                // RecommendedPhoto and RecommendedChallenge are created before TimelineElement
                // links to them at the end of this step.
                classSchema = schema.c("RecommendedPhoto");
                classSchema.addField("tripId", Long.TYPE);
                classSchema.p("tripId", false);
                classSchema.d("photo", schema.e("Photo"));
                classSchema.d("user", schema.e("User"));

                classSchema = schema.c("RecommendedChallenge");
                classSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                classSchema.addField("label", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                classSchema.addField("title", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                classSchema.addField("coverPhoto", String.class);
                classSchema.addField("joined", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );
                classSchema.addField("participants", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED } );

                if ((classSchema = schema.e("TimelineElement")) != null) {
                    classSchema.d("photo", schema.e("RecommendedPhoto"));
                    classSchema.d("challenge", schema.e("RecommendedChallenge"));
                }
            }

            // PurchaseOffer has no primary key. Its two colour integers are passed to p with false
            // after they are added.
            if ((oldVersion < 30)) {
                classSchema = schema.c("PurchaseOffer");
                classSchema.addField("endDate", java.util.Date.class);
                classSchema.addField("countdownHightlightColor", Integer.TYPE);
                classSchema.p("countdownHightlightColor", false);
                classSchema.addField("countdownHintColor", Integer.TYPE);
                classSchema.p("countdownHintColor", false);
                classSchema.addField("imageUrl", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                classSchema.addField("imageRatio", Float.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                classSchema.addField("forUsertype", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                classSchema.addField("offerId", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                classSchema.addField("checkEligibility", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });

                if ((classSchema = schema.e("TimelineElement")) != null) {
                    classSchema.d("purchaseOffer", schema.e("PurchaseOffer"));
                }
            }

            // The classes created in the "< 12" step are handled here with p, which also covers
            // files that went through version 12 earlier in this same run.
            if ((oldVersion < 31)) {
                schema.p("Group");
                schema.p("GroupMembershipStatus");
            }

            if ((oldVersion < 32)) {
                schema.p("LiveTrackingContact");
            }

            if ((oldVersion < 33)) {
                RealmObjectSchema realmObjectSchema;
                if ((realmObjectSchema = schema.e("Section")) != null) {
                    realmObjectSchema.addField("countries", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                }
            }

            // IntercomModel is created before IntercomBrands, because IntercomBrands links to it
            // through "models".
            if ((oldVersion < 34)) {
                RealmObjectSchema brandsSchema;
                brandsSchema = schema.c("HelmetBrands");
                if (brandsSchema != null) {
                    // The id fields in HelmetBrands, IntercomModel and IntercomBrands are
                    // REQUIRED, not primary keys.
                    brandsSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    brandsSchema.addField("name", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                }
                brandsSchema = schema.c("IntercomModel");
                if (brandsSchema != null) {
                    brandsSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    brandsSchema.addField("name", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                }
                brandsSchema = schema.c("IntercomBrands");
                if (brandsSchema != null) {
                    brandsSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    brandsSchema.addField("name", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    brandsSchema.b("models", schema.e("IntercomModel"));
                }
            }

            if ((oldVersion < 35)) {
                if ((classSchema = schema.e("Bike")) != null) {
                    classSchema.addField("sold", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("nextService", Integer.TYPE);
                    classSchema.p("nextService", false);
                    classSchema.b("additionalPhotos", schema.e("Photo"));
                }
            }

            if ((oldVersion < 36L)) {
                if ((classSchema = schema.e("Bike")) != null) {
                    classSchema.addField("totalTime", Long.TYPE);
                }
            }

            // BrandModelInfo is created first because Bike, Helmet and Intercom all link to it in
            // this same step.
            if ((oldVersion < 37L)) {
                classSchema = schema.c("BrandModelInfo");
                if (classSchema != null) {
                    classSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("name", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                }

                if ((classSchema = schema.e("Bike")) != null) {
                    classSchema.d("brand", schema.e("BrandModelInfo"));
                    classSchema.d("model", schema.e("BrandModelInfo"));
                }

                classSchema = schema.c("Helmet");
                if (classSchema != null) {
                    classSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.PRIMARY_KEY });
                    classSchema.addField("brand_id", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.d("user", schema.e("User"));
                    classSchema.addField("helmetType", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("photoThumbUrl", String.class);
                    classSchema.addField("photoLargeUrl", String.class);
                    classSchema.addField("model", String.class, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("purchaseYear", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("commentsCount", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("likesCount", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("likedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.d("brand", schema.e("BrandModelInfo"));
                }

                classSchema = schema.c("Intercom");
                if (classSchema != null) {
                    classSchema.addField("id", Long.TYPE, new FieldAttribute[] { FieldAttribute.PRIMARY_KEY });
                    classSchema.addField("modelId", Long.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.d("user", schema.e("User"));
                    // The field name photoThumUrl is spelled differently from photoThumbUrl in the
                    // Helmet class above. Code that reads it has to use this exact name.
                    classSchema.addField("photoThumUrl", String.class);
                    classSchema.addField("photoLargeUrl", String.class);
                    classSchema.addField("purchaseYear", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("commentsCount", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("likesCount", Integer.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.addField("likedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                    classSchema.d("brand", schema.e("BrandModelInfo"));
                    classSchema.d("model", schema.e("BrandModelInfo"));
                }
            }

            // Helmet and Intercom must already exist, from the "< 37" step or an earlier run, when
            // TimelineElement links to them here.
            if ((oldVersion < 38)) {
                if ((classSchema = schema.e("TimelineElement")) != null) {
                    classSchema.d("helmet", schema.e("Helmet"));
                    classSchema.d("intercom", schema.e("Intercom"));
                }
            }

            if ((oldVersion < 39)) {
                if ((classSchema = schema.e("Notification")) != null) {
                    classSchema.addField("helmetId", Long.TYPE);
                    classSchema.p("helmetId", false);
                    classSchema.addField("intercomId", Long.TYPE);
                    classSchema.p("intercomId", false);
                }
            }

            // The likes and userLikedId fields on Trip, Bike and Section are handled before Like
            // and LikedByUser are passed to p at the end of the step.
            if ((oldVersion < 40)) {
                if ((classSchema = schema.e("Trip")) != null) {
                    classSchema.o("likes");
                    classSchema.o("userLikedId");
                }
                if ((classSchema = schema.e("Bike")) != null) {
                    classSchema.o("likes");
                    classSchema.o("userLikedId");
                }
                if ((classSchema = schema.e("Section")) != null) {
                    classSchema.o("likes");
                    classSchema.o("userLikedId");
                    classSchema.addField("likedByMe", Boolean.TYPE, new FieldAttribute[] { FieldAttribute.REQUIRED });
                }
                schema.p("Like");
                schema.p("LikedByUser");
            }
            if ((oldVersion < 41)) {
                classSchema = schema.c("InappropriateTripContent");
                if (classSchema != null) {
                    classSchema.addField("title", String.class);
                    classSchema.addField("note", String.class);
                }
                if ((classSchema = schema.e("Trip")) != null) {
                    classSchema.d("inappropriateContent", schema.e("InappropriateTripContent"));
                }
            }
            if ((oldVersion < 42)) {
                if ((classSchema = schema.e("Trip")) != null) {
                    classSchema.addField("duplicateOf", Long.TYPE);
                    classSchema.p("duplicateOf", false);
                    classSchema.addField("implausible", Boolean.TYPE);
                }
            }
            if ((oldVersion < 43)) {
                if ((classSchema = schema.e("Notification")) != null) {
                    classSchema.addField("postingId", Long.TYPE);
                    classSchema.p("postingId", false);
                }
            }
            if ((oldVersion < 44)) {
                if ((classSchema = schema.e("Trip")) != null) {
                    classSchema.addField("rewindVideoUrl", String.class);
                }
            }
            if ((oldVersion < 45)) {
                // Notification is passed to p only when e("Notification") returns non-null, unlike
                // the other p calls on class names in this method.
                if (schema.e("Notification") != null) schema.p("Notification");
            }
            if ((oldVersion < 46)) {
                if ((classSchema = schema.e("Trip")) != null) {
                    classSchema.addField("rewindRenderStatusTypeRaw", String.class);
                }
            }
            // TimelineElement is handled together with the classes it linked to in the steps for
            // versions 24 to 30.
            if ((oldVersion < 47)) {
                schema.p("TimelineElement");
                schema.p("Ad");
                schema.p("Post");
                schema.p("RecommendedPhoto");
                schema.p("RecommendedChallenge");
                schema.p("RecommendedUsers");
                schema.p("PurchaseOffer");
            }
            // Helmet and Intercom are handled after TimelineElement, which linked to them from the
            // "< 38" step, has been handled in the step above.
            if ((oldVersion < 48)) {
                schema.p("Helmet");
                schema.p("Intercom");
            }
            // Posting, PostingComment and PostingPhoto are handled in this order, starting with
            // the class that links to the others.
            if ((oldVersion < 49)) {
                schema.p("Posting");
                schema.p("PostingComment");
                schema.p("PostingPhoto");
            }
            if ((oldVersion < 50)) {
                if ((classSchema = schema.e("User")) != null) {
                    classSchema.addField("createdAt", Date.class);
                }
            }
            // Each new boolean is added and then passed to p with false, the same pattern used for
            // the optional numbers elsewhere in this method.
            if ((oldVersion < 51)) {
                if ((classSchema = schema.e("Photo")) != null) {
                    classSchema.addField("aiGenerated", Boolean.TYPE);
                    classSchema.p("aiGenerated", false);
                }
                if ((classSchema = schema.e("User")) != null) {
                    classSchema.addField("aiImageConsent", Boolean.TYPE);
                    classSchema.p("aiImageConsent", false);
                }
            }
        }
    }

    /**
     * Any two AppRealmMigration instances compare equal, because the class has no state.
     */
    @Override
    public boolean equals(Object other) {
        return (other instanceof AppRealmMigration);
    }

    /**
     * The constant hash matches equals: all instances are equal, so they must all return the same
     * hash code.
     */
    @Override
    public int hashCode() {
        return 37;
    }
}
