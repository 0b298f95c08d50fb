/*
 * Function object that returns the activity's ViewModelStore, read from the activity on every
 * invocation.
 */
package com.ixrivik.ui.navigation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class RiserTurnByTurnNavigationActivityViewModelStore(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
