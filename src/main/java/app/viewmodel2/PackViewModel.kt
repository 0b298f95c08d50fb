/*
 * Backs one pack row: the member count and name are fixed at construction, while the first
 * member's photo arrives later from UserRepository2 and reaches the binding through photoUrl's
 * setter.
 */
package app.viewmodel2

import android.view.View
import androidx.databinding.BaseObservable
import app.datasource.UserRepository2
import logging.Logger2
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex

class PackViewModel(
    private val pack: Quanomex,
    private val userDataSource: UserRepository2,
    memberString: String,
    var onPackClick: ((Quanomex) -> Unit)?
) : BaseObservable() {

    var photoUrl: String? = null
        set(value) {
            field = value
            // binding id of this property
            notifyPropertyChanged(97)
        }
    val memberCountText: String
    private val packName: String
    private val firstMemberId: Long? = pack.packMembers.firstOrNull()?.id
    val name: String
        get() = packName


    fun onClick(v: View) {
        onPackClick?.invoke(pack)
    }

    init {
        // A pack with no members skips the fetch, leaving photoUrl null and memberId at -1.
        firstMemberId?.let { memberId ->
            userDataSource.getUser(memberId, { user ->
                photoUrl = user.photoUrlThumb
            }, {
                Logger2.e("failed to fetch user ${it.localizedMessage}")
            })
        }

        // memberString must hold one format specifier for an Int; with three members, a pattern
        // like "%d members" gives "3 members".
        memberCountText = String.format(memberString, pack.packMembers.size)
        packName = pack.name ?: ""
    }

    val memberId: Long = firstMemberId ?: -1L
}
