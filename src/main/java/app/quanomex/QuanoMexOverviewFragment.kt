/*
 * Shows a bottom sheet of packs near a given location and sends the user on to a pack's detail
 * sheet, the join/create sheet or the limit dialog. The companion's show() runs only after
 * QuanomexIntroBottomSheet.showIfNeeded calls back; it then sets the location on a new instance
 * before showing it. onCreate gets the view model and opens a Realm for the user repository, and
 * onViewCreated builds the adapter, observes model.packs and passes in the location. Each pack
 * result either switches which views are visible or, if the user already belongs to a pack, hands
 * off to that pack's detail sheet. The Realm and the session are released in onDestroyView.
 */
package app.quanomex

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.QuanoMexAdapter
import app.datasource.RiserClient
import app.datasource.UserRepository2
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.repository.QuanoMexManager
import app.repository.Resource
import app.ui.showErrorForFragment
import app.ui.showFragmentThrowable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrivik.R
import com.ixrivik.customeview.RiserUserIcon
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PACKSTATUS
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.riserkit.usertracking.userevents.QuanomexOverviewShow
import com.ixrivik.riserkit.usertracking.userevents.QuanomexUserEvent.Companion.SOURCE
import io.realm.Realm
import kotlin.properties.Delegates
import logging.Logger2
import quanomex.getMemberStatus
import quanomex.isFull
import viewmodel.PackLocationViewModel

class QuanoMexOverviewFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var model: PackLocationViewModel

    private lateinit var loader: ContentLoadingProgressBar
    private lateinit var createQuanoMexButton: Button
    private lateinit var packAdapter: QuanoMexAdapter

    private lateinit var createQuanoMexInfo: TextView
    private lateinit var noQuanomexInfo: Group
    private lateinit var noQuanomexUserIcon: RiserUserIcon
    private lateinit var quanoMexList: RecyclerView

    /**
     * Set only by createSheet and never written to the Bundle, so an instance the system recreates
     * has no location here; setupPackList then dismisses it.
     */
    private lateinit var location: Location

    private lateinit var userDatasource: UserRepository2
    private lateinit var realmDatasource: app.datasource.RealmDatasource

    /**
     * Delegates.notNull throws IllegalStateException if this is read before initDatasources
     * assigns it in onCreate.
     */
    private var realm: Realm by Delegates.notNull()
    private val session = RiserKitEnvironment.current.usageRepository
    /**
     * Falls back to -1 when no user id is cached; the same value is used for the membership checks
     * and for loading the user.
     */
    private val userId =
        RiserKitEnvironment.current.cachedUserId ?: -1L

    /**
     * Lazy, so the client's manager is fetched only when an active pack is found.
     */
    private val quanoMexRepository: QuanoMexManager by lazy { createQuanoMexRepository() }

    companion object {

        fun show(activity: FragmentActivity, initlocation: Location) {
            // Returns early so that no sheet is committed on an activity that is going away.
            if (activity.isFinishing) {
                return
            }

            QuanomexIntroBottomSheet.showIfNeeded(activity) {
                createSheet(activity, initlocation)
            }
        }

        private fun createSheet(activity: FragmentActivity, location: Location) {
            val sheet = QuanoMexOverviewFragment()
            // The location is assigned before show() so that it is already present when
            // onViewCreated runs.
            sheet.location = location
            sheet.show(activity.supportFragmentManager, "QuanoMexMessageSheet")
        }
    }

    /**
     * Runs from a global layout listener, so it repeats on every layout pass; it does nothing if
     * the sheet container cannot be found.
     */
    private fun expandBottomSheet() {
        // Casts the dialog to BottomSheetDialog; BottomSheetDialogFragment's default
        // onCreateDialog returns that type.
        val dialog = dialog as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return

        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setPeekHeight(0)
    }

    private fun createQuanoMexRepository(): QuanoMexManager {
        return RiserClient.instance.quanoMexManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = ViewModelProvider(this).get(PackLocationViewModel::class.java)
        // The datasources must exist before onViewCreated, because setupPackList and loadUser both
        // read userDatasource.
        initDatasources()
        EventTracker2.track(QuanomexOverviewShow.INSTANCE)
    }

    private fun initDatasources() {
        realm = RiserKitEnvironment.current.openRealmWithTag()
        realmDatasource = app.datasource.RealmDatasource(realm)
        userDatasource = UserRepository2(session, realmDatasource)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_quanomex_overview, container, false)
        loader = v.findViewById(R.id.pack_ride_progress)
        createQuanoMexButton = v.findViewById(R.id.quanomex_list_create_btn)
        quanoMexList = v.findViewById(R.id.pack_ride_list)
        noQuanomexInfo = v.findViewById(R.id.quanomex_no_pack_nearby)
        noQuanomexUserIcon = v.findViewById(R.id.quanomex_no_pack_nearby_user_icon)

        createQuanoMexButton.setOnClickListener { onCreateButtonClick(it) }

        createQuanoMexInfo = v.findViewById(R.id.quanomex_list_nearby_info)

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the adapter's click callback so it holds no reference to this fragment.
        // packAdapter is always assigned before the location check, so this is safe even when the
        // sheet dismissed itself early.
        packAdapter.onRideClick = null
        // Destroys the session and closes the Realm that onCreate opened. After this, the
        // datasources built on them must not be used.
        session.destroy()
        realm.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.viewTreeObserver.addOnGlobalLayoutListener { expandBottomSheet() }
        setupPackList(quanoMexList)
        loadUser()
    }

    private fun setupPackList(packList: RecyclerView) {
        packAdapter = QuanoMexAdapter(
            requireContext().applicationContext,
            userDatasource
        ) {
            onPackSelected(it)
        }
        // With no location there is nothing to query, so the sheet closes before the observer is
        // attached or a load is started.
        if (!this::location.isInitialized) {
            dismiss()
            return
        }
        packList.adapter = packAdapter
        packList.layoutManager = LinearLayoutManager(requireContext())
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        // onLocationChanged starts the load that produces these resources.
        model.packs.observe(viewLifecycleOwner, packRidesObserver)
        model.onLocationChanged(location)
    }

    private val packRidesObserver = Observer<Resource<List<Quanomex>>> { resource ->
        onPackRidesChanged(resource)
    }

    private fun onPackRidesChanged(resource: Resource<List<Quanomex>>) {
        when (resource) {
            is Resource.LoadingResource -> {
                loader.show()
            }
            is Resource.SuccessResource -> {
                Logger2.a("Got packs")
                // Full packs are hidden from the list. For example, if A is full and B is not,
                // only B is shown.
                val nonEmptyPacks =
                    resource.value?.filter { !it.isFull() } ?: emptyList()
                // The membership lookup uses the unfiltered list, so a user in a full pack is
                // still redirected to it.
                val maybeMyActivePack =
                    model.findQuanomexByMember(resource.value ?: emptyList(), userId)
                // The user already belongs to one of these packs: open it instead of the overview
                if (maybeMyActivePack != null) {
                    // Stores the active pack's id in the shared manager before its detail sheet
                    // opens.
                    quanoMexRepository.setPackId(maybeMyActivePack.id)
                    QuanoMexDetailSheet.show(
                        requireActivity(),
                        maybeMyActivePack,
                        "InitCheckOverview"
                    )
                    dismiss()
                    return
                }

                createQuanoMexButton.visibility = View.VISIBLE
                // An empty filtered list shows the no-pack view with the user icon; otherwise the
                // list and its info text are shown. The create button is visible in both cases.
                if (nonEmptyPacks.isEmpty()) {
                    createQuanoMexInfo.visibility = View.GONE
                    noQuanomexInfo.visibility = View.VISIBLE
                    quanoMexList.visibility = View.GONE
                } else {
                    createQuanoMexInfo.visibility = View.VISIBLE
                    noQuanomexInfo.visibility = View.GONE
                    quanoMexList.visibility = View.VISIBLE
                }

                // The adapter also receives an empty list, which clears any rows shown earlier.
                packAdapter.setRides(nonEmptyPacks)
                loader.hide()
            }
            is Resource.ErrorResource -> {
                // On error the loader is hidden, the sheet is dismissed, and only then is the
                // throwable reported.
                loader.hide()
                dismiss()
                showFragmentThrowable(resource.throwable)
            }
        }
    }

    private fun loadUser() {

        // The user loads through callbacks. Success sets the icon on the no-pack view, and
        // onUserError does nothing.
        userDatasource.getUser(
            userId, { onUserLoaded(it) }, { onUserError(it) }
        )

    }

    private fun onUserLoaded(user: User) {
        showUserIcon(user)
    }

    private fun showUserIcon(user: User) {
        noQuanomexUserIcon.iconUrl = user.photoUrlThumb

    }

    private fun onUserError(error: Error) {

    }

    private fun onCreateButtonClick(v: View) {
        // Compares the stored user type with the PRO and AMBASSADOR keys. Any other value,
        // including an unset one, leads to the limit dialog.
        val isPro = RiserKitEnvironment.current.userPreferences.userType ==
            UserType.PRO.key

        val isAmbassador = RiserKitEnvironment.current.userPreferences.userType ==
            UserType.AMBASSADOR.key

        if (isPro || isAmbassador) {
            // A null pack opens the create/join sheet with no pack chosen. In both branches the
            // overview then closes.
            QuanoMexCreateJoinSheet.show(requireActivity(), null, location, SOURCE.menu)
        } else {
            QuanoMexLimitDialog.show(requireActivity(), location, true)
        }
        dismiss()
    }

    override fun onClick(v: View) {
        // Any view that uses this fragment as its click listener simply closes the sheet.
        dismiss()
    }

    private fun onPackSelected(pack: Quanomex) {

        // Looks up this user's role in the tapped pack. ADMIN and MEMBER open the detail sheet
        // with different source tags, NONE opens the join sheet for that pack, and UNKNOWN shows a
        // generic error.
        val memberStatus = pack.getMemberStatus(userId)
        Logger2.a("onPackSelected ${pack.name} / ${memberStatus.name}")
        val activity = requireActivity()
        // If the activity is finishing, this returns before the dismiss below, so no new sheet is
        // shown.
        if (activity.isFinishing) {
            return
        }
        when (memberStatus) {
            PACKSTATUS.ADMIN -> {
                QuanoMexDetailSheet.show(activity, pack, "OverViewAdmin")
            }
            PACKSTATUS.MEMBER -> {
                QuanoMexDetailSheet.show(activity, pack, "OverViewMember")
            }
            PACKSTATUS.NONE -> {
                QuanoMexCreateJoinSheet.show(activity, pack, location, SOURCE.menu)
            }
            PACKSTATUS.UNKNOWN -> showErrorForFragment(Error())
        }
        dismiss()

    }

}
