package app.viewmodel

import com.ixrivik.R

/**
 * The attribute sets of the app's custom views (attrs_shell.xml), in the order of the indices
 * that the views read from the TypedArray.
 */
object StyleableAttrs {
    val BecomeProView: IntArray = R.styleable.BecomeProView
    val loadingButton: IntArray = R.styleable.LoadingButtonView
    val WeatherItemView: IntArray = R.styleable.WeatherItemView
    val riserUserStatusIcon: IntArray = R.styleable.RiserUserStatusIcon
    val statisticCountEntry: IntArray = R.styleable.StatisticCountEntry
    val ActionExplanationButton: IntArray = R.styleable.ActionExplanationButton
    val RoundIcon: IntArray = R.styleable.RoundIcon
    val DiscountView: IntArray = R.styleable.DiscountView
    val tripShareUnit: IntArray = R.styleable.ItemTripShareUnitView
    val RoutingProfileView: IntArray = R.styleable.RoutingProfileView
}
