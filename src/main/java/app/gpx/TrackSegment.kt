/*
 * Wraps its points in one trkseg element, passing each point the serializer in list order.
 */
package app.gpx

import org.xmlpull.v1.XmlSerializer

data class TrackSegment(val points: List<TrackPoint>) : XmlWritable {
    suspend fun XmlSerializer.writePoints() =
        writeTag("trkseg") { points.forEach { point -> point.writeOperations(this) } }
}
