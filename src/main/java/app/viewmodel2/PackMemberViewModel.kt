/*
 * Backs one pack member row: it fetches the member's user once, pushes photo and name into
 * bindable properties, and forwards row clicks to caller-supplied handlers.
 */
package app.viewmodel2

import android.view.View
import androidx.databinding.BaseObservable
import app.datasource.UserRepository2
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMember

class PackMemberViewModel(
    private val packMember: PackMember,
    userDataSource: UserRepository2,
    private val leader: Boolean,
    var onPrimaryClick: ((PackMember) -> Unit)?,
    var onSecondaryClick: ((PackMember) -> Unit)?
) : BaseObservable() {

    var photoUrl: String? = null
        set(value) {
            field = value
            // binding id of this property
            notifyPropertyChanged(97)
        }

    var name: String = ""
        set(value) {
            field = value
            // binding id of this property
            notifyPropertyChanged(46)
        }

    /**
     * photoUrl and name are declared above this block, so their setters work even if getUser
     * answers synchronously; a failed fetch leaves the empty defaults.
     */
    init {
        userDataSource.getUser(packMember.id, { user ->
            photoUrl = user.photoUrlThumb
            name = "${user.firstname} ${user.lastname}"
        }, {})
    }
    val memberId = packMember.id
    val isLeader: Boolean
        get() = leader


    /**
     * The handlers are mutable and nullable, so a click after they are cleared does nothing.
     */
    fun onPrimaryClick(v: View) {
        onPrimaryClick?.invoke(packMember)
    }

    fun onSecondaryClick(v: View) {
        onSecondaryClick?.invoke(packMember)
    }
}
