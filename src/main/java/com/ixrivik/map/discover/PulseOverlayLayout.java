/*
 * Places pulsing marker views on a map overlay at geographic positions and staggers their start
 * times. addPulse turns a LatLng into a screen point through the map projection, createPulse
 * builds and registers the view, and the pulse then starts with the current pulseDelay. The delay
 * grows with each pulse and returns to its start value when all markers are removed.
 */
package com.ixrivik.map.discover;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.mapbox.mapboxsdk.geometry.LatLng;

import overlay.MapOverlayLayout;
import overlay.PulseMarkerView;

public class PulseOverlayLayout extends MapOverlayLayout {

    /**
     * Start delay for the next pulse: three addPulse calls start their pulses at 100, 200 and 300,
     * and the next one gets 400 unless markers are cleared first.
     */
    private int pulseDelay = 100;

    public PulseOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // overlay layout resource
        View.inflate(context, 2131493240, this);
    }

    /**
     * Creates a new pulse
     * Consecutive pulses start 100 later than the previous pulse.
     * If cleared the delay is reset.
     */
    public void addPulse(final int resource, final LatLng location) {
        // With no map or no projection the call does nothing and pulseDelay is not advanced, so a
        // skipped pulse leaves no gap in the stagger.
        if (mapboxMap != null) {
            if (mapboxMap.getProjection() != null) {
                createPulse(resource, mapboxMap.getProjection().toScreenLocation(location), location).startPulse(pulseDelay);
                pulseDelay += 100;
            }
        }
    }

    private PulseMarkerView createPulse(final int resource, final PointF point, final LatLng location) {
        PulseMarkerView pulse = new PulseMarkerView(getContext(), location, point, resource);
        // The view is registered with the overlay before the caller starts it.
        addMarker(pulse);
        return pulse;
    }

    @Override
    public void removeAllMarkers() {
        // Reset before the parent removes the views, so the next addPulse starts at 100 again.
        pulseDelay = 100;
        super.removeAllMarkers();
    }

}
