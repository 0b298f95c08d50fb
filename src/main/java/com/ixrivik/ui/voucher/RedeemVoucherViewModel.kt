/*
 * Checks a voucher code through the repository. A voucher already marked as redeemed refreshes the
 * stored user. Every other outcome is thrown as one of the three nested exceptions, which callers
 * must catch.
 */
package com.ixrivik.ui.voucher

import androidx.lifecycle.ViewModel
import app.datasource.SessionStore
import app.datasource.UserRepository
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.riserkit.model.mapping.VoucherResponse

class RedeemVoucherViewModel(
    private val userRepository: UserRepository,
    private val userLoginManager: SessionStore
) : ViewModel() {

    class AlreadyRedeemedException : Exception()

    class AlreadyProException : Exception()

    class OpenRevenueCatOfferException(val offerId: String) : Exception()

    suspend fun verifyVoucher(code: String, userId: Long, boxId: Long?) {
        val getVoucherResponse: VoucherResponse = userRepository.getVoucher(code, boxId)
        /**
         * If redeemed is true, the user for userId is fetched and updated, and the function
         * returns normally with no exception.
         */
        if (getVoucherResponse.redeemed) {
            userRepository.fetchAndUpdateUser(userId)
        } else {
            val revenuecatOfferId = getVoucherResponse.revenuecatOfferId
            // The checks run in order. An empty or null offer id always throws
            // AlreadyRedeemedException, whatever the user type. A non-BASIC user throws
            // AlreadyProException even when an offer exists. Only BASIC users receive the offer
            // id.
            if (revenuecatOfferId.isNullOrEmpty()) {
                throw AlreadyRedeemedException()
            } else if (userLoginManager.userType != UserType.BASIC.key) {
                throw AlreadyProException()
            } else {
                throw OpenRevenueCatOfferException(
                    revenuecatOfferId
                )
            }
        }
    }
}
