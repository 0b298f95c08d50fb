/*
 * Reads two onboarding flags and stores the installed and remote-config flags.
 */
package app.tools;

public interface CardoOnboardingPrefs {
    boolean isOnboardingPending();

    boolean isOnboardingShown();

    void setCardoConnectInstalled(boolean installed);

    void setRemoteConfigEnabled(boolean enabled);
}
