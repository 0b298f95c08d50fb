/*
 * Passes a date range to the ranking web client and returns its response: fetchUserRanking asks
 * for the country ranking, and fetchUserRankingSummary asks for the ranking of users you follow.
 */
package app.datasource

import android.util.Range
import com.ixrivik.riserkit.model.mapping.UserRankingResponse
import com.ixrivik.riserkit.network.webclient.RankingWebClient
import java.util.Date

class UserRankingRepository(private val rankingWebClient: RankingWebClient) {
    suspend fun fetchUserRanking(range: Range<Date>): UserRankingResponse =
        rankingWebClient.userCountryRanking(range)

    suspend fun fetchUserRankingSummary(range: Range<Date>): UserRankingResponse =
        rankingWebClient.userYouFollowRanking(range)
}
