/*
 * Builds analytics key names of the form "/<Type>/<postfix><content>" for app screens. Each nested
 * final subclass fixes a postfix such as "Detail" or "Join" and supplies a Screen.Type and an
 * optional detail id through three abstract getters. The base class combines them lazily in
 * getKeyName and adds "/<detailId>" only for a non-empty id. Each subclass defines equals and
 * hashCode over its constructor arguments only, so screens built from the same arguments compare
 * equal.
 */
package com.ixrivik.riserkit.usertracking;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Subclasses go through the public marker constructor, which runs the private one that sets up
 * both lazy delegates.
 */
public abstract class Screen {
    /**
     * Caches the "/<detailId>" suffix, or "" when the id is null or empty.
     */
    private final Lazy<String> contentStringDelegate;
    /**
     * Caches the complete key string once per instance.
     */
    private final Lazy<String> keyNameDelegate;

    private Screen() {
        // The lambdas call abstract getters, so they must not run here: subclass fields are
        // assigned only after super(...) returns, and evaluating eagerly would read nulls.
        contentStringDelegate = LazyKt.lazy(() -> {
            String content = this.getDetailId();
            if (content != null) {
                String detailId = content;
                // An empty id is treated like null: content becomes null and the code below falls
                // through to return "".
                if (!(content.length() == 0)) {
                    content = "/" + detailId;
                } else {
                    content = null;
                }

                if (content != null) {
                    return content;
                }
            }

            // Reached for a null or empty detail id, e.g. DetailScreen(Type.Trip, "") yields the
            // key "/Trip/Detail".
            return "";
        });
        // Example: DetailScreen(Type.Trip, "42") gives "/Trip/Detail/42"; DefaultScreen(Type.Feed)
        // has an empty postfix and no id, giving "/Feed/" with a trailing slash.
        keyNameDelegate = LazyKt.lazy(() ->
                "/" + this.getScreen().name() + '/' + this.getPostFix() + this.getContentString());
    }

    /**
     * The marker argument is ignored; every subclass passes null.
     */
    public Screen(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Its enum name() becomes the first path segment of the key.
     */
    public abstract Screen.Type getScreen();

    /**
     * May return null or empty; either one drops the detail segment from the key.
     */
    public abstract String getDetailId();

    /**
     * Text placed right after the Type segment; may be empty.
     */
    public abstract String getPostFix();

    private final String getContentString() {
        return contentStringDelegate.getValue();
    }

    /**
     * The first call builds the string and later calls return the same cached value.
     */
    public final String getKeyName() {
        return keyNameDelegate.getValue();
    }

    /**
     * Constant names appear verbatim in key names, so renaming a constant changes every key built
     * from it.
     */
    public static enum Type {
        Feed,
        Getaway,
        Bike,
        BikeSuggestion,
        Tracking,
        Discover,
        Navigation,
        Trip,
        Section,
        Notification,
        User,
        Photo,
        Group,
        GroupMember,
        OfflineMap,
        Friend,
        Support,
        Challenges,
        Invite,
        Feedback,
        Settings,
        Pro,
        Login,
        TryRiser,
        Register,
        TestUserConversion,
        Onboarding,
        More,
        BlogPost,
        Purchase,
        Rewind,
        QuanoMex,
        LiveTracking;

        private Type() {
        }
    }

    /**
     * Purchase screen with Type Purchase and postfix "Purchase"; PurchaseScreen("annual") gives
     * "/Purchase/Purchase/annual".
     */
    public static final class PurchaseScreen extends Screen {
        private final Screen.Type screen;
        private final String postFix;
        private final String detailId;

        public Screen.Type getScreen() {
            return this.screen;
        }

        public String getPostFix() {
            return this.postFix;
        }

        public String getDetailId() {
            return this.detailId;
        }

        public PurchaseScreen(String detailId) {
            super((DefaultConstructorMarker)null);
            this.detailId = detailId;
            this.screen = Screen.Type.Purchase;
            this.postFix = "Purchase";
        }

        public String toString() {
            return "PurchaseScreen(detailId=" + this.getDetailId() + ")";
        }

        /**
         * The hash depends on detailId alone, matching equals; a null id hashes to 0.
         */
        public int hashCode() {
            String detailId = this.getDetailId();
            return detailId != null ? detailId.hashCode() : 0;
        }

        /**
         * Equal when both are PurchaseScreen with equal detail ids, two null ids included.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Screen.PurchaseScreen) {
                    Screen.PurchaseScreen that = (Screen.PurchaseScreen)other;
                    if (Intrinsics.areEqual(this.getDetailId(), that.getDetailId())) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Join variant for any Type; it takes no detail id, so its key has no detail segment:
     * JoinScreen(Type.Group) gives "/Group/Join".
     */
    public static final class JoinScreen extends Screen {
        private final Screen.Type screen;
        private final String postFix;
        private String detailId;

        public Screen.Type getScreen() {
            return this.screen;
        }

        public String getPostFix() {
            return this.postFix;
        }

        public String getDetailId() {
            return this.detailId;
        }

        public JoinScreen(Screen.Type screen) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(screen, "screen");
            this.screen = screen;
            this.postFix = "Join";
        }

        public String toString() {
            return "JoinScreen(screen=" + this.screen + ")";
        }

        /**
         * Hash and equality rest on the Type alone, so two JoinScreens for the same Type act as
         * the same map key; enum hashes are identity-based and may differ between runs.
         */
        public int hashCode() {
            Screen.Type type = this.screen;
            return type != null ? type.hashCode() : 0;
        }

        /**
         * Each subclass checks instanceof its own final class, so a JoinScreen never equals an
         * IntroScreen with the same Type.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Screen.JoinScreen) {
                    Screen.JoinScreen that = (Screen.JoinScreen)other;
                    if (Intrinsics.areEqual(this.screen, that.screen)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Overview variant; isUsers counts for equality and toString but not for the key, so
     * OverViewScreen(Type.Trip, true) and (Type.Trip, false) both give "/Trip/Overview".
     */
    public static final class OverViewScreen extends Screen {
        private final Screen.Type screen;
        private final boolean isUsers;
        private final String postFix;
        private String detailId;

        public Screen.Type getScreen() {
            return this.screen;
        }

        public String getPostFix() {
            return this.postFix;
        }

        public String getDetailId() {
            return this.detailId;
        }

        public OverViewScreen(Screen.Type screen, boolean isUsers) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(screen, "screen");
            this.screen = screen;
            this.isUsers = isUsers;
            this.postFix = "Overview";
        }

        public String toString() {
            return "OverViewScreen(screen=" + this.screen + ", isUsers=" + this.isUsers + ")";
        }

        /**
         * Multiplies the Type hash by 31 and adds 1 or 0 for isUsers, so the two flag values for
         * one Type hash exactly 1 apart.
         */
        public int hashCode() {
            Screen.Type type = this.screen;
            int result = (type != null ? type.hashCode() : 0) * 31;
            int users = this.isUsers ? 1 : 0;

            return result + users;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Screen.OverViewScreen) {
                    Screen.OverViewScreen that = (Screen.OverViewScreen)other;
                    if (Intrinsics.areEqual(this.screen, that.screen) && this.isUsers == that.isUsers) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Intro variant with no detail id: IntroScreen(Type.Onboarding) gives "/Onboarding/Intro".
     */
    public static final class IntroScreen extends Screen {
        private final Screen.Type screen;
        private final String postFix;
        private String detailId;

        public Screen.Type getScreen() {
            return this.screen;
        }

        public String getPostFix() {
            return this.postFix;
        }

        public String getDetailId() {
            return this.detailId;
        }

        public IntroScreen(Screen.Type screen) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(screen, "screen");
            this.screen = screen;
            this.postFix = "Intro";
        }

        public String toString() {
            return "IntroScreen(screen=" + this.screen + ")";
        }

        public int hashCode() {
            Screen.Type type = this.screen;
            return type != null ? type.hashCode() : 0;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Screen.IntroScreen) {
                    Screen.IntroScreen that = (Screen.IntroScreen)other;
                    if (Intrinsics.areEqual(this.screen, that.screen)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Edit variant keyed only by Type, e.g. EditScreen(Type.User) gives "/User/Edit".
     */
    public static final class EditScreen extends Screen {
        private final Screen.Type screen;
        private final String postFix;
        private String detailId;

        public Screen.Type getScreen() {
            return this.screen;
        }

        public String getPostFix() {
            return this.postFix;
        }

        public String getDetailId() {
            return this.detailId;
        }

        public EditScreen(Screen.Type screen) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(screen, "screen");
            this.screen = screen;
            this.postFix = "Edit";
        }

        public String toString() {
            return "EditScreen(screen=" + this.screen + ")";
        }

        public int hashCode() {
            Screen.Type type = this.screen;
            return type != null ? type.hashCode() : 0;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Screen.EditScreen) {
                    Screen.EditScreen that = (Screen.EditScreen)other;
                    if (Intrinsics.areEqual(this.screen, that.screen)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Create variant keyed only by Type, e.g. CreateScreen(Type.Group) gives "/Group/Create".
     */
    public static final class CreateScreen extends Screen {
        private final Screen.Type screen;
        private final String postFix;
        private String detailId;

        public Screen.Type getScreen() {
            return this.screen;
        }

        public String getPostFix() {
            return this.postFix;
        }

        public String getDetailId() {
            return this.detailId;
        }

        public CreateScreen(Screen.Type screen) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(screen, "screen");
            this.screen = screen;
            this.postFix = "Create";
        }

        public String toString() {
            return "CreateScreen(screen=" + this.screen + ")";
        }

        public int hashCode() {
            Screen.Type type = this.screen;
            return type != null ? type.hashCode() : 0;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Screen.CreateScreen) {
                    Screen.CreateScreen that = (Screen.CreateScreen)other;
                    if (Intrinsics.areEqual(this.screen, that.screen)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Browse variant keyed only by Type, e.g. BrowseScreen(Type.Discover) gives
     * "/Discover/Browse".
     */
    public static final class BrowseScreen extends Screen {
        private final Screen.Type screen;
        private final String postFix;
        private String detailId;

        public Screen.Type getScreen() {
            return this.screen;
        }

        public String getPostFix() {
            return this.postFix;
        }

        public String getDetailId() {
            return this.detailId;
        }

        public BrowseScreen(Screen.Type screen) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(screen, "screen");
            this.screen = screen;
            this.postFix = "Browse";
        }

        public String toString() {
            return "BrowseScreen(screen=" + this.screen + ")";
        }

        public int hashCode() {
            Screen.Type type = this.screen;
            return type != null ? type.hashCode() : 0;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Screen.BrowseScreen) {
                    Screen.BrowseScreen that = (Screen.BrowseScreen)other;
                    if (Intrinsics.areEqual(this.screen, that.screen)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Discussion variant carrying a detail id: DiscussionScreen(Type.Trip, "9") gives
     * "/Trip/Discussion/9".
     */
    public static final class DiscussionScreen extends Screen {
        private final Screen.Type screen;
        private final String postFix;
        private final String detailId;

        public Screen.Type getScreen() {
            return this.screen;
        }

        public String getPostFix() {
            return this.postFix;
        }

        public String getDetailId() {
            return this.detailId;
        }

        public DiscussionScreen(Screen.Type screen, String detailId) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(screen, "screen");
            this.screen = screen;
            this.detailId = detailId;
            this.postFix = "Discussion";
        }

        public String toString() {
            return "DiscussionScreen(screen=" + this.screen + ", detailId=" + this.getDetailId() + ")";
        }

        /**
         * Mixes the Type hash times 31 with the detail-id hash, using 0 for a null id, over the
         * same two fields that equals compares.
         */
        public int hashCode() {
            Screen.Type type = this.screen;
            int result = (type != null ? type.hashCode() : 0) * 31;
            String detailId = this.getDetailId();
            return result + (detailId != null ? detailId.hashCode() : 0);
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Screen.DiscussionScreen) {
                    Screen.DiscussionScreen that = (Screen.DiscussionScreen)other;
                    if (Intrinsics.areEqual(this.screen, that.screen) && Intrinsics.areEqual(this.getDetailId(), that.getDetailId())) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Detail variant; it follows the same key rule and equality as DiscussionScreen, with the
     * postfix "Detail".
     */
    public static final class DetailScreen extends Screen {
        private final Screen.Type screen;
        private final String postFix;
        private final String detailId;

        public Screen.Type getScreen() {
            return this.screen;
        }

        public String getPostFix() {
            return this.postFix;
        }

        public String getDetailId() {
            return this.detailId;
        }

        /**
         * detailId may be null or empty, and the key then ends at "/<Type>/Detail".
         */
        public DetailScreen(Screen.Type screen, String detailId) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(screen, "screen");
            this.screen = screen;
            this.detailId = detailId;
            this.postFix = "Detail";
        }

        public String toString() {
            return "DetailScreen(screen=" + this.screen + ", detailId=" + this.getDetailId() + ")";
        }

        public int hashCode() {
            Screen.Type type = this.screen;
            int result = (type != null ? type.hashCode() : 0) * 31;
            String detailId = this.getDetailId();
            return result + (detailId != null ? detailId.hashCode() : 0);
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Screen.DetailScreen) {
                    Screen.DetailScreen that = (Screen.DetailScreen)other;
                    if (Intrinsics.areEqual(this.screen, that.screen) && Intrinsics.areEqual(this.getDetailId(), that.getDetailId())) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Plain variant with an empty postfix, so its key ends in a slash:
     * DefaultScreen(Type.Settings) gives "/Settings/".
     */
    public static final class DefaultScreen extends Screen {
        private final Screen.Type screen;
        private final String postFix;
        private String detailId;

        public Screen.Type getScreen() {
            return this.screen;
        }

        public String getPostFix() {
            return this.postFix;
        }

        public String getDetailId() {
            return this.detailId;
        }

        public DefaultScreen(Screen.Type screen) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(screen, "screen");
            this.screen = screen;
            this.postFix = "";
        }

        public String toString() {
            return "DefaultScreen(screen=" + this.screen + ")";
        }

        public int hashCode() {
            Screen.Type type = this.screen;
            return type != null ? type.hashCode() : 0;
        }

        /**
         * Equal only to another DefaultScreen with the same Type.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Screen.DefaultScreen) {
                    Screen.DefaultScreen that = (Screen.DefaultScreen)other;
                    if (Intrinsics.areEqual(this.screen, that.screen)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }
}
