package app.paywall

import androidx.lifecycle.ViewModel
import app.datasource.UserRepository

/**
 * The view model ViewModelFactory builds for the Pro welcome screen, over the user repository.
 */
class ProWelcomeViewModel(private val userRepository: UserRepository) : ViewModel()
