package app.gpx

import org.xmlpull.v1.XmlSerializer

/**
 * GPX is an XML schema that allows GPS units and GPX-aware software to store information, and share
 * with spreadsheets and other GPX-aware software.
 */
data class Gpx(
    val creator: String,
    val metadata: Metadata = Metadata(),
    val waypoints: List<Waypoint> = listOf(),
    val tracks: List<Track> = listOf(),
    val routes: List<Route> = listOf(),
) : XmlWritable {
    suspend fun writeOperations(serializer: XmlSerializer) {
        serializer.writeTag("gpx") {
            // GPX 1.1 requires the namespace and version attributes on the root element.
            writeAttribute("xmlns", "http://www.topografix.com/GPX/1/1")
            writeAttribute("version", "1.1")
            writeAttribute("creator", creator)

            // Children are written in the order the GPX schema expects: metadata, then waypoints,
            // tracks and routes. Empty lists produce no elements.
            metadata.writeOperations(serializer)

            for (waypoint in waypoints) {
                with(waypoint) { serializer.writeWaypoint() }
            }

            for (track in tracks) {
                track.writeOperations(serializer)
            }

            for (route in routes) {
                route.writeOperations(serializer)
            }
        }
    }
}
