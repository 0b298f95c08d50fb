/*
 * Immutable value object holding four flags used for the Cardo Connect onboarding bottom sheet. It
 * computes no decision itself, so callers combine the getters. equals, hashCode and toString all
 * cover the four fields in the same order, which gives it value semantics.
 */
package app.tools;

public final class CardoConnectOnboardingBottomSheetDecision {
    private final boolean hasBeenShown;
    private final boolean isCardoConnectInstalled;
    private final boolean isPendingAfterOnboarding;
    private final boolean remoteConfigEnabled;

    /**
     * All four parameters are booleans, so passing them in the wrong order still compiles. The
     * order is pending, shown, remote config, installed.
     */
    public CardoConnectOnboardingBottomSheetDecision(boolean isPendingAfterOnboarding, boolean hasBeenShown, boolean remoteConfigEnabled, boolean isCardoConnectInstalled) {
        this.isPendingAfterOnboarding = isPendingAfterOnboarding;
        this.hasBeenShown = hasBeenShown;
        this.remoteConfigEnabled = remoteConfigEnabled;
        this.isCardoConnectInstalled = isCardoConnectInstalled;
    }

    public final boolean getHasBeenShown() {
        return this.hasBeenShown;
    }

    public final boolean getRemoteConfigEnabled() {
        return this.remoteConfigEnabled;
    }

    /**
     * The getter name drops the "is" prefix of the field it returns.
     */
    public final boolean getCardoConnectInstalled() {
        return this.isCardoConnectInstalled;
    }

    public final boolean getPendingAfterOnboarding() {
        return this.isPendingAfterOnboarding;
    }

    @Override
    public boolean equals(Object other) {
        // Checks identity first, then compares field by field after the type check, which also
        // rejects null.
        if (this == other) {
            return true;
        }
        if (!(other instanceof CardoConnectOnboardingBottomSheetDecision)) {
            return false;
        }
        CardoConnectOnboardingBottomSheetDecision cardoConnectOnboardingDecision = (CardoConnectOnboardingBottomSheetDecision) other;
        if (this.isPendingAfterOnboarding != cardoConnectOnboardingDecision.isPendingAfterOnboarding) {
            return false;
        }
        if (this.hasBeenShown != cardoConnectOnboardingDecision.hasBeenShown) {
            return false;
        }
        if (this.remoteConfigEnabled != cardoConnectOnboardingDecision.remoteConfigEnabled) {
            return false;
        }
        return this.isCardoConnectInstalled == cardoConnectOnboardingDecision.isCardoConnectInstalled;
    }

    /**
     * Folds the four Boolean hashes with multiplier 31. With every flag false, each hash is 1237,
     * giving 1237 × 30784 = 38079808.
     */
    @Override
    public int hashCode() {
        return (((((Boolean.hashCode(this.isPendingAfterOnboarding) * 31) + Boolean.hashCode(this.hasBeenShown)) * 31) + Boolean.hashCode(this.remoteConfigEnabled)) * 31) + Boolean.hashCode(this.isCardoConnectInstalled);
    }

    @Override
    public String toString() {
        return "CardoConnectOnboardingBottomSheetDecision(isPendingAfterOnboarding=" + this.isPendingAfterOnboarding + ", hasBeenShown=" + this.hasBeenShown + ", remoteConfigEnabled=" + this.remoteConfigEnabled + ", isCardoConnectInstalled=" + this.isCardoConnectInstalled + ")";
    }
}
