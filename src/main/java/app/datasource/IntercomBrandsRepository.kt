/*
 * Keeps the locally stored intercom brand catalogue in Realm and reads it back. Reads run on the
 * IO dispatcher, query a freshly opened realm and return detached copies, so results stay usable
 * after the realm closes. An update fetches brands from the web client, then wipes and reinserts
 * every brand and model in one async write.
 */
package app.datasource

import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.IntercomBrands
import com.ixrivik.riserkit.model.mapping.IntercomModel
import com.ixrivik.riserkit.network.webclient.LoginWebClient
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class IntercomBrandsRepository(
    private val loginWebClient: LoginWebClient
) {

    /**
     * Results are sorted by name and copied out before use closes the realm.
     */
    suspend fun brands(): List<IntercomBrands> = withContext(Dispatchers.IO) {
        RiserKitEnvironment.current.openRealm().use { realm ->
            realm.copyFromRealm(
                realm.where(IntercomBrands::class.java).findAll().sort("name")
            )
        }
    }

    /**
     * Matches through the brand's models link and yields null when no brand holds a model with
     * that id.
     */
    suspend fun getBrandFromModel(selectedModelId: Long) =
        withContext(Dispatchers.IO) {
            RiserKitEnvironment.current.openRealm()
                .use {
                    it.where(IntercomBrands::class.java)
                        .equalTo("models.id", selectedModelId)
                        .findFirst()?.let { it1 -> (it.copyFromRealm(it1)) }
                }
        }

    fun updateOrInitBrandsAndModels() {
        // Fetch blocks the caller; the write itself goes through the user realm afterwards.
        val intercomBrands: List<IntercomBrands>? = runBlocking { loginWebClient.intercomBrands() }
        RiserKitEnvironment.current.openRealm().writeAsync { saveBrandsAndModels(intercomBrands, it) }
    }

    // Replaces all stored brands and models with the given ones.
    private fun saveBrandsAndModels(
        brands: List<IntercomBrands>?,
        realm: Realm
    ) {
        // Realm does not cascade deletes, so models are cleared separately before the fetched
        // brands are inserted.
        realm.delete(IntercomBrands::class.java)
        realm.delete(IntercomModel::class.java)
        realm.insert(brands)
    }

}
