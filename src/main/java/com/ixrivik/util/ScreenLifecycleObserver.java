/*
 * Reports screen views to the current environment's event tracker, driven by the lifecycle this
 * observer registers itself on in the constructor. ON_START runs showScreen, which logs and tracks
 * a ViewScreen event, while ON_STOP runs hideScreen, which only logs. The final handlers delegate
 * to protected hooks so subclasses can filter them without changing the event wiring.
 */
package com.ixrivik.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import app.environment.RiserKitEnvironment;
import com.ixrivik.riserkit.usertracking.Event;
import com.ixrivik.riserkit.usertracking.Screen;
import logging.Logger2;

public class ScreenLifecycleObserver implements LifecycleObserver {

    public static final Companion Companion = new Companion();

    private final Screen screen;

    private final Lifecycle lifecycle;

    public ScreenLifecycleObserver(Screen screen, Lifecycle lifecycle) {
        this.screen = screen;
        this.lifecycle = lifecycle;

        //Attach to lifecycle
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onShow() {
        showScreen();
    }

    protected void showScreen() {
        Logger2.debug(">>> onShow " + screen.getKeyName());
        RiserKitEnvironment.Companion.getCurrent().getEventTracker().trackEvent(new Event.ViewScreen(screen));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onHide() {
        hideScreen();
    }

    protected void hideScreen() {
        Logger2.debug("  <<< onHide " + screen.getKeyName());
    }

    /**
     * Uses the parameter, which shadows the field, so another screen can be reported; before
     * ON_START or after ON_STOP nothing is logged or tracked.
     */
    public final void showInScreen(Screen screen) {
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Logger2.debug(">>> onShowInScreen " + screen.getKeyName());
            RiserKitEnvironment.Companion.getCurrent().getEventTracker().trackEvent(new Event.ViewScreen(screen));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Unlike showInScreen, this checks no lifecycle state and tracks every call.
         */
        public final void trackViewScreen(Screen inScreen) {
            Logger2.debug(">>> onShowInScreen " + inScreen.getKeyName());
            RiserKitEnvironment.Companion.getCurrent().getEventTracker().trackEvent(new Event.ViewScreen(inScreen));
        }

    }

}
