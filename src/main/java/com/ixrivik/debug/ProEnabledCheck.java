/*
 * Reports whether the pro feature flag is on. The shared INSTANCE serves as a lazy initializer:
 * invoke boxes isProEnabled, which asks the app container's feature flags.
 */
package com.ixrivik.debug;

import app.AppContainer;

import functions.Function0;

import runtime.Lambda;

final class ProEnabledCheck extends Lambda implements Function0<Boolean> {
    public static final ProEnabledCheck INSTANCE = new ProEnabledCheck();

    ProEnabledCheck() {
        super(0);
    }

    @Override
    public Boolean invoke() {
        return Boolean.valueOf(isProEnabled());
    }

    public final boolean isProEnabled() {
        return AppContainer.instance.getServices().getFeatureFlags().isEnabled();
    }
}
