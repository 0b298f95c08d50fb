/*
 * Base for list rows that toggle a selection on click and report the model with its new state to
 * an optional listener. Subclasses supply the texts shown.
 */
package app.viewmodel2

import android.view.View
import androidx.databinding.BaseObservable
import io.realm.RealmModel

abstract class SelectableItemViewModel(selected: Boolean, private var model: RealmModel, private var listener: OnItemSelectedListener?) : BaseObservable() {

    var selected = selected
        private set

    fun getHasDetail(): Boolean {
        return detail.isNotEmpty()
    }

    abstract val subtitle: String

    abstract val name: String

    abstract val detail: String

    fun onClick(v: View) {
        // The flag is flipped before the callback runs, so the listener receives the new state,
        // and bindings are notified afterwards.
        selected = !selected
        listener?.onItemSelected(model, selected)
        notifyPropertyChanged(66)
    }

    interface OnItemSelectedListener {

        public fun onItemSelected(model: RealmModel, selected: Boolean)
    }
}
