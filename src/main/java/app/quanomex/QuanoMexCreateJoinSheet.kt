/*
 * A bottom sheet that lets the current user either create a new pack ride or join an existing one,
 * then starts a trip and closes. The companion's show runs an intro sheet first, and its callback
 * builds this sheet with the location, source, pack and join flag stored in the arguments.
 * onCreate reads those back and tracks a show event. onCreateView binds the views, refetches the
 * pack when it has an id, and binds the screen. The action button sends a create or join request
 * chosen by the user's member status, and a successful result stores the pack id, tracks the event
 * and starts the trip session.
 */
package app.quanomex

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.repository.QuanoMexManager
import app.repository.Resource
import app.repository.Resource.ErrorResource
import app.repository.Resource.LoadingResource
import app.repository.Resource.SuccessResource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixrivik.R
import com.ixrivik.customeview.RiserUserIcon
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PACKSTATUS
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import com.ixrivik.riserkit.datasource.util.NotFoundThrowable
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.tracking.TripController
import com.ixrivik.riserkit.usertracking.userevents.QuanomexCreate
import com.ixrivik.riserkit.usertracking.userevents.QuanomexCreateShow
import com.ixrivik.riserkit.usertracking.userevents.QuanomexJoin
import com.ixrivik.riserkit.usertracking.userevents.QuanomexJoinShow
import com.ixrivik.riserkit.usertracking.userevents.QuanomexUserEvent.Companion.SOURCE
import app.location2.BatteryInfo
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import app.datasource.RiserClient
import logging.Logger2 as Logger
import viewmodel.QuanomexViewModel
import app.ui.showErrorForFragment
import app.ui.showFragmentThrowable
import quanomex.getMemberStatus
import quanomex.isFull

class QuanoMexCreateJoinSheet : BottomSheetDialogFragment()  {

    private lateinit var adminIcon : RiserUserIcon
    private lateinit var adminName : TextView
    private lateinit var packInfo : TextView

    private lateinit var quanoMexPublicSwitch : Switch
    private lateinit var quanoMexPublicInfo : TextView
    private lateinit var quanoMexPublicDivider : View

    private lateinit var quanoMexAction : Button
    private lateinit var quanoMexLoader : CircularProgressIndicator
    private lateinit var model : QuanomexViewModel

    /**
     * Falls back to -1 when no user id is cached, and that value is then used for member-status
     * checks and the new pack's owner.
     */
    private val userId : Long = RiserKitEnvironment.current.cachedUserId ?: -1

    /**
     * Placeholder only: createSheet replaces it, then onCreate replaces it again from the
     * arguments, and onPackLoaded replaces it with the fetched pack.
     */
    private var quanomex : Quanomex = Quanomex.InstanceWithId("")
    /**
     * True only when show was given a non-null pack; it selects the join layout in bindScreen and
     * the join show event.
     */
    private var isJoin: Boolean = false
    private var joinSource : SOURCE? = null

    private var adminFirstName : String = ""

    private lateinit var location : Location
    private lateinit var tripManager : TripController


    companion object  {

        /**
         * A null quanomex means create mode. Nothing happens when the activity is finishing, and
         * the sheet itself is built only from the intro sheet's callback.
         */
        fun show(activity: FragmentActivity, quanomex: Quanomex?, location: Location, source : SOURCE?) {

            if (activity.isFinishing) return

            QuanomexIntroBottomSheet.show(activity) {
                createSheet(activity, location, source, quanomex)
            }
        }


        private fun createSheet(activity: FragmentActivity, location: Location, source: SOURCE?, quanomex: Quanomex?) {
            val dialog = QuanoMexCreateJoinSheet().also {
                it.location = location
                it.joinSource = source
            }

            if (quanomex != null) {
                dialog.quanomex = quanomex
                dialog.isJoin = true
            } else {
                // A new pack built around the current user id, which is -1 when none is cached, so
                // that the user counts as its admin when the status is resolved.
                dialog.quanomex = Quanomex.InstanceWithUser(dialog.userId)
            }
            // Kept in the arguments as well, so that a sheet the system recreates reads them back
            // in onCreate.
            dialog.arguments = Bundle().apply {
                putParcelable("KEY_LOCATION", location)
                putSerializable("KEY_SOURCE", source)
                putSerializable("KEY_PACK", dialog.quanomex)
                putBoolean("KEY_JOIN", dialog.isJoin)
            }

            dialog.show(activity.supportFragmentManager, "QuanoMexCreateJoinSheet")
        }
    }


    /**
     * Resolved on first use from the shared RiserClient and used to store or clear the current
     * pack id.
     */
    private val repository : QuanoMexManager by lazy {
        createRepository()
    }

    /**
     * Maps the user's status in the pack to the button label. A MEMBER is already in the pack, so
     * the sheet dismisses itself and the label is empty. UNKNOWN gets the create label, matching
     * submitPack, which treats it as a create.
     */
    private fun resolveActionText() : String {
        return  when (quanomex.getMemberStatus(userId)) {
            PACKSTATUS.MEMBER -> {
                dismiss()
                ""
            }

            PACKSTATUS.ADMIN -> {
                getString(R.string.Create_a_Pack_Ride)
            }

            PACKSTATUS.NONE -> {
                getString(R.string.Join_Pack_Ride)
            }

            PACKSTATUS.UNKNOWN -> {
                getString(R.string.Create_a_Pack_Ride)
            }
        }
    }

    /**
     * If a trip is already running, the sheet only closes. Otherwise a trip is started under the
     * device name, and both the success and failure callbacks close the sheet, with a failure also
     * logged.
     */
    private fun startTripSession() {

        if (tripManager.hasStartedTrip()) {
            dismiss()
            return
        }

        val name = RiserKitEnvironment.current.deviceName

        tripManager.startTrip(name, false, {
            startTrip()
        }, { error ->
            stopTrip(error)
        })
    }

    private fun startTrip() {
        dismiss()
    }

    private fun stopTrip(error: Error) {
        Logger.error("Failed to start trip from quanoMex " + error.localizedMessage)
        dismiss()
    }

    private fun createRepository() : QuanoMexManager {
        val client = RiserClient.instance

        return client.quanoMexManager
    }

    /**
     * The public switch is read only here, so its value is taken at the moment of the click. The
     * battery level defaults to 0 when it can't be read.
     */
    private fun submitPack() {

        val isPublic = quanoMexPublicSwitch.isChecked

        val applicationContext = requireContext().applicationContext
        val batteryLevelPercentage = BatteryInfo.batteryLevel(applicationContext) ?: 0

        RiserKitEnvironment.current.clearCache()

        when (quanomex.getMemberStatus(userId)) {


            // UNKNOWN is sent down the create path as well as ADMIN. A MEMBER falls through to the
            // empty branch and sends nothing.
            PACKSTATUS.ADMIN, PACKSTATUS.UNKNOWN -> {
                Logger.debug("start create pack")
                val packName = getString(R.string._0025_0040_pack_ride)
                // Observed with the view's lifecycle, so results stop being delivered once the
                // sheet's view is destroyed.
                model.createPack(userId, isPublic, location, packName, batteryLevelPercentage).observe(viewLifecycleOwner) {
                    onCreateResult(it)
                }
            }

            PACKSTATUS.NONE -> {
                Logger.debug("start join pack")
                model.updateMemberLocation(quanomex.id, userId, location, batteryLevelPercentage).observe(viewLifecycleOwner) {
                    onJoinResult(it)
                }
            }

            else -> {}
        }
    }

    /**
     * On success the pack id comes from the server's result, not from the local instance.
     */
    private fun onCreateResult(result : Resource<Quanomex>) {
        when (result) {
            is LoadingResource -> {
                setLoading(true)
            }

            is ErrorResource -> {
                setLoading(false)
                showFragmentThrowable(result.throwable)
            }

            is SuccessResource -> {

                setLoading(false)

                // With a null value the loader is already hidden, so the sheet stays open with no
                // pack id stored and no trip started.
                val quanomex = result.value ?: return

                repository.setPackId(quanomex.id)

                EventTracker.track(QuanomexCreate.INSTANCE)

                startTripSession()
            }
        }
    }

    /**
     * The join call returns no body, so the stored pack id and the tracked member count come from
     * the locally held pack. The count is the one from before this user joined.
     */
    private fun onJoinResult(result : Resource<Void>) {
        when (result) {
            is LoadingResource -> {
                setLoading(true)
            }

            is ErrorResource -> {
                setLoading(false)
                showFragmentThrowable(result.throwable)
            }

            is SuccessResource -> {

                setLoading(false)

                repository.setPackId(quanomex.id)

                EventTracker.track(QuanomexJoin(quanomex.packMembers.size, joinSource))

                startTripSession()
            }
        }
    }

    private fun onActionClick(view: View) {
        submitPack()
    }

    /**
     * Looks up the material design_bottom_sheet frame and returns quietly if it isn't there. The
     * sheet is opened fully expanded, and a peek height of 0 gives the collapsed state no visible
     * height.
     */
    private fun expandBottomSheet() {

        val dialog = this.requireDialog() as BottomSheetDialog

        val bottomSheetObj =
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                ?: return

        BottomSheetBehavior.from(bottomSheetObj).apply {
            setState(BottomSheetBehavior.STATE_EXPANDED)
            setPeekHeight(0)
        }
    }

    /**
     * Held in a field so that one observer instance is handed to the fetchPack LiveData.
     */
    private val quanoMexObserver : Observer<Resource<Quanomex>> = Observer {
        onPackLoaded(it)
    }

    /**
     * Loading results fall into the empty branch because onCreateView has already shown the
     * loader. A NotFoundThrowable clears the stored pack id and returns without showing an error.
     * Any other error is shown to the user.
     */
    private fun onPackLoaded(resource : Resource<Quanomex>) {
        when (resource) {
            is ErrorResource -> {
                setLoading(false)

                if (resource.throwable is NotFoundThrowable) {
                    repository.clearPackId()
                    return
                }

                showFragmentThrowable(resource.throwable)
            }

            is SuccessResource -> {

                setLoading(false)

                // A success with no value is shown as an error, and the old pack stays bound.
                val p = resource.value ?: return showErrorForFragment(null)

                quanomex = p
                bindScreen()
            }

            else -> {}
        }
    }

    /**
     * Runs once from onCreateView with the pack from the arguments, then again after each
     * successful fetch. The admin is taken to be the first pack member, or the current user when
     * the pack has no members yet.
     */
    private fun bindScreen() {
        Logger.debug("set up screen " + quanomex)
        //construct screen

        adminName.text = quanomex.name


        val admin = quanomex.packMembers.firstOrNull()
        val adminId = admin?.id ?: userId

        //binding the admin user
        model.userDatasource.getUser(adminId, {
            onAdminLoaded(it)
        }, {
            onAdminLoadFailed(it)
        })

        if (!isJoin) {
            packInfo.visibility = View.INVISIBLE
            quanoMexPublicSwitch.visibility = View.VISIBLE
            quanoMexPublicInfo.visibility = View.VISIBLE
            quanoMexPublicDivider.visibility = View.VISIBLE
        } else {
            packInfo.visibility = View.VISIBLE
            quanoMexPublicSwitch.visibility = View.GONE
            quanoMexPublicInfo.visibility = View.GONE
            quanoMexPublicDivider.visibility = View.GONE

            val visibilityText = if (quanomex.isPublic) {
                getString(R.string.Public)
            } else {
                getString(R.string.Followers)
            }
            // For example, 3 members with maxMembers null passes 3 and 0 to the RiderCount string.
            // A null limit is always shown as 0.
            val ridersList = getString(R.string.RiderCount, quanomex.packMembers.count(), quanomex.maxMembers ?: 0)
            packInfo.text = "$ridersList | $visibilityText"

            // Only join mode hides the button for a full pack. Create mode leaves its visibility
            // to setLoading.
            if (quanomex.isFull()) {
                quanoMexAction.visibility = View.GONE
            } else {
                quanoMexAction.visibility = View.VISIBLE
            }
        }

        // Set last because resolveActionText may dismiss the sheet when the user is already a
        // member.
        quanoMexAction.text = resolveActionText()
    }

    /**
     * Both values come from the user datasource callback, so they can arrive after the screen has
     * been bound.
     */
    private fun onAdminLoaded(user : User) {
        adminFirstName = user.firstname
        adminIcon.iconUrl = user.photoUrlLarge
    }

    // a failed admin lookup is ignored
    private fun onAdminLoadFailed(error: Error) {
    }

    /**
     * The button becomes INVISIBLE rather than GONE, so it keeps its space while the loader shows.
     */
    private fun setLoading(isLoading: Boolean) {
        quanoMexLoader.visibility =
            if (isLoading) View.VISIBLE else View.GONE
        quanoMexAction.visibility =
            if (isLoading) View.INVISIBLE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it is created anew for each sheet.
        this.model = ViewModelProvider(this).get(QuanomexViewModel::class.java)

        // Each sheet gets its own trip controller, built from the hosting activity.
        tripManager = RiserKitEnvironment.current.createTrackingService(requireActivity())

        // createSheet puts location, source, pack and join mode into the arguments before the
        // sheet is shown, so they are in place when this runs, also on a recreated sheet.
        requireArguments().run {
            // The non-null assertion throws if the arguments carry no location.
            location = getParcelable("KEY_LOCATION")!!
            joinSource = getSerializable("KEY_SOURCE") as SOURCE?
            quanomex = getSerializable("KEY_PACK") as Quanomex
            isJoin = getBoolean("KEY_JOIN")
        }
        // The show event fires from onCreate, so a sheet the system recreates tracks it again.
        if (isJoin) {
            EventTracker.track(QuanomexJoinShow(joinSource))
        } else {
            EventTracker.track(QuanomexCreateShow.INSTANCE)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView = inflater.inflate(
            R.layout.fragment_quanomex_create_join, container,
            false
        )

        // Every view field is assigned here, before setLoading and bindScreen below read them.
        adminIcon = rootView.findViewById(R.id.pack_ride_admin_icon)
        adminName  = rootView.findViewById(R.id.pack_ride_admin_name)
        packInfo = rootView.findViewById(R.id.pack_ride_info)

        quanoMexPublicSwitch = rootView.findViewById(R.id.pack_rider_public)
        quanoMexPublicInfo = rootView.findViewById(R.id.pack_rider_public_info)
        quanoMexPublicDivider = rootView.findViewById(R.id.pack_rider_public_divider)

        quanoMexAction = rootView.findViewById(R.id.pack_ride_action_button)

        quanoMexLoader = rootView.findViewById(R.id.pack_rider_loader)

        val packId = quanomex.id

        // Only a pack with a non-blank id is refetched. For any other pack the loader is hidden
        // straight away.
        if (packId.isNotBlank()) {
            setLoading(true)
            model.fetchPack(packId).observe(viewLifecycleOwner, quanoMexObserver)
        } else {
            setLoading(false)
        }

        // Binds the pack from the arguments right away, so the sheet shows content while the fetch
        // runs.
        bindScreen()

        quanoMexAction.setOnClickListener {
            onActionClick(it)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is added with no removal, so it runs on every global layout pass and
        // expands the sheet again after each layout.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            expandBottomSheet()
        }
    }
}
