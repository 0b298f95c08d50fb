/*
 * Uploads stale sensor data files listed by SensorStorageHandler, using a remote-config flag to
 * choose between the GetawayApi file endpoint and direct S3 upload. The S3 path fetches one upload
 * config (endpoint, region, bucket, temporary credentials, user prefix), derives an S3 client from
 * the Amplify storage plugin, and puts each file synchronously. In both paths the trip id comes
 * from the file name. A trip's files are deleted only after its upload succeeds, so failed files
 * stay stale and are picked up again on the next call.
 */
package app.helmet

import aws.smithy.kotlin.runtime.net.url.Url as EndpointUrl
import android.content.Context
import com.amplifyframework.core.Amplify
import com.amplifyframework.storage.s3.AWSS3StoragePlugin
import com.ixrivik.riserkit.network.OfflineException
import com.ixrivik.riserkit.network.webclient.TripWebClient
import com.ixrivik.riserkit.tracking.SensorStorageHandler
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import app.api.ConnectivityErrors
import app.datasource.GetawayApi
import app.environment.track
import app.environment.RiserKitEnvironment
import aws.sdk.kotlin.runtime.auth.credentials.StaticCredentialsProvider as FixedCredentialsProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import logging.Logger2
import aws.sdk.kotlin.services.s3.model.PutObjectResponse as UploadResponse
import aws.sdk.kotlin.services.s3.model.PutObjectRequest as UploadRequest
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials as SessionCredentials
import aws.sdk.kotlin.services.s3.withConfig
import aws.smithy.kotlin.runtime.content.ByteStream
import aws.smithy.kotlin.runtime.content.fromFile

class SensorDataUploader(
    private val context: Context,
    private val userId: Long,
    private val tripWebClient: TripWebClient,
    private val onlineDataSource: GetawayApi
) {

    /**
     * On the S3 path this blocks the calling thread for the config fetch and for each put.
     */
    fun uploadSensorFiles() {
        val sensorFiles = SensorStorageHandler.listStaleFiles(context)
        // With no stale files, nothing is fetched, logged or uploaded.
        if (sensorFiles.isNotEmpty()) {
            val useS3 = RiserKitEnvironment.current.remoteConfig.isEnableS3SensorDataUploadEnabled()
            Logger2.debug("${sensorFiles.size} sensor files to upload; useS3 = $useS3")
            if (!useS3) {
                for (sensorFile in sensorFiles) {
                    try {
                        // The file name, minus its extension and the prefix, must parse as a Long.
                        // For example, "<prefix>42.ext" gives 42. A non-numeric remainder throws,
                        // and that file is skipped and kept on disk.
                        val tripId =
                            sensorFile.nameWithoutExtension.removePrefix(SensorStorageHandler.getFilePrefix()).toLong()
                        uploadFile(
                            sensorFile,
                            tripId,
                            {
                                // On this path, deletion happens only in the success callback that
                                // GetawayApi invokes.
                                SensorStorageHandler.deleteFiles(context, tripId)
                                Logger2.debug("Successfully uploaded and removed sensor data file")
                            },
                            { e2: Error ->
                                Logger2.warn("Failed to upload ${sensorFile.nameWithoutExtension} => ${e2.localizedMessage}")
                            }
                        )
                    } catch (e: Exception) {
                        // Any exception from the block lands here, not only parse failures. The
                        // file is skipped and kept.
                        Logger2.warn("Failed to parse id from ${sensorFile.nameWithoutExtension} to long")
                    }
                }
            } else {
                // 1. Fetch the config from the endpoint
                val uploadDataConfig = runBlocking {
                    try {
                        tripWebClient.sensorDataUploadConfig()
                    } catch (e: Exception) {
                        Logger2.error(e, "Failed to fetch upload config")

                        // Offline failures are only logged; other failures are also tracked.
                        if (e !is OfflineException) {
                            track(
                                InternalTracker.Error(
                                    e.message ?: "Failed to fetch sensor upload config",
                                    "SensorDataUpload"
                                )
                            )
                        }
                        null
                    }
                } ?: return
                Logger2.debug("Got sensorDataUploadConfig with endpoint ${uploadDataConfig.endpoint}")
                // 2. Setup the client
                val awsPlugin = try {
                    // A missing plugin or a failed cast ends the run before any upload.
                    Amplify.Storage.getPlugin("awsS3StoragePlugin") as AWSS3StoragePlugin
                } catch (e: Exception) {
                    Logger2.error(e, "Failed to get plugin")
                    return
                }
                Logger2.debug("Got plugin")
                // withConfig builds a separate client from the plugin's S3 client with these
                // overrides. Path style puts the bucket in the URL path rather than the host name.
                val client = awsPlugin.escapeHatch.withConfig {
                    this.forcePathStyle = true
                    this.region = uploadDataConfig.region
                    this.endpointUrl = EndpointUrl.parse(uploadDataConfig.endpoint)
                    // The credentials are fixed for this client. If they expire, the remaining
                    // puts fail until a later run fetches a new config.
                    this.credentialsProvider = FixedCredentialsProvider(
                        SessionCredentials(
                            accessKeyId = uploadDataConfig.credentials.accessKeyId,
                            secretAccessKey = uploadDataConfig.credentials.secretAccessKey,
                            sessionToken = uploadDataConfig.credentials.sessionToken
                        )
                    )
                }
                Logger2.debug("Finished client setup and start upload")
                // 3. Upload the files
                for (sensorFile in sensorFiles) {
                    Logger2.debug("start ${sensorFile.path}  sensor files to upload with ${sensorFile.length()} bytes")
                    try {
                        val tripId =
                            sensorFile.nameWithoutExtension.removePrefix(SensorStorageHandler.getFilePrefix()).toLong()
                        // The key is assumedUser, a slash, the trip id and ".gz". For example,
                        // user "u" and trip 42 give "u/42.gz".
                        val objectKey = uploadDataConfig.assumedUser + "/" + tripId + ".gz"
                        val uploadFileResponse: UploadResponse? = try {
                            // Each put completes before the next file starts, so the files upload
                            // one at a time.
                            runBlocking {
                                val objectRequest = UploadRequest {
                                    // The body is streamed from the file on disk.
                                    body = ByteStream.fromFile(sensorFile)
                                    bucket = uploadDataConfig.bucket
                                    key = objectKey
                                }
                                client.putObject(objectRequest)
                            }
                        } catch (e: Exception) {
                            Logger2.error(e, "Failed to upload file ${sensorFile.path} ")
                            // Connectivity errors are logged but not tracked.
                            if (!ConnectivityErrors.isConnectivityError(e)) {
                                track(
                                    InternalTracker.Error(
                                        e.message ?: "Failed to upload file ${sensorFile.path}",
                                        "SensorDataUpload"
                                    )
                                )
                            }
                            null
                        }

                        Logger2.debug("uploaded ${sensorFile.path} = $uploadFileResponse")

                        // Null means the put threw, so the file is kept for the next run.
                        if (uploadFileResponse != null) {
                            SensorStorageHandler.deleteFiles(context, tripId)
                            Logger2.debug("Successfully uploaded and removed sensor data file")
                        }
                    } catch (e: Exception) {
                        // This also catches anything thrown outside the inner upload try, such as
                        // a bad trip id. The file is kept.
                        Logger2.error(e, "Failed to parse id from ${sensorFile.nameWithoutExtension} to long")
                    }
                }
            }
        }
    }

    /**
     * Forwards the file and its trip id to GetawayApi.uploadFile, passing the callbacks through
     * unchanged.
     */
    fun uploadFile(
        toUpload: File,
        id: Long,
        onSuccess: () -> Unit,
        onError: (Error) -> Unit
    ) {
        Logger2.debug("start section file photo")
        onlineDataSource.uploadFile(toUpload, id, onSuccess, onError)
    }
}
