package com.ixrivik.riserkit.network

import pro.ProGate

/** A gated feature was asked for by a user without pro; [gatedPoint] names it. */
class NeedProException(val gatedPoint: ProGate.GatedPoint) : Exception("pro needed for $gatedPoint")
