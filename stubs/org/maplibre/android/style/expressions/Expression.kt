// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// style expressions as the operator/argument trees of the style specification, printed and parsed
// as their JSON form.
package org.maplibre.android.style.expressions

import android.graphics.Color
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser

open class Expression(private val operator: String, vararg arguments: Expression) {
    private val arguments: List<Expression> = arguments.toList()

    /** The expression as nested arrays, e.g. ["zoom"] or ["interpolate", ["linear"], ["zoom"], 0.0, 1.0]. */
    open fun toArray(): Array<Any?> = (listOf<Any?>(operator) + arguments.flatMap { it.flatten() }).toTypedArray()

    /** Stops spread into the argument list; every other argument is one element. */
    internal open fun flatten(): List<Any?> = listOf(toArray())

    override fun toString(): String = toJson(toArray())

    override fun equals(other: Any?): Boolean = other is Expression && toString() == other.toString()

    override fun hashCode(): Int = toString().hashCode()

    class ExpressionLiteral(private val literal: Any?) : Expression("literal") {
        override fun toArray(): Array<Any?> = arrayOf("literal", literal)
        override fun flatten(): List<Any?> = listOf(if (literal is Array<*> || literal is List<*>) toArray() else literal)
        override fun toString(): String = toJson(literal)
    }

    class Interpolator(operator: String, vararg arguments: Expression) : Expression(operator, *arguments)

    class Stop(private val input: Any, private val output: Any) {
        internal fun values(): List<Any?> = listOf(input, if (output is Expression) output.toArray() else output)
    }

    private class StopsExpression(operator: String, input: Expression, head: Expression, private val stops: List<Stop>) :
        Expression(operator, head, input) {
        override fun toArray(): Array<Any?> = (super.toArray().toList() + stops.flatMap { it.values() }).toTypedArray()
    }

    companion object {
        @JvmStatic
        fun literal(value: Number): Expression = ExpressionLiteral(value)

        @JvmStatic
        fun literal(value: String): Expression = ExpressionLiteral(value)

        @JvmStatic
        fun literal(value: Boolean): Expression = ExpressionLiteral(value)

        @JvmStatic
        fun literal(value: Any): Expression = ExpressionLiteral(value)

        @JvmStatic
        fun zoom(): Expression = Expression("zoom")

        @JvmStatic
        fun heatmapDensity(): Expression = Expression("heatmap-density")

        @JvmStatic
        fun linear(): Interpolator = Interpolator("linear")

        @JvmStatic
        fun exponential(base: Number): Interpolator = Interpolator("exponential", literal(base))

        @JvmStatic
        fun stop(input: Any, output: Any): Stop = Stop(input, output)

        @JvmStatic
        fun interpolate(interpolation: Interpolator, number: Expression, vararg stops: Stop): Expression =
            StopsExpression("interpolate", number, interpolation, stops.toList())

        @JvmStatic
        fun get(key: String): Expression = Expression("get", literal(key))

        @JvmStatic
        fun rgb(red: Number, green: Number, blue: Number): Expression =
            Expression("rgb", literal(red), literal(green), literal(blue))

        @JvmStatic
        fun rgba(red: Number, green: Number, blue: Number, alpha: Number): Expression =
            Expression("rgba", literal(red), literal(green), literal(blue), literal(alpha))

        @JvmStatic
        fun color(color: Int): Expression =
            rgba(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255f)

        /** Parses the JSON form of an expression; anything that isn't a JSON array is refused. */
        @JvmStatic
        fun raw(expression: String): Expression {
            val element = JsonParser.parseString(expression)
            require(element.isJsonArray) { "Not an expression: $expression" }
            return fromJson(element.asJsonArray)
        }

        private fun fromJson(array: JsonArray): Expression {
            val operator = array[0].asString
            if (operator == "literal") {
                return ExpressionLiteral(fromJsonValue(array[1]))
            }
            val args = (1 until array.size()).map { i ->
                val element = array[i]
                if (element.isJsonArray && element.asJsonArray.size() > 0 &&
                    element.asJsonArray[0].isJsonPrimitive && element.asJsonArray[0].asJsonPrimitive.isString
                ) fromJson(element.asJsonArray) else ExpressionLiteral(fromJsonValue(element))
            }
            return Expression(operator, *args.toTypedArray())
        }

        private fun fromJsonValue(element: JsonElement): Any? = when {
            element.isJsonNull -> null
            element.isJsonArray -> element.asJsonArray.map { fromJsonValue(it) }
            element.isJsonObject -> element.asJsonObject.entrySet().associate { it.key to fromJsonValue(it.value) }
            element.asJsonPrimitive.isBoolean -> element.asBoolean
            element.asJsonPrimitive.isNumber -> element.asDouble
            else -> element.asString
        }

        internal fun toJson(value: Any?): String = when (value) {
            null -> "null"
            is String -> "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
            is Array<*> -> value.joinToString(", ", "[", "]") { toJson(it) }
            is List<*> -> value.joinToString(", ", "[", "]") { toJson(it) }
            is Map<*, *> -> value.entries.joinToString(", ", "{", "}") { toJson(it.key.toString()) + ": " + toJson(it.value) }
            is Expression -> value.toString()
            else -> value.toString()
        }
    }
}
