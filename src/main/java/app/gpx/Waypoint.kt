/*
 * Writes a point as a wpt element, with coordinates as attributes and ele and name as optional
 * children.
 */
package app.gpx

import org.xmlpull.v1.XmlSerializer

data class Waypoint(
    val lat: Double,
    val lon: Double,
    val ele: Double?,
    val name: String?,
) : XmlWritable {
    suspend fun XmlSerializer.writeWaypoint() =
        writeTag("wpt") {
            // Attributes must precede child tags on an XmlSerializer.
            writeAttribute("lat", lat.toString())
            writeAttribute("lon", lon.toString())
            writeOptionalTag("ele", ele?.toString())
            writeOptionalTag("name", name)
        }
}
