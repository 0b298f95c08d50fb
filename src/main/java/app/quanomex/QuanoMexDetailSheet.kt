/*
 * Shows one pack ride in a bottom sheet: its name, the admin's icon, rider count, privacy and
 * member list, plus a button to end or leave the ride. The pack comes in serialized through the
 * companion show and is restored in onCreate. onCreateView binds it at once and then observes
 * model.fetchPack, and each loaded result is rebound through onPackLoaded and bindPack. The user's
 * status from getMemberStatus sets the button label, whether the adapter allows removal, and which
 * action the button runs; a successful leave clears the manager's pack id and dismisses the sheet.
 */
package app.quanomex

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PackMemberAdapter
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.environment.track as trackEvent
import logging.Logger2 as Logger
import app.repository.QuanoMexManager
import app.repository.Resource
import app.ui.showErrorForFragment
import app.ui.showFragmentThrowable
import viewmodel.QuanomexActionViewModel
import viewmodel.QuanomexActionViewModel.ActionResultObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrivik.R
import com.ixrivik.customeview.RiserUserIcon
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PACKSTATUS
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMember
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import com.ixrivik.riserkit.datasource.util.NotFoundThrowable
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.usertracking.userevents.QuanomexEnd
import com.ixrivik.riserkit.usertracking.userevents.QuanomexLeave
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.util.showConfirmDialog
import quanomex.getMemberStatus

class QuanoMexDetailSheet : BottomSheetDialogFragment(), View.OnClickListener {
    private lateinit var packAdapter: PackMemberAdapter
    private lateinit var model: QuanomexActionViewModel
    private lateinit var adminNameTextView: TextView
    private lateinit var adminNameImageView: RiserUserIcon
    private lateinit var actionButton: TextView
    private lateinit var quanoMexInfo: TextView
    private lateinit var pack: Quanomex
    /**
     * Read once when the fragment is constructed; -1 is used when no id is cached, so every status
     * check in this class runs with that value.
     */
    private val userId = RiserKitEnvironment.current.cachedUserId ?: -1L
    /**
     * The manager is resolved on the first getModel call, not when the fragment is built.
     */
    private val modelLazy: Lazy<QuanoMexManager> = lazy { provideModel() }
    /**
     * Kept in a field so the same observer instance is the one registered on the fetchPack
     * LiveData.
     */
    private val packObserver = Observer<Resource<Quanomex>> { onPackLoaded(it) }

    private fun onActionButtonClick(view: View) {
        onActionClick()
    }

    private fun onActionClick() {
        // Admins must confirm, and ending the ride goes through endQuanoMex; members leave
        // straight away with no dialog. Both paths end in leavePack.
        if (pack.getMemberStatus(userId) == PACKSTATUS.ADMIN) {
            // The confirm dialog appears only while the activity is not finishing; otherwise the
            // click does nothing.
            requireActivity().takeIf { !it.isFinishing }?.let {
                it.showConfirmDialog(
                    title = getString(R.string.End_Pack_Ride),
                    message = getString(R.string.Are_you_sure_you_want_to_end_your_pack_ride),
                    positiveText = getString(R.string.End_Pack_Ride),
                    action = {
                        endQuanoMex()
                    },
                    cancelText = getString(R.string.Resume)
                )
            }
            // Stops admins from falling through to the leave tracking and the immediate leavePack
            // below.
            return
        }
        trackEvent(QuanomexLeave.INSTANCE)
        leavePack()
    }

    private fun endQuanoMex() {
        trackEvent(QuanomexEnd.INSTANCE)
        leavePack()
    }

    private fun provideModel() = RiserClient.instance.quanoMexManager

    private fun getModel(): QuanoMexManager = modelLazy.value

    private fun leavePack() {
        // Reads the cached id again rather than the userId field, so with no cached id an error is
        // shown and no removal request is sent; the result is observed with viewLifecycleOwner, so
        // its callbacks stop once the view is destroyed.
        RiserKitEnvironment.current.cachedUserId?.let { userId ->
            model.removeMember(pack.id, userId)
                .observe(viewLifecycleOwner, ActionResultObserver(::onLeaveSuccess, ::onLeaveError))

        } ?: showErrorForFragment(Error(getString(R.string.An_unknown_error_occured__We_are_sorry_for_the_inconvenience_)))
    }

    private fun onLeaveSuccess() {
        // Same clean-up as when fetchPack reports NotFoundThrowable: the manager's pack id is
        // dropped before the sheet closes.
        getModel().clearPackId()
        dismiss()
    }

    private fun onLeaveError(e: Throwable) {
        showFragmentThrowable(e)
    }

    private fun expandBottomSheet() {
        // Forces the sheet fully open; with peek height 0 there is no partly shown collapsed
        // height.
        val dialog: Dialog? = dialog
        dialog.let {
            val bottomSheet: FrameLayout? = (it as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
            bottomSheet?.let { frameLayout ->
                val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(frameLayout)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.peekHeight = 0
            }

        }
    }


    private fun onPackLoaded(it: Resource<Quanomex>) {
        when (it) {
            is Resource.SuccessResource -> {
                val quanomex = it.value
                // A success without a value is reported as an error with no throwable, and the
                // previously bound pack stays on screen.
                if (quanomex == null) {
                    showErrorForFragment(null)
                    return
                }
                this.pack = quanomex
                bindPack()

            }
            is Resource.ErrorResource -> {
                when (it.throwable) {
                    is NotFoundThrowable -> {
                        // we left the pack remotely
                        getModel().clearPackId()
                        dismiss()
                    }
                    else -> showFragmentThrowable(it.throwable)
                }
            }
            else -> { }
        }
    }

    private fun removeUser(member: PackMember) {
        Logger.log("remove user ${member.id}")
        // Observed with the fragment itself as owner, not viewLifecycleOwner, so the result is
        // delivered for the fragment's lifetime rather than the view's.
        model.removeMember(pack.id, member.id).observe(this, ActionResultObserver(
            { onMemberRemoved(member) }, ::onRemoveError))
    }

    private fun onMemberRemoved(member: PackMember) {
        // Only logs the removal; nothing here rebinds the member list.
        Logger.log("Removed user ${member.id}")
    }

    private fun onRemoveError(e: Throwable) {
        showFragmentThrowable(e)
    }

    private fun bindPack() {
        adminNameTextView.text = pack.name

        // The first member is taken as the admin; with an empty list the admin icon is left as it
        // was.
        pack.packMembers.firstOrNull()?.let { admin ->
            val adminId = admin.id
            model.userDatasource.getUser(adminId, ::bindAdminIcon, ::onAdminLoadError)
        }

        val privacyText = if (pack.isPublic) getString(R.string.Public) else getString(R.string.Followers)
        actionButton.text = actionLabel()

        actionButton.setOnClickListener(::onActionButtonClick)

        // A null maxMembers is shown as 0; for example 3 members, a max of 8 and a public pack
        // give RiderCount formatted with 3 and 8, then " | ", then the Public string.
        val ridersText = getString(R.string.RiderCount, pack.packMembers.size, pack.maxMembers ?: 0)

        quanoMexInfo.text = ridersText + " | " + privacyText

        val packMembers = pack.packMembers

        Logger.log("pack size ${pack.packMembers.size}")

        packAdapter.setMembers(packMembers)
        // Selection mode is recomputed on every bind because the user's status can differ between
        // loaded packs.
        packAdapter.setSelectionMode(pack.getMemberStatus(userId) == PACKSTATUS.ADMIN)
    }

    private fun bindAdminIcon(user: User) {
        adminNameImageView.iconUrl = user.photoUrlLarge
    }

    /**
     * A failed admin lookup leaves the icon unchanged.
     */
    private fun onAdminLoadError(it: Error) {
        // ignore
    }

    private fun setupRecycler(view: RecyclerView) {
        view.layoutManager = LinearLayoutManager(requireContext())

        view.adapter = packAdapter
    }

    private fun showUser(member: PackMember) {
        ProfileActivity.start(requireContext(), member.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before onCreateView, which reads its userDatasource and calls
        // fetchPack.
        model = ViewModelProvider(this).get(QuanomexActionViewModel::class.java)
        // The cast relies on show having put a Quanomex under KEY_PACK; without it
        // requireArguments or the cast throws.
        pack = requireArguments().getSerializable(KEY_PACK) as Quanomex
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_quanomex_detail, container, false)
        adminNameTextView = view.findViewById(R.id.pack_ride_admin_name)
        adminNameImageView = view.findViewById(R.id.pack_ride_admin_icon)
        quanoMexInfo = view.findViewById(R.id.pack_ride_info)
        actionButton = view.findViewById(R.id.pack_ride_action_button)
        val applicationContext = requireContext().applicationContext
        val userDataSource = model.userDatasource
        // The adapter has to be built before bindPack runs, since bindPack passes it the member
        // list.
        packAdapter = PackMemberAdapter(
            applicationContext,
            userDataSource,
            selectionMode = pack.getMemberStatus(userId) == PACKSTATUS.ADMIN,
            currentUserId = userId,
            onMemberClick = ::showUser,
            onMemberRemove = ::removeUser
        )
        view.findViewById<RecyclerView>(R.id.pack_rider_list).also {
            setupRecycler(it)
        }

        // Binds the pack from the arguments straight away so the sheet has content while fetchPack
        // is still loading.
        bindPack()

        // Each result from fetchPack replaces pack and rebinds the views through onPackLoaded.
        model.fetchPack(pack.id).observe(viewLifecycleOwner, packObserver)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // expand the sheet once it has been laid out
        view.viewTreeObserver.addOnGlobalLayoutListener { expandBottomSheet() }
    }

    /**
     * NONE means the user is not in the pack, so binding dismisses the sheet and returns an empty
     * label; UNKNOWN also gives an empty label but keeps the sheet open.
     */
    private fun actionLabel() = when (pack.getMemberStatus(userId)) {
        PACKSTATUS.UNKNOWN -> ""
        PACKSTATUS.NONE -> {
            dismiss()
            ""
        }
        PACKSTATUS.ADMIN -> getString(R.string.End_Pack_Ride)
        PACKSTATUS.MEMBER -> getString(R.string.Leave_Pack_Ride)
    }

    override fun onClick(v: View) {
        // Uses the same status mapping as actionLabel: only ADMIN and MEMBER reach onActionClick.
        when (pack.getMemberStatus(userId)) {
            PACKSTATUS.UNKNOWN, PACKSTATUS.NONE -> { }
            PACKSTATUS.ADMIN, PACKSTATUS.MEMBER -> { onActionClick() }
        }
    }

    companion object {
        private const val KEY_PACK = "KEY_PACK"

        fun show(activity: FragmentActivity, pack: Quanomex, message: String?) {
            // Nothing is shown for a finishing activity, so no fragment transaction is started on
            // it.
            if (activity.isFinishing) return

            val sheet = QuanoMexDetailSheet()

            // pack goes into the arguments before show(); onCreate reads it back from there, also
            // on a sheet that the system recreates.
            sheet.arguments = Bundle().apply { putSerializable(KEY_PACK, pack) }

            // The fragment manager registers the sheet under this tag.
            sheet.show(activity.supportFragmentManager, "QuanoMexMessageSheet")

        }
    }
}
