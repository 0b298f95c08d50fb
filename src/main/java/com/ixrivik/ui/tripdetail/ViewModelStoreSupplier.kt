/*
 * Supplies the activity's viewModelStore lazily, since the property is read at invocation rather
 * than at construction.
 */
package com.ixrivik.ui.tripdetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(
    private val componentActivity: ComponentActivity,
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return componentActivity.viewModelStore
    }
}
