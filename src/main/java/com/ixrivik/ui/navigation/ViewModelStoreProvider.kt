/*
 * Supplies the activity's ViewModelStore when invoked, reading it on each call rather than
 * capturing it at construction.
 */
package com.ixrivik.ui.navigation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** A lambda function to provide a [ViewModelStore] */
class ViewModelStoreProvider(private val componentActivity: ComponentActivity) :
  kotlin.jvm.functions.Function0<ViewModelStore> {

  override operator fun invoke(): ViewModelStore = componentActivity.viewModelStore
}
