/*
 * Serializes a Gpx into the writer as a UTF-8 XML document, and closes the writer afterwards, even
 * when serialization throws.
 */
package app.gpx

import android.util.Xml
import java.io.Writer

object GPXWriter {
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun write(writer: Writer, gpx: Gpx) {
        writer.use {
            val serializer = Xml.newSerializer()
            serializer.setOutput(writer)
            serializer.startDocument("UTF-8", false)
            gpx.writeOperations(serializer)
            serializer.endDocument()
        }
    }
}
