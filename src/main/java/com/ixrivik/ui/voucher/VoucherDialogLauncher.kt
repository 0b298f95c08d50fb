package com.ixrivik.ui.voucher

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.VoucherFail
import com.ixrivik.riserkit.usertracking.userevents.VoucherRedeem
import com.ixrivik.riserkit.usertracking.userevents.VoucherShow
import com.ixrivik.riserkit.usertracking.userevents.VoucherUserEvent
import com.ixrivik.util.showAlertDialog
import kotlinx.coroutines.launch

/**
 * The voucher code dialog: the code is checked at the backend; a voucher that opens a RevenueCat
 * offer is handed to the listeners (the activity and its fragments) as [VoucherRedeemListener.onRedeemOffer].
 */
class VoucherDialogLauncher {

    interface VoucherRedeemListener {
        fun onRedeemOffer(offerId: String) {}
        fun onVoucherRedeemed() {}
    }

    companion object VoucherRedeemDialogCompanion {

        fun show(activity: AppCompatActivity, source: VoucherUserEvent.Companion.SOURCE, code: String? = null) {
            EventTracker2.track(VoucherShow(source))
            val input = EditText(activity).apply {
                setText(code)
                setHint(R.string.Voucher_code)
            }
            val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.Redeem_voucher)
                .setView(input)
                .setPositiveButton(R.string.Redeem, null)
                .setNegativeButton(R.string.Cancel, null)
                .create()
            dialog.setOnShowListener {
                val watcher = VoucherCodeTextWatcher(dialog)
                input.addTextChangedListener(watcher)
                watcher.onTextChanged(input.text, 0, 0, input.length())
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    dialog.dismiss()
                    redeem(activity, input.text.toString().trim(), source)
                }
            }
            dialog.show()
        }

        private fun redeem(activity: AppCompatActivity, code: String, source: VoucherUserEvent.Companion.SOURCE) {
            val userId = RiserKitEnvironment.current.cachedUserId ?: return
            val viewModel = ViewModelProvider(
                activity,
                ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
            )[RedeemVoucherViewModel::class.java]
            activity.lifecycleScope.launch {
                try {
                    viewModel.verifyVoucher(code, userId, null)
                    EventTracker2.track(VoucherRedeem(code, source))
                    listeners(activity).forEach { it.onVoucherRedeemed() }
                } catch (e: RedeemVoucherViewModel.OpenRevenueCatOfferException) {
                    listeners(activity).forEach { it.onRedeemOffer(e.offerId) }
                } catch (e: RedeemVoucherViewModel.AlreadyRedeemedException) {
                    EventTracker2.track(VoucherFail(source, VoucherUserEvent.Companion.FAIL_REASON.already_used))
                    activity.showAlertDialog(activity.getString(R.string.Already_used), activity.getString(R.string.You_already_used_this_voucher))
                } catch (e: RedeemVoucherViewModel.AlreadyProException) {
                    EventTracker2.track(VoucherFail(source, VoucherUserEvent.Companion.FAIL_REASON.already_pro))
                    activity.showAlertDialog(null, activity.getString(R.string.Already_Pro))
                } catch (e: Exception) {
                    EventTracker2.track(VoucherFail(source, VoucherUserEvent.Companion.FAIL_REASON.invalid))
                    activity.showActivityThrowable(e)
                }
            }
        }

        private fun listeners(activity: AppCompatActivity): List<VoucherRedeemListener> =
            listOfNotNull(activity as? VoucherRedeemListener) +
                activity.supportFragmentManager.fragments.filterIsInstance<VoucherRedeemListener>()
    }
}
