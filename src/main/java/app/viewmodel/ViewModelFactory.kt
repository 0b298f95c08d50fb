/*
 * Maps each requested ViewModel class to a constructor call and pulls its dependencies from two
 * holders at the moment of creation. The RiserClient supplies its sync manager repositories and
 * the quanoMexManager. The RiserKitEnvironment supplies everything else through its sync
 * component, preferences, settings, remote config, formatter and location and tracking members.
 * The Android ViewModelProvider calls create only when its store has no instance for the requested
 * key, and this factory keeps no state of its own, so it builds a fresh object on each call.
 * Branches are tried top to bottom and the first match wins, and a class with no branch ends in
 * IllegalArgumentException.
 */
package app.viewmodel

import app.achievement.AchievementOverviewViewModel
import app.achievement.ChallengeListViewModel
import addbike.AddEditBikeViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.garage.GarageBikeViewModel
import app.ui.bikeimage.BikeImageSuggestionsViewModel
import app.bikeservice.ui.BikeServiceHistoryViewModel
import com.ixrivik.ui.bikeservice.ServiceFinishedViewModel
import com.ixrivik.feature.placesearch.PlaceSearchViewModel
import com.ixrivik.ui.bike.BikeViewModel
import com.ixrivik.ui.bikeshare.BikeShareViewModel
import com.ixrivik.ui.follower.BlockedUserViewModel
import com.ixrivik.ui.follower.FindUserViewModel
import com.ixrivik.ui.follower.FollowerInviteViewModel
import com.ixrivik.ui.follower.FollowerPickerViewModel
import com.ixrivik.ui.follower.FollowerViewModel
import com.ixrivik.ui.follower.FollowingViewModel
import com.ixrivik.ui.garage.GarageHelmetViewModel
import com.ixrivik.ui.garage.GarageIntercomViewModel
import com.ixrivik.ui.group.GroupCreateViewModel
import com.ixrivik.ui.group.GroupDetailViewModel
import com.ixrivik.ui.group.GroupOverviewViewModel
import com.ixrivik.ui.group.GroupPostingDetailViewModel
import com.ixrivik.ui.heatmap.HeatmapViewModel
import com.ixrivik.ui.helmet.HelmetViewModel
import com.ixrivik.ui.intercom.IntercomViewModel
import com.ixrivik.ui.intro.IntroViewModel
import com.ixrivik.ui.navigation.RiserTurnByTurnNavigationViewModel
import com.ixrivik.ui.notification.NotificationViewModel
import com.ixrivik.ui.posting.PostDetailViewModel
import com.ixrivik.ui.posting.PostingDetailViewModel
import com.ixrivik.ui.posting.PostingViewModel
import com.ixrivik.ui.profile.ProfileViewModel
import com.ixrivik.ui.rating.RatingViewModel
import com.ixrivik.ui.referral.ReferralViewModel
import com.ixrivik.ui.routeplanner.RoutePlannerViewModel
import com.ixrivik.ui.tripdetail.TripDetailViewModel
import com.ixrivik.ui.tripphoto.TripPhotoGalleryViewModel
import com.ixrivik.ui.tripphoto.UserTripPhotosViewModel
import com.ixrivik.ui.tripshare.TripShareViewModel
import com.ixrivik.ui.voucher.RedeemVoucherViewModel
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.feed.NewFeedViewModel
import app.ui.follower.FollowerOverviewViewModel
import app.ui.garage.GarageAddHelmetViewModel
import app.ui.garage.GarageAddIntercomViewModel
import app.ui.garage.GarageViewModel
import app.getaway.GetawayMuteViewModel
import app.intro.IntroAddBikeViewModel
import likelist.LikeListViewModel
import app.paywall.ProWelcomeViewModel
import app.rewind.share.RewindPlayerViewModel
import jalvenor.JalvenorPlannedViewModel
import jalvenor.JalvenorSectionViewModel
import jalvenor.JalvenorTripViewModel
import jalvenor.JalvenorViewModel
import routing.OnlineRoutingSource
import routing.RouteRequest
import app.settings.NotificationSettingsViewModel
import app.settings.SettingsViewModel
import app.settings.UserViewModel
import app.statistics.StatisticsSocialAndRankingViewModel
import app.statistics.StatisticsViewModel
import app.tracking.TrackingControllerViewModel
import viewmodel.MainViewModel
import viewmodel.ProfileSocialEditViewModel
import web.WeatherViewModel
import app.calvafen.ui.CalvafenOfferViewModel

/**
 * Both holders live as long as the factory and are read again on every create call, so a ViewModel
 * gets whatever repositories and values they expose at that moment, not at factory construction.
 */
class ViewModelFactory(
    private val environment: RiserClient,
    private val riserKitEnvironment: RiserKitEnvironment
) : ViewModelProvider.Factory {

    /**
     * modelClass.isAssignableFrom(X) is true when the requested class is X or a supertype of X, so
     * branch order settles broad requests. For example, asking for ViewModel::class.java matches
     * the first branch and returns a PlaceSearchViewModel. The trailing cast to T is unchecked at
     * runtime because of type erasure, and it holds because each branch builds an instance of the
     * class it just tested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // PlaceSearchViewModel and JalvenorPlannedViewModel read from the RiserClient sync
        // manager, not from the RiserKitEnvironment sync component.
        modelClass.isAssignableFrom(PlaceSearchViewModel::class.java) -> PlaceSearchViewModel(environment.syncManager.getPlaceSearchRepository() as app.repository.PlaceSearchRepository)
        // getPlannedRouteRepository is called anew for each creation. RoutePlannerViewModel
        // further down calls the same getter, so both get whatever repository the sync manager
        // returns at that time.
        modelClass.isAssignableFrom(JalvenorPlannedViewModel::class.java) -> JalvenorPlannedViewModel(
            plannedRouteRepository = environment.syncManager.getPlannedRouteRepository(),
            remoteConfigInterface = riserKitEnvironment.remoteConfig
        )
        modelClass.isAssignableFrom(GarageViewModel::class.java) -> GarageViewModel(riserKitEnvironment.syncComponent.userRepository)
        // This branch is written fully qualified because the short name GarageBikeViewModel is
        // imported from app.garage and handled by its own branch near the end. The two branches
        // have to keep referring to different classes, or the earlier one would take every request
        // for both.
        modelClass.isAssignableFrom(com.ixrivik.ui.garage.GarageBikeViewModel::class.java) -> com.ixrivik.ui.garage.GarageBikeViewModel(
            riserKitEnvironment.syncComponent.bikeRepository,
            riserKitEnvironment.getUnitFormatter(),
            riserKitEnvironment.syncComponent.localImageRepository,
            riserKitEnvironment.syncComponent.likeRepository
        )
        // GarageHelmetViewModel and GarageIntercomViewModel take the same image and like
        // repositories and differ only in their equipment repository. The arguments are
        // positional, so they must follow each constructor's declared order.
        modelClass.isAssignableFrom(GarageHelmetViewModel::class.java) -> GarageHelmetViewModel(
            riserKitEnvironment.syncComponent.helmetRepository,
            riserKitEnvironment.syncComponent.localImageRepository,
            riserKitEnvironment.syncComponent.likeRepository,
        )
        modelClass.isAssignableFrom(GarageIntercomViewModel::class.java) -> GarageIntercomViewModel(
            riserKitEnvironment.syncComponent.intercomRepository,
            riserKitEnvironment.syncComponent.localImageRepository,
            riserKitEnvironment.syncComponent.likeRepository,
        )
        // The userId property is evaluated here, at creation, and its result is what the ViewModel
        // receives, together with five repositories and the formatter.
        modelClass.isAssignableFrom(GroupDetailViewModel::class.java) -> GroupDetailViewModel(
            riserKitEnvironment.syncComponent.groupRepository,
            riserKitEnvironment.syncComponent.likeRepository,
            riserKitEnvironment.syncComponent.followerRepository,
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.getUnitFormatter(),
            riserKitEnvironment.userPreferences.userId,
        )
        // GroupOverviewViewModel receives the whole RiserKitEnvironment, so it can reach any
        // member of it by itself, not only the group repository passed alongside.
        modelClass.isAssignableFrom(GroupOverviewViewModel::class.java) -> GroupOverviewViewModel(
            riserKitEnvironment.syncComponent.groupRepository,
            riserKitEnvironment
        )
        // This branch does the same creation-time read of userId as GroupDetailViewModel.
        modelClass.isAssignableFrom(GroupCreateViewModel::class.java) -> GroupCreateViewModel(
            riserKitEnvironment.syncComponent.groupRepository,
            riserKitEnvironment.userPreferences.userId
        )
        modelClass.isAssignableFrom(GroupPostingDetailViewModel::class.java) -> GroupPostingDetailViewModel(
            riserKitEnvironment.syncComponent.groupRepository,
            riserKitEnvironment.syncComponent.localImageRepository,
            riserKitEnvironment.syncComponent.likeRepository,
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.getUnitFormatter()
        )
        modelClass.isAssignableFrom(ProfileSocialEditViewModel::class.java) -> ProfileSocialEditViewModel(riserKitEnvironment.syncComponent.userRepository)

        // Among all branches, only IntroViewModel gets the onboarding repository and the event
        // tracker.
        modelClass.isAssignableFrom(IntroViewModel::class.java) -> IntroViewModel(
            riserKitEnvironment.syncComponent.onboardingRepository,
            riserKitEnvironment.userPreferences,
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.remoteConfig,
            riserKitEnvironment.userSettings,
            riserKitEnvironment.eventTracker
        )
        modelClass.isAssignableFrom(IntroAddBikeViewModel::class.java) -> IntroAddBikeViewModel(
            riserKitEnvironment.syncComponent.bikeRepository
        )
        // The arguments here lead with userPreferences, unlike most branches, which start with a
        // repository. The order is positional and must match AddEditBikeViewModel's constructor.
        // The trailing comma adds no argument.
        modelClass.isAssignableFrom(AddEditBikeViewModel::class.java) -> AddEditBikeViewModel(
            riserKitEnvironment.userPreferences,
            riserKitEnvironment.syncComponent.bikeRepository,
            riserKitEnvironment.syncComponent.bikeModelRepository,
            riserKitEnvironment.syncComponent.localImageRepository,
            riserKitEnvironment.getUnitFormatter(),

            )
        // ProfileViewModel takes ten dependencies by position, the longest list in this factory
        // passed without names. Any change to its constructor order must be mirrored here argument
        // by argument.
        modelClass.isAssignableFrom(ProfileViewModel::class.java) -> ProfileViewModel(
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.syncComponent.tripRepository,
            riserKitEnvironment.syncComponent.localImageRepository,
            riserKitEnvironment.syncComponent.followerRepository,
            riserKitEnvironment.getUnitFormatter(),
            riserKitEnvironment.syncComponent.helmetRepository,
            riserKitEnvironment.syncComponent.intercomRepository,
            riserKitEnvironment.syncComponent.bikeRepository,
            riserKitEnvironment.remoteConfig,
            riserKitEnvironment.syncComponent.likeRepository,
        )
        // A bound function reference is passed instead of the repository. The trip repository
        // instance is captured now, and fetchRewindTripState is the only operation of it that the
        // ViewModel can reach through this argument.
        modelClass.isAssignableFrom(RewindPlayerViewModel::class.java) -> RewindPlayerViewModel(
            riserKitEnvironment.syncComponent.tripRepository::fetchRewindTripState
        )
        modelClass.isAssignableFrom(ReferralViewModel::class.java) -> ReferralViewModel(riserKitEnvironment.remoteConfig)
        modelClass.isAssignableFrom(TripShareViewModel::class.java) -> TripShareViewModel(
            riserKitEnvironment.syncComponent.tripRepository,
            riserKitEnvironment.syncComponent.tripShareRepository,
            riserKitEnvironment.getUnitFormatter()
        )
        // PostingViewModel, PostingDetailViewModel and PostDetailViewModel all share the posting
        // repository. Only the detail ViewModel also gets likes, the formatter and the mute
        // repository.
        modelClass.isAssignableFrom(PostingViewModel::class.java) -> PostingViewModel(
            riserKitEnvironment.syncComponent.postingRepository,
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.syncComponent.localImageRepository,
        )
        modelClass.isAssignableFrom(PostingDetailViewModel::class.java) -> PostingDetailViewModel(
            riserKitEnvironment.syncComponent.postingRepository,
            riserKitEnvironment.syncComponent.localImageRepository,
            riserKitEnvironment.syncComponent.likeRepository,
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.getUnitFormatter(),
            riserKitEnvironment.syncComponent.muteNotificationRepository
        )
        modelClass.isAssignableFrom(PostDetailViewModel::class.java) -> PostDetailViewModel(
            riserKitEnvironment.syncComponent.postingRepository
        )
        // NewFeedViewModel gets the whole environment and also five repositories from it. Its web
        // client comes from networkHelper rather than the sync component, as does the one
        // BikeImageSuggestionsViewModel receives below.
        modelClass.isAssignableFrom(NewFeedViewModel::class.java) -> NewFeedViewModel(
            riserKitEnvironment.networkHelper.deviceWebClient,
            riserKitEnvironment,
            riserKitEnvironment.syncComponent.likeRepository,
            riserKitEnvironment.syncComponent.challengeRepository,
            riserKitEnvironment.syncComponent.groupRepository,
            riserKitEnvironment.syncComponent.followerRepository,
            riserKitEnvironment.syncComponent.notificationRepository
        )
        modelClass.isAssignableFrom(BikeImageSuggestionsViewModel::class.java) -> BikeImageSuggestionsViewModel(
            riserKitEnvironment.networkHelper.deviceWebClient
        )
        modelClass.isAssignableFrom(AchievementOverviewViewModel::class.java) -> AchievementOverviewViewModel(
            riserKitEnvironment.syncComponent.achievementRepository
        )
        // BikeViewModel, HelmetViewModel and IntercomViewModel share one argument shape: the user
        // repository, their own item repository, the image and like repositories, the formatter
        // and the mute repository, in that order.
        modelClass.isAssignableFrom(BikeViewModel::class.java) -> BikeViewModel(
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.syncComponent.bikeRepository,
            riserKitEnvironment.syncComponent.localImageRepository,
            riserKitEnvironment.syncComponent.likeRepository,
            riserKitEnvironment.getUnitFormatter(),
            riserKitEnvironment.syncComponent.muteNotificationRepository
        )
        // createLiveTrackingService() is called on every creation of this ViewModel.
        // quanoMexManager is the only value in this factory taken directly from RiserClient rather
        // than from its sync manager.
        modelClass.isAssignableFrom(TrackingControllerViewModel::class.java) -> TrackingControllerViewModel(
            riserKitEnvironment.createLiveTrackingService(),
            riserKitEnvironment.locationRepository,
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.syncComponent.localImageRepository,
            environment.quanoMexManager
        )
        // ChallengeListViewModel is built with no arguments, so it takes nothing from either
        // holder through this factory.
        modelClass.isAssignableFrom(ChallengeListViewModel::class.java) -> ChallengeListViewModel()
        modelClass.isAssignableFrom(RatingViewModel::class.java) -> RatingViewModel(
            riserKitEnvironment.syncComponent.userRepository
        )
        // The follower branches from here to FollowerPickerViewModel each pass only the follower
        // repository. The one exception is FollowerOverviewViewModel, which takes the user
        // repository.
        modelClass.isAssignableFrom(FollowerViewModel::class.java) -> FollowerViewModel(
            riserKitEnvironment.syncComponent.followerRepository
        )
        modelClass.isAssignableFrom(FollowingViewModel::class.java) -> FollowingViewModel(
            riserKitEnvironment.syncComponent.followerRepository
        )
        modelClass.isAssignableFrom(FollowerOverviewViewModel::class.java) -> FollowerOverviewViewModel(
            riserKitEnvironment.syncComponent.userRepository
        )
        modelClass.isAssignableFrom(BlockedUserViewModel::class.java) -> BlockedUserViewModel(
            riserKitEnvironment.syncComponent.followerRepository
        )
        modelClass.isAssignableFrom(FollowerInviteViewModel::class.java) -> FollowerInviteViewModel(
            riserKitEnvironment.syncComponent.followerRepository
        )
        modelClass.isAssignableFrom(FindUserViewModel::class.java) -> FindUserViewModel(
            riserKitEnvironment.syncComponent.followerRepository
        )
        modelClass.isAssignableFrom(FollowerPickerViewModel::class.java) -> FollowerPickerViewModel(
            riserKitEnvironment.syncComponent.followerRepository
        )
        // UserTripPhotosViewModel and TripPhotoGalleryViewModel both combine the trip and user
        // repositories with the formatter. The gallery also receives the like repository and takes
        // the user repository first.
        modelClass.isAssignableFrom(UserTripPhotosViewModel::class.java) -> UserTripPhotosViewModel(
            riserKitEnvironment.syncComponent.tripRepository,
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.getUnitFormatter()
        )
        modelClass.isAssignableFrom(SettingsViewModel::class.java) -> SettingsViewModel(
            riserKitEnvironment.syncComponent.userRepository
        )
        modelClass.isAssignableFrom(NotificationViewModel::class.java) -> NotificationViewModel(
            riserKitEnvironment.syncComponent.notificationRepository,
            riserKitEnvironment.getUnitFormatter()
        )
        modelClass.isAssignableFrom(TripPhotoGalleryViewModel::class.java) -> TripPhotoGalleryViewModel(
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.syncComponent.tripRepository,
            riserKitEnvironment.syncComponent.likeRepository,
            riserKitEnvironment.getUnitFormatter()
        )
        modelClass.isAssignableFrom(WeatherViewModel::class.java) -> WeatherViewModel(
            riserKitEnvironment.syncComponent.challengeRepository
        )
        modelClass.isAssignableFrom(TripDetailViewModel::class.java) -> TripDetailViewModel(
            riserKitEnvironment.syncComponent.tripRepository,
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.syncComponent.likeRepository,
            riserKitEnvironment.syncComponent.muteNotificationRepository,
        )
        // JalvenorTripViewModel, like JalvenorPlannedViewModel, reads remoteConfig. Unlike
        // JalvenorViewModel, which needs only the user repository, it also takes the trip and like
        // repositories.
        modelClass.isAssignableFrom(JalvenorTripViewModel::class.java) -> JalvenorTripViewModel(
            riserKitEnvironment.syncComponent.tripRepository,
            riserKitEnvironment.getUnitFormatter(),
            riserKitEnvironment.remoteConfig,
            riserKitEnvironment.syncComponent.likeRepository
        )
        modelClass.isAssignableFrom(JalvenorViewModel::class.java) -> JalvenorViewModel(
            riserKitEnvironment.syncComponent.userRepository,
        )
        modelClass.isAssignableFrom(ProWelcomeViewModel::class.java) -> ProWelcomeViewModel(
            riserKitEnvironment.syncComponent.userRepository,
        )
        modelClass.isAssignableFrom(RedeemVoucherViewModel::class.java) -> RedeemVoucherViewModel(
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.userPreferences
        )
        // Like IntroViewModel and NotificationSettingsViewModel, MainViewModel receives both
        // userPreferences and userSettings. It also takes the bike, group and image repositories.
        modelClass.isAssignableFrom(MainViewModel::class.java) -> MainViewModel(
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.userPreferences,
            riserKitEnvironment.syncComponent.bikeRepository,
            riserKitEnvironment.syncComponent.groupRepository,
            riserKitEnvironment.userSettings,
            riserKitEnvironment.syncComponent.localImageRepository
        )
        // The flag is "has pro" (the statistics views unlock with it, as updatePro sets it), read at
        // creation; a change in pro status after this point is not seen by the ViewModel.
        modelClass.isAssignableFrom(StatisticsViewModel::class.java) -> StatisticsViewModel(
            riserKitEnvironment.syncComponent.tripRepository,
            riserKitEnvironment.syncComponent.userRepository,
            !riserKitEnvironment.isBasicUser(),
            riserKitEnvironment.userSettings,
            riserKitEnvironment.getUnitFormatter()
        )
        // The ranking repository is used by this branch alone.
        modelClass.isAssignableFrom(StatisticsSocialAndRankingViewModel::class.java) -> StatisticsSocialAndRankingViewModel(
            riserKitEnvironment.syncComponent.rankingRepository,
            riserKitEnvironment.syncComponent.localImageRepository,
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.getUnitFormatter()
        )
        modelClass.isAssignableFrom(UserViewModel::class.java) -> UserViewModel(riserKitEnvironment.syncComponent.userRepository)
        // GarageAddHelmetViewModel and GarageAddIntercomViewModel mirror each other: the item
        // repository, its matching catalog repository, the image repository and user preferences,
        // in that order.
        modelClass.isAssignableFrom(GarageAddHelmetViewModel::class.java) -> GarageAddHelmetViewModel(
            riserKitEnvironment.syncComponent.helmetRepository,
            riserKitEnvironment.syncComponent.helmetCatalogRepository,
            riserKitEnvironment.syncComponent.localImageRepository,
            riserKitEnvironment.userPreferences
        )
        modelClass.isAssignableFrom(GarageAddIntercomViewModel::class.java) -> GarageAddIntercomViewModel(
            riserKitEnvironment.syncComponent.intercomRepository,
            riserKitEnvironment.syncComponent.intercomCatalogRepository,
            riserKitEnvironment.syncComponent.localImageRepository,
            riserKitEnvironment.userPreferences
        )
        modelClass.isAssignableFrom(HeatmapViewModel::class.java) -> HeatmapViewModel(
            riserKitEnvironment.syncComponent.userRepository
        )
        modelClass.isAssignableFrom(HelmetViewModel::class.java) -> HelmetViewModel(
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.syncComponent.helmetRepository,
            riserKitEnvironment.syncComponent.localImageRepository,
            riserKitEnvironment.syncComponent.likeRepository,
            riserKitEnvironment.getUnitFormatter(),
            riserKitEnvironment.syncComponent.muteNotificationRepository
        )
        modelClass.isAssignableFrom(IntercomViewModel::class.java) -> IntercomViewModel(
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.syncComponent.intercomRepository,
            riserKitEnvironment.syncComponent.localImageRepository,
            riserKitEnvironment.syncComponent.likeRepository,
            riserKitEnvironment.getUnitFormatter(),
            riserKitEnvironment.syncComponent.muteNotificationRepository
        )
        // ServiceFinishedViewModel and BikeServiceHistoryViewModel take the same two arguments,
        // the bike repository and the result of getUnitFormatter().
        modelClass.isAssignableFrom(ServiceFinishedViewModel::class.java) -> ServiceFinishedViewModel(
            riserKitEnvironment.syncComponent.bikeRepository,
            riserKitEnvironment.getUnitFormatter()
        )
        modelClass.isAssignableFrom(BikeServiceHistoryViewModel::class.java) -> BikeServiceHistoryViewModel(
            riserKitEnvironment.syncComponent.bikeRepository,
            riserKitEnvironment.getUnitFormatter()
        )
        // jalvenorRepository is used only by JalvenorSectionViewModel in this factory.
        modelClass.isAssignableFrom(JalvenorSectionViewModel::class.java) -> JalvenorSectionViewModel(
            riserKitEnvironment.syncComponent.jalvenorRepository,
            riserKitEnvironment.getUnitFormatter(),
            riserKitEnvironment.syncComponent.likeRepository
        )
        // A new RouteRequest wrapping a new OnlineRoutingSource is built on every creation from
        // baseUrlRouting and the string form of cachedUserId, both read now. RoutePlannerViewModel
        // below builds its own request the same way, so the two never share one RouteRequest.
        // currentStatsCommunicator comes from trackingComponents, which only this branch reaches
        // into.
        modelClass.isAssignableFrom(RiserTurnByTurnNavigationViewModel::class.java) -> RiserTurnByTurnNavigationViewModel(
            riserKitEnvironment.userSettings,
            RouteRequest(
                OnlineRoutingSource(riserKitEnvironment.baseUrlRouting),
                riserKitEnvironment.cachedUserId.toString()
            ),
            riserKitEnvironment.getUnitFormatter(),
            riserKitEnvironment.locationRepository,
            riserKitEnvironment.trackingComponents.currentStatsCommunicator
        )
        // NotificationSettingsViewModel receives the user repository together with both preference
        // holders.
        modelClass.isAssignableFrom(NotificationSettingsViewModel::class.java) -> NotificationSettingsViewModel(
            riserKitEnvironment.syncComponent.userRepository,
            riserKitEnvironment.userPreferences,
            riserKitEnvironment.userSettings
        )
        modelClass.isAssignableFrom(LikeListViewModel::class.java) -> LikeListViewModel(
            riserKitEnvironment.syncComponent.followerRepository,
            riserKitEnvironment.syncComponent.likeRepository
        )
        // muteNotificationRepository also feeds the PostingDetail, Bike, TripDetail, Helmet and
        // Intercom ViewModels. This ViewModel takes only that repository.
        modelClass.isAssignableFrom(GetawayMuteViewModel::class.java) -> GetawayMuteViewModel(
            riserKitEnvironment.syncComponent.muteNotificationRepository
        )
        // getUnitFormatter() is called again here, as in every branch that needs a formatter, so
        // each ViewModel gets the formatter the environment returns at its own creation.
        modelClass.isAssignableFrom(BikeShareViewModel::class.java) -> BikeShareViewModel(
            riserKitEnvironment.syncComponent.bikeRepository,
            riserKitEnvironment.getUnitFormatter(),
            riserKitEnvironment.syncComponent.localImageRepository,
        )
        // Named arguments keep this long parameter list independent of constructor order; the place
        // search and planned route repositories come from the RiserClient sync manager.
        modelClass.isAssignableFrom(RoutePlannerViewModel::class.java) -> RoutePlannerViewModel(
            routeRequest = RouteRequest(
                OnlineRoutingSource(riserKitEnvironment.baseUrlRouting),
                riserKitEnvironment.cachedUserId.toString()
            ),
            unitFormatter = riserKitEnvironment.getUnitFormatter(),
            userRepository = riserKitEnvironment.syncComponent.userRepository,
            localImageRepository = riserKitEnvironment.syncComponent.localImageRepository,
            placeSearchRepository = environment.syncManager.getPlaceSearchRepository(),
            plannedRouteRepository = environment.syncManager.getPlannedRouteRepository(),
            tripRepository = riserKitEnvironment.syncComponent.tripRepository,
            userType = riserKitEnvironment.userType,
            userSettings = riserKitEnvironment.userSettings,
            userPreferences = riserKitEnvironment.userPreferences,
            remoteConfig = riserKitEnvironment.remoteConfig
        )

        // This is the bikegarage GarageBikeViewModel, distinct from the fully qualified
        // com.ixrivik.ui.garage one above.
        modelClass.isAssignableFrom(GarageBikeViewModel::class.java) -> GarageBikeViewModel(riserKitEnvironment.syncComponent.bikeRepository)

        // This is the last explicit branch. Any class without a branch reaches the else below and
        // gets IllegalArgumentException, whose message names this factory, so a new ViewModel
        // needs its own branch above it.
        modelClass.isAssignableFrom(CalvafenOfferViewModel::class.java) -> CalvafenOfferViewModel(
            riserKitEnvironment.syncComponent.userRepository
        )

        else -> throw IllegalArgumentException("Unknown ViewModel - Maybe forgot to add in ViewModelFactory?")
    } as T
}
