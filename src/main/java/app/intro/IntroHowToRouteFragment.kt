/*
 * Shows the intro's how-to-route step as a Compose screen inside a fragment. Each map type the
 * screen reports goes to the activity-scoped intro view model's showHowToStatistics.
 */
package app.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.ixrivik.ui.intro.IntroViewModel
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import ui.theme.RiserTheme

class IntroHowToRouteFragment : Fragment() {

    /**
     * The view model is scoped to the activity, so intro fragments asking for IntroViewModel this
     * way share one instance. The factory is only used when no instance exists yet.
     */
    private val viewModel by activityViewModels<IntroViewModel>(factoryProducer = { createFactory() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return ComposeView(requireContext()).apply {
            // The composition is tied to the view tree lifecycle, which is the fragment's view
            // lifecycle. It is disposed when the view is destroyed, even while the fragment
            // instance stays alive.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RiserTheme {
                    IntroHowToRouteScreen { viewModel.showHowToStatistics(mapType = it) }
                }
            }
        }
    }

    private fun createFactory(): ViewModelProvider.Factory {
        val client = RiserClient.instance
        val environment = RiserKitEnvironment.current
        return ViewModelFactory(client, environment)
    }
}
