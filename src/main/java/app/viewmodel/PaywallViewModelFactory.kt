/*
 * Builds the paywall callback ViewModel from the application and the user repository of the
 * RiserKit sync component; every other requested class throws IllegalArgumentException instead of
 * reaching the inherited AndroidViewModelFactory creation.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.environment.RiserKitEnvironment
import app.paywall.PaywallCallbackViewModel

class PaywallViewModelFactory(
    private val app: Application,
    private val riserKitEnvironment: RiserKitEnvironment
) : ViewModelProvider.AndroidViewModelFactory(app) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // The same Application given to the base factory goes to the ViewModel, and userRepository
        // is read from syncComponent at each creation.
        modelClass.isAssignableFrom(PaywallCallbackViewModel::class.java) -> PaywallCallbackViewModel(
            app = app,
            userRepository = riserKitEnvironment.syncComponent.userRepository
        )
        else -> throw IllegalArgumentException("Unknown AndroidViewModel - Maybe forgot to add in PurchasePaywallViewModelFactory?")
    } as T
}
