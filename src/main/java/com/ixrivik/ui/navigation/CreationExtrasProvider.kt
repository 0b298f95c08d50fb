/*
 * Supplies CreationExtras from the given producer, or from the activity's defaults when no
 * producer is given.
 */
package com.ixrivik.ui.navigation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** A lambda function to provide a [CreationExtras] */
class CreationExtrasProvider(
  private val extrasProducer: (() -> CreationExtras)?,
  private val componentActivity: ComponentActivity
) : kotlin.jvm.functions.Function0<CreationExtras> {

  override operator fun invoke(): CreationExtras {
    // A producer, when present, always wins, because its non-null result never reaches the
    // fallback.
    return extrasProducer?.let { it.invoke() }
      ?: componentActivity.defaultViewModelCreationExtras
  }
}
