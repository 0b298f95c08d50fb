/*
 * Saves and loads planned routes as one JSON file, plannedRoutes.json, in a plannedRoutes folder
 * under the app cache directory. Both operations run on Dispatchers.IO and report their outcome as
 * an ApiResult. Each read of routesFile creates the folder and an empty file when they are
 * missing, so loading can meet an empty file.
 */
package app.localstore

import timber.log.Timber
import android.content.Context
import com.google.gson.Gson
import com.ixrivik.riserkit.datasource.model.definition.PlannedRouteDetail
import app.network.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStreamReader
import java.io.OutputStreamWriter

class PlannedRouteFileStore(private val context: Context) : PlannedRouteStore {

    private val gson by lazy { createGson() }

    private fun createGson(): Gson = Gson()

    override suspend fun storeRoutes(routes: List<PlannedRouteDetail>): ApiResult<Unit> =
        withContext(Dispatchers.IO) {
            try {
                // outputStream() truncates the file, so each store replaces the previous list, and
                // use{} flushes and closes the writer.
                OutputStreamWriter(routesFile.outputStream(), Charsets.UTF_8).use { gson.toJson(routes, it) }
            } catch (e: Exception) {
                return@withContext ApiResult.Failure(e)
            }
            ApiResult.of { }
        }

    override suspend fun loadPlannedRoutes(): ApiResult<List<PlannedRouteDetail>> =
        withContext(Dispatchers.IO) {
            val routesFile = routesFile
            if (!routesFile.exists()) return@withContext ApiResult.of { emptyList<PlannedRouteDetail>() }
            return@withContext ApiResult.of { readRoutes(routesFile) }
        }

    private fun readRoutes(routesFile: File): List<PlannedRouteDetail> {
        val plannedRouteDetailType = PlannedRouteListToken().type
        val jsonReader = InputStreamReader(routesFile.inputStream(), Charsets.UTF_8)

        // Gson returns null for an empty file, such as one just created by routesFile, and that
        // null becomes an empty list.
        return jsonReader.use { gson.fromJson<List<PlannedRouteDetail>>(it, plannedRouteDetailType) } ?: emptyList()
    }

    private val routesFile: File
        get() {
            val plannedRoutesFile = File(createRoutesDirectory(), "plannedRoutes.json")
            if (!plannedRoutesFile.exists()) {
                plannedRoutesFile.createNewFile()
            }

            return plannedRoutesFile
        }

    private fun createRoutesDirectory(): File {
        val plannedRoutesDirectory = File(context.cacheDir, "plannedRoutes")
        if (!plannedRoutesDirectory.exists()) {
            val directory = plannedRoutesDirectory.mkdir()
            // A failed mkdir is only logged, and the path is still returned, so creating the file
            // inside it may then throw.
            if (!directory) {
                Timber.e("Could not create plannedRoutes cache directory")
            } else {
                Timber.i("Created plannedRoutes cache directory")
            }
        }

        return plannedRoutesDirectory
    }

    companion object
}
