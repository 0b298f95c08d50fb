package login

import android.content.Intent
import androidx.activity.ComponentActivity
import app.environment.RiserKitEnvironment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.ixrivik.riserkit.model.mapping.LoginModel
import data.SocialLoginHelper

/**
 * Facebook sign-in for the given screen: the access token becomes a Facebook login model.
 */
class FacebookLoginProvider(private val activity: ComponentActivity) : SocialLoginHelper {

    private val callbackManager = CallbackManager.Factory.create()

    override val provider: String = providerType()

    override fun requestLoginModel(successCallback: (LoginModel) -> Unit, errorCallback: (Error) -> Unit) {
        val loginManager = LoginManager.getInstance()
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                successCallback(
                    LoginModel.FACEBOOK(
                        result.accessToken.token,
                        RiserKitEnvironment.current.userPreferences.firebaseToken.orEmpty()
                    )
                )
            }

            override fun onCancel() {
                errorCallback(Error("facebook login canceled"))
            }

            override fun onError(error: FacebookException) {
                errorCallback(Error(error.message, error))
            }
        })
        loginManager.logIn(activity, callbackManager, listOf("public_profile", "email"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun destroy() {
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }

    companion object {
        fun providerType() = "facebook"
    }
}
