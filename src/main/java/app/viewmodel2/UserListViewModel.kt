/*
 * Holds the users for a list row, turning a null list into an empty one, together with its
 * position, edit flag and action listener.
 */
package app.viewmodel2

import androidx.databinding.BaseObservable
import app.datasource.UserRepository2
import com.ixrivik.riserkit.model.mapping.User

class UserListViewModel(users: List<User>?, val position: Int, val editable: Boolean, val listener: UserListListener?, val userDataSource: UserRepository2) : BaseObservable() {

    var users: List<User> = users ?: emptyList()
        private set

    interface UserListListener {

        fun onAction()
    }
}
