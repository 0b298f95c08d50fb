// Stand-in for androidx.navigation:navigation-fragment (not served): the fragment that hosts the
// destinations of a navigation graph, and findNavController() for the fragments inside it.
package androidx.navigation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController

class NavHostFragment : Fragment() {

    lateinit var navController: NavController
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navController = NavController(this, CONTAINER_ID, requireArguments().getInt(KEY_GRAPH))
        if (savedInstanceState == null) {
            navController.startFragment()?.let { start ->
                childFragmentManager.beginTransaction().replace(CONTAINER_ID, start).commitNow()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = CONTAINER_ID }

    companion object {
        private const val KEY_GRAPH = "android-support-nav:fragment:graphId"
        private val CONTAINER_ID = View.generateViewId()

        @JvmStatic
        fun create(graphResId: Int): NavHostFragment =
            NavHostFragment().apply { arguments = Bundle().apply { putInt(KEY_GRAPH, graphResId) } }
    }
}

/** The NavController of the NavHostFragment this fragment is shown in. */
fun Fragment.findNavController(): NavController {
    var fragment: Fragment? = this
    while (fragment != null) {
        if (fragment is NavHostFragment) return fragment.navController
        fragment = fragment.parentFragment
    }
    throw IllegalStateException("Fragment $this does not have a NavController set")
}
