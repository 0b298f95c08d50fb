package com.ixrivik.ui.voucher

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.VoucherFail
import com.ixrivik.riserkit.usertracking.userevents.VoucherRedeem
import com.ixrivik.riserkit.usertracking.userevents.VoucherShow
import com.ixrivik.riserkit.usertracking.userevents.VoucherUserEvent
import com.ixrivik.util.showAlertDialog
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The dialog in which a voucher code is entered and redeemed through RedeemVoucherViewModel. The
 * host activity and its fragments hear the outcome when they are VoucherRedeemListeners.
 */
class VoucherDialogLauncher {

    interface VoucherRedeemListener {
        /** The voucher was applied to the account. */
        fun onVoucherRedeemed() {}

        /** The voucher opens a RevenueCat offer, which the host shows. */
        fun onRedeemOffer(offerId: String) {}

        /** The voucher could not be checked; the host may start over. */
        fun onRetryRequested() {}
    }

    companion object VoucherRedeemDialogCompanion {

        fun show(activity: AppCompatActivity, source: VoucherUserEvent.Companion.SOURCE) =
            show(activity, null, source, null)

        fun show(activity: AppCompatActivity, code: String?, source: VoucherUserEvent.Companion.SOURCE, boxId: Long?) {
            EventTracker2.track(VoucherShow(source))
            val input = EditText(activity).apply {
                setHint(R.string.Enter_voucher_code)
                setSingleLine()
                code?.let { setText(it) }
            }
            val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.Redeem_voucher)
                .setView(input)
                .setPositiveButton(R.string.Redeem) { _, _ ->
                    redeem(activity, input.text.toString().trim(), source, boxId)
                }
                .setNegativeButton(R.string.Cancel, null)
                .create()
            val watcher = VoucherCodeTextWatcher(dialog)
            input.addTextChangedListener(watcher)
            dialog.show()
            watcher.onTextChanged(input.text, 0, 0, input.length())
        }

        private fun redeem(activity: AppCompatActivity, code: String, source: VoucherUserEvent.Companion.SOURCE, boxId: Long?) {
            // The host activity and the fragments it shows hear the outcome.
            val listeners = listOfNotNull(activity as? VoucherRedeemListener) +
                activity.supportFragmentManager.fragments.filterIsInstance<VoucherRedeemListener>()
            val viewModel = ViewModelProvider(
                activity,
                ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
            )[RedeemVoucherViewModel::class.java]
            val userId = RiserKitEnvironment.current.cachedUserId ?: return
            activity.lifecycleScope.launch {
                try {
                    viewModel.verifyVoucher(code, userId, boxId)
                    EventTracker2.track(VoucherRedeem(code, source))
                    listeners.forEach { it.onVoucherRedeemed() }
                } catch (e: RedeemVoucherViewModel.OpenRevenueCatOfferException) {
                    EventTracker2.track(VoucherRedeem(code, source))
                    listeners.forEach { it.onRedeemOffer(e.offerId) }
                } catch (e: RedeemVoucherViewModel.AlreadyRedeemedException) {
                    EventTracker2.track(VoucherFail(source, VoucherUserEvent.Companion.FAIL_REASON.already_used))
                    activity.showAlertDialog(null, activity.getString(R.string.You_already_used_this_voucher))
                } catch (e: RedeemVoucherViewModel.AlreadyProException) {
                    EventTracker2.track(VoucherFail(source, VoucherUserEvent.Companion.FAIL_REASON.already_pro))
                    activity.showAlertDialog(null, activity.getString(R.string.Already_Pro))
                } catch (e: Exception) {
                    Timber.e(e, "Voucher $code could not be redeemed")
                    EventTracker2.track(VoucherFail(source, VoucherUserEvent.Companion.FAIL_REASON.invalid))
                    activity.showAlertDialog(
                        activity.getString(R.string.Code_expired),
                        activity.getString(R.string.Sorry_too_late_This_voucher_is_no_longer_active)
                    )
                    listeners.forEach { it.onRetryRequested() }
                }
            }
        }
    }
}
