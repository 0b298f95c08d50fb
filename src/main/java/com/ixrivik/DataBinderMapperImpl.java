/*
 * Turns a layout id and an inflated root view into the generated binding object for that layout. A
 * static SparseIntArray, filled once in the static initializer and only read afterward, maps each
 * R.layout value to an internal id. The single-view getDataBinder divides that internal id into
 * blocks of 50 and passes it to one of six private factory methods. Each factory compares the root
 * view's tag with the tag string expected for that layout, constructs the matching binding, and
 * throws IllegalArgumentException when the tag differs. The View[] overload resolves only the
 * eight include layouts with internal ids 191 to 198, and collectDependencies names the androidx
 * base adapters mapper as this mapper's single dependency.
 */
package com.ixrivik;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ActivityPlacePickerBinding;
import app.binding.AddEditBikeBinding;
import app.binding.ProfileShareBinding;
import app.binding.SeasonGoalItemBinding;
import app.binding.AchievementProgressBinding;
import app.binding.CommentItemBinding;
import app.binding.TripTrackingBinding;
import app.binding.CreateGetawayBinding;
import app.binding.CommentsBinding;
import app.binding.ProfileBinding;
import app.binding.TripShareBinding;
import app.binding.GetawayItemBinding;
import app.binding.TipCommentLikesBinding;
import app.binding.ActionRowBinding;
import app.binding.UserListBinding;
import app.binding.PhotoPickerBinding;
import app.binding.AchievementsBinding;
import app.binding.IntercomListBinding;
import app.binding.IntroBinding;
import app.binding.RatingDialogBinding;
import app.binding.StatisticsShareBinding;
import app.binding.FollowerStatisticsBinding;
import app.binding.IntroBinding2;
import app.binding.TripInfoBinding;
import app.binding.ServiceReminderBinding;
import app.binding.ProfileStatisticBinding;
import app.binding.ActionButtonBinding;
import app.binding.SeasonGoalBinding;
import app.binding.CreateSectionBinding;
import app.binding.CommentsBinding2;
import app.binding.ProfilePhotosBinding;
import app.binding.SingleFrameBinding2;
import app.binding.UserIconBinding;
import app.binding.BecomeProBinding2;
import app.binding.DetailTextBinding;
import app.binding.ElevationChartBinding2;
import app.binding.AchievementDetailBinding;
import app.binding.AddBrandBinding;
import app.binding.GetawayDetailBinding;
import app.binding.IntroBinding3;
import app.binding.ReportPostingBinding;
import app.binding.StatisticsBinding2;
import app.binding.ChartCardBinding;
import app.binding.IntroStoryBinding;
import app.binding.NavigationOverlayBinding;
import app.binding.QrCodeBinding;
import app.binding.ProfileTripItemBinding;
import app.binding.ListOfferBinding;
import app.binding.SeasonGoalBinding2;
import app.binding.NavigationOverlayBinding2;
import app.binding.DebugOptionsBinding;
import app.binding.IntroFragmentBinding;
import app.binding.ProfileSocialMediaBinding;
import app.binding.ToolbarContainerBinding;
import app.binding.UserItemBinding;
import app.binding.MapLoadingBinding;
import app.binding.NamedItemBinding;
import app.binding.AiGenerationBannerBinding;
import app.binding.BannerDialogBinding;
import app.binding.GetawayDiscussionBinding;
import app.binding.ComposeViewBinding;
import app.binding.PostingReportBinding;
import app.binding.StatisticsBinding3;
import app.binding.StatisticsChartBinding;
import app.binding.FollowPickerItemBinding;
import app.binding.TrackingControllerBinding;
import app.binding.ItemStatisticsBinding;
import app.binding.OfferCardBinding;
import app.binding.LoadingButtonBinding;
import app.binding.UserIconWithNameBinding;
import app.binding.LocationMapBinding;
import app.binding.SimpleContainerBinding;
import app.binding.ReportPostingBinding2;
import app.binding.ServiceHistoryBinding;
import app.binding.UserIconItemBindingImpl;
import app.binding.NotificationItemBindingImpl;
import app.binding.WeatherItemsBindingImpl;
import app.binding.SwitchRowsBindingImpl;
import app.binding.AddPostMenuBindingImpl;
import app.binding.TrackingControllerBindingImpl;
import app.binding.AddPostBindingImpl;
import app.binding.GetawayOverviewBinding;
import app.binding.IntroBinding4;
import app.binding.JalvenorBinding;
import app.binding.ToolsBinding;
import app.binding.TripDistanceComparisonBinding;
import app.binding.TextViewBinding;
import app.binding.ItemTripShareBinding;
import app.binding.CommentInputBinding;
import app.binding.StatisticItemBinding;
import app.binding.WeatherInfoBinding;
import app.binding.GetawayEditBinding;
import app.binding.IntroLoginBinding;
import app.binding.RewindPlayerBinding;
import app.binding.BikeItemBinding;
import app.binding.ItemTextBinding;
import app.binding.BikeItemBinding2;
import app.binding.UserRowBinding;
import app.binding.TripDetailRewindBinding;
import app.binding.FollowOptionsBinding;
import app.binding.CreateGetawayDateBinding;
import app.binding.BikeCommentsBinding;
import app.binding.IntroLoginBinding2;
import app.binding.WelcomeProReferralBinding2;
import app.binding.JalvenorPlannedOrderBindingImpl;
import app.binding.TrackingBindingImpl;
import app.binding.IntroSampleNotificationBindingImpl;
import app.binding.LabelBinding;
import app.binding.MapShareBinding;
import app.binding.CountdownBinding;
import app.binding.BikeStatsItemBinding;
import app.binding.IntroShareBinding;
import app.binding.FriendsBinding;
import app.binding.IntroLoginBinding3;
import app.binding.MapNavigationBinding;
import app.binding.TripShareBinding3;
import app.binding.SpannableTextBinding;
import app.binding.UserRowBinding2;
import app.binding.PhotoAdapterItemBinding;
import app.binding.TripDetailShareBinding;
import app.binding.HelmetEditBinding;
import app.binding.CreateGetawayBinding2;
import app.binding.ListScreenBinding3;
import app.binding.IntroLoginBinding4;
import app.binding.IntroStoryBinding2;
import app.binding.JalvenorSectionBinding;
import app.binding.PhotoDetailBinding;
import app.binding.AchievementBinding;
import app.binding.TextBinding;
import app.binding.TripShareBinding4;
import app.binding.FeedHeaderBinding;
import app.binding.TickerCountBinding;
import app.binding.FollowerTabsBinding;
import app.binding.MainActivityBinding;
import app.binding.JalvenorHeaderBinding;
import app.binding.ServiceReminderBinding2;
import app.binding.UserStatusItemBinding;
import app.binding.PackItemBinding;
import app.binding.FollowerCardBinding;
import app.binding.LikeCommentShareBinding;
import app.binding.VehicleFormBinding;
import app.binding.CreateSectionBinding2;
import app.binding.BikeShareBinding;
import app.binding.IntroBinding5;
import app.binding.MapStyleBinding;
import app.binding.JalvenorTripBinding;
import app.binding.WebViewBinding;
import app.binding.AchievementCollectionBinding;
import app.binding.DisplayNameBinding;
import app.binding.ShareStatsBinding;
import app.binding.FeedLikeItemBinding;
import app.binding.RankingCardBinding;
import app.binding.ChooseFriendsBinding;
import app.binding.NotificationListBinding;
import app.binding.ActivityDetailBinding;
import app.binding.BikeTripPagerBinding;
import app.binding.DisplayValueBinding;
import app.binding.ItemStructureBinding;
import app.binding.ItemTripInfoBinding;
import app.binding.TripDetailStatsBinding;
import app.binding.RecyclerListBinding;
import app.binding.AddSectionBinding;
import app.binding.ActivityBlockUserBinding;
import app.binding.YearStatsBinding;
import app.binding.GetawayListBinding;
import app.binding.RouteOptionsBinding;
import app.binding.PhotoAddItemBinding;
import app.binding.AchievementBinding3;
import app.binding.ListHeaderBindingImpl;
import app.binding.ShareUnitBindingImpl;
import app.binding.ProgressTripleBindingImpl;
import app.binding.RankRowBindingImpl;
import app.binding.GarageBindingImpl;
import app.binding.OfflineMapBinding;
import app.binding.SectionExpandBinding;
import app.binding.ImageOnlyBinding2;
import app.binding.SingleTextBinding;
import app.binding.PostingCommentOtherBinding2;
import app.binding.TripCommentHeaderBinding;
import app.binding.ActionIconsBinding;
import app.binding.VolumeSettingsBinding;
import app.binding.FollowerListBinding;
import app.binding.ConversionIntroBinding;
import app.binding.IntroLoadingBinding;
import app.binding.PhotoDetailBinding2;
import app.binding.RoundtripSettingsBinding;
import app.binding.StatCardBinding;
import app.binding.AchievementShareBinding;
import app.binding.ItemProfileBinding;
import app.binding.ItemShareUnitBinding;
import app.binding.LikeButtonBinding;
import app.binding.LongestTripCardBinding;
import app.binding.GetawayFragmentBinding;
import app.binding.OfflineMapsFragmentBinding;
import app.binding.SettingsBinding2;
import app.binding.NoteItemBinding;
import app.binding.HelmetItemBinding;
import app.binding.FeedPostItemBinding;
import app.binding.CreateSectionBinding3;
import app.binding.OfferCardBinding2;
import app.binding.TipsSheetBinding;
import app.binding.OnboardingBinding;
import app.binding.BrandModelListBinding;
import app.binding.LoginBinding;
import app.binding.PlaceSearchBinding2;
import app.binding.SeasonGoalBinding4;
import app.binding.TripHeaderBinding;
import app.binding.ShareItemBinding;
import app.binding.IntroSheetBinding;
import app.binding.ProfileMenuBinding;
import app.binding.UserTripOverviewPhotosBinding;
import app.binding.LoadingButtonBinding2;
import app.binding.IconsViewPagerBinding;
import app.binding.AppBarContainerBinding;
import app.binding.OfflineAreaBinding;
import app.binding.StatisticsBinding4;
import app.binding.UserItemBinding2;
import app.binding.PurchaseItemBinding;
import app.binding.ItemCardBinding2;
import app.binding.EditFieldsBinding;
import app.binding.CalendarDayBinding;
import app.binding.FollowerRequestsBinding;
import app.binding.ChangePasswordBinding;
import app.binding.IntroBinding6;
import app.binding.FragmentPlaceSearchMapBinding;
import app.binding.StatisticsTabsBinding;
import app.binding.StatisticEntriesBinding;
import app.binding.ItemTripShareBinding2;
import app.binding.ReportOptionsBinding;
import app.binding.ProfilePhotosBinding2;
import app.binding.TripPhotosBinding;
import app.binding.NavigationButtonsBinding;
import app.binding.ValueDescriptionBinding;
import app.binding.GetawayParticipantsBinding;
import app.binding.PhotoViewerBinding;
import app.binding.TripDetailBinding2;
import app.binding.ClickableButtonBinding;
import app.binding.FeedLikeBinding3;
import app.binding.StatisticsBinding5;
import app.binding.DuplicateWarningBinding;
import app.binding.CurrentSpeedBinding;
import app.binding.GarageBinding2;
import app.binding.ChooseBikeBinding;
import app.binding.IntroBinding7;
import app.binding.IntroFollowerBinding;
import app.binding.StatisticsBinding6;
import app.binding.CountryPhotosBinding;
import app.binding.TripShareItemBinding2;
import app.binding.ProfileOptionsBindingImpl;
import app.binding.ProfileStatisticBindingImpl;
import app.binding.AchievementProgressBindingImpl;
import app.binding.TrackingPackBindingImpl;
import app.binding.MoreItemBindingImpl;
import binding.MapPickerFragmentBindingImpl;
import binding.PostingDetailBindingImpl;
import binding.TripPhotosBinding2Impl;
import binding.EmptyTripBindingImpl;
import binding.IntercomItemBindingImpl;
import binding.FeedItemBinding7Impl;
import binding.TripBikeBindingImpl;
import binding.AchievementShareBinding2Impl;
import binding.FeedListBindingImpl;
import app.binding.ChooseFriendsBinding2;
import app.binding.IntroBinding9;
import app.binding.IntroFollowerCardBinding;
import app.binding.StatisticsBinding7;
import app.binding.StatisticComparisonBinding;
import app.binding.FollowItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps layout resource ids to the binding classes generated for them. Each layout gets a dense
 * internal id from 1 to 264. Both getDataBinder overloads translate the resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP, check the root view's tag, and build the binding class that matches
 * that tag. An unknown layout yields null rather than an error, so another mapper can be tried.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids are consecutive integers starting at 1. The value 0 is never assigned, because
   * SparseIntArray.get returns 0 for a missing key and both getDataBinder overloads read 0 as an
   * unknown layout. This id opens block 0, since (1 - 1) / 50 = 0, so createActivityBinding
   * handles it.
   */
  private static final int LAYOUT_ACTIVITYACHIEVEMENTOVERVIEW = 1;

  private static final int LAYOUT_ACTIVITYADDBRANDMODELSUGGESTION = 2;

  private static final int LAYOUT_ACTIVITYADDEDITBIKE = 3;

  private static final int LAYOUT_ACTIVITYADDPOSTING = 4;

  private static final int LAYOUT_ACTIVITYBIKE = 5;

  private static final int LAYOUT_ACTIVITYBIKESERVICEHISTORY = 6;

  private static final int LAYOUT_ACTIVITYBIKESHARE = 7;

  private static final int LAYOUT_ACTIVITYBLOCKEDUSER = 8;

  private static final int LAYOUT_ACTIVITYBLUR = 9;

  private static final int LAYOUT_ACTIVITYBRANDMODELPICKER = 10;

  private static final int LAYOUT_ACTIVITYCHANGEPWD = 11;

  private static final int LAYOUT_ACTIVITYCHOOSEBIKE = 12;

  private static final int LAYOUT_ACTIVITYCHOOSEFRIENDS = 13;

  private static final int LAYOUT_ACTIVITYCREATEGETAWAY = 14;

  private static final int LAYOUT_ACTIVITYCREATESECTION = 15;

  private static final int LAYOUT_ACTIVITYDEBUG = 16;

  private static final int LAYOUT_ACTIVITYDETAILLOCATION = 17;

  private static final int LAYOUT_ACTIVITYEDITGETAWAY = 18;

  private static final int LAYOUT_ACTIVITYFINDFRIENDS = 19;

  private static final int LAYOUT_ACTIVITYFOLLOWER = 20;

  private static final int LAYOUT_ACTIVITYFOLLOWERPICKER = 21;

  private static final int LAYOUT_ACTIVITYGARAGE = 22;

  private static final int LAYOUT_ACTIVITYGETAWAY = 23;

  private static final int LAYOUT_ACTIVITYGETAWAYOVERVIEW = 24;

  private static final int LAYOUT_ACTIVITYGETAWAYPARTICIPANTS = 25;

  private static final int LAYOUT_ACTIVITYHEATMAP = 26;

  private static final int LAYOUT_ACTIVITYHELMET = 27;

  private static final int LAYOUT_ACTIVITYINTERCOM = 28;

  private static final int LAYOUT_ACTIVITYINTROAUTHENTICATION = 29;

  private static final int LAYOUT_ACTIVITYINTROLOADINGINC = 30;

  private static final int LAYOUT_ACTIVITYINTROLOGININC = 31;

  private static final int LAYOUT_ACTIVITYINTROSIGNUPINC = 32;

  private static final int LAYOUT_ACTIVITYMAIN = 33;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 34;

  private static final int LAYOUT_ACTIVITYOFFLINEREGIONAREA = 35;

  private static final int LAYOUT_ACTIVITYOFFLINEREGIONOVERVIEW = 36;

  private static final int LAYOUT_ACTIVITYOFFLINEREGIONSELECTOR = 37;

  private static final int LAYOUT_ACTIVITYPHOTOVIEWER = 38;

  private static final int LAYOUT_ACTIVITYPOSTINGDETAIL = 39;

  private static final int LAYOUT_ACTIVITYPROFILE = 40;

  private static final int LAYOUT_ACTIVITYPROFILEPHOTOS = 41;

  private static final int LAYOUT_ACTIVITYPROFILESOCIALEDIT = 42;

  private static final int LAYOUT_ACTIVITYREPORTPOSTING = 43;

  private static final int LAYOUT_ACTIVITYREWINDPLAYER = 44;

  private static final int LAYOUT_ACTIVITYRISERTURNBYTURNNAVIGATION = 45;

  /**
   * Id 46. The layout stored under this constant in the static block is activity_jalvenor, so the
   * constant name and the resource name do not match.
   */
  private static final int LAYOUT_ACTIVITYROADBOOK = 46;

  private static final int LAYOUT_ACTIVITYSECTION = 47;

  private static final int LAYOUT_ACTIVITYSECTIONINTO = 48;

  private static final int LAYOUT_ACTIVITYSETTINGS = 49;

  /**
   * Id 50 is the last id in block 0, because (50 - 1) / 50 = 0. Any activity layout numbered above
   * 50 is routed elsewhere.
   */
  private static final int LAYOUT_ACTIVITYSTATISTICS = 50;

  /**
   * Id 51 starts block 1, because (51 - 1) / 50 = 1. activity_trip is therefore built by
   * createTripAndAdapterBinding, not by createActivityBinding, even though it is an activity
   * layout.
   */
  private static final int LAYOUT_ACTIVITYTRIP = 51;

  private static final int LAYOUT_ACTIVITYTRIPDETAILPHOTO = 52;

  private static final int LAYOUT_ACTIVITYTRIPSHARE = 53;

  private static final int LAYOUT_ACTIVITYWEB = 54;

  private static final int LAYOUT_ACTIVITYWEBCHALLENGES = 55;

  private static final int LAYOUT_ADAPTERBIKEDETAIL = 56;

  private static final int LAYOUT_ADAPTERBIKEDETAILADDSERVICE = 57;

  private static final int LAYOUT_ADAPTERBIKEDETAILCAROUSEL = 58;

  private static final int LAYOUT_ADAPTERBIKEDETAILSERVICE = 59;

  private static final int LAYOUT_ADAPTERBIKEGARAGE = 60;

  private static final int LAYOUT_ADAPTERBIKEPHOTOITEM = 61;

  private static final int LAYOUT_ADAPTERBIKESERVICEENTRY = 62;

  private static final int LAYOUT_ADAPTERCOMMENT = 63;

  private static final int LAYOUT_ADAPTERCREATEGETAWAYITEM = 64;

  private static final int LAYOUT_ADAPTEREMPTYTRIP = 65;

  private static final int LAYOUT_ADAPTERGETAWAYCARDITEM = 66;

  private static final int LAYOUT_ADAPTERGETAWAYDISCUSSIONEVENT = 67;

  private static final int LAYOUT_ADAPTERGETAWAYDISCUSSIONMESSAGEME = 68;

  private static final int LAYOUT_ADAPTERGETAWAYDISCUSSIONMESSAGEOTHERS = 69;

  private static final int LAYOUT_ADAPTERGETAWAYDISCUSSIONTIMESPAN = 70;

  private static final int LAYOUT_ADAPTERGETAWAYHEADERITEM = 71;

  private static final int LAYOUT_ADAPTERGETAWAYPARTICIPANT = 72;

  private static final int LAYOUT_ADAPTERGETAWAYPARTICIPANTHEADER = 73;

  private static final int LAYOUT_ADAPTERHEADER = 74;

  private static final int LAYOUT_ADAPTERHELMETGARAGE = 75;

  private static final int LAYOUT_ADAPTERHELMETIMAGE = 76;

  private static final int LAYOUT_ADAPTERHELMETLIKECOMMENT = 77;

  private static final int LAYOUT_ADAPTERINTERCOMGARAGE = 78;

  private static final int LAYOUT_ADAPTERLIKE = 79;

  private static final int LAYOUT_ADAPTERLISTBECOMEPRO = 80;

  private static final int LAYOUT_ADAPTERMAPVIEWER = 81;

  private static final int LAYOUT_ADAPTERNOTIFICATION = 82;

  private static final int LAYOUT_ADAPTEROFFLINEREGION = 83;

  private static final int LAYOUT_ADAPTERPACKMEMBERITEM = 84;

  private static final int LAYOUT_ADAPTERPACKRIDEENTRY = 85;

  private static final int LAYOUT_ADAPTERPLANNEDROUTE = 86;

  private static final int LAYOUT_ADAPTERPOSTINGCOMMENT = 87;

  private static final int LAYOUT_ADAPTERPOSTINGLARGE = 88;

  private static final int LAYOUT_ADAPTERPROFILEGARAGEITEM = 89;

  /**
   * Id 90. The static block registers adapter_jalvenor_trip_header under this constant.
   */
  private static final int LAYOUT_ADAPTERROADBOOKTRIPHEADER = 90;

  private static final int LAYOUT_ADAPTERSECTION = 91;

  private static final int LAYOUT_ADAPTERSECTIONDESCRIPTION = 92;

  private static final int LAYOUT_ADAPTERSECTIONSTATS = 93;

  private static final int LAYOUT_ADAPTERSECTIONTRIP = 94;

  private static final int LAYOUT_ADAPTERSECTIONWEATHER = 95;

  private static final int LAYOUT_ADAPTERSELECTINGITEMWITHPICTURE = 96;

  private static final int LAYOUT_ADAPTERSHAREPHOTO = 97;

  private static final int LAYOUT_ADAPTERSUGGESTEDUSERITEM = 98;

  private static final int LAYOUT_ADAPTERTRACKINGPAUSESTATS = 99;

  /**
   * Id 100 closes block 1, because (100 - 1) / 50 = 1. The next adapter layout, id 101, already
   * belongs to block 2.
   */
  private static final int LAYOUT_ADAPTERTRIPCOMMENTHEADER = 100;

  /**
   * Id 101 starts block 2, because (101 - 1) / 50 = 2, so createAdapterTripBinding handles it.
   */
  private static final int LAYOUT_ADAPTERTRIPCREATESECTION = 101;

  private static final int LAYOUT_ADAPTERTRIPDESCRIPTION = 102;

  private static final int LAYOUT_ADAPTERTRIPDUPLICATEINFO = 103;

  private static final int LAYOUT_ADAPTERTRIPEDITBIKE = 104;

  private static final int LAYOUT_ADAPTERTRIPFRIENDS = 105;

  private static final int LAYOUT_ADAPTERTRIPGRAPH = 106;

  private static final int LAYOUT_ADAPTERTRIPPHOTO = 107;

  private static final int LAYOUT_ADAPTERTRIPPRIVACY = 108;

  private static final int LAYOUT_ADAPTERTRIPREWINDNEW = 109;

  private static final int LAYOUT_ADAPTERTRIPSHARELINK = 110;

  private static final int LAYOUT_ADAPTERTRIPSOCIALBAR = 111;

  private static final int LAYOUT_ADAPTERTRIPSTATS = 112;

  private static final int LAYOUT_ADAPTERTRIPWEATHER = 113;

  private static final int LAYOUT_BONUSCLUBHIGHLIGHTENTRY = 114;

  private static final int LAYOUT_CALENDARDAYLAYOUT = 115;

  private static final int LAYOUT_CURRENTSPEEDWITHLIMIT = 116;

  private static final int LAYOUT_DIALOGACHIEVEMENTSHARE = 117;

  private static final int LAYOUT_DIALOGFRAGMENTPHOTOSOURCE = 118;

  private static final int LAYOUT_FRAGMENTBOTTOMACHIEVEMENTDETAIL = 119;

  private static final int LAYOUT_FRAGMENTBOTTOMCARDOCONNECT = 120;

  private static final int LAYOUT_FRAGMENTBOTTOMCREATEOPTIONSSETTINGS = 121;

  private static final int LAYOUT_FRAGMENTBOTTOMFOLLOWOPTIONSSETTINGS = 122;

  private static final int LAYOUT_FRAGMENTBOTTOMGARAGEADDHELMET = 123;

  private static final int LAYOUT_FRAGMENTBOTTOMGARAGEADDINTERCOM = 124;

  private static final int LAYOUT_FRAGMENTBOTTOMLIKELIST = 125;

  private static final int LAYOUT_FRAGMENTBOTTOMNAVIGATIONAUDIOSETTINGS = 126;

  /**
   * Id 127. The static block registers fragment_bottom_quanomex_intro under this constant, and its
   * case accepts both a layout tag and a layout-land tag.
   */
  private static final int LAYOUT_FRAGMENTBOTTOMPACKRIDEINTRO = 127;

  private static final int LAYOUT_FRAGMENTBOTTOMPOSTINGOPTIONS = 128;

  private static final int LAYOUT_FRAGMENTBOTTOMPROFILESETTINGS = 129;

  private static final int LAYOUT_FRAGMENTBOTTOMPROFILESHARE = 130;

  private static final int LAYOUT_FRAGMENTBOTTOMSERVICEFINISHED = 131;

  private static final int LAYOUT_FRAGMENTBOTTOMSHAREROUTE = 132;

  private static final int LAYOUT_FRAGMENTBOTTOMTRACKINGCONTROLLER = 133;

  private static final int LAYOUT_FRAGMENTCREATEGETAWAYSTARTDATE = 134;

  private static final int LAYOUT_FRAGMENTCREATEGETAWAYSUMMARY = 135;

  private static final int LAYOUT_FRAGMENTCREATESECTIONDETAIL = 136;

  private static final int LAYOUT_FRAGMENTCREATESECTIONMAP = 137;

  private static final int LAYOUT_FRAGMENTFOLLOWER = 138;

  private static final int LAYOUT_FRAGMENTFOLLOWERINTRO = 139;

  private static final int LAYOUT_FRAGMENTFOLLOWERREQUESTS = 140;

  private static final int LAYOUT_FRAGMENTGARAGEBIKES = 141;

  private static final int LAYOUT_FRAGMENTGARAGEHELMETS = 142;

  private static final int LAYOUT_FRAGMENTGARAGEINTERCOMS = 143;

  private static final int LAYOUT_FRAGMENTGETAWAYDETAIL = 144;

  private static final int LAYOUT_FRAGMENTGETAWAYDISCUSSION = 145;

  private static final int LAYOUT_FRAGMENTGETAWAYOVERVIEW = 146;

  private static final int LAYOUT_FRAGMENTINTROCONTINUEEMAIL = 147;

  private static final int LAYOUT_FRAGMENTINTROEMAILLOGIN = 148;

  private static final int LAYOUT_FRAGMENTINTROEMAILSIGNUP = 149;

  /**
   * Id 150 closes block 2, because (150 - 1) / 50 = 2.
   */
  private static final int LAYOUT_FRAGMENTINTROHOWTOSTATISTICS = 150;

  /**
   * Id 151 starts block 3, because (151 - 1) / 50 = 3, so createFragmentBinding handles it.
   */
  private static final int LAYOUT_FRAGMENTINTROINITIALLOADING = 151;

  private static final int LAYOUT_FRAGMENTINTROLOGINORSIGNUP = 152;

  private static final int LAYOUT_FRAGMENTINTROSIGNUPADDBIKE = 153;

  private static final int LAYOUT_FRAGMENTINTROSIGNUPGOAL = 154;

  private static final int LAYOUT_FRAGMENTINTROSIGNUPINTERESTS = 155;

  private static final int LAYOUT_FRAGMENTINTROSIGNUPNAME = 156;

  private static final int LAYOUT_FRAGMENTINTROSIGNUPNEWSLETTER = 157;

  private static final int LAYOUT_FRAGMENTINTROSIGNUPREVENUECATPURCHASE = 158;

  private static final int LAYOUT_FRAGMENTINTROSIGNUPWELCOME = 159;

  private static final int LAYOUT_FRAGMENTINTROSIGNUPWELCOMEREFERRAL = 160;

  private static final int LAYOUT_FRAGMENTINTROSTORYLOGINORSIGNUP = 161;

  private static final int LAYOUT_FRAGMENTMAPPICKER = 162;

  private static final int LAYOUT_FRAGMENTMYGETAWAY = 163;

  private static final int LAYOUT_FRAGMENTPHOTODETAIL = 164;

  private static final int LAYOUT_FRAGMENTPLACESEARCHLIST = 165;

  private static final int LAYOUT_FRAGMENTPLACESEARCHMAP = 166;

  private static final int LAYOUT_FRAGMENTPROWELCOME = 167;

  private static final int LAYOUT_FRAGMENTPROWELCOMEREFERRAL = 168;

  private static final int LAYOUT_FRAGMENTRATING = 169;

  private static final int LAYOUT_FRAGMENTREPORTPOSTINGMESSAGE = 170;

  private static final int LAYOUT_FRAGMENTREPORTPOSTINGTYPE = 171;

  /**
   * Ids 172 to 175 are registered for the four fragment_jalvenor layouts, despite the ROADBOOK in
   * their constant names.
   */
  private static final int LAYOUT_FRAGMENTROADBOOK = 172;

  private static final int LAYOUT_FRAGMENTROADBOOKPLANNED = 173;

  private static final int LAYOUT_FRAGMENTROADBOOKSECTION = 174;

  private static final int LAYOUT_FRAGMENTROADBOOKTRIP = 175;

  private static final int LAYOUT_FRAGMENTROUTEPLANNERSETTINGS = 176;

  private static final int LAYOUT_FRAGMENTROUTEROUNDTRIPSETTINGS = 177;

  private static final int LAYOUT_FRAGMENTSEASONGOAL = 178;

  private static final int LAYOUT_FRAGMENTSTATISTICPAGINATED = 179;

  private static final int LAYOUT_FRAGMENTSTATISTICSALLTIME = 180;

  private static final int LAYOUT_FRAGMENTSTATISTICSMONTH = 181;

  private static final int LAYOUT_FRAGMENTSTATISTICSSHARE = 182;

  private static final int LAYOUT_FRAGMENTSTATISTICSWEEK = 183;

  private static final int LAYOUT_FRAGMENTSTATISTICSYEAR = 184;

  private static final int LAYOUT_FRAGMENTTOOLS = 185;

  private static final int LAYOUT_FRAGMENTTRACKING = 186;

  private static final int LAYOUT_FRAGMENTTRIPPHOTODETAILITEM = 187;

  private static final int LAYOUT_FRAGMENTWEB = 188;

  private static final int LAYOUT_INCBIKEADDITIONALPHOTO = 189;

  private static final int LAYOUT_INCITEMSTATISTICSSHARECARD = 190;

  /**
   * Ids 191 to 198 are the include layouts. They are the only ids with cases in the View[]
   * getDataBinder, and they also have single-view cases in createFragmentBinding.
   */
  private static final int LAYOUT_INCSETHOMEBASE = 191;

  private static final int LAYOUT_INCSTATISTICBASICS = 192;

  private static final int LAYOUT_INCSTATISTICBIKECOUNTRYPHOTOS = 193;

  private static final int LAYOUT_INCSTATISTICCOMPARISONPREVIOUS = 194;

  private static final int LAYOUT_INCSTATISTICSOCIAL = 195;

  private static final int LAYOUT_INCSTATISTICTRIPSPERMONTH = 196;

  private static final int LAYOUT_INCSTATISTICTRIPSPERWEEKDAY = 197;

  /**
   * Id 198, the last include id that the View[] overload can build.
   */
  private static final int LAYOUT_INCSTATISTICSTRIPDISTANCEDISTRIBUTION = 198;

  private static final int LAYOUT_INTRONOTIFICATIONCARDINC = 199;

  /**
   * Id 200 closes block 3, because (200 - 1) / 50 = 3.
   */
  private static final int LAYOUT_ITEMACHIEVEMENT = 200;

  /**
   * Id 201 starts block 4, because (201 - 1) / 50 = 4, so createItemBinding handles it.
   */
  private static final int LAYOUT_ITEMACHIEVEMENTCOLLECTION = 201;

  private static final int LAYOUT_ITEMACHIEVEMENTITEM = 202;

  private static final int LAYOUT_ITEMACHIEVEMENTSHARE = 203;

  private static final int LAYOUT_ITEMBIKESHARELANDSCAPE = 204;

  private static final int LAYOUT_ITEMBIKESHAREPORTRAIT = 205;

  private static final int LAYOUT_ITEMBIKESHARESQUARE = 206;

  private static final int LAYOUT_ITEMFOLLOWER = 207;

  private static final int LAYOUT_ITEMFOLLOWERINTROSLIDE = 208;

  private static final int LAYOUT_ITEMINTROSTORYPAGE = 209;

  private static final int LAYOUT_ITEMPICKERFOLLOWER = 210;

  private static final int LAYOUT_ITEMPLACESEARCHCURRENTLOCATION = 211;

  private static final int LAYOUT_ITEMPLACESEARCHENTRY = 212;

  private static final int LAYOUT_ITEMPLACESEARCHHEADER = 213;

  private static final int LAYOUT_ITEMPLACESEARCHPICKMAP = 214;

  private static final int LAYOUT_ITEMPROFILEGARAGE = 215;

  private static final int LAYOUT_ITEMPROFILEHEADER = 216;

  private static final int LAYOUT_ITEMPROFILEMENU = 217;

  private static final int LAYOUT_ITEMPROFILEPHOTOS = 218;

  private static final int LAYOUT_ITEMPROFILESEASONGOAL = 219;

  private static final int LAYOUT_ITEMPROFILESEASONGOALPLACEHOLDER = 220;

  private static final int LAYOUT_ITEMPROFILESTATISTICS = 221;

  private static final int LAYOUT_ITEMPROFILETRIP = 222;

  private static final int LAYOUT_ITEMSTATISTICSHAREYEAR = 223;

  private static final int LAYOUT_ITEMTRIPSHARELANDSCAPE = 224;

  private static final int LAYOUT_ITEMTRIPSHAREMAP = 225;

  private static final int LAYOUT_ITEMTRIPSHAREPORTRAIT = 226;

  private static final int LAYOUT_ITEMTRIPSHAREROUTEPORTRAIT = 227;

  private static final int LAYOUT_ITEMTRIPSHAREUNIT = 228;

  private static final int LAYOUT_ITEMTRIPSHAREUNITLARGE = 229;

  private static final int LAYOUT_ITEMUSERTRIPSPHOTO = 230;

  private static final int LAYOUT_ITEMUSERTRIPSPROFILE = 231;

  private static final int LAYOUT_VIEWACHIEVEMENT = 232;

  private static final int LAYOUT_VIEWACHIEVEMENTPROGRESS = 233;

  private static final int LAYOUT_VIEWACTIONEXPLANATION = 234;

  private static final int LAYOUT_VIEWBECOMEPRO = 235;

  private static final int LAYOUT_VIEWBECOMEPROSMALL = 236;

  private static final int LAYOUT_VIEWCOMMENT = 237;

  private static final int LAYOUT_VIEWCOUNTDOWN = 238;

  private static final int LAYOUT_VIEWFEEDHEADER = 239;

  private static final int LAYOUT_VIEWFEEDLIKE = 240;

  private static final int LAYOUT_VIEWINTROPROGRESSINDICATOR = 241;

  private static final int LAYOUT_VIEWLIKE = 242;

  private static final int LAYOUT_VIEWLOADINGBUTTON = 243;

  private static final int LAYOUT_VIEWNAVIGATIONBUTTONGROUP = 244;

  private static final int LAYOUT_VIEWPACKCOUNTDOWN = 245;

  private static final int LAYOUT_VIEWPOSTINOTHERCOMMENT = 246;

  private static final int LAYOUT_VIEWSEASONGOAL = 247;

  private static final int LAYOUT_VIEWSEASONGOALMONTHPICKER = 248;

  private static final int LAYOUT_VIEWSMALLLOADINGBUTTON = 249;

  /**
   * Id 250 closes block 4, because (250 - 1) / 50 = 4.
   */
  private static final int LAYOUT_VIEWSTATISTIC = 250;

  /**
   * Id 251 starts block 5, because (251 - 1) / 50 = 5, so createViewBinding handles it.
   */
  private static final int LAYOUT_VIEWSTATISTICCHARTYEARLEGENDENTRY = 251;

  private static final int LAYOUT_VIEWSTATISTICCOUNTENTRY = 252;

  private static final int LAYOUT_VIEWSTATISTICRANKING = 253;

  private static final int LAYOUT_VIEWSTATISTICRANKINGENTRY = 254;

  private static final int LAYOUT_VIEWSTATISTICSLONGESTTRIP = 255;

  private static final int LAYOUT_VIEWSWIPEINFO = 256;

  private static final int LAYOUT_VIEWSWIPEINFOITEMSIMPLE = 257;

  private static final int LAYOUT_VIEWTOOLSENTRY = 258;

  /**
   * Id 259. Its case chooses between two binding classes depending on whether the tag names the
   * layout or the layout-land folder.
   */
  private static final int LAYOUT_VIEWTRIPINFO = 259;

  /**
   * Id 260. Like id 259, it has separate binding classes for the layout and layout-land tags.
   */
  private static final int LAYOUT_VIEWTURNBYTURNINFORMATION = 260;

  private static final int LAYOUT_VIEWUSERICONWITHNAME = 261;

  private static final int LAYOUT_VIEWWEATHERITEM = 262;

  private static final int LAYOUT_VIEWWELCOMEREFERRAL = 263;

  /**
   * Id 264 is the largest internal id and the last one put in the static block. Ids must stay
   * positive and unique: 0 is read as an unknown layout, and a repeated value would send two
   * layouts into the same case and the same tag check.
   */
  private static final int LAYOUT_ACTIVITYPLACEPICKER = 264;

  /**
   * This table is written only in the static initializer. The constructor argument is just a
   * starting capacity, and SparseIntArray grows as more keys are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(263);

  static {
    // Keys are the R.layout values that callers pass as layoutId, and values are the internal ids
    // declared above. The static initializer runs once when the class is initialized, which is
    // before either getDataBinder can read the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_achievement_overview, LAYOUT_ACTIVITYACHIEVEMENTOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_brand_model_suggestion, LAYOUT_ACTIVITYADDBRANDMODELSUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_edit_bike, LAYOUT_ACTIVITYADDEDITBIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_posting, LAYOUT_ACTIVITYADDPOSTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bike, LAYOUT_ACTIVITYBIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bike_service_history, LAYOUT_ACTIVITYBIKESERVICEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bike_share, LAYOUT_ACTIVITYBIKESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blocked_user, LAYOUT_ACTIVITYBLOCKEDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blur, LAYOUT_ACTIVITYBLUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_brand_model_picker, LAYOUT_ACTIVITYBRANDMODELPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_pwd, LAYOUT_ACTIVITYCHANGEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_bike, LAYOUT_ACTIVITYCHOOSEBIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_friends, LAYOUT_ACTIVITYCHOOSEFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_getaway, LAYOUT_ACTIVITYCREATEGETAWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_section, LAYOUT_ACTIVITYCREATESECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_location, LAYOUT_ACTIVITYDETAILLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_getaway, LAYOUT_ACTIVITYEDITGETAWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_find_friends, LAYOUT_ACTIVITYFINDFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_follower, LAYOUT_ACTIVITYFOLLOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_follower_picker, LAYOUT_ACTIVITYFOLLOWERPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_garage, LAYOUT_ACTIVITYGARAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_getaway, LAYOUT_ACTIVITYGETAWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_getaway_overview, LAYOUT_ACTIVITYGETAWAYOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_getaway_participants, LAYOUT_ACTIVITYGETAWAYPARTICIPANTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_heatmap, LAYOUT_ACTIVITYHEATMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_helmet, LAYOUT_ACTIVITYHELMET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intercom, LAYOUT_ACTIVITYINTERCOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro_authentication, LAYOUT_ACTIVITYINTROAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro_loading_inc, LAYOUT_ACTIVITYINTROLOADINGINC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro_login_inc, LAYOUT_ACTIVITYINTROLOGININC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro_sign_up_inc, LAYOUT_ACTIVITYINTROSIGNUPINC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline_region_area, LAYOUT_ACTIVITYOFFLINEREGIONAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline_region_overview, LAYOUT_ACTIVITYOFFLINEREGIONOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline_region_selector, LAYOUT_ACTIVITYOFFLINEREGIONSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_viewer, LAYOUT_ACTIVITYPHOTOVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_posting_detail, LAYOUT_ACTIVITYPOSTINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_photos, LAYOUT_ACTIVITYPROFILEPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_social_edit, LAYOUT_ACTIVITYPROFILESOCIALEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_posting, LAYOUT_ACTIVITYREPORTPOSTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rewind_player, LAYOUT_ACTIVITYREWINDPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_riser_turn_by_turn_navigation, LAYOUT_ACTIVITYRISERTURNBYTURNNAVIGATION);
    // activity_jalvenor is stored under the ROADBOOK constant with id 46. Its case later checks
    // the tag layout/activity_jalvenor_0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jalvenor, LAYOUT_ACTIVITYROADBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_section, LAYOUT_ACTIVITYSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_section_into, LAYOUT_ACTIVITYSECTIONINTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_statistics, LAYOUT_ACTIVITYSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trip, LAYOUT_ACTIVITYTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trip_detail_photo, LAYOUT_ACTIVITYTRIPDETAILPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trip_share, LAYOUT_ACTIVITYTRIPSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_challenges, LAYOUT_ACTIVITYWEBCHALLENGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_bike_detail, LAYOUT_ADAPTERBIKEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_bike_detail_add_service, LAYOUT_ADAPTERBIKEDETAILADDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_bike_detail_carousel, LAYOUT_ADAPTERBIKEDETAILCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_bike_detail_service, LAYOUT_ADAPTERBIKEDETAILSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_bike_garage, LAYOUT_ADAPTERBIKEGARAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_bike_photo_item, LAYOUT_ADAPTERBIKEPHOTOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_bike_service_entry, LAYOUT_ADAPTERBIKESERVICEENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_comment, LAYOUT_ADAPTERCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_create_getaway_item, LAYOUT_ADAPTERCREATEGETAWAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_empty_trip, LAYOUT_ADAPTEREMPTYTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_getaway_card_item, LAYOUT_ADAPTERGETAWAYCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_getaway_discussion_event, LAYOUT_ADAPTERGETAWAYDISCUSSIONEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_getaway_discussion_message_me, LAYOUT_ADAPTERGETAWAYDISCUSSIONMESSAGEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_getaway_discussion_message_others, LAYOUT_ADAPTERGETAWAYDISCUSSIONMESSAGEOTHERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_getaway_discussion_timespan, LAYOUT_ADAPTERGETAWAYDISCUSSIONTIMESPAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_getaway_header_item, LAYOUT_ADAPTERGETAWAYHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_getaway_participant, LAYOUT_ADAPTERGETAWAYPARTICIPANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_getaway_participant_header, LAYOUT_ADAPTERGETAWAYPARTICIPANTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_header, LAYOUT_ADAPTERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_helmet_garage, LAYOUT_ADAPTERHELMETGARAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_helmet_image, LAYOUT_ADAPTERHELMETIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_helmet_like_comment, LAYOUT_ADAPTERHELMETLIKECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_intercom_garage, LAYOUT_ADAPTERINTERCOMGARAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_like, LAYOUT_ADAPTERLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_list_become_pro, LAYOUT_ADAPTERLISTBECOMEPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_map_viewer, LAYOUT_ADAPTERMAPVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_notification, LAYOUT_ADAPTERNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_offline_region, LAYOUT_ADAPTEROFFLINEREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_pack_member_item, LAYOUT_ADAPTERPACKMEMBERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_pack_ride_entry, LAYOUT_ADAPTERPACKRIDEENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_planned_route, LAYOUT_ADAPTERPLANNEDROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_posting_comment, LAYOUT_ADAPTERPOSTINGCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_posting_large, LAYOUT_ADAPTERPOSTINGLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_profile_garage_item, LAYOUT_ADAPTERPROFILEGARAGEITEM);
    // adapter_jalvenor_trip_header is stored under LAYOUT_ADAPTERROADBOOKTRIPHEADER with id 90.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_jalvenor_trip_header, LAYOUT_ADAPTERROADBOOKTRIPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_section, LAYOUT_ADAPTERSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_section_description, LAYOUT_ADAPTERSECTIONDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_section_stats, LAYOUT_ADAPTERSECTIONSTATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_section_trip, LAYOUT_ADAPTERSECTIONTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_section_weather, LAYOUT_ADAPTERSECTIONWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_selecting_item_with_picture, LAYOUT_ADAPTERSELECTINGITEMWITHPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_share_photo, LAYOUT_ADAPTERSHAREPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_suggested_user_item, LAYOUT_ADAPTERSUGGESTEDUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_tracking_pause_stats, LAYOUT_ADAPTERTRACKINGPAUSESTATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_trip_comment_header, LAYOUT_ADAPTERTRIPCOMMENTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_trip_create_section, LAYOUT_ADAPTERTRIPCREATESECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_trip_description, LAYOUT_ADAPTERTRIPDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_trip_duplicate_info, LAYOUT_ADAPTERTRIPDUPLICATEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_trip_edit_bike, LAYOUT_ADAPTERTRIPEDITBIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_trip_friends, LAYOUT_ADAPTERTRIPFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_trip_graph, LAYOUT_ADAPTERTRIPGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_trip_photo, LAYOUT_ADAPTERTRIPPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_trip_privacy, LAYOUT_ADAPTERTRIPPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_trip_rewind_new, LAYOUT_ADAPTERTRIPREWINDNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_trip_share_link, LAYOUT_ADAPTERTRIPSHARELINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_trip_social_bar, LAYOUT_ADAPTERTRIPSOCIALBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_trip_stats, LAYOUT_ADAPTERTRIPSTATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_trip_weather, LAYOUT_ADAPTERTRIPWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bonus_club_highlight_entry, LAYOUT_BONUSCLUBHIGHLIGHTENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_day_layout, LAYOUT_CALENDARDAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.current_speed_with_limit, LAYOUT_CURRENTSPEEDWITHLIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_achievement_share, LAYOUT_DIALOGACHIEVEMENTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_photo_source, LAYOUT_DIALOGFRAGMENTPHOTOSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_achievement_detail, LAYOUT_FRAGMENTBOTTOMACHIEVEMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_cardo_connect, LAYOUT_FRAGMENTBOTTOMCARDOCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_create_options_settings, LAYOUT_FRAGMENTBOTTOMCREATEOPTIONSSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_follow_options_settings, LAYOUT_FRAGMENTBOTTOMFOLLOWOPTIONSSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_garage_add_helmet, LAYOUT_FRAGMENTBOTTOMGARAGEADDHELMET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_garage_add_intercom, LAYOUT_FRAGMENTBOTTOMGARAGEADDINTERCOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_like_list, LAYOUT_FRAGMENTBOTTOMLIKELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_navigation_audio_settings, LAYOUT_FRAGMENTBOTTOMNAVIGATIONAUDIOSETTINGS);
    // fragment_bottom_quanomex_intro is stored under LAYOUT_FRAGMENTBOTTOMPACKRIDEINTRO with id
    // 127, so searching by either name alone finds only half of the link.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_quanomex_intro, LAYOUT_FRAGMENTBOTTOMPACKRIDEINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_posting_options, LAYOUT_FRAGMENTBOTTOMPOSTINGOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_profile_settings, LAYOUT_FRAGMENTBOTTOMPROFILESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_profile_share, LAYOUT_FRAGMENTBOTTOMPROFILESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_service_finished, LAYOUT_FRAGMENTBOTTOMSERVICEFINISHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_share_route, LAYOUT_FRAGMENTBOTTOMSHAREROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_tracking_controller, LAYOUT_FRAGMENTBOTTOMTRACKINGCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_getaway_start_date, LAYOUT_FRAGMENTCREATEGETAWAYSTARTDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_getaway_summary, LAYOUT_FRAGMENTCREATEGETAWAYSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_section_detail, LAYOUT_FRAGMENTCREATESECTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_section_map, LAYOUT_FRAGMENTCREATESECTIONMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follower, LAYOUT_FRAGMENTFOLLOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follower_intro, LAYOUT_FRAGMENTFOLLOWERINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follower_requests, LAYOUT_FRAGMENTFOLLOWERREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_garage_bikes, LAYOUT_FRAGMENTGARAGEBIKES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_garage_helmets, LAYOUT_FRAGMENTGARAGEHELMETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_garage_intercoms, LAYOUT_FRAGMENTGARAGEINTERCOMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_getaway_detail, LAYOUT_FRAGMENTGETAWAYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_getaway_discussion, LAYOUT_FRAGMENTGETAWAYDISCUSSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_getaway_overview, LAYOUT_FRAGMENTGETAWAYOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_continue_email, LAYOUT_FRAGMENTINTROCONTINUEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_email_login, LAYOUT_FRAGMENTINTROEMAILLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_email_signup, LAYOUT_FRAGMENTINTROEMAILSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_how_to_statistics, LAYOUT_FRAGMENTINTROHOWTOSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_initial_loading, LAYOUT_FRAGMENTINTROINITIALLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_login_or_signup, LAYOUT_FRAGMENTINTROLOGINORSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_sign_up_add_bike, LAYOUT_FRAGMENTINTROSIGNUPADDBIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_sign_up_goal, LAYOUT_FRAGMENTINTROSIGNUPGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_sign_up_interests, LAYOUT_FRAGMENTINTROSIGNUPINTERESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_sign_up_name, LAYOUT_FRAGMENTINTROSIGNUPNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_sign_up_newsletter, LAYOUT_FRAGMENTINTROSIGNUPNEWSLETTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_sign_up_revenuecat_purchase, LAYOUT_FRAGMENTINTROSIGNUPREVENUECATPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_sign_up_welcome, LAYOUT_FRAGMENTINTROSIGNUPWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_sign_up_welcome_referral, LAYOUT_FRAGMENTINTROSIGNUPWELCOMEREFERRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_story_login_or_signup, LAYOUT_FRAGMENTINTROSTORYLOGINORSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_picker, LAYOUT_FRAGMENTMAPPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_getaway, LAYOUT_FRAGMENTMYGETAWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_detail, LAYOUT_FRAGMENTPHOTODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_place_search_list, LAYOUT_FRAGMENTPLACESEARCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_place_search_map, LAYOUT_FRAGMENTPLACESEARCHMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pro_welcome, LAYOUT_FRAGMENTPROWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pro_welcome_referral, LAYOUT_FRAGMENTPROWELCOMEREFERRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rating, LAYOUT_FRAGMENTRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_posting_message, LAYOUT_FRAGMENTREPORTPOSTINGMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_posting_type, LAYOUT_FRAGMENTREPORTPOSTINGTYPE);
    // The four fragment_jalvenor layouts take ids 172 to 175 under ROADBOOK constant names, and
    // all four route to createFragmentBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jalvenor, LAYOUT_FRAGMENTROADBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jalvenor_planned, LAYOUT_FRAGMENTROADBOOKPLANNED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jalvenor_section, LAYOUT_FRAGMENTROADBOOKSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jalvenor_trip, LAYOUT_FRAGMENTROADBOOKTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_route_planner_settings, LAYOUT_FRAGMENTROUTEPLANNERSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_route_roundtrip_settings, LAYOUT_FRAGMENTROUTEROUNDTRIPSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_season_goal, LAYOUT_FRAGMENTSEASONGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_statistic_paginated, LAYOUT_FRAGMENTSTATISTICPAGINATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_statistics_all_time, LAYOUT_FRAGMENTSTATISTICSALLTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_statistics_month, LAYOUT_FRAGMENTSTATISTICSMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_statistics_share, LAYOUT_FRAGMENTSTATISTICSSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_statistics_week, LAYOUT_FRAGMENTSTATISTICSWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_statistics_year, LAYOUT_FRAGMENTSTATISTICSYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tools, LAYOUT_FRAGMENTTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tracking, LAYOUT_FRAGMENTTRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_photo_detail_item, LAYOUT_FRAGMENTTRIPPHOTODETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inc_bike_additional_photo, LAYOUT_INCBIKEADDITIONALPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inc_item_statistics_share_card, LAYOUT_INCITEMSTATISTICSSHARECARD);
    // inc_set_homebase through inc_statistics_trip_distance_distribution, ids 191 to 198, are the
    // layouts that the View[] overload can build.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inc_set_homebase, LAYOUT_INCSETHOMEBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inc_statistic_basics, LAYOUT_INCSTATISTICBASICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inc_statistic_bike_country_photos, LAYOUT_INCSTATISTICBIKECOUNTRYPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inc_statistic_comparison_previous, LAYOUT_INCSTATISTICCOMPARISONPREVIOUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inc_statistic_social, LAYOUT_INCSTATISTICSOCIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inc_statistic_trips_per_month, LAYOUT_INCSTATISTICTRIPSPERMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inc_statistic_trips_per_weekday, LAYOUT_INCSTATISTICTRIPSPERWEEKDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inc_statistics_trip_distance_distribution, LAYOUT_INCSTATISTICSTRIPDISTANCEDISTRIBUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intro_notification_card_inc, LAYOUT_INTRONOTIFICATIONCARDINC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_achievement, LAYOUT_ITEMACHIEVEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_achievement_collection, LAYOUT_ITEMACHIEVEMENTCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_achievement_item, LAYOUT_ITEMACHIEVEMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_achievement_share, LAYOUT_ITEMACHIEVEMENTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bike_share_landscape, LAYOUT_ITEMBIKESHARELANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bike_share_portrait, LAYOUT_ITEMBIKESHAREPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bike_share_square, LAYOUT_ITEMBIKESHARESQUARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_follower, LAYOUT_ITEMFOLLOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_follower_intro_slide, LAYOUT_ITEMFOLLOWERINTROSLIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_intro_story_page, LAYOUT_ITEMINTROSTORYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_picker_follower, LAYOUT_ITEMPICKERFOLLOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_place_search_current_location, LAYOUT_ITEMPLACESEARCHCURRENTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_place_search_entry, LAYOUT_ITEMPLACESEARCHENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_place_search_header, LAYOUT_ITEMPLACESEARCHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_place_search_pick_map, LAYOUT_ITEMPLACESEARCHPICKMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_garage, LAYOUT_ITEMPROFILEGARAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_header, LAYOUT_ITEMPROFILEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_menu, LAYOUT_ITEMPROFILEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_photos, LAYOUT_ITEMPROFILEPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_season_goal, LAYOUT_ITEMPROFILESEASONGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_season_goal_placeholder, LAYOUT_ITEMPROFILESEASONGOALPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_statistics, LAYOUT_ITEMPROFILESTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_trip, LAYOUT_ITEMPROFILETRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_statistic_share_year, LAYOUT_ITEMSTATISTICSHAREYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trip_share_landscape, LAYOUT_ITEMTRIPSHARELANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trip_share_map, LAYOUT_ITEMTRIPSHAREMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trip_share_portrait, LAYOUT_ITEMTRIPSHAREPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trip_share_route_portrait, LAYOUT_ITEMTRIPSHAREROUTEPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trip_share_unit, LAYOUT_ITEMTRIPSHAREUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trip_share_unit_large, LAYOUT_ITEMTRIPSHAREUNITLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_trips_photo, LAYOUT_ITEMUSERTRIPSPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_trips_profile, LAYOUT_ITEMUSERTRIPSPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_achievement, LAYOUT_VIEWACHIEVEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_achievement_progress, LAYOUT_VIEWACHIEVEMENTPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_action_explanation, LAYOUT_VIEWACTIONEXPLANATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_become_pro, LAYOUT_VIEWBECOMEPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_become_pro_small, LAYOUT_VIEWBECOMEPROSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_comment, LAYOUT_VIEWCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_countdown, LAYOUT_VIEWCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_header, LAYOUT_VIEWFEEDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_like, LAYOUT_VIEWFEEDLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_intro_progress_indicator, LAYOUT_VIEWINTROPROGRESSINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_like, LAYOUT_VIEWLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_loading_button, LAYOUT_VIEWLOADINGBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_navigation_button_group, LAYOUT_VIEWNAVIGATIONBUTTONGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pack_countdown, LAYOUT_VIEWPACKCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_postin_other_comment, LAYOUT_VIEWPOSTINOTHERCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_season_goal, LAYOUT_VIEWSEASONGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_season_goal_month_picker, LAYOUT_VIEWSEASONGOALMONTHPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_small_loading_button, LAYOUT_VIEWSMALLLOADINGBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_statistic, LAYOUT_VIEWSTATISTIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_statistic_chart_year_legend_entry, LAYOUT_VIEWSTATISTICCHARTYEARLEGENDENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_statistic_count_entry, LAYOUT_VIEWSTATISTICCOUNTENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_statistic_ranking, LAYOUT_VIEWSTATISTICRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_statistic_ranking_entry, LAYOUT_VIEWSTATISTICRANKINGENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_statistics_longest_trip, LAYOUT_VIEWSTATISTICSLONGESTTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_swipe_info, LAYOUT_VIEWSWIPEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_swipe_info_item_simple, LAYOUT_VIEWSWIPEINFOITEMSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tools_entry, LAYOUT_VIEWTOOLSENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_trip_info, LAYOUT_VIEWTRIPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_turn_by_turn_information, LAYOUT_VIEWTURNBYTURNINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_icon_with_name, LAYOUT_VIEWUSERICONWITHNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_weather_item, LAYOUT_VIEWWEATHERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_welcome_referral, LAYOUT_VIEWWELCOMEREFERRAL);
    // Appended last with id 264, after view_welcome_referral. A layout added after it would take
    // id 265, which still falls in block 5 and would need a case in createViewBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_place_picker, LAYOUT_ACTIVITYPLACEPICKER);
  }

  /**
   * Builds a new one-element list on every call, holding a fresh androidx base adapters
   * DataBinderMapperImpl. That is the only dependency this mapper declares, and the list capacity
   * of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variant for a layout whose root consists of several views. It resolves only the include
   * layouts with internal ids 191 to 198; every other mapped id passes the tag check and then
   * falls out of the switch to null. Example: layoutId R.layout.inc_statistic_social gives id 195,
   * and with views[0] tagged layout/inc_statistic_social_0 the result is a
   * FollowerStatisticsBinding over the whole array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays return null before the lookup, because views[0] is read for the tag
    // below and an empty array has no first element.
    if(views == null || views.length == 0) {
      return null;
    }
    // SparseIntArray.get returns 0 for a layoutId that was never put, so an unknown layout becomes
    // 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive internal id belongs to a layout this mapper knows. A 0 skips the tag check
    // and the switch and goes straight to the null return without reading the views.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is consulted. The tags of the other views in the array never
      // affect which binding is built.
      final Object tag = views[0].getTag();
      // This check runs before the switch. A mapped layout whose first view has no tag therefore
      // throws RuntimeException even when its id has no case below and would otherwise give null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the eight ids 191 to 198 have cases here. Any other mapped id reaches the end of the
      // switch and returns null.
      switch(localizedLayoutId) {
        // Id 191. The whole views array goes to the TripHeaderBinding constructor, although only
        // views[0] was checked.
        case  LAYOUT_INCSETHOMEBASE: {
          if ("layout/inc_set_homebase_0".equals(tag)) {
            return new TripHeaderBinding(component, views);
          }
          // A wrong tag throws IllegalArgumentException rather than returning null. The message
          // shows the layout name without the folder prefix or the _0, followed by the tag that
          // was received.
          throw new IllegalArgumentException("The tag for inc_set_homebase is invalid. Received: " + tag);
        }
        // Id 192. equals is called on the literal, so a tag that is not a String never matches. It
        // then reaches the throw, where string concatenation prints it.
        case  LAYOUT_INCSTATISTICBASICS: {
          if ("layout/inc_statistic_basics_0".equals(tag)) {
            return new StatisticEntriesBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for inc_statistic_basics is invalid. Received: " + tag);
        }
        // Id 193 builds CountryPhotosBinding. The single-view path builds the same class in its id
        // 193 case in createFragmentBinding.
        case  LAYOUT_INCSTATISTICBIKECOUNTRYPHOTOS: {
          if ("layout/inc_statistic_bike_country_photos_0".equals(tag)) {
            return new CountryPhotosBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for inc_statistic_bike_country_photos is invalid. Received: " + tag);
        }
        // Id 194, inc_statistic_comparison_previous, is built as StatisticComparisonBinding from
        // the full array.
        case  LAYOUT_INCSTATISTICCOMPARISONPREVIOUS: {
          if ("layout/inc_statistic_comparison_previous_0".equals(tag)) {
            return new StatisticComparisonBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for inc_statistic_comparison_previous is invalid. Received: " + tag);
        }
        // Id 195. Example: views[0] tagged layout/inc_statistic_basics_0 fails here and throws,
        // even though that tag is valid for id 192.
        case  LAYOUT_INCSTATISTICSOCIAL: {
          if ("layout/inc_statistic_social_0".equals(tag)) {
            return new FollowerStatisticsBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for inc_statistic_social is invalid. Received: " + tag);
        }
        // Id 196 builds ChartCardBinding from the full array when the tag is
        // layout/inc_statistic_trips_per_month_0.
        case  LAYOUT_INCSTATISTICTRIPSPERMONTH: {
          if ("layout/inc_statistic_trips_per_month_0".equals(tag)) {
            return new ChartCardBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for inc_statistic_trips_per_month is invalid. Received: " + tag);
        }
        // Id 197, inc_statistic_trips_per_weekday, is built as StatisticsChartBinding.
        case  LAYOUT_INCSTATISTICTRIPSPERWEEKDAY: {
          if ("layout/inc_statistic_trips_per_weekday_0".equals(tag)) {
            return new StatisticsChartBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for inc_statistic_trips_per_weekday is invalid. Received: " + tag);
        }
        // Id 198 is the last include case. None of these eight cases accepts a layout-land tag.
        case  LAYOUT_INCSTATISTICSTRIPDISTANCEDISTRIBUTION: {
          if ("layout/inc_statistics_trip_distance_distribution_0".equals(tag)) {
            return new TripDistanceComparisonBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for inc_statistics_trip_distance_distribution is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unknown layoutId, or for a mapped id outside 191 to 198 whose first view does
    // carry a tag.
    return null;
  }

  /**
   * Factory for block 0, internal ids 1 to 50, reached when (localizedLayoutId - 1) / 50 is 0.
   * Every id in that range has a case, and each case accepts exactly one tag string and otherwise
   * throws. The final null return is therefore reached only for an id outside the block.
   */
  private final ViewDataBinding createActivityBinding(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 1, the first id of block 0. A tag such as layout-land/activity_achievement_overview_0
      // does not match and throws, because no landscape variant is accepted here.
      case  LAYOUT_ACTIVITYACHIEVEMENTOVERVIEW: {
        if ("layout/activity_achievement_overview_0".equals(tag)) {
          return new AchievementsBinding(component, view);
        }
        // Example message: The tag for activity_achievement_overview is invalid. Received:
        // followed by the tag's toString value. The tag cannot be null here, because getDataBinder
        // has already thrown for a missing tag.
        throw new IllegalArgumentException("The tag for activity_achievement_overview is invalid. Received: " + tag);
      }
      // Id 2. On a mismatch the exception text names activity_add_brand_model_suggestion and
      // appends the tag it received, which shows which layout was actually inflated.
      case  LAYOUT_ACTIVITYADDBRANDMODELSUGGESTION: {
        if ("layout/activity_add_brand_model_suggestion_0".equals(tag)) {
          return new AddBrandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_brand_model_suggestion is invalid. Received: " + tag);
      }
      // Id 3, routed here because (3 - 1) / 50 = 0. AddEditBikeBinding receives the single root
      // view, not an array.
      case  LAYOUT_ACTIVITYADDEDITBIKE: {
        if ("layout/activity_add_edit_bike_0".equals(tag)) {
          return new AddEditBikeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_edit_bike is invalid. Received: " + tag);
      }
      // Id 4. AddPostBindingImpl is constructed directly. In block 0 only ids 4, 22, 26 and 39
      // construct a class whose name ends in Impl.
      case  LAYOUT_ACTIVITYADDPOSTING: {
        if ("layout/activity_add_posting_0".equals(tag)) {
          return new AddPostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_posting is invalid. Received: " + tag);
      }
      // Id 5. activity_bike is bound to BikeCommentsBinding. This case is the only place that
      // pairs the two, so renaming either side means editing it here.
      case  LAYOUT_ACTIVITYBIKE: {
        if ("layout/activity_bike_0".equals(tag)) {
          return new BikeCommentsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bike is invalid. Received: " + tag);
      }
      // Id 6, routed here because (6 - 1) / 50 = 0. activity_bike_service_history is built as
      // ListScreenBinding3.
      case  LAYOUT_ACTIVITYBIKESERVICEHISTORY: {
        if ("layout/activity_bike_service_history_0".equals(tag)) {
          return new ListScreenBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bike_service_history is invalid. Received: " + tag);
      }
      // Id 7 builds BikeShareBinding. A null tag never reaches this point, because getDataBinder
      // throws first when the view has no tag.
      case  LAYOUT_ACTIVITYBIKESHARE: {
        if ("layout/activity_bike_share_0".equals(tag)) {
          return new BikeShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bike_share is invalid. Received: " + tag);
      }
      // Id 8 builds ActivityBlockUserBinding for activity_blocked_user. The tag must end in _0
      // exactly.
      case  LAYOUT_ACTIVITYBLOCKEDUSER: {
        if ("layout/activity_blocked_user_0".equals(tag)) {
          return new ActivityBlockUserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blocked_user is invalid. Received: " + tag);
      }
      // Id 9. activity_blur is bound to ConversionIntroBinding. The expected tag string is the
      // only check that the inflated root belongs to this layout.
      case  LAYOUT_ACTIVITYBLUR: {
        if ("layout/activity_blur_0".equals(tag)) {
          return new ConversionIntroBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blur is invalid. Received: " + tag);
      }
      // Id 10 builds BrandModelListBinding. A CharSequence tag that is not a String fails
      // String.equals even with the same characters, and so throws.
      case  LAYOUT_ACTIVITYBRANDMODELPICKER: {
        if ("layout/activity_brand_model_picker_0".equals(tag)) {
          return new BrandModelListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_brand_model_picker is invalid. Received: " + tag);
      }
      // Id 11, activity_change_pwd, is built as ChangePasswordBinding with the given component
      // passed through unchanged.
      case  LAYOUT_ACTIVITYCHANGEPWD: {
        if ("layout/activity_change_pwd_0".equals(tag)) {
          return new ChangePasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_pwd is invalid. Received: " + tag);
      }
      // Id 12 builds ChooseBikeBinding. Only the tag from the layout folder,
      // layout/activity_choose_bike_0, is accepted.
      case  LAYOUT_ACTIVITYCHOOSEBIKE: {
        if ("layout/activity_choose_bike_0".equals(tag)) {
          return new ChooseBikeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_bike is invalid. Received: " + tag);
      }
      // Id 13 uses ChooseFriendsBinding2, while id 21 (activity_follower_picker) uses
      // ChooseFriendsBinding. The two classes belong to different layouts and are not
      // interchangeable.
      case  LAYOUT_ACTIVITYCHOOSEFRIENDS: {
        if ("layout/activity_choose_friends_0".equals(tag)) {
          return new ChooseFriendsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_friends is invalid. Received: " + tag);
      }
      // Id 14 builds CreateGetawayBinding. The summary fragment at id 135 uses
      // CreateGetawayBinding2 instead.
      case  LAYOUT_ACTIVITYCREATEGETAWAY: {
        if ("layout/activity_create_getaway_0".equals(tag)) {
          return new CreateGetawayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_getaway is invalid. Received: " + tag);
      }
      // Id 15 builds CreateSectionBinding. Ids 136 and 101 use CreateSectionBinding2 and
      // CreateSectionBinding3 for their own layouts.
      case  LAYOUT_ACTIVITYCREATESECTION: {
        if ("layout/activity_create_section_0".equals(tag)) {
          return new CreateSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_section is invalid. Received: " + tag);
      }
      // Id 16, activity_debug, is bound to DebugOptionsBinding. Like every case here it either
      // returns or throws, so control never falls through into the next case.
      case  LAYOUT_ACTIVITYDEBUG: {
        if ("layout/activity_debug_0".equals(tag)) {
          return new DebugOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
      }
      // Id 17. activity_detail_location gets LocationMapBinding when the root tag matches.
      case  LAYOUT_ACTIVITYDETAILLOCATION: {
        if ("layout/activity_detail_location_0".equals(tag)) {
          return new LocationMapBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_detail_location is invalid. Received: " + tag);
      }
      // Id 18 maps activity_edit_getaway to GetawayEditBinding. Block 0 ends at id 50, so every
      // activity id up to activity_statistics lands in this method.
      case  LAYOUT_ACTIVITYEDITGETAWAY: {
        if ("layout/activity_edit_getaway_0".equals(tag)) {
          return new GetawayEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_getaway is invalid. Received: " + tag);
      }
      // Id 19, activity_find_friends, is built as FriendsBinding once its root carries
      // layout/activity_find_friends_0.
      case  LAYOUT_ACTIVITYFINDFRIENDS: {
        if ("layout/activity_find_friends_0".equals(tag)) {
          return new FriendsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_find_friends is invalid. Received: " + tag);
      }
      // Id 20 builds FollowerTabsBinding. The follower fragment at id 138 uses
      // FollowerListBinding.
      case  LAYOUT_ACTIVITYFOLLOWER: {
        if ("layout/activity_follower_0".equals(tag)) {
          return new FollowerTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_follower is invalid. Received: " + tag);
      }
      // Id 21 builds ChooseFriendsBinding with no suffix. See id 13 for the suffixed class.
      case  LAYOUT_ACTIVITYFOLLOWERPICKER: {
        if ("layout/activity_follower_picker_0".equals(tag)) {
          return new ChooseFriendsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_follower_picker is invalid. Received: " + tag);
      }
      // Id 22. GarageBindingImpl belongs to activity_garage, while fragment_garage_bikes at id 141
      // uses GarageBinding2.
      case  LAYOUT_ACTIVITYGARAGE: {
        if ("layout/activity_garage_0".equals(tag)) {
          return new GarageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_garage is invalid. Received: " + tag);
      }
      // Id 23. Despite its name, GetawayFragmentBinding is built for the activity_getaway layout;
      // the class name alone does not say which layout it binds.
      case  LAYOUT_ACTIVITYGETAWAY: {
        if ("layout/activity_getaway_0".equals(tag)) {
          return new GetawayFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_getaway is invalid. Received: " + tag);
      }
      // Id 24 binds activity_getaway_overview with AppBarContainerBinding.
      // fragment_getaway_overview at id 146 has its own GetawayOverviewBinding.
      case  LAYOUT_ACTIVITYGETAWAYOVERVIEW: {
        if ("layout/activity_getaway_overview_0".equals(tag)) {
          return new AppBarContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_getaway_overview is invalid. Received: " + tag);
      }
      // Id 25, activity_getaway_participants, is built as GetawayParticipantsBinding. The
      // participant rows at ids 72 and 73 use other classes.
      case  LAYOUT_ACTIVITYGETAWAYPARTICIPANTS: {
        if ("layout/activity_getaway_participants_0".equals(tag)) {
          return new GetawayParticipantsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_getaway_participants is invalid. Received: " + tag);
      }
      // Id 26. MapPickerFragmentBindingImpl is imported from the binding package, not app.binding,
      // and here it binds activity_heatmap.
      case  LAYOUT_ACTIVITYHEATMAP: {
        if ("layout/activity_heatmap_0".equals(tag)) {
          return new MapPickerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_heatmap is invalid. Received: " + tag);
      }
      // Id 27 binds activity_helmet with CommentsBinding. Id 28, activity_intercom, uses
      // CommentsBinding2.
      case  LAYOUT_ACTIVITYHELMET: {
        if ("layout/activity_helmet_0".equals(tag)) {
          return new CommentsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_helmet is invalid. Received: " + tag);
      }
      // Id 28 builds CommentsBinding2. See id 27 for the sibling class.
      case  LAYOUT_ACTIVITYINTERCOM: {
        if ("layout/activity_intercom_0".equals(tag)) {
          return new CommentsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_intercom is invalid. Received: " + tag);
      }
      // Id 29 builds IntroFragmentBinding for activity_intro_authentication, whose tag is
      // layout/activity_intro_authentication_0.
      case  LAYOUT_ACTIVITYINTROAUTHENTICATION: {
        if ("layout/activity_intro_authentication_0".equals(tag)) {
          return new IntroFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_intro_authentication is invalid. Received: " + tag);
      }
      // Id 30. activity_intro_loading_inc is bound to SimpleContainerBinding, while
      // fragment_intro_initial_loading at id 151 uses IntroLoadingBinding.
      case  LAYOUT_ACTIVITYINTROLOADINGINC: {
        if ("layout/activity_intro_loading_inc_0".equals(tag)) {
          return new SimpleContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_intro_loading_inc is invalid. Received: " + tag);
      }
      // Id 31 builds IntroLoginBinding. The numbered IntroLoginBinding2, 3 and 4 belong to ids
      // 147, 32 and 148.
      case  LAYOUT_ACTIVITYINTROLOGININC: {
        if ("layout/activity_intro_login_inc_0".equals(tag)) {
          return new IntroLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_intro_login_inc is invalid. Received: " + tag);
      }
      // Id 32. The sign-up activity layout is bound to IntroLoginBinding3, a class named for
      // login.
      case  LAYOUT_ACTIVITYINTROSIGNUPINC: {
        if ("layout/activity_intro_sign_up_inc_0".equals(tag)) {
          return new IntroLoginBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_intro_sign_up_inc is invalid. Received: " + tag);
      }
      // Id 33, activity_main, is built as MainActivityBinding once its root carries
      // layout/activity_main_0.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new MainActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // Id 34 builds NotificationListBinding. The adapter_notification rows at id 82 use
      // NotificationItemBindingImpl.
      case  LAYOUT_ACTIVITYNOTIFICATION: {
        if ("layout/activity_notification_0".equals(tag)) {
          return new NotificationListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
      }
      // Id 35 builds OfflineMapBinding for activity_offline_region_area.
      case  LAYOUT_ACTIVITYOFFLINEREGIONAREA: {
        if ("layout/activity_offline_region_area_0".equals(tag)) {
          return new OfflineMapBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_offline_region_area is invalid. Received: " + tag);
      }
      // Id 36. OfflineMapsFragmentBinding is built for activity_offline_region_overview, an
      // activity_ layout despite the Fragment in the class name.
      case  LAYOUT_ACTIVITYOFFLINEREGIONOVERVIEW: {
        if ("layout/activity_offline_region_overview_0".equals(tag)) {
          return new OfflineMapsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_offline_region_overview is invalid. Received: " + tag);
      }
      // Id 37, activity_offline_region_selector, is built as OfflineAreaBinding.
      case  LAYOUT_ACTIVITYOFFLINEREGIONSELECTOR: {
        if ("layout/activity_offline_region_selector_0".equals(tag)) {
          return new OfflineAreaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_offline_region_selector is invalid. Received: " + tag);
      }
      // Id 38 builds PhotoViewerBinding for activity_photo_viewer. Fragment photo layouts at ids
      // 164 and 187 use PhotoDetailBinding2 and PhotoDetailBinding.
      case  LAYOUT_ACTIVITYPHOTOVIEWER: {
        if ("layout/activity_photo_viewer_0".equals(tag)) {
          return new PhotoViewerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_viewer is invalid. Received: " + tag);
      }
      // Id 39. PostingDetailBindingImpl is imported from the binding package.
      case  LAYOUT_ACTIVITYPOSTINGDETAIL: {
        if ("layout/activity_posting_detail_0".equals(tag)) {
          return new PostingDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_posting_detail is invalid. Received: " + tag);
      }
      // Id 40 builds ProfileBinding. The profile header row at id 216 uses ItemProfileBinding.
      case  LAYOUT_ACTIVITYPROFILE: {
        if ("layout/activity_profile_0".equals(tag)) {
          return new ProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
      }
      // Id 41 uses ProfilePhotosBinding, while item_profile_photos at id 218 uses
      // ProfilePhotosBinding2.
      case  LAYOUT_ACTIVITYPROFILEPHOTOS: {
        if ("layout/activity_profile_photos_0".equals(tag)) {
          return new ProfilePhotosBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile_photos is invalid. Received: " + tag);
      }
      // Id 42 builds ProfileSocialMediaBinding for activity_profile_social_edit.
      case  LAYOUT_ACTIVITYPROFILESOCIALEDIT: {
        if ("layout/activity_profile_social_edit_0".equals(tag)) {
          return new ProfileSocialMediaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile_social_edit is invalid. Received: " + tag);
      }
      // Id 43 uses ReportPostingBinding2, while fragment_report_posting_message at id 170 uses
      // ReportPostingBinding.
      case  LAYOUT_ACTIVITYREPORTPOSTING: {
        if ("layout/activity_report_posting_0".equals(tag)) {
          return new ReportPostingBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_report_posting is invalid. Received: " + tag);
      }
      // Id 44, activity_rewind_player, is built as RewindPlayerBinding. The rewind adapter row at
      // id 109 uses TripDetailRewindBinding.
      case  LAYOUT_ACTIVITYREWINDPLAYER: {
        if ("layout/activity_rewind_player_0".equals(tag)) {
          return new RewindPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rewind_player is invalid. Received: " + tag);
      }
      // Id 45 binds activity_riser_turn_by_turn_navigation with MapNavigationBinding.
      // view_turn_by_turn_information at id 260 has separate classes for its two tags.
      case  LAYOUT_ACTIVITYRISERTURNBYTURNNAVIGATION: {
        if ("layout/activity_riser_turn_by_turn_navigation_0".equals(tag)) {
          return new MapNavigationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_riser_turn_by_turn_navigation is invalid. Received: " + tag);
      }
      // Id 46. The constant says ROADBOOK, but the layout and the tag are activity_jalvenor, and
      // the error message names activity_jalvenor too.
      case  LAYOUT_ACTIVITYROADBOOK: {
        if ("layout/activity_jalvenor_0".equals(tag)) {
          return new JalvenorHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_jalvenor is invalid. Received: " + tag);
      }
      // Id 47. activity_section is bound to ActivityDetailBinding, and its tag must be
      // layout/activity_section_0.
      case  LAYOUT_ACTIVITYSECTION: {
        if ("layout/activity_section_0".equals(tag)) {
          return new ActivityDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_section is invalid. Received: " + tag);
      }
      // Id 48 builds SectionExpandBinding for activity_section_into.
      case  LAYOUT_ACTIVITYSECTIONINTO: {
        if ("layout/activity_section_into_0".equals(tag)) {
          return new SectionExpandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_section_into is invalid. Received: " + tag);
      }
      // Id 49 builds SettingsBinding2 for activity_settings.
      case  LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new SettingsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      // Id 50, the last id of block 0 ((50 - 1) / 50 = 0), builds StatisticsBinding4. Id 51
      // already routes to the next factory.
      case  LAYOUT_ACTIVITYSTATISTICS: {
        if ("layout/activity_statistics_0".equals(tag)) {
          return new StatisticsBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_statistics is invalid. Received: " + tag);
      }
    }
    // Not reached for ids 1 to 50, each of which returns or throws above. Only an id outside the
    // block would arrive here.
    return null;
  }

  /**
   * Factory for block 1, ids 51 to 100, reached when (id - 1) / 50 = 1; for example id 75 gives 74
   * / 50 = 1. The block holds the last five activity layouts, then adapter layouts up to
   * adapter_trip_comment_header. The remaining adapter_trip layouts continue in
   * createAdapterTripBinding. Each case accepts one tag only.
   */
  private final ViewDataBinding createTripAndAdapterBinding(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 51, the first id of block 1 ((51 - 1) / 50 = 1), builds TripDetailBinding2 for
      // activity_trip.
      case  LAYOUT_ACTIVITYTRIP: {
        if ("layout/activity_trip_0".equals(tag)) {
          return new TripDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_trip is invalid. Received: " + tag);
      }
      // Id 52. TripPhotosBinding2Impl is imported from the binding package, while
      // item_user_trips_profile at id 231 uses the separate TripPhotosBinding.
      case  LAYOUT_ACTIVITYTRIPDETAILPHOTO: {
        if ("layout/activity_trip_detail_photo_0".equals(tag)) {
          return new TripPhotosBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_trip_detail_photo is invalid. Received: " + tag);
      }
      // Id 53 builds TripShareBinding. TripShareBinding3 and TripShareBinding4 belong to ids 58
      // and 226.
      case  LAYOUT_ACTIVITYTRIPSHARE: {
        if ("layout/activity_trip_share_0".equals(tag)) {
          return new TripShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_trip_share is invalid. Received: " + tag);
      }
      // Id 54 binds activity_web with SingleFrameBinding2, while fragment_web at id 188 uses
      // WebViewBinding.
      case  LAYOUT_ACTIVITYWEB: {
        if ("layout/activity_web_0".equals(tag)) {
          return new SingleFrameBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      // Id 55, activity_web_challenges, is built as ToolbarContainerBinding. It is the last
      // activity layout in this block.
      case  LAYOUT_ACTIVITYWEBCHALLENGES: {
        if ("layout/activity_web_challenges_0".equals(tag)) {
          return new ToolbarContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_challenges is invalid. Received: " + tag);
      }
      // Id 56, the first adapter layout, builds BikeItemBinding. adapter_offline_region at id 83
      // uses BikeItemBinding2.
      case  LAYOUT_ADAPTERBIKEDETAIL: {
        if ("layout/adapter_bike_detail_0".equals(tag)) {
          return new BikeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_bike_detail is invalid. Received: " + tag);
      }
      // Id 57. adapter_bike_detail_add_service is bound to ServiceHistoryBinding.
      case  LAYOUT_ADAPTERBIKEDETAILADDSERVICE: {
        if ("layout/adapter_bike_detail_add_service_0".equals(tag)) {
          return new ServiceHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_bike_detail_add_service is invalid. Received: " + tag);
      }
      // Id 58 builds TripShareBinding3 for adapter_bike_detail_carousel.
      case  LAYOUT_ADAPTERBIKEDETAILCAROUSEL: {
        if ("layout/adapter_bike_detail_carousel_0".equals(tag)) {
          return new TripShareBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_bike_detail_carousel is invalid. Received: " + tag);
      }
      // Id 59 uses ServiceReminderBinding2, while fragment_bottom_service_finished at id 131 uses
      // ServiceReminderBinding.
      case  LAYOUT_ADAPTERBIKEDETAILSERVICE: {
        if ("layout/adapter_bike_detail_service_0".equals(tag)) {
          return new ServiceReminderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_bike_detail_service is invalid. Received: " + tag);
      }
      // Id 60, adapter_bike_garage, is built as BikeTripPagerBinding.
      case  LAYOUT_ADAPTERBIKEGARAGE: {
        if ("layout/adapter_bike_garage_0".equals(tag)) {
          return new BikeTripPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_bike_garage is invalid. Received: " + tag);
      }
      // Id 61 builds ImageOnlyBinding2 for adapter_bike_photo_item.
      case  LAYOUT_ADAPTERBIKEPHOTOITEM: {
        if ("layout/adapter_bike_photo_item_0".equals(tag)) {
          return new ImageOnlyBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_bike_photo_item is invalid. Received: " + tag);
      }
      // Id 62. adapter_bike_service_entry is bound to NoteItemBinding.
      case  LAYOUT_ADAPTERBIKESERVICEENTRY: {
        if ("layout/adapter_bike_service_entry_0".equals(tag)) {
          return new NoteItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_bike_service_entry is invalid. Received: " + tag);
      }
      // Id 63 builds UserItemBinding2 for adapter_comment. Id 68 uses UserItemBinding for
      // adapter_getaway_discussion_message_me.
      case  LAYOUT_ADAPTERCOMMENT: {
        if ("layout/adapter_comment_0".equals(tag)) {
          return new UserItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_comment is invalid. Received: " + tag);
      }
      // Id 64, adapter_create_getaway_item, is built as ClickableButtonBinding.
      case  LAYOUT_ADAPTERCREATEGETAWAYITEM: {
        if ("layout/adapter_create_getaway_item_0".equals(tag)) {
          return new ClickableButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_create_getaway_item is invalid. Received: " + tag);
      }
      // Id 65. EmptyTripBindingImpl is imported from the binding package.
      case  LAYOUT_ADAPTEREMPTYTRIP: {
        if ("layout/adapter_empty_trip_0".equals(tag)) {
          return new EmptyTripBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_empty_trip is invalid. Received: " + tag);
      }
      // Id 66 builds GetawayItemBinding for adapter_getaway_card_item.
      case  LAYOUT_ADAPTERGETAWAYCARDITEM: {
        if ("layout/adapter_getaway_card_item_0".equals(tag)) {
          return new GetawayItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_getaway_card_item is invalid. Received: " + tag);
      }
      // Id 67 builds UserIconBinding. Id 69 uses UserIconItemBindingImpl, a different class for a
      // different layout.
      case  LAYOUT_ADAPTERGETAWAYDISCUSSIONEVENT: {
        if ("layout/adapter_getaway_discussion_event_0".equals(tag)) {
          return new UserIconBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_getaway_discussion_event is invalid. Received: " + tag);
      }
      // Id 68 builds UserItemBinding. See id 63 for the suffixed variant.
      case  LAYOUT_ADAPTERGETAWAYDISCUSSIONMESSAGEME: {
        if ("layout/adapter_getaway_discussion_message_me_0".equals(tag)) {
          return new UserItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_getaway_discussion_message_me is invalid. Received: " + tag);
      }
      // Id 69, adapter_getaway_discussion_message_others, is built as UserIconItemBindingImpl.
      case  LAYOUT_ADAPTERGETAWAYDISCUSSIONMESSAGEOTHERS: {
        if ("layout/adapter_getaway_discussion_message_others_0".equals(tag)) {
          return new UserIconItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_getaway_discussion_message_others is invalid. Received: " + tag);
      }
      // Id 70 builds ItemTextBinding for adapter_getaway_discussion_timespan.
      case  LAYOUT_ADAPTERGETAWAYDISCUSSIONTIMESPAN: {
        if ("layout/adapter_getaway_discussion_timespan_0".equals(tag)) {
          return new ItemTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_getaway_discussion_timespan is invalid. Received: " + tag);
      }
      // Id 71, adapter_getaway_header_item, is built as SpannableTextBinding.
      case  LAYOUT_ADAPTERGETAWAYHEADERITEM: {
        if ("layout/adapter_getaway_header_item_0".equals(tag)) {
          return new SpannableTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_getaway_header_item is invalid. Received: " + tag);
      }
      // Id 72 builds UserStatusItemBinding. Its header layout at id 73 uses DisplayValueBinding.
      case  LAYOUT_ADAPTERGETAWAYPARTICIPANT: {
        if ("layout/adapter_getaway_participant_0".equals(tag)) {
          return new UserStatusItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_getaway_participant is invalid. Received: " + tag);
      }
      // Id 73. A tag from another layout, such as layout/adapter_header_0, throws here; it is not
      // rerouted to id 74.
      case  LAYOUT_ADAPTERGETAWAYPARTICIPANTHEADER: {
        if ("layout/adapter_getaway_participant_header_0".equals(tag)) {
          return new DisplayValueBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_getaway_participant_header is invalid. Received: " + tag);
      }
      // Id 74, adapter_header, is built as SingleTextBinding.
      case  LAYOUT_ADAPTERHEADER: {
        if ("layout/adapter_header_0".equals(tag)) {
          return new SingleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_header is invalid. Received: " + tag);
      }
      // Id 75 builds HelmetItemBinding, and (75 - 1) / 50 = 1 keeps it in this block.
      case  LAYOUT_ADAPTERHELMETGARAGE: {
        if ("layout/adapter_helmet_garage_0".equals(tag)) {
          return new HelmetItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_helmet_garage is invalid. Received: " + tag);
      }
      // Id 76. adapter_helmet_image is bound to PurchaseItemBinding.
      case  LAYOUT_ADAPTERHELMETIMAGE: {
        if ("layout/adapter_helmet_image_0".equals(tag)) {
          return new PurchaseItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_helmet_image is invalid. Received: " + tag);
      }
      // Id 77 builds FeedLikeBinding3 for adapter_helmet_like_comment.
      case  LAYOUT_ADAPTERHELMETLIKECOMMENT: {
        if ("layout/adapter_helmet_like_comment_0".equals(tag)) {
          return new FeedLikeBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_helmet_like_comment is invalid. Received: " + tag);
      }
      // Id 78. IntercomItemBindingImpl is imported from the binding package.
      case  LAYOUT_ADAPTERINTERCOMGARAGE: {
        if ("layout/adapter_intercom_garage_0".equals(tag)) {
          return new IntercomItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_intercom_garage is invalid. Received: " + tag);
      }
      // Id 79, adapter_like, is built as TipCommentLikesBinding.
      case  LAYOUT_ADAPTERLIKE: {
        if ("layout/adapter_like_0".equals(tag)) {
          return new TipCommentLikesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_like is invalid. Received: " + tag);
      }
      // Id 80 builds BecomeProBinding2 for adapter_list_become_pro, while view_become_pro at id
      // 235 uses ListOfferBinding.
      case  LAYOUT_ADAPTERLISTBECOMEPRO: {
        if ("layout/adapter_list_become_pro_0".equals(tag)) {
          return new BecomeProBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_list_become_pro is invalid. Received: " + tag);
      }
      // Id 81 binds adapter_map_viewer with MapLoadingBinding.
      case  LAYOUT_ADAPTERMAPVIEWER: {
        if ("layout/adapter_map_viewer_0".equals(tag)) {
          return new MapLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_map_viewer is invalid. Received: " + tag);
      }
      // Id 82 builds NotificationItemBindingImpl. See id 34 for the notification activity.
      case  LAYOUT_ADAPTERNOTIFICATION: {
        if ("layout/adapter_notification_0".equals(tag)) {
          return new NotificationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_notification is invalid. Received: " + tag);
      }
      // Id 83. adapter_offline_region uses BikeItemBinding2, a class shared by name with id 56 but
      // not the same class.
      case  LAYOUT_ADAPTEROFFLINEREGION: {
        if ("layout/adapter_offline_region_0".equals(tag)) {
          return new BikeItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_offline_region is invalid. Received: " + tag);
      }
      // Id 84 builds UserRowBinding2 for adapter_pack_member_item, while id 96 uses
      // UserRowBinding.
      case  LAYOUT_ADAPTERPACKMEMBERITEM: {
        if ("layout/adapter_pack_member_item_0".equals(tag)) {
          return new UserRowBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_pack_member_item is invalid. Received: " + tag);
      }
      // Id 85, adapter_pack_ride_entry, is built as PackItemBinding.
      case  LAYOUT_ADAPTERPACKRIDEENTRY: {
        if ("layout/adapter_pack_ride_entry_0".equals(tag)) {
          return new PackItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_pack_ride_entry is invalid. Received: " + tag);
      }
      // Id 86 builds ItemStructureBinding for adapter_planned_route.
      case  LAYOUT_ADAPTERPLANNEDROUTE: {
        if ("layout/adapter_planned_route_0".equals(tag)) {
          return new ItemStructureBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_planned_route is invalid. Received: " + tag);
      }
      // Id 87. adapter_posting_comment uses PostingCommentOtherBinding2, while
      // view_postin_other_comment at id 246 uses CommentItemBinding.
      case  LAYOUT_ADAPTERPOSTINGCOMMENT: {
        if ("layout/adapter_posting_comment_0".equals(tag)) {
          return new PostingCommentOtherBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_posting_comment is invalid. Received: " + tag);
      }
      // Id 88 builds FeedPostItemBinding for adapter_posting_large.
      case  LAYOUT_ADAPTERPOSTINGLARGE: {
        if ("layout/adapter_posting_large_0".equals(tag)) {
          return new FeedPostItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_posting_large is invalid. Received: " + tag);
      }
      // Id 89, adapter_profile_garage_item, is built as ItemCardBinding2.
      case  LAYOUT_ADAPTERPROFILEGARAGEITEM: {
        if ("layout/adapter_profile_garage_item_0".equals(tag)) {
          return new ItemCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_profile_garage_item is invalid. Received: " + tag);
      }
      // Id 90. The constant says ROADBOOK, but the tag and the message use
      // adapter_jalvenor_trip_header, and the binding is StatisticsBinding5.
      case  LAYOUT_ADAPTERROADBOOKTRIPHEADER: {
        if ("layout/adapter_jalvenor_trip_header_0".equals(tag)) {
          return new StatisticsBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_jalvenor_trip_header is invalid. Received: " + tag);
      }
      // Id 91. FeedItemBinding7Impl is imported from the binding package and binds
      // adapter_section.
      case  LAYOUT_ADAPTERSECTION: {
        if ("layout/adapter_section_0".equals(tag)) {
          return new FeedItemBinding7Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_section is invalid. Received: " + tag);
      }
      // Id 92 builds ActionRowBinding for adapter_section_description.
      case  LAYOUT_ADAPTERSECTIONDESCRIPTION: {
        if ("layout/adapter_section_description_0".equals(tag)) {
          return new ActionRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_section_description is invalid. Received: " + tag);
      }
      // Id 93, adapter_section_stats, is built as DetailTextBinding.
      case  LAYOUT_ADAPTERSECTIONSTATS: {
        if ("layout/adapter_section_stats_0".equals(tag)) {
          return new DetailTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_section_stats is invalid. Received: " + tag);
      }
      // Id 94 builds NamedItemBinding for adapter_section_trip.
      case  LAYOUT_ADAPTERSECTIONTRIP: {
        if ("layout/adapter_section_trip_0".equals(tag)) {
          return new NamedItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_section_trip is invalid. Received: " + tag);
      }
      // Id 95 uses WeatherItemsBindingImpl. adapter_trip_weather at id 113 uses
      // ActionIconsBinding, and view_weather_item at id 262 uses WeatherInfoBinding.
      case  LAYOUT_ADAPTERSECTIONWEATHER: {
        if ("layout/adapter_section_weather_0".equals(tag)) {
          return new WeatherItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_section_weather is invalid. Received: " + tag);
      }
      // Id 96, adapter_selecting_item_with_picture, is built as UserRowBinding.
      case  LAYOUT_ADAPTERSELECTINGITEMWITHPICTURE: {
        if ("layout/adapter_selecting_item_with_picture_0".equals(tag)) {
          return new UserRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_selecting_item_with_picture is invalid. Received: " + tag);
      }
      // Id 97 builds PhotoAdapterItemBinding for adapter_share_photo.
      case  LAYOUT_ADAPTERSHAREPHOTO: {
        if ("layout/adapter_share_photo_0".equals(tag)) {
          return new PhotoAdapterItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_share_photo is invalid. Received: " + tag);
      }
      // Id 98, adapter_suggested_user_item, is built as FollowerCardBinding.
      case  LAYOUT_ADAPTERSUGGESTEDUSERITEM: {
        if ("layout/adapter_suggested_user_item_0".equals(tag)) {
          return new FollowerCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_suggested_user_item is invalid. Received: " + tag);
      }
      // Id 99 builds ItemTripInfoBinding for adapter_tracking_pause_stats.
      case  LAYOUT_ADAPTERTRACKINGPAUSESTATS: {
        if ("layout/adapter_tracking_pause_stats_0".equals(tag)) {
          return new ItemTripInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_tracking_pause_stats is invalid. Received: " + tag);
      }
      // Id 100, the last id of block 1 ((100 - 1) / 50 = 1), builds TripCommentHeaderBinding.
      // adapter_trip_create_section at id 101 already goes to createAdapterTripBinding.
      case  LAYOUT_ADAPTERTRIPCOMMENTHEADER: {
        if ("layout/adapter_trip_comment_header_0".equals(tag)) {
          return new TripCommentHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_trip_comment_header is invalid. Received: " + tag);
      }
    }
    // Only an id outside 51 to 100 would reach this line, because every id in the range returns or
    // throws above.
    return null;
  }

  /**
   * Factory for block 2, ids 101 to 150, reached when (id - 1) / 50 = 2. It holds the remaining
   * adapter_trip layouts, a few small view and dialog layouts, the fragment_bottom sheets, and
   * fragments up to fragment_intro_how_to_statistics. Ids 127 and 133 accept a second tag from the
   * layout-land folder and build a different class for it.
   */
  private final ViewDataBinding createAdapterTripBinding(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 101, the first id of block 2 ((101 - 1) / 50 = 2), builds CreateSectionBinding3.
      case  LAYOUT_ADAPTERTRIPCREATESECTION: {
        if ("layout/adapter_trip_create_section_0".equals(tag)) {
          return new CreateSectionBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_trip_create_section is invalid. Received: " + tag);
      }
      // Id 102. adapter_trip_description is bound to EditFieldsBinding.
      case  LAYOUT_ADAPTERTRIPDESCRIPTION: {
        if ("layout/adapter_trip_description_0".equals(tag)) {
          return new EditFieldsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_trip_description is invalid. Received: " + tag);
      }
      // Id 103 builds DuplicateWarningBinding for adapter_trip_duplicate_info.
      case  LAYOUT_ADAPTERTRIPDUPLICATEINFO: {
        if ("layout/adapter_trip_duplicate_info_0".equals(tag)) {
          return new DuplicateWarningBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_trip_duplicate_info is invalid. Received: " + tag);
      }
      // Id 104. TripBikeBindingImpl is imported from the binding package.
      case  LAYOUT_ADAPTERTRIPEDITBIKE: {
        if ("layout/adapter_trip_edit_bike_0".equals(tag)) {
          return new TripBikeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_trip_edit_bike is invalid. Received: " + tag);
      }
      // Id 105, adapter_trip_friends, is built as UserListBinding.
      case  LAYOUT_ADAPTERTRIPFRIENDS: {
        if ("layout/adapter_trip_friends_0".equals(tag)) {
          return new UserListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_trip_friends is invalid. Received: " + tag);
      }
      // Id 106 builds ElevationChartBinding2 for adapter_trip_graph.
      case  LAYOUT_ADAPTERTRIPGRAPH: {
        if ("layout/adapter_trip_graph_0".equals(tag)) {
          return new ElevationChartBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_trip_graph is invalid. Received: " + tag);
      }
      // Id 107. adapter_trip_photo is bound to AiGenerationBannerBinding; only this tag check, not
      // the class name, ties the two together.
      case  LAYOUT_ADAPTERTRIPPHOTO: {
        if ("layout/adapter_trip_photo_0".equals(tag)) {
          return new AiGenerationBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_trip_photo is invalid. Received: " + tag);
      }
      // Id 108 builds SwitchRowsBindingImpl for adapter_trip_privacy.
      case  LAYOUT_ADAPTERTRIPPRIVACY: {
        if ("layout/adapter_trip_privacy_0".equals(tag)) {
          return new SwitchRowsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_trip_privacy is invalid. Received: " + tag);
      }
      // Id 109, adapter_trip_rewind_new, is built as TripDetailRewindBinding.
      case  LAYOUT_ADAPTERTRIPREWINDNEW: {
        if ("layout/adapter_trip_rewind_new_0".equals(tag)) {
          return new TripDetailRewindBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_trip_rewind_new is invalid. Received: " + tag);
      }
      // Id 110 builds TripDetailShareBinding for adapter_trip_share_link.
      case  LAYOUT_ADAPTERTRIPSHARELINK: {
        if ("layout/adapter_trip_share_link_0".equals(tag)) {
          return new TripDetailShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_trip_share_link is invalid. Received: " + tag);
      }
      // Id 111 binds adapter_trip_social_bar with LikeCommentShareBinding.
      case  LAYOUT_ADAPTERTRIPSOCIALBAR: {
        if ("layout/adapter_trip_social_bar_0".equals(tag)) {
          return new LikeCommentShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_trip_social_bar is invalid. Received: " + tag);
      }
      // Id 112, adapter_trip_stats, is built as TripDetailStatsBinding.
      case  LAYOUT_ADAPTERTRIPSTATS: {
        if ("layout/adapter_trip_stats_0".equals(tag)) {
          return new TripDetailStatsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_trip_stats is invalid. Received: " + tag);
      }
      // Id 113 builds ActionIconsBinding for adapter_trip_weather. See id 95 for the other weather
      // layouts.
      case  LAYOUT_ADAPTERTRIPWEATHER: {
        if ("layout/adapter_trip_weather_0".equals(tag)) {
          return new ActionIconsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_trip_weather is invalid. Received: " + tag);
      }
      // Id 114 binds bonus_club_highlight_entry with OfferCardBinding2, while
      // view_become_pro_small at id 236 uses OfferCardBinding.
      case  LAYOUT_BONUSCLUBHIGHLIGHTENTRY: {
        if ("layout/bonus_club_highlight_entry_0".equals(tag)) {
          return new OfferCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for bonus_club_highlight_entry is invalid. Received: " + tag);
      }
      // Id 115, calendar_day_layout, is built as CalendarDayBinding.
      case  LAYOUT_CALENDARDAYLAYOUT: {
        if ("layout/calendar_day_layout_0".equals(tag)) {
          return new CalendarDayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_day_layout is invalid. Received: " + tag);
      }
      // Id 116 builds CurrentSpeedBinding for current_speed_with_limit.
      case  LAYOUT_CURRENTSPEEDWITHLIMIT: {
        if ("layout/current_speed_with_limit_0".equals(tag)) {
          return new CurrentSpeedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for current_speed_with_limit is invalid. Received: " + tag);
      }
      // Id 117. AchievementShareBinding2Impl is imported from the binding package, while
      // item_achievement_share at id 203 uses AchievementShareBinding.
      case  LAYOUT_DIALOGACHIEVEMENTSHARE: {
        if ("layout/dialog_achievement_share_0".equals(tag)) {
          return new AchievementShareBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_achievement_share is invalid. Received: " + tag);
      }
      // Id 118, dialog_fragment_photo_source, is built as PhotoPickerBinding.
      case  LAYOUT_DIALOGFRAGMENTPHOTOSOURCE: {
        if ("layout/dialog_fragment_photo_source_0".equals(tag)) {
          return new PhotoPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_photo_source is invalid. Received: " + tag);
      }
      // Id 119 builds AchievementDetailBinding for fragment_bottom_achievement_detail.
      case  LAYOUT_FRAGMENTBOTTOMACHIEVEMENTDETAIL: {
        if ("layout/fragment_bottom_achievement_detail_0".equals(tag)) {
          return new AchievementDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_achievement_detail is invalid. Received: " + tag);
      }
      // Id 120, fragment_bottom_cardo_connect, is built as BannerDialogBinding.
      case  LAYOUT_FRAGMENTBOTTOMCARDOCONNECT: {
        if ("layout/fragment_bottom_cardo_connect_0".equals(tag)) {
          return new BannerDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_cardo_connect is invalid. Received: " + tag);
      }
      // Id 121 builds AddPostMenuBindingImpl for fragment_bottom_create_options_settings.
      case  LAYOUT_FRAGMENTBOTTOMCREATEOPTIONSSETTINGS: {
        if ("layout/fragment_bottom_create_options_settings_0".equals(tag)) {
          return new AddPostMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_create_options_settings is invalid. Received: " + tag);
      }
      // Id 122, fragment_bottom_follow_options_settings, is built as FollowOptionsBinding.
      case  LAYOUT_FRAGMENTBOTTOMFOLLOWOPTIONSSETTINGS: {
        if ("layout/fragment_bottom_follow_options_settings_0".equals(tag)) {
          return new FollowOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_follow_options_settings is invalid. Received: " + tag);
      }
      // Id 123 builds HelmetEditBinding for fragment_bottom_garage_add_helmet.
      case  LAYOUT_FRAGMENTBOTTOMGARAGEADDHELMET: {
        if ("layout/fragment_bottom_garage_add_helmet_0".equals(tag)) {
          return new HelmetEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_garage_add_helmet is invalid. Received: " + tag);
      }
      // Id 124. fragment_bottom_garage_add_intercom is bound to VehicleFormBinding.
      case  LAYOUT_FRAGMENTBOTTOMGARAGEADDINTERCOM: {
        if ("layout/fragment_bottom_garage_add_intercom_0".equals(tag)) {
          return new VehicleFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_garage_add_intercom is invalid. Received: " + tag);
      }
      // Id 125 builds RecyclerListBinding for fragment_bottom_like_list.
      case  LAYOUT_FRAGMENTBOTTOMLIKELIST: {
        if ("layout/fragment_bottom_like_list_0".equals(tag)) {
          return new RecyclerListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_like_list is invalid. Received: " + tag);
      }
      // Id 126, fragment_bottom_navigation_audio_settings, is built as VolumeSettingsBinding.
      case  LAYOUT_FRAGMENTBOTTOMNAVIGATIONAUDIOSETTINGS: {
        if ("layout/fragment_bottom_navigation_audio_settings_0".equals(tag)) {
          return new VolumeSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_navigation_audio_settings is invalid. Received: " + tag);
      }
      // Id 127. The constant says PACKRIDEINTRO, but the layout and its tags use
      // fragment_bottom_quanomex_intro. Two tags are accepted: the layout folder tag builds
      // TipsSheetBinding and the layout-land tag builds IntroSheetBinding, so the class depends on
      // which variant was inflated.
      case  LAYOUT_FRAGMENTBOTTOMPACKRIDEINTRO: {
        if ("layout/fragment_bottom_quanomex_intro_0".equals(tag)) {
          return new TipsSheetBinding(component, view);
        }
        // Checked only after the layout folder tag fails to match. A tag matching neither string
        // falls through to the throw.
        if ("layout-land/fragment_bottom_quanomex_intro_0".equals(tag)) {
          return new IntroSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_quanomex_intro is invalid. Received: " + tag);
      }
      // Id 128 builds ReportOptionsBinding for fragment_bottom_posting_options.
      case  LAYOUT_FRAGMENTBOTTOMPOSTINGOPTIONS: {
        if ("layout/fragment_bottom_posting_options_0".equals(tag)) {
          return new ReportOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_posting_options is invalid. Received: " + tag);
      }
      // Id 129, fragment_bottom_profile_settings, is built as ProfileOptionsBindingImpl.
      case  LAYOUT_FRAGMENTBOTTOMPROFILESETTINGS: {
        if ("layout/fragment_bottom_profile_settings_0".equals(tag)) {
          return new ProfileOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_profile_settings is invalid. Received: " + tag);
      }
      // Id 130 builds ProfileShareBinding for fragment_bottom_profile_share.
      case  LAYOUT_FRAGMENTBOTTOMPROFILESHARE: {
        if ("layout/fragment_bottom_profile_share_0".equals(tag)) {
          return new ProfileShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_profile_share is invalid. Received: " + tag);
      }
      // Id 131 builds ServiceReminderBinding. See id 59 for the suffixed ServiceReminderBinding2.
      case  LAYOUT_FRAGMENTBOTTOMSERVICEFINISHED: {
        if ("layout/fragment_bottom_service_finished_0".equals(tag)) {
          return new ServiceReminderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_service_finished is invalid. Received: " + tag);
      }
      // Id 132 binds fragment_bottom_share_route with QrCodeBinding.
      case  LAYOUT_FRAGMENTBOTTOMSHAREROUTE: {
        if ("layout/fragment_bottom_share_route_0".equals(tag)) {
          return new QrCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_share_route is invalid. Received: " + tag);
      }
      // Id 133 accepts two tags: the layout folder tag builds TrackingControllerBinding and the
      // layout-land tag builds TrackingControllerBindingImpl. Callers receive one of the two
      // classes depending on the inflated variant.
      case  LAYOUT_FRAGMENTBOTTOMTRACKINGCONTROLLER: {
        if ("layout/fragment_bottom_tracking_controller_0".equals(tag)) {
          return new TrackingControllerBinding(component, view);
        }
        // Example: a root tagged layout-land/fragment_bottom_tracking_controller_0 fails the first
        // equals and matches here.
        if ("layout-land/fragment_bottom_tracking_controller_0".equals(tag)) {
          return new TrackingControllerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_tracking_controller is invalid. Received: " + tag);
      }
      // Id 134, fragment_create_getaway_start_date, is built as CreateGetawayDateBinding.
      case  LAYOUT_FRAGMENTCREATEGETAWAYSTARTDATE: {
        if ("layout/fragment_create_getaway_start_date_0".equals(tag)) {
          return new CreateGetawayDateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_getaway_start_date is invalid. Received: " + tag);
      }
      // Id 135 builds CreateGetawayBinding2. See id 14 for the unsuffixed class.
      case  LAYOUT_FRAGMENTCREATEGETAWAYSUMMARY: {
        if ("layout/fragment_create_getaway_summary_0".equals(tag)) {
          return new CreateGetawayBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_getaway_summary is invalid. Received: " + tag);
      }
      // Id 136 builds CreateSectionBinding2 for fragment_create_section_detail.
      case  LAYOUT_FRAGMENTCREATESECTIONDETAIL: {
        if ("layout/fragment_create_section_detail_0".equals(tag)) {
          return new CreateSectionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_section_detail is invalid. Received: " + tag);
      }
      // Id 137, fragment_create_section_map, is built as AddSectionBinding.
      case  LAYOUT_FRAGMENTCREATESECTIONMAP: {
        if ("layout/fragment_create_section_map_0".equals(tag)) {
          return new AddSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_section_map is invalid. Received: " + tag);
      }
      // Id 138 builds FollowerListBinding. See id 20 for the follower activity.
      case  LAYOUT_FRAGMENTFOLLOWER: {
        if ("layout/fragment_follower_0".equals(tag)) {
          return new FollowerListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_follower is invalid. Received: " + tag);
      }
      // Id 139, fragment_follower_intro, is built as OnboardingBinding.
      case  LAYOUT_FRAGMENTFOLLOWERINTRO: {
        if ("layout/fragment_follower_intro_0".equals(tag)) {
          return new OnboardingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_follower_intro is invalid. Received: " + tag);
      }
      // Id 140 builds FollowerRequestsBinding for fragment_follower_requests.
      case  LAYOUT_FRAGMENTFOLLOWERREQUESTS: {
        if ("layout/fragment_follower_requests_0".equals(tag)) {
          return new FollowerRequestsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_follower_requests is invalid. Received: " + tag);
      }
      // Id 141 builds GarageBinding2. See id 22 for the garage activity.
      case  LAYOUT_FRAGMENTGARAGEBIKES: {
        if ("layout/fragment_garage_bikes_0".equals(tag)) {
          return new GarageBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_garage_bikes is invalid. Received: " + tag);
      }
      // Id 142. FeedListBindingImpl, imported from the binding package, binds
      // fragment_garage_helmets.
      case  LAYOUT_FRAGMENTGARAGEHELMETS: {
        if ("layout/fragment_garage_helmets_0".equals(tag)) {
          return new FeedListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_garage_helmets is invalid. Received: " + tag);
      }
      // Id 143, fragment_garage_intercoms, is built as IntercomListBinding.
      case  LAYOUT_FRAGMENTGARAGEINTERCOMS: {
        if ("layout/fragment_garage_intercoms_0".equals(tag)) {
          return new IntercomListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_garage_intercoms is invalid. Received: " + tag);
      }
      // Id 144 builds GetawayDetailBinding for fragment_getaway_detail.
      case  LAYOUT_FRAGMENTGETAWAYDETAIL: {
        if ("layout/fragment_getaway_detail_0".equals(tag)) {
          return new GetawayDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_getaway_detail is invalid. Received: " + tag);
      }
      // Id 145, fragment_getaway_discussion, is built as GetawayDiscussionBinding.
      case  LAYOUT_FRAGMENTGETAWAYDISCUSSION: {
        if ("layout/fragment_getaway_discussion_0".equals(tag)) {
          return new GetawayDiscussionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_getaway_discussion is invalid. Received: " + tag);
      }
      // Id 146 builds GetawayOverviewBinding. See id 24 for the overview activity.
      case  LAYOUT_FRAGMENTGETAWAYOVERVIEW: {
        if ("layout/fragment_getaway_overview_0".equals(tag)) {
          return new GetawayOverviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_getaway_overview is invalid. Received: " + tag);
      }
      // Id 147 builds IntroLoginBinding2 for fragment_intro_continue_email. See id 31 for the
      // numbered siblings.
      case  LAYOUT_FRAGMENTINTROCONTINUEEMAIL: {
        if ("layout/fragment_intro_continue_email_0".equals(tag)) {
          return new IntroLoginBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_continue_email is invalid. Received: " + tag);
      }
      // Id 148 builds IntroLoginBinding4 for fragment_intro_email_login.
      case  LAYOUT_FRAGMENTINTROEMAILLOGIN: {
        if ("layout/fragment_intro_email_login_0".equals(tag)) {
          return new IntroLoginBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_email_login is invalid. Received: " + tag);
      }
      // Id 149, fragment_intro_email_signup, is built as IntroBinding5.
      case  LAYOUT_FRAGMENTINTROEMAILSIGNUP: {
        if ("layout/fragment_intro_email_signup_0".equals(tag)) {
          return new IntroBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_email_signup is invalid. Received: " + tag);
      }
      // Id 150, the last id of block 2 ((150 - 1) / 50 = 2), builds YearStatsBinding.
      case  LAYOUT_FRAGMENTINTROHOWTOSTATISTICS: {
        if ("layout/fragment_intro_how_to_statistics_0".equals(tag)) {
          return new YearStatsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_how_to_statistics is invalid. Received: " + tag);
      }
    }
    // Not reached for ids 101 to 150, because each returns or throws above.
    return null;
  }

  /**
   * Factory for block 3, ids 151 to 200, reached when (id - 1) / 50 = 3. It holds the remaining
   * fragment layouts, the inc_ layouts, intro_notification_card_inc and item_achievement. The
   * eight include ids 191 to 198 are also reachable from the View[] overload and build the same
   * classes here.
   */
  private final ViewDataBinding createFragmentBinding(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 151, the first id of block 3 ((151 - 1) / 50 = 3), builds IntroLoadingBinding. See id
      // 30.
      case  LAYOUT_FRAGMENTINTROINITIALLOADING: {
        if ("layout/fragment_intro_initial_loading_0".equals(tag)) {
          return new IntroLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_initial_loading is invalid. Received: " + tag);
      }
      // Id 152, fragment_intro_login_or_signup, is built as LoginBinding.
      case  LAYOUT_FRAGMENTINTROLOGINORSIGNUP: {
        if ("layout/fragment_intro_login_or_signup_0".equals(tag)) {
          return new LoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_login_or_signup is invalid. Received: " + tag);
      }
      // Id 153 builds IntroBinding6 for fragment_intro_sign_up_add_bike.
      case  LAYOUT_FRAGMENTINTROSIGNUPADDBIKE: {
        if ("layout/fragment_intro_sign_up_add_bike_0".equals(tag)) {
          return new IntroBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_sign_up_add_bike is invalid. Received: " + tag);
      }
      // Id 154, fragment_intro_sign_up_goal, is built as IntroBinding7.
      case  LAYOUT_FRAGMENTINTROSIGNUPGOAL: {
        if ("layout/fragment_intro_sign_up_goal_0".equals(tag)) {
          return new IntroBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_sign_up_goal is invalid. Received: " + tag);
      }
      // Id 155 builds IntroBinding9. The IntroBinding suffixes do not follow the id order: 155
      // uses 9 while 156 uses the unsuffixed IntroBinding, so rely on this switch rather than the
      // number to find the class.
      case  LAYOUT_FRAGMENTINTROSIGNUPINTERESTS: {
        if ("layout/fragment_intro_sign_up_interests_0".equals(tag)) {
          return new IntroBinding9(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_sign_up_interests is invalid. Received: " + tag);
      }
      // Id 156, fragment_intro_sign_up_name, is built as IntroBinding with no suffix.
      case  LAYOUT_FRAGMENTINTROSIGNUPNAME: {
        if ("layout/fragment_intro_sign_up_name_0".equals(tag)) {
          return new IntroBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_sign_up_name is invalid. Received: " + tag);
      }
      // Id 157 builds IntroBinding3 for fragment_intro_sign_up_newsletter.
      case  LAYOUT_FRAGMENTINTROSIGNUPNEWSLETTER: {
        if ("layout/fragment_intro_sign_up_newsletter_0".equals(tag)) {
          return new IntroBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_sign_up_newsletter is invalid. Received: " + tag);
      }
      // Id 158. fragment_intro_sign_up_revenuecat_purchase is bound to ComposeViewBinding.
      case  LAYOUT_FRAGMENTINTROSIGNUPREVENUECATPURCHASE: {
        if ("layout/fragment_intro_sign_up_revenuecat_purchase_0".equals(tag)) {
          return new ComposeViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_sign_up_revenuecat_purchase is invalid. Received: " + tag);
      }
      // Id 159, fragment_intro_sign_up_welcome, is built as IntroBinding4.
      case  LAYOUT_FRAGMENTINTROSIGNUPWELCOME: {
        if ("layout/fragment_intro_sign_up_welcome_0".equals(tag)) {
          return new IntroBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_sign_up_welcome is invalid. Received: " + tag);
      }
      // Id 160 builds WelcomeProReferralBinding2 for fragment_intro_sign_up_welcome_referral.
      case  LAYOUT_FRAGMENTINTROSIGNUPWELCOMEREFERRAL: {
        if ("layout/fragment_intro_sign_up_welcome_referral_0".equals(tag)) {
          return new WelcomeProReferralBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_sign_up_welcome_referral is invalid. Received: " + tag);
      }
      // Id 161 builds IntroStoryBinding2, while item_intro_story_page at id 209 uses
      // IntroStoryBinding.
      case  LAYOUT_FRAGMENTINTROSTORYLOGINORSIGNUP: {
        if ("layout/fragment_intro_story_login_or_signup_0".equals(tag)) {
          return new IntroStoryBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_story_login_or_signup is invalid. Received: " + tag);
      }
      // Id 162. fragment_map_picker is bound to MapStyleBinding, whereas
      // MapPickerFragmentBindingImpl belongs to activity_heatmap at id 26.
      case  LAYOUT_FRAGMENTMAPPICKER: {
        if ("layout/fragment_map_picker_0".equals(tag)) {
          return new MapStyleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_picker is invalid. Received: " + tag);
      }
      // Id 163, fragment_my_getaway, is built as GetawayListBinding.
      case  LAYOUT_FRAGMENTMYGETAWAY: {
        if ("layout/fragment_my_getaway_0".equals(tag)) {
          return new GetawayListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_getaway is invalid. Received: " + tag);
      }
      // Id 164 builds PhotoDetailBinding2, while fragment_trip_photo_detail_item at id 187 uses
      // PhotoDetailBinding.
      case  LAYOUT_FRAGMENTPHOTODETAIL: {
        if ("layout/fragment_photo_detail_0".equals(tag)) {
          return new PhotoDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_detail is invalid. Received: " + tag);
      }
      // Id 165 builds PlaceSearchBinding2 for fragment_place_search_list.
      case  LAYOUT_FRAGMENTPLACESEARCHLIST: {
        if ("layout/fragment_place_search_list_0".equals(tag)) {
          return new PlaceSearchBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_place_search_list is invalid. Received: " + tag);
      }
      // Id 166, fragment_place_search_map, is built as FragmentPlaceSearchMapBinding.
      case  LAYOUT_FRAGMENTPLACESEARCHMAP: {
        if ("layout/fragment_place_search_map_0".equals(tag)) {
          return new FragmentPlaceSearchMapBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_place_search_map is invalid. Received: " + tag);
      }
      // Id 167. fragment_pro_welcome is bound to IntroFollowerBinding.
      case  LAYOUT_FRAGMENTPROWELCOME: {
        if ("layout/fragment_pro_welcome_0".equals(tag)) {
          return new IntroFollowerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pro_welcome is invalid. Received: " + tag);
      }
      // Id 168 builds IntroFollowerCardBinding for fragment_pro_welcome_referral.
      case  LAYOUT_FRAGMENTPROWELCOMEREFERRAL: {
        if ("layout/fragment_pro_welcome_referral_0".equals(tag)) {
          return new IntroFollowerCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pro_welcome_referral is invalid. Received: " + tag);
      }
      // Id 169, fragment_rating, is built as RatingDialogBinding.
      case  LAYOUT_FRAGMENTRATING: {
        if ("layout/fragment_rating_0".equals(tag)) {
          return new RatingDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rating is invalid. Received: " + tag);
      }
      // Id 170 builds ReportPostingBinding. See id 43 for the suffixed class.
      case  LAYOUT_FRAGMENTREPORTPOSTINGMESSAGE: {
        if ("layout/fragment_report_posting_message_0".equals(tag)) {
          return new ReportPostingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_report_posting_message is invalid. Received: " + tag);
      }
      // Id 171, fragment_report_posting_type, is built as PostingReportBinding.
      case  LAYOUT_FRAGMENTREPORTPOSTINGTYPE: {
        if ("layout/fragment_report_posting_type_0".equals(tag)) {
          return new PostingReportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_report_posting_type is invalid. Received: " + tag);
      }
      // Id 172. Constants 172 to 175 say ROADBOOK, while their layouts, tags and messages use
      // fragment_jalvenor names. This one builds JalvenorBinding.
      case  LAYOUT_FRAGMENTROADBOOK: {
        if ("layout/fragment_jalvenor_0".equals(tag)) {
          return new JalvenorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_jalvenor is invalid. Received: " + tag);
      }
      // Id 173 builds JalvenorPlannedOrderBindingImpl for fragment_jalvenor_planned.
      case  LAYOUT_FRAGMENTROADBOOKPLANNED: {
        if ("layout/fragment_jalvenor_planned_0".equals(tag)) {
          return new JalvenorPlannedOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_jalvenor_planned is invalid. Received: " + tag);
      }
      // Id 174, fragment_jalvenor_section, is built as JalvenorSectionBinding.
      case  LAYOUT_FRAGMENTROADBOOKSECTION: {
        if ("layout/fragment_jalvenor_section_0".equals(tag)) {
          return new JalvenorSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_jalvenor_section is invalid. Received: " + tag);
      }
      // Id 175 builds JalvenorTripBinding for fragment_jalvenor_trip.
      case  LAYOUT_FRAGMENTROADBOOKTRIP: {
        if ("layout/fragment_jalvenor_trip_0".equals(tag)) {
          return new JalvenorTripBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_jalvenor_trip is invalid. Received: " + tag);
      }
      // Id 176, fragment_route_planner_settings, is built as RouteOptionsBinding.
      case  LAYOUT_FRAGMENTROUTEPLANNERSETTINGS: {
        if ("layout/fragment_route_planner_settings_0".equals(tag)) {
          return new RouteOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_route_planner_settings is invalid. Received: " + tag);
      }
      // Id 177 builds RoundtripSettingsBinding for fragment_route_roundtrip_settings.
      case  LAYOUT_FRAGMENTROUTEROUNDTRIPSETTINGS: {
        if ("layout/fragment_route_roundtrip_settings_0".equals(tag)) {
          return new RoundtripSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_route_roundtrip_settings is invalid. Received: " + tag);
      }
      // Id 178 builds SeasonGoalBinding4. view_season_goal at id 247 and its month picker at id
      // 248 use SeasonGoalBinding and SeasonGoalBinding2.
      case  LAYOUT_FRAGMENTSEASONGOAL: {
        if ("layout/fragment_season_goal_0".equals(tag)) {
          return new SeasonGoalBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_season_goal is invalid. Received: " + tag);
      }
      // Id 179, fragment_statistic_paginated, is built as StatisticsTabsBinding.
      case  LAYOUT_FRAGMENTSTATISTICPAGINATED: {
        if ("layout/fragment_statistic_paginated_0".equals(tag)) {
          return new StatisticsTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_statistic_paginated is invalid. Received: " + tag);
      }
      // Id 180 builds StatisticsBinding6 for fragment_statistics_all_time.
      case  LAYOUT_FRAGMENTSTATISTICSALLTIME: {
        if ("layout/fragment_statistics_all_time_0".equals(tag)) {
          return new StatisticsBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_statistics_all_time is invalid. Received: " + tag);
      }
      // Id 181 builds StatisticsBinding7 for fragment_statistics_month. The week and year layouts
      // at ids 183 and 184 use StatisticsBinding2 and StatisticsBinding3.
      case  LAYOUT_FRAGMENTSTATISTICSMONTH: {
        if ("layout/fragment_statistics_month_0".equals(tag)) {
          return new StatisticsBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_statistics_month is invalid. Received: " + tag);
      }
      // Id 182, fragment_statistics_share, is built as StatisticsShareBinding.
      case  LAYOUT_FRAGMENTSTATISTICSSHARE: {
        if ("layout/fragment_statistics_share_0".equals(tag)) {
          return new StatisticsShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_statistics_share is invalid. Received: " + tag);
      }
      // Id 183 builds StatisticsBinding2. See id 181.
      case  LAYOUT_FRAGMENTSTATISTICSWEEK: {
        if ("layout/fragment_statistics_week_0".equals(tag)) {
          return new StatisticsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_statistics_week is invalid. Received: " + tag);
      }
      // Id 184 builds StatisticsBinding3 for fragment_statistics_year.
      case  LAYOUT_FRAGMENTSTATISTICSYEAR: {
        if ("layout/fragment_statistics_year_0".equals(tag)) {
          return new StatisticsBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_statistics_year is invalid. Received: " + tag);
      }
      // Id 185, fragment_tools, is built as ToolsBinding. Its entries at id 258 use
      // MoreItemBindingImpl.
      case  LAYOUT_FRAGMENTTOOLS: {
        if ("layout/fragment_tools_0".equals(tag)) {
          return new ToolsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tools is invalid. Received: " + tag);
      }
      // Id 186 builds TrackingBindingImpl for fragment_tracking.
      case  LAYOUT_FRAGMENTTRACKING: {
        if ("layout/fragment_tracking_0".equals(tag)) {
          return new TrackingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tracking is invalid. Received: " + tag);
      }
      // Id 187 builds PhotoDetailBinding. See id 164.
      case  LAYOUT_FRAGMENTTRIPPHOTODETAILITEM: {
        if ("layout/fragment_trip_photo_detail_item_0".equals(tag)) {
          return new PhotoDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_photo_detail_item is invalid. Received: " + tag);
      }
      // Id 188, fragment_web, is built as WebViewBinding. See id 54 for the web activity.
      case  LAYOUT_FRAGMENTWEB: {
        if ("layout/fragment_web_0".equals(tag)) {
          return new WebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
      }
      // Id 189 builds PhotoAddItemBinding from a single view, unlike the inc_ ids 191 to 198
      // below.
      case  LAYOUT_INCBIKEADDITIONALPHOTO: {
        if ("layout/inc_bike_additional_photo_0".equals(tag)) {
          return new PhotoAddItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for inc_bike_additional_photo is invalid. Received: " + tag);
      }
      // Id 190, inc_item_statistics_share_card, is built as StatCardBinding with the single-view
      // constructor. It has no case in the View[] overload.
      case  LAYOUT_INCITEMSTATISTICSSHARECARD: {
        if ("layout/inc_item_statistics_share_card_0".equals(tag)) {
          return new StatCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for inc_item_statistics_share_card is invalid. Received: " + tag);
      }
      // Merged include layouts are bound through their multi-view constructor.
      case  LAYOUT_INCSETHOMEBASE: {
        // Id 191. The lone root is wrapped in a one-element array, so the result is the same
        // TripHeaderBinding the View[] overload would build for a single view.
        if ("layout/inc_set_homebase_0".equals(tag)) {
          return new TripHeaderBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for inc_set_homebase is invalid. Received: " + tag);
      }
      // Id 192, inc_statistic_basics. StatisticEntriesBinding is built from new View[]{view},
      // matching its case in the View[] overload.
      case  LAYOUT_INCSTATISTICBASICS: {
        if ("layout/inc_statistic_basics_0".equals(tag)) {
          return new StatisticEntriesBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for inc_statistic_basics is invalid. Received: " + tag);
      }
      // Id 193. A fresh array is allocated on each call, and the binding receives only this view.
      case  LAYOUT_INCSTATISTICBIKECOUNTRYPHOTOS: {
        if ("layout/inc_statistic_bike_country_photos_0".equals(tag)) {
          return new CountryPhotosBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for inc_statistic_bike_country_photos is invalid. Received: " + tag);
      }
      // Id 194 wraps the view for StatisticComparisonBinding.
      case  LAYOUT_INCSTATISTICCOMPARISONPREVIOUS: {
        if ("layout/inc_statistic_comparison_previous_0".equals(tag)) {
          return new StatisticComparisonBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for inc_statistic_comparison_previous is invalid. Received: " + tag);
      }
      // Id 195, inc_statistic_social, wraps the view for FollowerStatisticsBinding.
      case  LAYOUT_INCSTATISTICSOCIAL: {
        if ("layout/inc_statistic_social_0".equals(tag)) {
          return new FollowerStatisticsBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for inc_statistic_social is invalid. Received: " + tag);
      }
      // Id 196 wraps the view for ChartCardBinding.
      case  LAYOUT_INCSTATISTICTRIPSPERMONTH: {
        if ("layout/inc_statistic_trips_per_month_0".equals(tag)) {
          return new ChartCardBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for inc_statistic_trips_per_month is invalid. Received: " + tag);
      }
      // Id 197, inc_statistic_trips_per_weekday, wraps the view for StatisticsChartBinding.
      case  LAYOUT_INCSTATISTICTRIPSPERWEEKDAY: {
        if ("layout/inc_statistic_trips_per_weekday_0".equals(tag)) {
          return new StatisticsChartBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for inc_statistic_trips_per_weekday is invalid. Received: " + tag);
      }
      // Id 198 is the last include id shared with the View[] overload. It wraps the view for
      // TripDistanceComparisonBinding.
      case  LAYOUT_INCSTATISTICSTRIPDISTANCEDISTRIBUTION: {
        if ("layout/inc_statistics_trip_distance_distribution_0".equals(tag)) {
          return new TripDistanceComparisonBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for inc_statistics_trip_distance_distribution is invalid. Received: " + tag);
      }
      // Id 199. Although intro_notification_card_inc ends in inc, it has no View[] case and uses
      // the single-view constructor of IntroSampleNotificationBindingImpl.
      case  LAYOUT_INTRONOTIFICATIONCARDINC: {
        if ("layout/intro_notification_card_inc_0".equals(tag)) {
          return new IntroSampleNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for intro_notification_card_inc is invalid. Received: " + tag);
      }
      // Id 200, the last id of block 3 ((200 - 1) / 50 = 3), builds AchievementBinding.
      case  LAYOUT_ITEMACHIEVEMENT: {
        if ("layout/item_achievement_0".equals(tag)) {
          return new AchievementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_achievement is invalid. Received: " + tag);
      }
    }
    // Not reached for ids 151 to 200, because each returns or throws above.
    return null;
  }

  /**
   * Factory for block 4, ids 201 to 250, reached when (id - 1) / 50 = 4. It holds the item_
   * layouts, then view_ layouts up to view_statistic. Each case accepts exactly one tag; none of
   * these layouts has a layout-land branch.
   */
  private final ViewDataBinding createItemBinding(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 201, the first id of block 4 ((201 - 1) / 50 = 4), builds AchievementCollectionBinding.
      case  LAYOUT_ITEMACHIEVEMENTCOLLECTION: {
        if ("layout/item_achievement_collection_0".equals(tag)) {
          return new AchievementCollectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_achievement_collection is invalid. Received: " + tag);
      }
      // Id 202 builds AchievementBinding3, while item_achievement at id 200 uses
      // AchievementBinding.
      case  LAYOUT_ITEMACHIEVEMENTITEM: {
        if ("layout/item_achievement_item_0".equals(tag)) {
          return new AchievementBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_achievement_item is invalid. Received: " + tag);
      }
      // Id 203 builds AchievementShareBinding. See id 117 for the dialog variant.
      case  LAYOUT_ITEMACHIEVEMENTSHARE: {
        if ("layout/item_achievement_share_0".equals(tag)) {
          return new AchievementShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_achievement_share is invalid. Received: " + tag);
      }
      // Id 204, item_bike_share_landscape, is built as ShareItemBinding. Landscape here is part of
      // the layout name, not a layout-land folder, so the tag still starts with layout/.
      case  LAYOUT_ITEMBIKESHARELANDSCAPE: {
        if ("layout/item_bike_share_landscape_0".equals(tag)) {
          return new ShareItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bike_share_landscape is invalid. Received: " + tag);
      }
      // Id 205 builds ItemTripShareBinding2 for item_bike_share_portrait, while
      // item_trip_share_landscape at id 224 uses ItemTripShareBinding.
      case  LAYOUT_ITEMBIKESHAREPORTRAIT: {
        if ("layout/item_bike_share_portrait_0".equals(tag)) {
          return new ItemTripShareBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bike_share_portrait is invalid. Received: " + tag);
      }
      // Id 206, item_bike_share_square, is built as TripShareItemBinding2.
      case  LAYOUT_ITEMBIKESHARESQUARE: {
        if ("layout/item_bike_share_square_0".equals(tag)) {
          return new TripShareItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bike_share_square is invalid. Received: " + tag);
      }
      // Id 207 builds FollowItemBinding for item_follower.
      case  LAYOUT_ITEMFOLLOWER: {
        if ("layout/item_follower_0".equals(tag)) {
          return new FollowItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_follower is invalid. Received: " + tag);
      }
      // Id 208. item_follower_intro_slide uses IntroBinding2.
      case  LAYOUT_ITEMFOLLOWERINTROSLIDE: {
        if ("layout/item_follower_intro_slide_0".equals(tag)) {
          return new IntroBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_follower_intro_slide is invalid. Received: " + tag);
      }
      // Id 209 builds IntroStoryBinding. See id 161.
      case  LAYOUT_ITEMINTROSTORYPAGE: {
        if ("layout/item_intro_story_page_0".equals(tag)) {
          return new IntroStoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_intro_story_page is invalid. Received: " + tag);
      }
      // Id 210, item_picker_follower, is built as FollowPickerItemBinding.
      case  LAYOUT_ITEMPICKERFOLLOWER: {
        if ("layout/item_picker_follower_0".equals(tag)) {
          return new FollowPickerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_picker_follower is invalid. Received: " + tag);
      }
      // Id 211 builds TextViewBinding for item_place_search_current_location.
      case  LAYOUT_ITEMPLACESEARCHCURRENTLOCATION: {
        if ("layout/item_place_search_current_location_0".equals(tag)) {
          return new TextViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_place_search_current_location is invalid. Received: " + tag);
      }
      // Id 212, item_place_search_entry, is built as LabelBinding.
      case  LAYOUT_ITEMPLACESEARCHENTRY: {
        if ("layout/item_place_search_entry_0".equals(tag)) {
          return new LabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_place_search_entry is invalid. Received: " + tag);
      }
      // Id 213 builds TextBinding for item_place_search_header.
      case  LAYOUT_ITEMPLACESEARCHHEADER: {
        if ("layout/item_place_search_header_0".equals(tag)) {
          return new TextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_place_search_header is invalid. Received: " + tag);
      }
      // Id 214. item_place_search_pick_map is bound to DisplayNameBinding.
      case  LAYOUT_ITEMPLACESEARCHPICKMAP: {
        if ("layout/item_place_search_pick_map_0".equals(tag)) {
          return new DisplayNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_place_search_pick_map is invalid. Received: " + tag);
      }
      // Id 215, item_profile_garage, is built as ListHeaderBindingImpl.
      case  LAYOUT_ITEMPROFILEGARAGE: {
        if ("layout/item_profile_garage_0".equals(tag)) {
          return new ListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_garage is invalid. Received: " + tag);
      }
      // Id 216 builds ItemProfileBinding. See id 40.
      case  LAYOUT_ITEMPROFILEHEADER: {
        if ("layout/item_profile_header_0".equals(tag)) {
          return new ItemProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_header is invalid. Received: " + tag);
      }
      // Id 217, item_profile_menu, is built as ProfileMenuBinding.
      case  LAYOUT_ITEMPROFILEMENU: {
        if ("layout/item_profile_menu_0".equals(tag)) {
          return new ProfileMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_menu is invalid. Received: " + tag);
      }
      // Id 218 builds ProfilePhotosBinding2. See id 41.
      case  LAYOUT_ITEMPROFILEPHOTOS: {
        if ("layout/item_profile_photos_0".equals(tag)) {
          return new ProfilePhotosBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_photos is invalid. Received: " + tag);
      }
      // Id 219 builds ProfileStatisticBindingImpl for item_profile_season_goal, while
      // item_profile_statistics at id 221 uses ProfileStatisticBinding. The similar names belong
      // to different layouts.
      case  LAYOUT_ITEMPROFILESEASONGOAL: {
        if ("layout/item_profile_season_goal_0".equals(tag)) {
          return new ProfileStatisticBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_season_goal is invalid. Received: " + tag);
      }
      // Id 220, item_profile_season_goal_placeholder, is built as SeasonGoalItemBinding.
      case  LAYOUT_ITEMPROFILESEASONGOALPLACEHOLDER: {
        if ("layout/item_profile_season_goal_placeholder_0".equals(tag)) {
          return new SeasonGoalItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_season_goal_placeholder is invalid. Received: " + tag);
      }
      // Id 221 builds ProfileStatisticBinding. See id 219.
      case  LAYOUT_ITEMPROFILESTATISTICS: {
        if ("layout/item_profile_statistics_0".equals(tag)) {
          return new ProfileStatisticBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_statistics is invalid. Received: " + tag);
      }
      // Id 222 builds ProfileTripItemBinding for item_profile_trip.
      case  LAYOUT_ITEMPROFILETRIP: {
        if ("layout/item_profile_trip_0".equals(tag)) {
          return new ProfileTripItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_trip is invalid. Received: " + tag);
      }
      // Id 223, item_statistic_share_year, is built as ItemStatisticsBinding.
      case  LAYOUT_ITEMSTATISTICSHAREYEAR: {
        if ("layout/item_statistic_share_year_0".equals(tag)) {
          return new ItemStatisticsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_statistic_share_year is invalid. Received: " + tag);
      }
      // Id 224 builds ItemTripShareBinding. See id 205.
      case  LAYOUT_ITEMTRIPSHARELANDSCAPE: {
        if ("layout/item_trip_share_landscape_0".equals(tag)) {
          return new ItemTripShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trip_share_landscape is invalid. Received: " + tag);
      }
      // Id 225, item_trip_share_map, is built as MapShareBinding.
      case  LAYOUT_ITEMTRIPSHAREMAP: {
        if ("layout/item_trip_share_map_0".equals(tag)) {
          return new MapShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trip_share_map is invalid. Received: " + tag);
      }
      // Id 226 builds TripShareBinding4. See id 53.
      case  LAYOUT_ITEMTRIPSHAREPORTRAIT: {
        if ("layout/item_trip_share_portrait_0".equals(tag)) {
          return new TripShareBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trip_share_portrait is invalid. Received: " + tag);
      }
      // Id 227, item_trip_share_route_portrait, is built as ShareStatsBinding.
      case  LAYOUT_ITEMTRIPSHAREROUTEPORTRAIT: {
        if ("layout/item_trip_share_route_portrait_0".equals(tag)) {
          return new ShareStatsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trip_share_route_portrait is invalid. Received: " + tag);
      }
      // Id 228 builds ShareUnitBindingImpl, while the large unit at id 229 uses
      // ItemShareUnitBinding.
      case  LAYOUT_ITEMTRIPSHAREUNIT: {
        if ("layout/item_trip_share_unit_0".equals(tag)) {
          return new ShareUnitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trip_share_unit is invalid. Received: " + tag);
      }
      // Id 229, item_trip_share_unit_large, is built as ItemShareUnitBinding.
      case  LAYOUT_ITEMTRIPSHAREUNITLARGE: {
        if ("layout/item_trip_share_unit_large_0".equals(tag)) {
          return new ItemShareUnitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trip_share_unit_large is invalid. Received: " + tag);
      }
      // Id 230 builds UserTripOverviewPhotosBinding for item_user_trips_photo.
      case  LAYOUT_ITEMUSERTRIPSPHOTO: {
        if ("layout/item_user_trips_photo_0".equals(tag)) {
          return new UserTripOverviewPhotosBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_trips_photo is invalid. Received: " + tag);
      }
      // Id 231 builds TripPhotosBinding. See id 52.
      case  LAYOUT_ITEMUSERTRIPSPROFILE: {
        if ("layout/item_user_trips_profile_0".equals(tag)) {
          return new TripPhotosBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_trips_profile is invalid. Received: " + tag);
      }
      // Id 232 builds AchievementProgressBindingImpl for view_achievement, while id 233 builds
      // AchievementProgressBinding for view_achievement_progress. The Impl suffix does not mean
      // the same layout.
      case  LAYOUT_VIEWACHIEVEMENT: {
        if ("layout/view_achievement_0".equals(tag)) {
          return new AchievementProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_achievement is invalid. Received: " + tag);
      }
      // Id 233. See id 232.
      case  LAYOUT_VIEWACHIEVEMENTPROGRESS: {
        if ("layout/view_achievement_progress_0".equals(tag)) {
          return new AchievementProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_achievement_progress is invalid. Received: " + tag);
      }
      // Id 234, view_action_explanation, is built as ActionButtonBinding.
      case  LAYOUT_VIEWACTIONEXPLANATION: {
        if ("layout/view_action_explanation_0".equals(tag)) {
          return new ActionButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_action_explanation is invalid. Received: " + tag);
      }
      // Id 235 builds ListOfferBinding. See id 80.
      case  LAYOUT_VIEWBECOMEPRO: {
        if ("layout/view_become_pro_0".equals(tag)) {
          return new ListOfferBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_become_pro is invalid. Received: " + tag);
      }
      // Id 236 builds OfferCardBinding. See id 114.
      case  LAYOUT_VIEWBECOMEPROSMALL: {
        if ("layout/view_become_pro_small_0".equals(tag)) {
          return new OfferCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_become_pro_small is invalid. Received: " + tag);
      }
      // Id 237, view_comment, is built as CommentInputBinding.
      case  LAYOUT_VIEWCOMMENT: {
        if ("layout/view_comment_0".equals(tag)) {
          return new CommentInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_comment is invalid. Received: " + tag);
      }
      // Id 238 builds CountdownBinding, while view_pack_countdown at id 245 uses
      // TrackingPackBindingImpl.
      case  LAYOUT_VIEWCOUNTDOWN: {
        if ("layout/view_countdown_0".equals(tag)) {
          return new CountdownBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_countdown is invalid. Received: " + tag);
      }
      // Id 239, view_feed_header, is built as FeedHeaderBinding.
      case  LAYOUT_VIEWFEEDHEADER: {
        if ("layout/view_feed_header_0".equals(tag)) {
          return new FeedHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_header is invalid. Received: " + tag);
      }
      // Id 240 builds FeedLikeItemBinding for view_feed_like.
      case  LAYOUT_VIEWFEEDLIKE: {
        if ("layout/view_feed_like_0".equals(tag)) {
          return new FeedLikeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_like is invalid. Received: " + tag);
      }
      // Id 241, view_intro_progress_indicator, is built as ProgressTripleBindingImpl.
      case  LAYOUT_VIEWINTROPROGRESSINDICATOR: {
        if ("layout/view_intro_progress_indicator_0".equals(tag)) {
          return new ProgressTripleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_intro_progress_indicator is invalid. Received: " + tag);
      }
      // Id 242 builds LikeButtonBinding for view_like.
      case  LAYOUT_VIEWLIKE: {
        if ("layout/view_like_0".equals(tag)) {
          return new LikeButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_like is invalid. Received: " + tag);
      }
      // Id 243 builds LoadingButtonBinding2, while view_small_loading_button at id 249 uses
      // LoadingButtonBinding.
      case  LAYOUT_VIEWLOADINGBUTTON: {
        if ("layout/view_loading_button_0".equals(tag)) {
          return new LoadingButtonBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_loading_button is invalid. Received: " + tag);
      }
      // Id 244, view_navigation_button_group, is built as NavigationButtonsBinding.
      case  LAYOUT_VIEWNAVIGATIONBUTTONGROUP: {
        if ("layout/view_navigation_button_group_0".equals(tag)) {
          return new NavigationButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_navigation_button_group is invalid. Received: " + tag);
      }
      // Id 245 builds TrackingPackBindingImpl. See id 238.
      case  LAYOUT_VIEWPACKCOUNTDOWN: {
        if ("layout/view_pack_countdown_0".equals(tag)) {
          return new TrackingPackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_pack_countdown is invalid. Received: " + tag);
      }
      // Id 246. The layout is spelled view_postin_other_comment, and the tag must use that exact
      // spelling. It builds CommentItemBinding.
      case  LAYOUT_VIEWPOSTINOTHERCOMMENT: {
        if ("layout/view_postin_other_comment_0".equals(tag)) {
          return new CommentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_postin_other_comment is invalid. Received: " + tag);
      }
      // Id 247 builds SeasonGoalBinding. See id 178.
      case  LAYOUT_VIEWSEASONGOAL: {
        if ("layout/view_season_goal_0".equals(tag)) {
          return new SeasonGoalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_season_goal is invalid. Received: " + tag);
      }
      // Id 248, view_season_goal_month_picker, is built as SeasonGoalBinding2.
      case  LAYOUT_VIEWSEASONGOALMONTHPICKER: {
        if ("layout/view_season_goal_month_picker_0".equals(tag)) {
          return new SeasonGoalBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_season_goal_month_picker is invalid. Received: " + tag);
      }
      // Id 249 builds LoadingButtonBinding. See id 243.
      case  LAYOUT_VIEWSMALLLOADINGBUTTON: {
        if ("layout/view_small_loading_button_0".equals(tag)) {
          return new LoadingButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_small_loading_button is invalid. Received: " + tag);
      }
      // Id 250, the last id of block 4 ((250 - 1) / 50 = 4), builds StatisticItemBinding.
      case  LAYOUT_VIEWSTATISTIC: {
        if ("layout/view_statistic_0".equals(tag)) {
          return new StatisticItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_statistic is invalid. Received: " + tag);
      }
    }
    // Not reached for ids 201 to 250, because each returns or throws above.
    return null;
  }

  /**
   * Handles internal ids 251 to 264, which is block 5 of the dispatch. This block is the only
   * partly filled one, so new layouts appended at the end belong here until id 300.
   */
  private final ViewDataBinding createViewBinding(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Covers the view_ layouts 251 to 263 plus activity_place_picker at 264. Ids 259 and 260
    // accept a layout-land tag as a second choice.
    switch(localizedLayoutId) {
      // Id 251, the first id of block 5 ((251 - 1) / 50 = 5), builds BikeStatsItemBinding for
      // view_statistic_chart_year_legend_entry.
      case  LAYOUT_VIEWSTATISTICCHARTYEARLEGENDENTRY: {
        if ("layout/view_statistic_chart_year_legend_entry_0".equals(tag)) {
          return new BikeStatsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_statistic_chart_year_legend_entry is invalid. Received: " + tag);
      }
      // Id 252, view_statistic_count_entry, is built as TickerCountBinding.
      case  LAYOUT_VIEWSTATISTICCOUNTENTRY: {
        if ("layout/view_statistic_count_entry_0".equals(tag)) {
          return new TickerCountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_statistic_count_entry is invalid. Received: " + tag);
      }
      // Id 253 builds RankingCardBinding, while view_statistic_ranking_entry at id 254 uses
      // RankRowBindingImpl.
      case  LAYOUT_VIEWSTATISTICRANKING: {
        if ("layout/view_statistic_ranking_0".equals(tag)) {
          return new RankingCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_statistic_ranking is invalid. Received: " + tag);
      }
      // Id 254 builds RankRowBindingImpl. See id 253.
      case  LAYOUT_VIEWSTATISTICRANKINGENTRY: {
        if ("layout/view_statistic_ranking_entry_0".equals(tag)) {
          return new RankRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_statistic_ranking_entry is invalid. Received: " + tag);
      }
      // Id 255 builds LongestTripCardBinding for view_statistics_longest_trip.
      case  LAYOUT_VIEWSTATISTICSLONGESTTRIP: {
        if ("layout/view_statistics_longest_trip_0".equals(tag)) {
          return new LongestTripCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_statistics_longest_trip is invalid. Received: " + tag);
      }
      // Id 256, view_swipe_info, is built as IconsViewPagerBinding.
      case  LAYOUT_VIEWSWIPEINFO: {
        if ("layout/view_swipe_info_0".equals(tag)) {
          return new IconsViewPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_swipe_info is invalid. Received: " + tag);
      }
      // Id 257 builds ValueDescriptionBinding for view_swipe_info_item_simple.
      case  LAYOUT_VIEWSWIPEINFOITEMSIMPLE: {
        if ("layout/view_swipe_info_item_simple_0".equals(tag)) {
          return new ValueDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_swipe_info_item_simple is invalid. Received: " + tag);
      }
      // Id 258, view_tools_entry, is built as MoreItemBindingImpl.
      case  LAYOUT_VIEWTOOLSENTRY: {
        if ("layout/view_tools_entry_0".equals(tag)) {
          return new MoreItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tools_entry is invalid. Received: " + tag);
      }
      // Id 259 accepts two tags: layout/view_trip_info_0 builds TripTrackingBinding and
      // layout-land/view_trip_info_0 builds TripInfoBinding.
      case  LAYOUT_VIEWTRIPINFO: {
        if ("layout/view_trip_info_0".equals(tag)) {
          return new TripTrackingBinding(component, view);
        }
        // Reached only after the layout folder tag fails. A tag such as
        // layout-land/view_trip_info_1 matches neither string and throws.
        if ("layout-land/view_trip_info_0".equals(tag)) {
          return new TripInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_trip_info is invalid. Received: " + tag);
      }
      // Id 260 picks NavigationOverlayBinding for the layout folder tag and
      // NavigationOverlayBinding2 for the layout-land tag. See id 45 for the activity with the
      // same turn-by-turn name.
      case  LAYOUT_VIEWTURNBYTURNINFORMATION: {
        if ("layout/view_turn_by_turn_information_0".equals(tag)) {
          return new NavigationOverlayBinding(component, view);
        }
        // Same order as id 259: the layout folder check runs first, and a tag that fails both
        // checks throws.
        if ("layout-land/view_turn_by_turn_information_0".equals(tag)) {
          return new NavigationOverlayBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_turn_by_turn_information is invalid. Received: " + tag);
      }
      // Id 261, view_user_icon_with_name, is built as UserIconWithNameBinding.
      case  LAYOUT_VIEWUSERICONWITHNAME: {
        if ("layout/view_user_icon_with_name_0".equals(tag)) {
          return new UserIconWithNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_user_icon_with_name is invalid. Received: " + tag);
      }
      // Id 262 builds WeatherInfoBinding. See id 95 for the other weather layouts.
      case  LAYOUT_VIEWWEATHERITEM: {
        if ("layout/view_weather_item_0".equals(tag)) {
          return new WeatherInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_weather_item is invalid. Received: " + tag);
      }
      // Id 263, view_welcome_referral, is built as IntroShareBinding.
      case  LAYOUT_VIEWWELCOMEREFERRAL: {
        if ("layout/view_welcome_referral_0".equals(tag)) {
          return new IntroShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_welcome_referral is invalid. Received: " + tag);
      }
      // Id 264, the highest internal id ((264 - 1) / 50 = 5). Although activity_place_picker is an
      // activity layout, its id puts it here rather than in createActivityBinding with ids 1 to
      // 50.
      case  LAYOUT_ACTIVITYPLACEPICKER: {
        if ("layout/activity_place_picker_0".equals(tag)) {
          return new ActivityPlacePickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_place_picker is invalid. Received: " + tag);
      }
    }
    // An id in 251 to 264 without a case here would return null. All ids in that range currently
    // have one.
    return null;
  }

  /**
   * Main entry for a single root view. Example: layoutId R.layout.view_trip_info gives id 259,
   * (259 - 1) / 50 = 5 sends it to createViewBinding, and the tag then picks TripTrackingBinding
   * or TripInfoBinding. An unknown layoutId returns null without touching view, so view may be
   * null then; for a mapped id view must be non-null, because its tag is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Same lookup as in the View[] overload: a missing key gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Mapped ids lie between 1 and 264, so the division below yields 0 to 5, and each of those
    // values has a case.
    if(localizedLayoutId > 0) {
      // The tag set on the inflated root view is the value that every factory compares against its
      // expected string.
      final Object tag = view.getTag();
      // A mapped layout whose root has no tag cannot be matched to a variant, so this throws
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each factory method handles one block of 50 consecutive internal layout ids.
      switch((localizedLayoutId - 1) / 50) {
        // Ids 1 to 50; for example activity_main, id 33, gives 32 / 50 = 0.
        case 0: {
          return createActivityBinding(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 100; for example adapter_like, id 79, gives 78 / 50 = 1.
        case 1: {
          return createTripAndAdapterBinding(component, view, localizedLayoutId, tag);
        }
        // Ids 101 to 150; for example fragment_bottom_tracking_controller, id 133, gives 132 / 50
        // = 2.
        case 2: {
          return createAdapterTripBinding(component, view, localizedLayoutId, tag);
        }
        // Ids 151 to 200; for example inc_statistic_social, id 195, gives 194 / 50 = 3, which is
        // the single-view route for that include.
        case 3: {
          return createFragmentBinding(component, view, localizedLayoutId, tag);
        }
        // Ids 201 to 250; for example view_like, id 242, gives 241 / 50 = 4.
        case 4: {
          return createItemBinding(component, view, localizedLayoutId, tag);
        }
        // Ids 251 to 300, of which only 251 to 264 exist. An internal id above 300 would give 6 or
        // more, match no case, and return null.
        case 5: {
          return createViewBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Every id from 1 to 264 returns or throws inside its factory, so this line is reached only
    // when layoutId was never put in the lookup.
    return null;
  }
}
