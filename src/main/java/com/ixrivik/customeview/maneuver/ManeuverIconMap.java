/*
 * Builds a lookup table from a pair of maneuver type and modifier to a drawing callback, and each
 * entry forwards to one static painter method. RiserManeuverView keeps a single shared instance
 * and calls draw on the entry whose key equals its current pair. Keys come in three shapes: a type
 * with a null modifier for maneuvers drawn by type alone, arrive with a direction, and a null type
 * with a direction for ordinary turns. Left and right variants call the same painter method,
 * because the view mirrors the icon afterwards.
 */
package com.ixrivik.customeview.maneuver;

import android.graphics.Canvas;
import android.graphics.PointF;

import util.ValuePair;

import java.util.HashMap;

/**
 * Entries are added in an instance initializer block, so every new map starts with the full set. A
 * lookup returns null for any pair not put here, and the view then draws nothing.
 */
class ManeuverIconMap extends HashMap<ValuePair<String, String>, ManeuverIcon> {
    {
        // Reached only as (merge, null). Merge is not a split maneuver, so the view keys a merge
        // with a modifier by the modifier alone; for example, (merge, slight left) draws the
        // slight turn.
        put(new ValuePair<>("merge", null), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawMerge(canvas, primaryColor, secondaryColor, viewSize);
            }
        });
        // Off ramp and fork are split maneuvers, so the view keys them with a null modifier
        // whatever direction it was given. These entries, merge and the roundabout entries are the
        // only ones that receive the secondary color.
        put(new ValuePair<>("off ramp", null), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawOffRamp(canvas, primaryColor, secondaryColor, viewSize);
            }
        });
        put(new ValuePair<>("fork", null), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawFork(canvas, primaryColor, secondaryColor, viewSize);
            }
        });
        // All five roundabout and rotary types share one painter and are the only entries that
        // pass roundaboutAngle on. Every other entry ignores that argument, and the view keeps the
        // angle within 60 to 300 degrees.
        put(new ValuePair<>("roundabout", null), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawRoundabout(canvas, primaryColor, secondaryColor, viewSize, roundaboutAngle);
            }
        });
        put(new ValuePair<>("roundabout turn", null), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawRoundabout(canvas, primaryColor, secondaryColor, viewSize, roundaboutAngle);
            }
        });
        put(new ValuePair<>("exit roundabout", null), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawRoundabout(canvas, primaryColor, secondaryColor, viewSize, roundaboutAngle);
            }
        });
        put(new ValuePair<>("rotary", null), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawRoundabout(canvas, primaryColor, secondaryColor, viewSize, roundaboutAngle);
            }
        });
        put(new ValuePair<>("exit rotary", null), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawRoundabout(canvas, primaryColor, secondaryColor, viewSize, roundaboutAngle);
            }
        });

        // Arrive is the only type the view keeps alongside a modifier, so it has its own direction
        // keys. (arrive, null) and (arrive, straight) draw the same icon, and an arrive with a
        // modifier such as slight right finds no entry.
        put(new ValuePair<>("arrive", null), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawArrive(canvas, primaryColor, viewSize);
            }
        });
        put(new ValuePair<>("arrive", "straight"), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawArrive(canvas, primaryColor, viewSize);
            }
        });
        // Left and right arrivals share drawArriveTurn; the view mirrors the left one because left
        // is in its set of left-turn modifiers.
        put(new ValuePair<>("arrive", "right"), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawArriveTurn(canvas, primaryColor, viewSize);
            }
        });
        put(new ValuePair<>("arrive", "left"), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawArriveTurn(canvas, primaryColor, viewSize);
            }
        });

        // Null-type keys serve every non-split, non-arrive maneuver that has a modifier, because
        // the view replaces its type with null. For example, (turn, sharp left) becomes (null,
        // sharp left), draws with drawSharpTurn, and is then mirrored by the view.
        put(new ValuePair<>(null, "slight right"), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawSlightTurn(canvas, primaryColor, viewSize);
            }
        });
        put(new ValuePair<>(null, "right"), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawTurn(canvas, primaryColor, viewSize);
            }
        });
        put(new ValuePair<>(null, "sharp right"), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawSharpTurn(canvas, primaryColor, viewSize);
            }
        });
        // Left variants reuse the right-hand painters; onDraw flips the view horizontally for
        // modifiers in its left-turn set.
        put(new ValuePair<>(null, "slight left"), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawSlightTurn(canvas, primaryColor, viewSize);
            }
        });
        put(new ValuePair<>(null, "left"), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawTurn(canvas, primaryColor, viewSize);
            }
        });
        put(new ValuePair<>(null, "sharp left"), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawSharpTurn(canvas, primaryColor, viewSize);
            }
        });
        // The view decides mirroring from the driving side: mirrored on right-hand roads, drawn as
        // painted on left-hand roads.
        put(new ValuePair<>(null, "uturn"), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawUturn(canvas, primaryColor, viewSize);
            }
        });
        put(new ValuePair<>(null, "straight"), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawStraight(canvas, primaryColor, viewSize);
            }
        });
        put(new ValuePair<>(null, null), new ManeuverIcon() {
            @Override
            public void draw(Canvas canvas, int primaryColor, int secondaryColor,
                             PointF viewSize, float roundaboutAngle) {
                drawing.ManeuverPainter.drawStraight(canvas, primaryColor, viewSize);
            }
        });
    }
}
