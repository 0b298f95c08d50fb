/*
 * Reads brands and models from the local Realm database and keeps them in step with the server.
 * The two suspend lookups run on the IO dispatcher, query by id and return detached copies, so the
 * result can still be used after the Realm is closed. The sync method first seeds an empty
 * database from a JSON resource bundled with the app. It then fetches the server list, upserts
 * every brand with its nested models, and deletes any stored brand or model whose id is not in
 * that list. Each write goes to a separately opened Realm through writeAsync.
 */
package app.datasource

import android.content.Context
import com.ixrivik.R
import app.environment.RiserKitEnvironment
import logging.Logger2 as Logger
import com.ixrivik.riserkit.model.mapping.Brand
import com.ixrivik.riserkit.model.mapping.Model
import com.ixrivik.riserkit.network.webclient.LoginWebClient
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class BrandFromModelRepository(private val loginWebClient: LoginWebClient) {
    suspend fun getBrandFromId(brandId: Long): Brand? = withContext(Dispatchers.IO) {
        val realm = RiserKitEnvironment.current.openRealm()

        // use closes the Realm when the block ends, so the managed object is copied out first; an
        // unknown id gives null.
        return@withContext realm.use {
            val brand = it.where(Brand::class.java)
                .equalTo("id", brandId)
                .findFirst()

            if (brand != null) {
                it.copyFromRealm(brand)
            } else {
                null
            }
        }
    }

    suspend fun getModelFromId(modelId: Long): Model? = withContext(Dispatchers.IO) {
        val realm = RiserKitEnvironment.current.openRealm()

        return@withContext realm.use {
            val model = it.where(Model::class.java)
                .equalTo("id", modelId)
                .findFirst()

            if (model != null) {
                it.copyFromRealm(model)
            } else {
                null
            }
        }
    }

    /**
     * runBlocking blocks the calling thread until the server list has been fetched.
     */
    fun updateOrInitBrandsAndModels(context: Context) {
        val environment = RiserKitEnvironment

        //If brands does not exist in realm. Set initial ones.
        val brandCount = environment.current.openRealm().use {
            it.where(Brand::class.java).count()
        }

        if (brandCount == 0L) {
            Logger.log("Init shipped brands")
            val json = readShippedBrandsJson(context)

            // The seed insert is asynchronous, so the server fetch and writes that follow are
            // started without waiting for it.
            environment.current.openRealm().writeAsync {
                insertBrand(json, it)
            }
            Logger.log("Add inital brands")
        }

        //Get new brands and models from webserver
        val brands = runBlocking { loginWebClient.brands() }

        // Ids are collected before any writing so the delete step keeps exactly the brands and
        // models the server returned; model ids come from each brand's nested model list.
        val brandIdList = brands.map { it.id }
        val modelIdList = mutableListOf<Long>()

        brands.forEach { b ->
            b.models.forEach {
                modelIdList.add(it.id)
            }
        }
        Logger.log("got ${brands.size} brands and ${modelIdList.size} models")

        //Write new brands
        environment.current.openRealm().writeAsync {
            insertBrandsAndModels(brands, modelIdList, it)
        }

        //Delete old brands
        environment.current.openRealm().writeAsync {
            deleteBrandsAndModels(brandIdList, modelIdList, it)
        }
    }

    companion object {

        private fun insertBrand(json: String, realm: Realm) {
            realm.createAllFromJson(Brand::class.java, json)
        }

        private fun insertBrandsAndModels(
            brands: List<Brand>,
            modelIdList: MutableList<Long>,
            realm: Realm
        ) {
            realm.insertOrUpdate(brands)
            Logger.log("added ${brands.size} brands")
            Logger.log("added ${modelIdList.size} models")
        }

        private fun deleteBrandsAndModels(
            brandIdList: List<Long>,
            modelIdList: MutableList<Long>,
            realm: Realm
        ) {
            // Example: server ids [1, 2] with stored brands 1, 2 and 3 select only brand 3 for
            // deletion. An empty id list yields null, so nothing of that type is deleted.
            val deletedBrands = brandIdList.let {
                if (it.isEmpty()) null else realm.where(Brand::class.java)
                    .not()
                    .`in`("id", it.toTypedArray())
                    .findAll()
            }
            val deletedModels = modelIdList.let {
                if (it.isEmpty()) null else realm.where(Model::class.java)
                    .not()
                    .`in`("id", it.toTypedArray())
                    .findAll()
            }

            // Sizes are taken before the rows are deleted so the log reports how many were
            // removed.
            val deletedBrandsCount = deletedBrands?.size
            val deletedModelsCount = deletedModels?.size

            deletedBrands?.deleteAllFromRealm()
            deletedModels?.deleteAllFromRealm()
            Logger.log("deletedBrands = $deletedBrandsCount; deletedModels = $deletedModelsCount")
        }

        /**
         * Reads the bundled brands resource fully into one string, which is the JSON passed to
         * createAllFromJson when the database has no brands.
         */
        fun readShippedBrandsJson(context: Context): String {
            val inputStream = context.resources.openRawResource(R.raw.brands)

            return inputStream.bufferedReader().readText()
        }
    }
}
