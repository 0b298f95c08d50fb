/*
 * Writes one track point as a trkpt element with lat and lon attributes, then optional ele, time
 * and name children in that order.
 */
package app.gpx

import org.xmlpull.v1.XmlSerializer

data class TrackPoint(
    val lat: Double,
    val lon: Double,
    val time: Long? = null,
    val ele: Double? = null,
    val name: String? = null
) : XmlWritable {
    suspend fun writeOperations(serializer: XmlSerializer) {
        serializer.writeTag("trkpt") {
            // Attributes are written before any child element, because XmlSerializer accepts
            // attributes only right after the start tag.
            writeAttribute("lat", lat.toString())
            writeAttribute("lon", lon.toString())
            writeOptionalTag("ele", ele?.toString())
            if (time != null) {
                Time(time).writeOperations(serializer)
            }
            writeOptionalTag("name", name)
        }
    }
}
