/*
 * Writes a GPX route as one rte element holding optional name and desc, then its points.
 */
package app.gpx

import org.xmlpull.v1.XmlSerializer

data class Route(
    val name: String? = null,
    val desc: String? = null,
    val points: List<RoutePoint>
) : XmlWritable {

    suspend fun writeOperations(serializer: XmlSerializer) {
        serializer.writeTag("rte") {
            writeOptionalTag("name", name)
            writeOptionalTag("desc", desc)

            // Points keep list order; an empty list still yields an rte element.
            for (point in points) {
                point.writeOperations(serializer)
            }
        }
    }
}
