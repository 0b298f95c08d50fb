/*
 * Custom view that shows one navigation maneuver icon and mirrors it for left-hand cases.
 * setManeuver turns a type and modifier into a lookup key for the shared icon map and invalidates
 * the view. onDraw draws the matching entry with the current colors, measured size and roundabout
 * angle, then sets the horizontal scale to flip the icon. Call setManeuver before
 * setRoundaboutAngle, because the angle is accepted only while the current type is a roundabout or
 * rotary.
 */
package com.ixrivik.customeview.maneuver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import util.ValuePair;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RiserManeuverView extends View {

    private static final Map<ValuePair<String, String>, ManeuverIcon> renderers = new ManeuverIconMap();

    /**
     * Modifiers whose icons are drawn as a mirrored right-hand icon.
     */
    private static final Set<String> leftTurnManeuvers = new HashSet<String>() {{
        add("slight left");
        add("left");
        add("sharp left");
        add("uturn");
    }};

    /**
     * For these types, mirroring follows the driving side instead of the modifier. They are also
     * the only types for which setRoundaboutAngle takes effect.
     */
    private static final Set<String> roundaboutManeuvers = new HashSet<String>() {{
        add("rotary");
        add("roundabout");
        add("roundabout turn");
        add("exit roundabout");
        add("exit rotary");
    }};

    /**
     * Types keyed by type alone. For off ramp and fork, the stored modifier still decides
     * mirroring.
     */
    private static final Set<String> splitManeuvers = new HashSet<String>() {{
        add("off ramp");
        add("fork");
        add("roundabout");
        add("roundabout turn");
        add("exit roundabout");
        add("rotary");
        add("exit rotary");
    }};

    private ValuePair<String, String> iconKey;
    private int primaryColor;
    private int secondaryColor;
    private PointF viewSize;
    private String maneuverType = null;
    private String modifier = null;
    private String drivingSide;
    private float roundaboutAngle;

    public RiserManeuverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundaboutAngle = 180f;
        drivingSide = "right";
        iconKey = new ValuePair<>(null, null);

        initDefaults();
    }

    /**
     * Keeps the type only for arrive or when there is no modifier. Otherwise it returns null, so
     * the key falls back to the modifier-only entries. The caller has already ensured the type is
     * non-null.
     */
    private String resolveManeuverType(String maneuverType, String modifier) {
        if (maneuverType.contentEquals("arrive") || modifier == null) {
            return maneuverType;
        }
        return null;
    }

    private boolean applySplitManeuver(String maneuverType) {
        if (splitManeuvers.contains(maneuverType)) {
            iconKey = new ValuePair<>(maneuverType, null);

            invalidate();

            return true;
        }
        return false;
    }

    private boolean clampMinAngle(float newAngle) {
        if (newAngle < 60) {
            roundaboutAngle = 60;
            return true;
        }
        return false;
    }

    private boolean clampMaxAngle(float newAngle) {
        if (newAngle > 300) {
            roundaboutAngle = 300;
            return true;
        }
        return false;
    }

    private void initDefaults() {
        primaryColor = Color.WHITE;
        secondaryColor = Color.parseColor("#4DFFFFFF");
    }

    /**
     * A null type counts as unchanged, so setManeuver ignores it. TextUtils.equals handles a null
     * stored modifier.
     */
    private boolean isManeuverChanged(String maneuverType, String modifier) {
        if (maneuverType == null) {
            return false;
        }

        return !TextUtils.equals(this.maneuverType, maneuverType) ||
                !TextUtils.equals(this.modifier, modifier);
    }

    private void applyDrivingSide(String drivingSide) {
        this.drivingSide = drivingSide;
    }

    private void applyRoundaboutAngle(float newAngle) {
        // The || short-circuits, so the max check runs only if the min check did not clamp. For
        // example, 45 stores 60, 320 stores 300, and 200 is stored unchanged.
        if (clampMinAngle(newAngle) || clampMaxAngle(newAngle)) {
            return;
        }
        roundaboutAngle = newAngle;
    }

    public void setManeuver(String maneuverType, String modifier) {
        if (!isManeuverChanged(maneuverType, modifier)) {
            return;
        }
        // Fields are stored before the split check, so onDraw can mirror split maneuvers by their
        // modifier.
        this.maneuverType = maneuverType;
        this.modifier = modifier;

        // maneuvers in splitManeuvers are drawn by their type alone, ignoring the modifier
        if (applySplitManeuver(maneuverType)) {
            return;
        }

        maneuverType = resolveManeuverType(maneuverType, modifier);

        iconKey = new ValuePair<>(maneuverType, modifier);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode()) {
            drawing.ManeuverPainter.drawStraight(canvas, primaryColor, viewSize);
            return;
        }

        // Nothing is drawn until setManeuver has accepted a non-null type.
        if (maneuverType == null) {
            return;
        }

        ManeuverIcon maneuver = renderers.get(iconKey);
        if (maneuver != null) {
            maneuver.draw(canvas, primaryColor, secondaryColor, viewSize, roundaboutAngle);
        }

        // left-hand icons are drawn as mirrored right-hand ones
        boolean shouldFlipLaneRtl;
        if (leftTurnManeuvers.contains(modifier)) {
            shouldFlipLaneRtl = true;
        } else {
            shouldFlipLaneRtl = false;
        }

        // A roundabout is mirrored only on left-hand roads. For example, (roundabout, right) on a
        // left-hand road flips even though right is not a left modifier.
        if (roundaboutManeuvers.contains(maneuverType)) {
            shouldFlipLaneRtl = "left".equals(drivingSide);
        }


        // A uturn on a left-hand road inverts the result, so it keeps scale 1 while right-hand
        // roads mirror it.
        if ("left".equals(drivingSide) && "uturn".equals(modifier)) {
            setScaleX(shouldFlipLaneRtl ? 1f : -1);
        } else {
            setScaleX(shouldFlipLaneRtl ? -1 : 1f);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // disable hardware acceleration
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first measurement is kept; later size changes do not update viewSize.
        if (viewSize == null) {
            viewSize = new PointF(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /**
     * @param drivingSide should be either "left" or "right"
     */
    public void setDrivingSide(String drivingSide) {
        // Any value other than left or right is ignored, with no redraw.
        if (!"left".equals(drivingSide) && !"right".equals(drivingSide)) {
            return;
        }
        applyDrivingSide(drivingSide);
        invalidate();
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;

        invalidate();
    }

    public void setRoundaboutAngle(float degrees) {
        // Ignored, with no redraw, unless the current type is a roundabout or rotary, so an angle
        // set before setManeuver is lost.
        if (!roundaboutManeuvers.contains(maneuverType) || roundaboutAngle == degrees) {
            return;
        }
        applyRoundaboutAngle(degrees);
        invalidate();
    }

    public void setSecondaryColor(int color) {
        secondaryColor = color;

        invalidate();
    }
}
