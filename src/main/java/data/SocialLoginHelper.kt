package data

import android.content.Intent
import com.ixrivik.riserkit.model.mapping.LoginModel

/**
 * A social sign-in (one provider) that hands back the login model to send to the backend.
 */
interface SocialLoginHelper {
    val provider: String

    fun requestLoginModel(successCallback: (LoginModel) -> Unit, errorCallback: (Error) -> Unit)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun destroy()
}
