/*
 * Writes one route point as an rtept element, with lon and lat attributes, then optional ele, time
 * and name children in that order; the time child is handed to Time, which formats the epoch
 * value.
 */
package app.gpx

import org.xmlpull.v1.XmlSerializer

data class RoutePoint(
    val lat: Double,
    val lon: Double,
    val time: Long? = null,
    val ele: Double? = null,
    val name: String? = null,
): XmlWritable {
    suspend fun writeOperations(serializer: XmlSerializer) {
        serializer.writeTag("rtept") {
            writeAttribute("lon", lon.toString())
            writeAttribute("lat", lat.toString())

            writeOptionalTag("ele", ele?.toString())
            if (time != null) {
                Time(time).writeOperations(serializer)
            }
            writeOptionalTag("name", name)

            // Only a point whose name, time and ele are all null gets this text content.
            if (name == null && time == null && ele == null) {
                // a point without child elements gets a line break as its content
                writeText("\n")
            }
        }
    }
}
