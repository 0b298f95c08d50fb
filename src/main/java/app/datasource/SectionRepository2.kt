package app.datasource

import com.ixrivik.riserkit.model.mapping.JalvenorSection
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.network.webclient.SectionWebClient

class SectionRepository2 (private val sectionWebClient: SectionWebClient) {

    /**
     * Delegates directly to createdSections; there is no local caching.
     */
    suspend fun getSections(id: Long): List<Section> = sectionWebClient.createdSections(id)

    /**
     * Delegates directly to followedSections for the same id.
     */
    suspend fun getJalvenorSections(id: Long): List<JalvenorSection> = sectionWebClient.followedSections(id)
}
