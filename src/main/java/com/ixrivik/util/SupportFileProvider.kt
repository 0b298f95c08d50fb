/*
 * Gathers diagnostic material and sends it to the backend. uploadLogs groups log files by name
 * into zips, adds a database copy, section files and shared preferences, puts an info text file
 * first, then uploads each file in turn as a multipart POST. Every request goes through a
 * Basic-auth interceptor on a client with long timeouts. The companion helpers zip files, write
 * the info text, and build a separate encrypted support zip. All work is synchronous and writes
 * into cache directories, overwriting same-named files each run.
 */
package com.ixrivik.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Base64
import app.api.ApiCredentials
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.datasource.LocationDatasource
import app.environment.RiserKitEnvironment
import logging.Logger2 as Logger
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.abs

class SupportFileProvider {

    /**
     * Connect and write timeouts of five minutes leave room for large zip uploads; reads are
     * limited to one minute.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(5, TimeUnit.MINUTES)
        .addInterceptor(AuthInterceptor())
        .build()

    /**
     * The base URL is read once, when the provider is constructed, from the current environment.
     */
    private val api = Retrofit.Builder()
        .baseUrl(RiserKitEnvironment.current.baseUrl)
        .client(httpClient)
        .build()
        .create(LogApi::class.java)

    private interface LogApi {
        @Multipart
        @POST("api/v2/users/{userId}/logs/")
        fun uploadLog(@Path("userId") userId: Long, @Part part: MultipartBody.Part): Call<Void>
    }

    /**
     * Every network call uses execute(), so this blocks and has to run off the Android main
     * thread. All files of one run share a single random id used as a name prefix.
     */
    @SuppressLint("DefaultLocale")
    fun uploadLogs(context: Context) {
        val uuidHash = abs(UUID.randomUUID().hashCode())
        val currentEnv = RiserKitEnvironment.current
        val realmDataSource = currentEnv.createRealmDatasource()
        // Without a cached user, -1 is used both for the lookup and as the user id in the upload
        // path.
        val userId = currentEnv.cachedUserId ?: -1L
        val userInfo = realmDataSource.findUser(userId)
            ?.let { "%s %s - %s".format(it.lastname, it.firstname, it.id) }
            ?: "no user info"
        val filesToSend = mutableListOf<File>()
        val listLogFiles = File(context.filesDir.toString() + "/logs").listFiles()

        val zipFilesToName: HashMap<String, MutableList<File>> = HashMap()
        for (file in listLogFiles ?: emptyArray()) {
            // The group key is the text after the last "<logFileName>." up to the next dot, so
            // <logFileName>.a.1 and <logFileName>.a.2 both land in group a; a name without that
            // prefix is keyed on its text before the first dot.
            val fileName = file.nameWithoutExtension.split(FileLogTree.logFileName + ".").last().split(".").first()
            Logger.info(fileName)
            // The group list is copied before the file is added, and the copy is stored back under
            // the same key.
            val zipFileLogs = (zipFilesToName[fileName]?.toMutableList() ?: ArrayList())
            zipFileLogs.add(file)
            zipFilesToName[fileName] = zipFileLogs
        }

        zipFilesToName.forEach { (key, value) ->
            Logger.info("-" + key)
            value.forEach { file ->
                Logger.info("---" + file.nameWithoutExtension)
            }
            // zipFiles logs its own IO errors, so a failed zip can still be queued here;
            // uploadFile later skips it because its length is zero.
            try {
                val zipfile = File(context.cacheDir, "$key.zip")
                zipFiles(value, zipfile)
                filesToSend.add(zipfile)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //create realm export
        val realm = RiserKitEnvironment.current.openRealm()
        try {
            val realmFile = File(context.getExternalCacheDir(), "export.realm")
            realmFile.delete() // ensure it's empty otherwise realm.writeCopyTo throws
            realm.writeCopyTo(realmFile) // This can throw an exception if the file already exists.
            filesToSend.add(realmFile)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            realm.close() //make sure we close this off
        }

        //add section files
        val sectionsFolder = File(context.filesDir, LocationDatasource.getSectionDirName())
        // The folder is zipped only when it holds at least one entry. If the filter leaves
        // nothing, zipFiles writes no zip, and the missing file has length 0 and is skipped on
        // upload.
        if (sectionsFolder.exists() && sectionsFolder.listFiles().isNotEmpty()) {
            try {
                val zipfile = File(context.cacheDir, "sectionsFiles.zip")
                zipFiles(sectionsFolder.listFiles().filter { !it.nameWithoutExtension.startsWith("full_sensor_data_") && !it.nameWithoutExtension.startsWith("writing_data_") }, zipfile)
                filesToSend.add(zipfile)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //shared preferences

        val sharedPreferencesFolder = File(context?.applicationInfo?.dataDir, "shared_prefs")
        if (sharedPreferencesFolder.exists() && sharedPreferencesFolder.isDirectory && sharedPreferencesFolder.listFiles().isNotEmpty()) {
            try {
                val zipfile = File(context.cacheDir, "prefs.zip")
                zipFiles(sharedPreferencesFolder.listFiles().toList(), zipfile)
                filesToSend.add(zipfile)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //create info file
        createInfoFile(context, userInfo, file@{
            // The count is taken before the info file itself is inserted, so four queued zips or
            // exports are reported as 4 while 5 files are uploaded.
            it.append("Number of files to upload = " + filesToSend.size + "\n")
            it.append("\nLogs Files to send\n")
            zipFilesToName.keys.forEach { logName ->
                it.append("-" + logName + "\n")
                zipFilesToName[logName]?.forEach { file ->
                    it.append("---" + file.nameWithoutExtension + "\n")
                }
            }
            it.append("\nSection files to send\n")
            // This lists every section file, including the ones filtered out of sectionsFiles.zip.
            sectionsFolder.takeIf { sectionsPath -> sectionsPath.exists() }?.listFiles()?.forEach { file ->
                it.append("---" + file.nameWithoutExtension + "\n")
            }
        }).let {
            // Index 0 makes the info file the first upload of the batch.
            filesToSend.add(0, it)
        }

        filesToSend.forEach {
            uploadFile(it, userId, uuidHash)
        }
    }

    /**
     * Returns true only when the server answers with a success status; empty files, transport
     * exceptions and error codes all give false.
     */
    fun uploadFile(file: File, userId: Long, id: Int): Boolean {
        if (file.length() == 0L) {
            Logger.warn("File ${file.nameWithoutExtension} was empty")
            return false
        }

        var result = false
        val formPart =
            MultipartBody.Part.createFormData("file", "${id}_${file.name}", file.asRequestBody("application/octet-stream".toMediaType()))
        val uploadRequest = api.uploadLog(userId, formPart)

        var uploadResponse: Response<Void>? = null

        try {
            uploadResponse = uploadRequest.execute()
        } catch (e: Exception) {
            Logger.warn("Failed to upload " + file.nameWithoutExtension)
            Logger.error(e)
        }

        uploadResponse?.let {
            result = uploadResponse.isSuccessful

            if (!result) {
                val errorMessage = uploadResponse.code().toString()
                val headerValue: Headers? = uploadResponse.headers()
                headerValue?.let {
                    val requestId = headerValue["X-Request-Id"]
                    // The error is logged only when the response carries an X-Request-Id header;
                    // otherwise only the final result line appears.
                    requestId?.let {
                        val code = uploadRequest.request()?.url?.encodedPath.toString()
                        Logger.warn("Log file upload error code $code => $errorMessage and X-Request-Id => $requestId")
                    }
                }
            }

            Logger.info("Upload " + file.nameWithoutExtension + " was " + result)
        }

        return result
    }

    /**
     * Adds the same Accept and Basic Authorization headers to every request sent through
     * httpClient, keeping the method and body unchanged.
     */
    private class AuthInterceptor : Interceptor {
        @SuppressLint("ObsoleteSdkInt")
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val original = chain.request()

            val requestBuilder = original.newBuilder()
                .header("Accept", "application/json")
                .method(original.method, original.body)

            val userNameAndPassword = "${ApiCredentials.apiUsername}:${ApiCredentials.apiPassword}"
            // NO_WRAP keeps the base64 text on one line; a line break inside a header value would
            // make the header invalid.
            val encoded = Base64.encode(userNameAndPassword.toByteArray(), Base64.NO_WRAP)
            val authString = String.format("Basic %s", String(encoded))
            requestBuilder.header("Authorization", authString)
            return chain.proceed(requestBuilder.build())
        }
    }

    companion object {
        /**
         * Writes each file as a flat entry named by its file name, copying through a 1 KB buffer,
         * and logs the raw total size against the zip's length. An empty list returns before the
         * zip is created, and IO errors are logged rather than thrown.
         */
        fun zipFiles(files: List<File>, zipfile: File) {
            if (files.isEmpty()) {
                return
            }
            val buffer = ByteArray(1024)
            try {
                val out = ZipOutputStream(FileOutputStream(zipfile))

                var size = 0L
                for (file in files) {
                    size += file.length()
                    val fi = FileInputStream(file)
                    out.putNextEntry(ZipEntry(file.name))
                    var length = fi.read(buffer)
                    while (length > 0) {
                        out.write(buffer, 0, length)
                        length = fi.read(buffer)
                    }
                    out.closeEntry()
                    fi.close()
                }
                out.close()
                Logger.info("Filesize: " + size + " = > " + zipfile.length())
            } catch (e: IOException) {
                Logger.warn("Failed to zip files")
                Logger.error(e)
            }
        }

        /**
         * Writes userInfo, build lines, device and locale data, the Play services result and the T
         * id into cacheDir/infoFile.txt, and lets injectToFile append more before saving. Each
         * call overwrites the previous file.
         */
        fun createInfoFile(context: Context, userInfo: String, injectToFile: (StringBuilder) -> Unit): File {
            val infoFile = File(context.cacheDir, "infoFile.txt")
            val fileTextBuilder = StringBuilder()
            // Any exception from the availability check becomes a text value instead of aborting
            // the info file.
            val playServices = try {
                (GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS).toString()
            } catch (e: Exception) {
                "Failed to get play services"
            }

            fileTextBuilder.append(userInfo + "\n")
            fileTextBuilder.append("Build Info =  live/release\n")
            fileTextBuilder.append("Version  = 1374\n")
            fileTextBuilder.append("Device Brand = " + Build.MANUFACTURER + "\n")
            fileTextBuilder.append("Device Model = " + Build.MODEL + "\n")
            fileTextBuilder.append("Device OS-Version = " + Build.VERSION.SDK_INT + "\n")
            fileTextBuilder.append("Device Local = " + Locale.getDefault() + "\n")
            fileTextBuilder.append("Play services available = " + playServices + "\n")
            fileTextBuilder.append("T id = " + RiserKitEnvironment.current.userPreferences.tId + "\n")
            injectToFile(fileTextBuilder)

            val infoText = fileTextBuilder.toString()
            infoFile.writeText(infoText)
            return infoFile
        }

        /**
         * Builds cacheDir/supportlogs/supportLogFile.zip with ZIP_STANDARD encryption, holding the
         * info file and at most one log file. The user id, or "Not logged in", takes the place of
         * user info.
         */
        fun createSupportZip(context: Context): File {
            val userId = RiserKitEnvironment.current.cachedUserId?.toString() ?: "Not logged in"
            // The lambda appends nothing, so the info file holds only the header lines.
            val infoFile = createInfoFile(context, userId) { this.apply {} }

            var logFileLatest: File? = null
            val listLogFiles = File(context.filesDir.toString() + "/logs").listFiles()
            if (listLogFiles != null) {
                for (file in listLogFiles) {
                    // Takes the first file returned by listFiles whose name starts with
                    // android-log-latest; listFiles sets no order, so with several matches the
                    // chosen file is not fixed.
                    if (file.nameWithoutExtension.startsWith("android-log-latest")) {
                        logFileLatest = file
                        break
                    }
                }
            }

            val supportFilesDir = File(context.cacheDir, "supportlogs")
            supportFilesDir.mkdirs()
            val supportFile = File(supportFilesDir, "supportLogFile.zip")
            // Deleting the old archive first keeps entries from an earlier run out of the new one.
            if (supportFile.exists()) {
                supportFile.delete()
            }
            supportFile.createNewFile()

            val parameters = ZipParameters()
            parameters.isEncryptFiles = true
            parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD)

            val password = "zip-password-placeholder".toCharArray()
            val zipFile = ZipFile(supportFile, password)
            zipFile.addFile(infoFile, parameters)
            logFileLatest?.let {
                zipFile.addFile(logFileLatest, parameters)
            }
            Logger.info("[Support] supportFile after = " + supportFile.exists() + " and " + supportFile.length())

            return supportFile
        }
    }
}
