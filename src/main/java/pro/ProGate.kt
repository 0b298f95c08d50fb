package pro

/** The pro features the route planner gates for basic users. */
object ProGate {
    enum class GatedPoint { Gpx, SuperCurvy, Curvy }
}
