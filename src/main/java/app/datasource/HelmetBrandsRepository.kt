package app.datasource

import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.HelmetBrands
import com.ixrivik.riserkit.network.webclient.LoginWebClient
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class HelmetBrandsRepository(private val loginWebClient: LoginWebClient) {

    /**
     * Returns a detached copy so the result stays usable after the realm is closed by use; null
     * when no brand has this id.
     */
    suspend fun brandById(id: Long): HelmetBrands? {
        return withContext(Dispatchers.IO) {
            RiserKitEnvironment.current.openRealm().use { realm ->
                realm.where(HelmetBrands::class.java).equalTo("id", id).findFirst()?.let { realm.copyFromRealm(it) }
            }
        }
    }
    suspend fun brands(): List<HelmetBrands> {
        return withContext(Dispatchers.IO) {
            RiserKitEnvironment.current.openRealm().use {
                // Copied out of the realm before it closes; the list is ordered by name.
                it.copyFromRealm(it.where(HelmetBrands::class.java).findAll().sort("name"))
            }
        }
    }

    /**
     * Replaces the locally stored helmet brands with the ones loaded from the server.
     */
    fun updateOrInitBrandsAndModels() {
        // Blocks the calling thread until the server answers, so this must not run on the main
        // thread.
        val newBrands = runBlocking { loginWebClient.helmetBrands() }
        RiserKitEnvironment.current.openRealm().writeAsync { realm -> saveBrands(newBrands, realm) }
    }

    private fun saveBrands(brands: List<HelmetBrands>, realm: Realm) {
        // Deleting first makes the result a full replacement: brands absent from the server
        // response are removed, not kept.
        realm.delete(HelmetBrands::class.java)
        realm.insertOrUpdate(brands)
    }
}
