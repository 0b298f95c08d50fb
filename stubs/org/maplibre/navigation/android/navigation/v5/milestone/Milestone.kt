// Stand-in for MapLibre Navigation (org.maplibre.navigation:navigation-core-android, the v5 API;
// not served): milestones, the moments an instruction of the route is due.
package org.maplibre.navigation.android.navigation.v5.milestone

import org.maplibre.navigation.android.navigation.v5.models.BannerInstructions
import org.maplibre.navigation.android.navigation.v5.models.VoiceInstructions
import org.maplibre.navigation.android.navigation.v5.routeprogress.RouteProgress

abstract class Milestone(val identifier: Int) {
    abstract val instruction: String?
}

/** A voice instruction whose distance before the maneuver has been reached. */
class VoiceInstructionMilestone(identifier: Int, val voiceInstructions: VoiceInstructions) : Milestone(identifier) {
    override val instruction: String? get() = voiceInstructions.announcement()
    val announcement: String? get() = voiceInstructions.announcement()
    val ssmlAnnouncement: String? get() = voiceInstructions.ssmlAnnouncement()
}

/** A banner instruction whose distance before the maneuver has been reached. */
class BannerInstructionMilestone(identifier: Int, val bannerInstructions: BannerInstructions) : Milestone(identifier) {
    override val instruction: String? get() = bannerInstructions.primary().text()
}

interface MilestoneEventListener {
    fun onMilestoneEvent(routeProgress: RouteProgress, instruction: String?, milestone: Milestone)
}
