/*
 * Inflates the style step's layout as this fragment's view and takes part in the shared getaway
 * binding call through GetawayListener.
 */
package app.getaway

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Getaway

class CreateGetawayStyleFragment : Fragment(), GetawayListener {

    override fun bindGetaway(getaway: Getaway) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With attachToRoot false, the fragment manager adds the returned view to the container
        // itself; attaching here too would add it twice.
        return inflater.inflate(R.layout.fragment_create_getaway_style, container, false) as ViewGroup
    }

    companion object {
        fun newInstance() = CreateGetawayStyleFragment()
    }
}
