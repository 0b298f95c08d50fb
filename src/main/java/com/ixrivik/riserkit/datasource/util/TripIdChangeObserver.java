/*
 * Waits for one broadcast that moves a watched trip to a new trip and section, then reports the
 * pair through the tripIdChanged callback. observeTrip stores the watched id in currentTripId and
 * registers tripReceiver with LocalBroadcastManager for an action built from that id.
 * TripIdBroadcasts.broadcastChange, reached through the static Companion, sends an intent with the
 * same action plus the new ids as extras. After one complete delivery the receiver unregisters
 * itself and clears currentTripId, and onDestroy unregisters when the lifecycle owner is torn
 * down.
 */
package com.ixrivik.riserkit.datasource.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class TripIdChangeObserver implements LifecycleObserver {
    /**
     * Shared helper that builds action names and sends change broadcasts; the receiver uses it
     * too, so sender and listener build identical action strings.
     */
    public static final TripIdChangeObserver.TripIdBroadcasts Companion;

    private final Context context;

    /**
     * Trip currently watched, or null when none is; the receiver ignores every intent while it is
     * null, and unregisterReceiver acts only when it is set.
     */
    private Long currentTripId;

    private final BroadcastReceiver tripReceiver;

    public TripIdChangeObserver(
            Context context,
            Function2<? super Long, ? super Long, Unit> tripIdChanged
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tripIdChanged, "tripIdChanged");
        this.context = context;
        this.tripReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                Long tripId = currentTripId;
                if (tripId != null) {
                    // The whole action must match, e.g. "TripIdChangeObserver.ACTION_NAME.7" for
                    // trip 7, so a broadcast for another trip is dropped.
                    if (Intrinsics.areEqual(intent.getAction(), TripIdChangeObserver.Companion.buildAction(tripId))) {
                        // These key literals must stay equal to KEY_NEW_TRIP_ID and
                        // KEY_NEW_SECTION_ID in TripIdBroadcasts, or every lookup falls back to -1
                        // and nothing fires.
                        Long newTripId = intent.getLongExtra("TripIdChangeObserver.KEY_NEW_TRIP_ID", -1L);
                        // a negative extra means it was missing
                        if (newTripId < 0L) {
                            newTripId = null;
                        }

                        if (newTripId != null) {
                            Long newSectionId = intent.getLongExtra("TripIdChangeObserver.KEY_NEW_SECTION_ID", -1L);
                            if (newSectionId < 0L) {
                                newSectionId = null;
                            }

                            // The callback runs only when both ids are present; otherwise the
                            // receiver stays registered and keeps waiting.
                            if (newSectionId != null) {
                                tripIdChanged.invoke(newTripId, newSectionId);
                                // Must run before currentTripId is cleared, because
                                // unregisterReceiver does nothing once it is null.
                                TripIdChangeObserver.this.unregisterReceiver();
                                currentTripId = null;
                            }
                        }
                    }
                }

            }
        };
    }

    private void registerReceiver(long tripId) {
        IntentFilter filter = new IntentFilter(TripIdChangeObserver.Companion.buildAction(tripId));
        LocalBroadcastManager.getInstance(context).registerReceiver(tripReceiver, filter);
    }

    private void unregisterReceiver() {
        if (currentTripId != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(tripReceiver);
        }

    }

    public final void observeTrip(long tripId) {
        if (tripId < 0L) {
            // The receiver matches actions against this value and unregisterReceiver checks it, so
            // both depend on it being set here.
            currentTripId = tripId;
            registerReceiver(tripId);
        }

    }

    /**
     * Called from the lifecycle adapter on ON_DESTROY, so a trip still watched at teardown has its
     * receiver removed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        unregisterReceiver();
    }

    static {
        Companion = new TripIdChangeObserver.TripIdBroadcasts((DefaultConstructorMarker)null);
    }

    public static final class TripIdBroadcasts {
        private final String ACTION_NAME = "TripIdChangeObserver.ACTION_NAME";
        private final String KEY_NEW_TRIP_ID = "TripIdChangeObserver.KEY_NEW_TRIP_ID";
        private final String KEY_NEW_SECTION_ID = "TripIdChangeObserver.KEY_NEW_SECTION_ID";

        private TripIdBroadcasts() {
        }

        private final String buildAction(long tripId) {
            return this.ACTION_NAME + '.' + tripId;
        }

        public final void broadcastChange(Context context, long tripId, long newTripId, long section) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(this.buildAction(tripId));
            intent.putExtra(this.KEY_NEW_TRIP_ID, newTripId);
            intent.putExtra(this.KEY_NEW_SECTION_ID, section);
            // Delivery stays within this app through LocalBroadcastManager; a negative newTripId
            // or section is read back as missing by the receiver and triggers nothing.
            LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
        }

        public TripIdBroadcasts(DefaultConstructorMarker marker) {
            this();
        }
    }
}
