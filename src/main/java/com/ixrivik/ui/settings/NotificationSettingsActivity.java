/*
 * Activity whose whole screen is built in Compose from the toggle content lambda that
 * NotificationSettingsComposables supplies.
 */
package com.ixrivik.ui.settings;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

import app.settings.NotificationSettingsComposables;

import androidx.activity.compose.ComponentActivityKt;

public final class NotificationSettingsActivity extends ComponentActivity {
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Enabled before setContent so the window already draws behind the system bars when the
        // content is attached.
        EdgeToEdge.enable(this);
        ComponentActivityKt.setContent(this, null, NotificationSettingsComposables.INSTANCE.getToggleContentLambda());
    }
}
