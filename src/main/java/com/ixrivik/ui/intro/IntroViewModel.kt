/*
 * Runs the sign-in, sign-up and onboarding flow by publishing a series of IntroState values that
 * the UI renders, one screen per step. Public methods called from the UI log in or register
 * through LoginRepository, save the session through SessionStore and UserRepository, and then emit
 * the next step. The email, Facebook and Google paths each end in NameStep for a new account,
 * FinishedStep for an existing one, or an EmailInUsException. After registration, the survey,
 * notification, route, statistics and goal steps follow, and goToSkipCheck chooses PlaceholderStep
 * or WelcomeStep from the voucher flag and from skipIntro, which comes from the onboarding
 * offering. All steps share previousState and stateFlow, and the remote config flow resets the
 * state each time it reports enabled.
 */
package com.ixrivik.ui.intro

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.util.Patterns
import androidx.core.content.ContextCompat
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.login.LoginResult
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getOfferingsWith
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LoginModel
import com.ixrivik.riserkit.model.mapping.LoginResponse
import com.ixrivik.riserkit.model.mapping.SsoExistsRequest
import com.ixrivik.riserkit.model.mapping.SsoExistsResponse
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.riserkit.network.EmailInUsException
import com.ixrivik.riserkit.network.NoAccessException
import com.ixrivik.riserkit.usertracking.EventTracker
import com.ixrivik.riserkit.usertracking.UserProperty
import com.ixrivik.riserkit.usertracking.userevents.AccountLoginSuccess
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterAllowNotifications
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterPersonalizationMapType
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterSuccess
import com.ixrivik.riserkit.usertracking.userevents.AccountUserEvent
import com.ixrivik.riserkit.usertracking.userevents.SettingUserEvent
import com.ixrivik.util.DeepLinkObject
import app.location2.SmartSetLauncher
import app.location2.Clock
import app.location2.RemoteConfigInterface
import app.datasource.LoginRepository
import app.datasource.SessionStore
import app.datasource.UserRepository
import app.environment.EventTracker2 as AppEvents
import app.environment.RiserKitEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.intro.SurveyAnswer
import app.intro.SurveyQuestion
import timber.log.Timber
import tools.FlowTools
import java.util.Date

/**
 * Besides the injected dependencies, construction itself reads RiserKitEnvironment.current (in
 * updateUserTypeTracking) and Purchases.sharedInstance (in fetchOfferings), so both must be ready
 * before this view model is created.
 */
class IntroViewModel(
    private val loginRepository: LoginRepository,
    private val userLoginManager: SessionStore,
    private val userRepository: UserRepository,
    private val remoteConfigInterface: RemoteConfigInterface,
    private val userSettings: UserSettings,
    private val eventTracker: EventTracker,
) : ViewModel() {

    /**
     * Each value is one onboarding screen; the data classes carry what that screen needs, such as
     * an email to prefill, an SSO provider hint, or the LoginModel that submitSignUpDetails later
     * registers.
     */
    internal sealed interface IntroState {
        object StartStep : IntroState
        object PlaceholderStep : IntroState
        object LoadingStep : IntroState
        object FinishedStep : IntroState
        object ContinueEmailStep : IntroState
        data class LoginEmailStep(val email: String) : IntroState
        data class SignUpEmailStep(val email: String) : IntroState
        /**
         * A null ssoOpenType means no provider hint; showIntroWithSsoType sets it after an
         * EmailInUsException names the provider that already owns the email.
         */
        data class LoginOrSignUpStep(val ssoOpenType: EmailInUsException.Companion.RegisterType?) : IntroState
        object InitialStep : IntroState
        data class NameStep(
            val loginModel: LoginModel,
            val firstnamePrefill: String?,
            val lastnamePrefill: String?,
        ) : IntroState
        data class StoryLoginOrSignUpStep(val ssoOpenType: EmailInUsException.Companion.RegisterType?) : IntroState
        /**
         * Survey steps follow QuestionId in declaration order, advanced by showNextSurvey through
         * ordinal + 1.
         */
        data class SurveyStep(val survey: SurveyQuestions.QuestionId) : IntroState
        object SkipBikeStep : IntroState
        object HowToRouteStep : IntroState
        object HowToStatisticsStep : IntroState
        object InterestsStep : IntroState
        object WelcomeStep : IntroState
        object WelcomeAfterPurchaseStep : IntroState
        data class SocialProofEnjoyRidesStep(val header: Int, val message: Int) : IntroState
        data class SocialProofHowYouRideStep(val tripMessage: Int, val showFriends: Boolean) : IntroState
        object NotificationPermissionStep : IntroState
        object NewsletterStep : IntroState
    }

    /**
     * Holds the "onboarding" placement offering once onOfferingsLoaded succeeds; stays null on
     * error or when no offering exists. Exposed read-only as offeringFlow.
     */
    private val offering = MutableStateFlow<Offering?>(null)

    /**
     * Nothing in this class reassigns previousState, so showIntro and reset always emit
     * StoryLoginOrSignUpStep(null), and showIntroWithSsoType always takes its first branch.
     */
    private var previousState: IntroState = IntroState.StoryLoginOrSignUpStep(null)

    /**
     * Because it is a StateFlow, emitting a value equal to the current one does not notify
     * collectors again, so re-emitting the same object step has no visible effect.
     */
    internal val stateFlow = MutableStateFlow<IntroState>(IntroState.InitialStep)

    /**
     * Set only by handleDeepLink for Voucher links; other classes can read it but not change it.
     */
    var hasVoucherLink = false
        private set
    /**
     * Sent as the referrer on email registration and as the last argument of the Facebook and
     * Google logins. It is set by any deep link that carries a userId, not only by vouchers.
     */
    private var voucherId: Long? = null
    /**
     * Stays false until an offerings callback runs; it becomes true on error, on a missing
     * offering, or when the annual product has neither a free trial nor an intro phase.
     */
    private var skipIntro = false

    /**
     * The tracking property is set first, then remote config is collected, then offerings are
     * fetched. collectLatest cancels a reset that is still running when a newer value arrives.
     */
    init {
        updateUserTypeTracking()
        viewModelScope.launch {
            remoteConfigInterface.enabledFlow.collectLatest { enabled ->
                if (enabled) reset()
            }
        }

        fetchOfferings()
    }

    private suspend fun registerEmailPassword(
        loginModel: LoginModel,
        firstname: String?,
        lastname: String?,
        birthday: String?,
    ) {
        // A missing Firebase token becomes an empty string, and that empty string is used for
        // login and stored with the session.
        val deviceToken = RiserKitEnvironment.current.userPreferences.firebaseToken.orEmpty()
        val tId = RiserKitEnvironment.current.userPreferences.tId
        val loginResponse: LoginResponse
        val loginType: AccountUserEvent.Companion.LOGIN_TYPE

        val email = loginModel.email
        val password = loginModel.password
        val facebookAccessToken = loginModel.fbtoken
        val googleToken = loginModel.googleAuthToken

        // Branch order sets priority: email plus password wins over a Facebook token, which wins
        // over a Google token. Each branch assigns the loginType and loginResponse vals exactly
        // once.
        when {
            !email.isNullOrEmpty() && !password.isNullOrEmpty() -> {
                // The registration result is not kept; success is followed by a password login,
                // and any exception from either call propagates to the caller of
                // submitSignUpDetails.
                loginRepository.register(
                    email = email,
                    password = password,
                    lastname = lastname.orEmpty(),
                    firstname = firstname.orEmpty(),
                    homebase = birthday.orEmpty(),
                    tId = tId,
                    referrer = voucherId,
                )

                // After registering with email the account is logged in with the same credentials
                loginType = AccountUserEvent.Companion.LOGIN_TYPE.email
                loginResponse = loginRepository.loginWithPassword(email, password, deviceToken)
            }

            !facebookAccessToken.isNullOrEmpty() -> {
                loginType = AccountUserEvent.Companion.LOGIN_TYPE.facebook
                // For Facebook, and for Google below, a single call both creates the account and
                // returns the session, taking the name fields from the sign-up form.
                loginResponse = loginRepository.loginWithFacebook(
                    email.orEmpty(),
                    firstname.orEmpty(),
                    lastname.orEmpty(),
                    birthday.orEmpty(),
                    facebookAccessToken,
                    tId,
                    voucherId,
                )
            }

            !googleToken.isNullOrEmpty() -> {
                loginType = AccountUserEvent.Companion.LOGIN_TYPE.google
                loginResponse = loginRepository.loginWithGoogle(
                    email.orEmpty(),
                    firstname.orEmpty(),
                    lastname.orEmpty(),
                    birthday.orEmpty(),
                    googleToken,
                    tId,
                    voucherId,
                )
            }

            else -> throw IllegalStateException("No valid sign up method")
        }

        // The session is saved before tracking and emitting, so later steps that read the cached
        // user, such as allowNewsletter, find it.
        storeLoginData(loginResponse, deviceToken)

        AppEvents.track(AccountRegisterSuccess(loginType))
        // Offerings are fetched again after login. The result arrives through a callback, so
        // skipIntro may change while the survey is already showing.
        fetchOfferings()
        // Every registration continues at the ENJOY_RIDES survey question, whichever sign-up
        // method was used.
        stateFlow.emit(IntroState.SurveyStep(SurveyQuestions.QuestionId.ENJOY_RIDES))
    }

    /**
     * Four map types get fixed labels for the tracking event; any other type falls back to
     * SettingUserEvent's user-track key.
     */
    private fun mapTypeName(mapType: UserSettings.MapType): String {
        return when (mapType) {
            UserSettings.MapType.street -> "Street"
            UserSettings.MapType.dark -> "Dark"
            UserSettings.MapType.terrain -> "Terrain"
            UserSettings.MapType.satellite -> "Satellite"
            else -> SettingUserEvent.getUserTrackKey(mapType)
        }
    }

    /**
     * If SmartSetLauncher's check throws, the error is logged and recorded to Crashlytics, and the
     * method returns without setting the user property.
     */
    private fun updateUserTypeTracking() {
        val hasCardoInstalled = try {
            SmartSetLauncher.isSmartSetInstalled(RiserKitEnvironment.current.context)
        } catch (e: Exception) {
            Timber.e(e, "Failed to fetch cardo connect install state")
            Firebase.crashlytics.recordException(e)
            return
        }

        eventTracker.setProperty(UserProperty.CARDO_CONNECT_INSTALLED, hasCardoInstalled)
    }

    /**
     * There are three outcomes. An existing user is logged in, stored and sent to FinishedStep. An
     * email owned by another method throws. Otherwise NameStep opens, prefilled with the names
     * from the SSO response.
     */
    @Throws(EmailInUsException::class)
    private suspend fun checkSSOResult(
        response: SsoExistsResponse,
        loginModel: LoginModel,
        loginType: AccountUserEvent.Companion.LOGIN_TYPE,
    ) {
        // tId is written into the model before branching, so both the direct login and the model
        // kept in NameStep carry it.
        loginModel.tId = RiserKitEnvironment.current.userPreferences.tId

        if (!response.userExists) {
            if (response.emailAlreadyExists) {
                // Google is checked before Facebook. For example, google = true with facebook =
                // true yields RegisterType.google, and both null or false yields unknown.
                val type = when {
                    response.google == true -> EmailInUsException.Companion.RegisterType.google
                    response.facebook == true -> EmailInUsException.Companion.RegisterType.facebook
                    else -> EmailInUsException.Companion.RegisterType.unknown
                }
                throw EmailInUsException("Email(${response.email}) already exists for $loginType", type)
            } else {
                stateFlow.emit(
                    IntroState.NameStep(
                        loginModel = loginModel,
                        firstnamePrefill = response.firstname,
                        lastnamePrefill = response.lastname,
                    ),
                )
                return
            }
        } else {
            val loginResponse = loginRepository.login(loginModel)
            // The device token stored with the session is the one kept in the model, not a fresh
            // read of user preferences.
            storeLoginData(loginResponse, loginModel.deviceToken)

            AppEvents.track(AccountLoginSuccess(loginType))
            stateFlow.emit(IntroState.FinishedStep)
        }
    }

    /**
     * The SSO hint is shown on whichever login screen type matches previousState, story variant or
     * plain.
     */
    private suspend fun showIntroWithSsoType(ssoOpenType: EmailInUsException.Companion.RegisterType) {
        when (previousState) {
            is IntroState.StoryLoginOrSignUpStep -> {
                stateFlow.emit(IntroState.StoryLoginOrSignUpStep(ssoOpenType))
            }

            else -> {
                stateFlow.emit(IntroState.LoginOrSignUpStep(ssoOpenType))
            }
        }
    }

    /**
     * Runs on the IO dispatcher and suspends until both writes finish, saving the session before
     * the user record, so callers continue only after the data is stored.
     */
    private suspend fun storeLoginData(
        loginResponse: LoginResponse,
        deviceToken: String,
    ) {
        withContext(Dispatchers.IO) {
            userLoginManager.saveSession(
                loginResponse.token,
                loginResponse.user,
                loginResponse.refreshToken,
                deviceToken,
            )
            userRepository.saveUserLocally(loginResponse.user)
        }
    }

    /**
     * Marking skipIntro here sends goToSkipCheck to WelcomeStep when offerings cannot be loaded.
     */
    private fun onOfferingsError(error: PurchasesError) {
        Timber.tag("RevenueCat")
        Timber.e("Failed to check trail $error")
        skipIntro = true
    }

    private fun onOfferingsLoaded(offerings: Offerings) {
        val currentOffering = offerings.getCurrentOfferingForPlacement("onboarding")
        Timber.d("Get onboarding offering -> ${currentOffering?.identifier} -> $currentOffering")
        if (currentOffering == null) {
            skipIntro = true
            return
        }

        // toBooleanStrictOrNull accepts only the exact text "true" or "false", so "TRUE", "yes" or
        // a missing key all count as false.
        val skipIntroCheck = currentOffering.metadata["skip_intro_check"]?.toString()?.toBooleanStrictOrNull() == true

        Timber.d("Skip introcheck for offering = $skipIntroCheck ")

        // The offering is published even when skipIntro ends up true.
        offering.value = currentOffering

        // With skipIntroCheck false and an annual product that has neither a free-trial phase nor
        // an intro phase, the result is true and the intro is skipped. If either phase exists, the
        // result is false. skipIntroCheck true always forces false.
        val skipBecauseNoAvailable = !skipIntroCheck && currentOffering.annual?.product?.subscriptionOptions?.freeTrial?.freePhase == null &&
            currentOffering.annual?.product?.subscriptionOptions?.introOffer?.introPhase == null

        skipIntro = skipBecauseNoAvailable

        Timber.d("skipIntroBecauseNoAvailable = $skipBecauseNoAvailable ")
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, or when it is
     * already granted, the allow event is tracked as true and the flow moves straight to
     * HowToRouteStep; otherwise the permission screen is shown.
     */
    fun checkNotificationPermission() {
        viewModelScope.launch {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val isNotificationPermissionGranted =
                    ContextCompat.checkSelfPermission(
                        RiserKitEnvironment.current.context,
                        Manifest.permission.POST_NOTIFICATIONS,
                    ) == PackageManager.PERMISSION_GRANTED
                if (!isNotificationPermissionGranted) {
                    stateFlow.emit(IntroState.NotificationPermissionStep)
                } else {
                    Timber.d("User has notification permission or is below Android version 33")
                    AppEvents.track(AccountRegisterAllowNotifications(true))
                    showHowToRoute()
                }
            } else {
                Timber.d("User has notification permission or is below Android version 33")
                AppEvents.track(AccountRegisterAllowNotifications(true))
                showHowToRoute()
            }
        }
    }

    private fun fetchOfferings() {
        // Results arrive through callbacks, so skipIntro and offering change some time after this
        // call returns.
        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                onOfferingsError(error)
            },
            onSuccess = { offerings ->
                onOfferingsLoaded(offerings)
            },
        )
    }

    /**
     * The decision rule is: PlaceholderStep only when there is no voucher link and skipIntro is
     * false; a voucher link or skipIntro true leads to WelcomeStep.
     */
    private suspend fun goToSkipCheck() {
        Timber.d("[Intro] hasVoucherLink = $hasVoucherLink; hasTryedYearly=$skipIntro ")
        if (!hasVoucherLink && !skipIntro) {
            stateFlow.emit(IntroState.PlaceholderStep)
        } else {
            stateFlow.emit(IntroState.WelcomeStep)
        }
    }

    /**
     * Reads the JWT stored in SessionStore, independent of the hasVoucherLink flag; true only when
     * it is non-null and non-empty.
     */
    fun hasVoucherLinkActive(): Boolean {
        return !userLoginManager.jwt?.jwt.isNullOrEmpty()
    }

    companion object {
        const val MIN_PASSWORD_LENGTH = 8

        /**
         * An empty email fails before the pattern is tried.
         */
        fun isValidEmail(email: String) =
            email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

        /**
         * Valid lengths are 8 to 32 inclusive: a 32-character password passes, a 33-character one
         * fails, and so does a 7-character one.
         */
        fun isValidPassword(password: String) =
            password.length >= MIN_PASSWORD_LENGTH && password.length < 33
    }

    val offeringFlow = offering.asStateFlow()

    internal val introState = stateFlow.asStateFlow()

    /**
     * Fetches the user through UserRepository and returns only the first name; failures propagate
     * to the caller.
     */
    suspend fun getUserName(userId: Long): String {
        return userRepository.getUser(userId).firstname
    }

    // Leaves the initial loading once the remote config is in: a logged-in user goes on to the main
    // screen, any other to the intro.
    private suspend fun reset() {
        stateFlow.emit(if (userLoginManager.isLoggedIn()) IntroState.FinishedStep else previousState)
    }

    fun showHowToRoute() {
        viewModelScope.launch {
            stateFlow.emit(IntroState.HowToRouteStep)
        }
    }

    fun showHowToStatistics(mapType: UserSettings.MapType) {
        viewModelScope.launch {
            // The map-type label is tracked before the setting is saved, and both happen before
            // HowToStatisticsStep is emitted.
            AppEvents.track(AccountRegisterPersonalizationMapType(mapTypeName(mapType)))

            userSettings.mapType = mapType

            stateFlow.emit(IntroState.HowToStatisticsStep)
        }
    }

    fun showNextSurvey(previous: SurveyQuestions.QuestionId, answer: SurveyAnswer?) {
        viewModelScope.launch {
            // getOrNull returns null after the last question, which ends the survey and moves on
            // to the notification check.
            val next = SurveyQuestions.QuestionId.values().getOrNull(previous.ordinal + 1)
            if (next != null) {
                stateFlow.emit(IntroState.SurveyStep(next))
            } else {
                checkNotificationPermission()
            }
        }
    }

    fun submitSurveyAnswer(questionId: SurveyQuestions.QuestionId?, answer: SurveyAnswer?) {
        // A null question id returns without launching anything.
        questionId ?: return
        viewModelScope.launch {
            ShowSurveyCollector(questionId, answer, this@IntroViewModel).emit(questionId.name)
        }
    }

    fun showWelcome() {
        viewModelScope.launch {
            stateFlow.emit(IntroState.WelcomeStep)
        }
    }

    /**
     * A failed user refresh is only logged; one of the welcome steps is emitted regardless. The
     * remote config flag chooses which.
     */
    fun showWelcomeAfterPurchase() {
        viewModelScope.launch {
            try {
                val userId = RiserKitEnvironment.current.cachedUserId!!
                userRepository.fetchAndUpdateUserAfterPayment(userId)
            } catch (e: Exception) {
                Timber.e(e, "Failed to update user after init purchase")
            }

            if (remoteConfigInterface.isShowIntroReferralEnabled()) {
                stateFlow.emit(IntroState.WelcomeAfterPurchaseStep)
            } else {
                stateFlow.emit(IntroState.WelcomeStep)
            }
        }
    }

    fun showProfileLoading() {
        viewModelScope.launch {
            stateFlow.emit(IntroState.LoadingStep)
        }
    }

    fun showIntro() {
        viewModelScope.launch {
            stateFlow.emit(previousState)
        }
    }

    fun skipBike() {
        viewModelScope.launch {
            stateFlow.emit(IntroState.SkipBikeStep)
        }
    }

    fun skipInterests() {
        viewModelScope.launch {
            stateFlow.emit(IntroState.InterestsStep)
        }
    }

    /**
     * Skipping the goal saves nothing but uses the same skip decision as setSeasonGoal.
     */
    fun skipGoal() {
        viewModelScope.launch {
            goToSkipCheck()
        }
    }

    /**
     * Must run before registration or login to affect the referrer sent with it; a later link only
     * changes voucherId for calls made afterwards.
     */
    fun handleDeepLink(deepLink: DeepLinkObject) {
        deepLink.userId?.let {
            voucherId = it.toLong()
        }
        if (deepLink is DeepLinkObject.Voucher) {
            Timber.d("[Intro] User comes from voucher deep link")
            hasVoucherLink = true
        }
    }

    @Throws(EmailInUsException::class, NoAccessException::class)
    suspend fun checkEmailSignUpOrLogin(email: String) {
        // A checkEmail call that returns means the email is free, which leads to sign-up;
        // NoAccessException leads to login; every other error, EmailInUsException included, is
        // logged and rethrown.
        try {
            loginRepository.checkEmail(email)
            stateFlow.emit(IntroState.SignUpEmailStep(email))
        } catch (e: Exception) {
            Timber.e(e, "Failed to check email")
            if (e is NoAccessException) {
                stateFlow.emit(IntroState.LoginEmailStep(email))
            } else {
                throw e
            }
        }
    }

    @Throws(EmailInUsException::class)
    suspend fun checkFacebookUserExists(loginResult: LoginResult) {
        // The same Facebook token is used for the existence check and kept in the LoginModel for
        // the later login or registration.
        val facebookAccessToken = loginResult.accessToken.token

        val response = loginRepository.checkSsoExists(
            SsoExistsRequest(fbToken = facebookAccessToken),
        )

        val loginModel = LoginModel.FACEBOOK(
            fbtoken = facebookAccessToken,
            firebaseToken = RiserKitEnvironment.current.userPreferences.firebaseToken.orEmpty(),
        )
        checkSSOResult(response, loginModel, AccountUserEvent.Companion.LOGIN_TYPE.facebook)
    }

    @Throws(EmailInUsException::class)
    suspend fun checkGoogleUserExists(credentialResponse: GetCredentialResponse) {
        val credential = credentialResponse.credential
        // The credential kind and then its type string are validated before parsing; either
        // mismatch throws IllegalStateException to the caller.
        if (credential !is CustomCredential) {
            throw IllegalStateException("CredentialResponse is not a CustomCredential")
        }
        if (credential.type != "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
            throw IllegalStateException("Unexpected type of credential")
        }
        val googleIdTokenCredential =
            GoogleIdTokenCredential
                .createFrom(credential.data)

        val googleIdToken = googleIdTokenCredential.idToken
        val response = loginRepository.checkSsoExists(SsoExistsRequest(googleAuthToken = googleIdToken))

        val model = LoginModel.GOOGLE(
            googleJWT = googleIdToken,
            firebaseToken = RiserKitEnvironment.current.userPreferences.firebaseToken.orEmpty(),
        )
        checkSSOResult(response, model, AccountUserEvent.Companion.LOGIN_TYPE.google)
    }

    fun checkIfUserHasIntroOfferOrSkip() {
        viewModelScope.launch {
            goToSkipCheck()
        }
    }

    @Throws(EmailInUsException::class, NoAccessException::class)
    suspend fun checkUniqueEmailAndShowNameInput(email: String, password: String) {
        // checkEmail throws when the email is taken, so NameStep is reached only for an unused
        // email, and with no name prefill.
        loginRepository.checkEmail(email)
        val model = LoginModel.PASSWORD(
            email = email,
            password = password,
            firebaseToken = RiserKitEnvironment.current.userPreferences.firebaseToken.orEmpty(),
        )
        stateFlow.emit(
            IntroState.NameStep(
                loginModel = model,
                firstnamePrefill = null,
                lastnamePrefill = null,
            ),
        )
    }

    fun continueEmail() {
        viewModelScope.launch {
            stateFlow.emit(IntroState.ContinueEmailStep)
        }
    }

    fun finishOnboarding() {
        viewModelScope.launch {
            // A BASIC user who picked satellite during onboarding is moved to the default map type
            // before FlowTools is cleared and the flow finishes.
            val previousMapType = userSettings.mapType
            val isBasicUser = RiserKitEnvironment.current.userPreferences.userType == UserType.BASIC.key
            if (previousMapType == UserSettings.MapType.satellite && isBasicUser) {
                Timber.d("Switch map type from satellite to default because user is not PRO")
                userSettings.mapType = UserSettings.MapType.defaultMapType
            }

            FlowTools.get(RiserKitEnvironment.current.context).clear()

            stateFlow.emit(IntroState.FinishedStep)
        }
    }

    suspend fun submitSignUpDetails(
        firstName: String,
        lastName: String,
        birthday: String?,
    ) {
        // The LoginModel lives only inside NameStep, so this must be called while that step is
        // current; any other state throws.
        when (val stateState = introState.value) {
            is IntroState.NameStep -> {
                registerEmailPassword(
                    stateState.loginModel,
                    firstname = firstName,
                    lastname = lastName,
                    birthday = birthday,
                )
            }

            else -> {
                throw IllegalStateException("Wrong sign up state for register/update call")
            }
        }
    }

    suspend fun setSeasonGoal(initDate: Date, initialMonth: Int, goal: Double, unit: UserSettings.Unit) {
        // The season goal's end date is computed by Clock.addMonths from initDate and
        // initialMonth.
        val seasonGoal = Clock.addMonths(initDate, initialMonth)

        userSettings.unit = unit

        // If createSeasonGoal throws, the unit has already been saved but goToSkipCheck is not
        // reached.
        userRepository.createSeasonGoal(initDate, seasonGoal, goal)

        goToSkipCheck()
    }

    /**
     * Follows the same order as the SSO login: store the session, then track, then emit
     * FinishedStep; login errors propagate before anything is stored.
     */
    suspend fun loginEmailPassword(email: String, password: String) {
        val deviceToken = RiserKitEnvironment.current.userPreferences.firebaseToken.orEmpty()
        val response =
            loginRepository.loginWithPassword(
                email,
                password,
                deviceToken,
            )
        storeLoginData(response, deviceToken)

        AppEvents.track(AccountLoginSuccess(AccountUserEvent.Companion.LOGIN_TYPE.email))

        stateFlow.emit(IntroState.FinishedStep)
    }

    /**
     * Goes to WelcomeStep regardless of the voucher flag or skipIntro.
     */
    fun skipPurchase() {
        viewModelScope.launch {
            stateFlow.emit(IntroState.WelcomeStep)
        }
    }

    fun notifySurveyAnswer(survery: SurveyQuestion, answer: SurveyAnswer) {
        survery.onAnswerSelected(answer)
    }

    fun buildGoogleSignInRequest(activity: Activity, filterByAuthorizedAccounts: Boolean): GetCredentialRequest {
        val signInWithGoogleOption: GetGoogleIdOption.Builder =
            GetGoogleIdOption.Builder()
                .setServerClientId(activity.getString(R.string.google_default_web_client_id))
                .setNonce("anotherOneGetsATestNonce")
                .setAutoSelectEnabled(true)
        signInWithGoogleOption.setFilterByAuthorizedAccounts(!filterByAuthorizedAccounts)

        return GetCredentialRequest.Builder()
            .addCredentialOption(signInWithGoogleOption.build())
            .build()
    }

    fun showIntroWithSSOType(ssoOpenType: EmailInUsException.Companion.RegisterType) {
        viewModelScope.launch {
            showIntroWithSsoType(ssoOpenType = ssoOpenType)
        }
    }

    suspend fun allowNewsletter(email: String?) {
        // Requires a user cached by an earlier login or registration; without one it throws before
        // any network call.
        val userId = RiserKitEnvironment.current.cachedUserId
            ?: throw IllegalStateException("User id was null to update newsletter")
        userRepository.updateNewsletter(userId, true, email)

        // Ends on the same NewsletterStep as skipNewsletter, but only after the update succeeds.
        stateFlow.emit(IntroState.NewsletterStep)
    }

    fun skipNewsletter() {
        viewModelScope.launch {
            stateFlow.emit(IntroState.NewsletterStep)
        }
    }

    fun isRemoteConfigEnabled(): Boolean {
        // Returns a snapshot of the flow's current value, not a subscription.
        return remoteConfigInterface.enabledFlow.value
    }
}
