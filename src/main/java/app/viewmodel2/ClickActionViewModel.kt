/*
 * Data-binding view model that runs the supplied callback on every click.
 */
package app.viewmodel2

import android.view.View
import androidx.databinding.BaseObservable

class ClickActionViewModel(private var onCreate: () -> Unit) : BaseObservable() {

    fun onClick(v: View) {
        onCreate()
    }
}
