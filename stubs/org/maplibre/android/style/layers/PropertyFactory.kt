// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// builds the property values that layers take, under the style specification's property names.
package org.maplibre.android.style.layers

import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.utils.ColorUtils

object PropertyFactory {
    @JvmStatic fun visibility(value: String): PropertyValue<String> = PropertyValue("visibility", value)

    @JvmStatic fun lineColor(value: Int): PropertyValue<String> = PropertyValue("line-color", ColorUtils.colorToRgbaString(value))
    @JvmStatic fun lineColor(value: String): PropertyValue<String> = PropertyValue("line-color", value)
    @JvmStatic fun lineColor(expression: Expression): PropertyValue<Expression> = PropertyValue("line-color", expression)
    @JvmStatic fun lineWidth(value: Float): PropertyValue<Float> = PropertyValue("line-width", value)
    @JvmStatic fun lineWidth(expression: Expression): PropertyValue<Expression> = PropertyValue("line-width", expression)
    @JvmStatic fun lineOpacity(value: Float): PropertyValue<Float> = PropertyValue("line-opacity", value)
    @JvmStatic fun lineCap(value: String): PropertyValue<String> = PropertyValue("line-cap", value)
    @JvmStatic fun lineJoin(value: String): PropertyValue<String> = PropertyValue("line-join", value)
    @JvmStatic fun lineDasharray(value: Array<Float>): PropertyValue<Array<Float>> = PropertyValue("line-dasharray", value)

    @JvmStatic fun textField(value: String): PropertyValue<String> = PropertyValue("text-field", value)
    @JvmStatic fun textField(expression: Expression): PropertyValue<Expression> = PropertyValue("text-field", expression)

    @JvmStatic fun iconImage(value: String): PropertyValue<String> = PropertyValue("icon-image", value)
    @JvmStatic fun iconSize(value: Float): PropertyValue<Float> = PropertyValue("icon-size", value)
    @JvmStatic fun iconOpacity(value: Float): PropertyValue<Float> = PropertyValue("icon-opacity", value)
    @JvmStatic fun iconAllowOverlap(value: Boolean): PropertyValue<Boolean> = PropertyValue("icon-allow-overlap", value)

    @JvmStatic fun fillColor(value: String): PropertyValue<String> = PropertyValue("fill-color", value)
    @JvmStatic fun fillOpacity(value: Float): PropertyValue<Float> = PropertyValue("fill-opacity", value)

    @JvmStatic fun heatmapWeight(value: Float): PropertyValue<Float> = PropertyValue("heatmap-weight", value)
    @JvmStatic fun heatmapWeight(expression: Expression): PropertyValue<Expression> = PropertyValue("heatmap-weight", expression)
    @JvmStatic fun heatmapIntensity(value: Float): PropertyValue<Float> = PropertyValue("heatmap-intensity", value)
    @JvmStatic fun heatmapIntensity(expression: Expression): PropertyValue<Expression> = PropertyValue("heatmap-intensity", expression)
    @JvmStatic fun heatmapRadius(value: Float): PropertyValue<Float> = PropertyValue("heatmap-radius", value)
    @JvmStatic fun heatmapRadius(expression: Expression): PropertyValue<Expression> = PropertyValue("heatmap-radius", expression)
    @JvmStatic fun heatmapOpacity(value: Float): PropertyValue<Float> = PropertyValue("heatmap-opacity", value)
    @JvmStatic fun heatmapOpacity(expression: Expression): PropertyValue<Expression> = PropertyValue("heatmap-opacity", expression)
    @JvmStatic fun heatmapColor(expression: Expression): PropertyValue<Expression> = PropertyValue("heatmap-color", expression)
}
