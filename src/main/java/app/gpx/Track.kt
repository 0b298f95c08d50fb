/*
 * Writes a trk element holding optional name and number, then each segment in list order through
 * the segment's writePoints, called on the serializer.
 */
package app.gpx

import org.xmlpull.v1.XmlSerializer

data class Track(
    val segments: List<TrackSegment>,
    val name: String? = null,
    val number: Int? = null,
): XmlWritable {
    suspend fun writeOperations(serializer: XmlSerializer) {
        serializer.writeTag("trk") {
            writeOptionalTag("name", name)
            writeOptionalTag("number", number?.toString())
            for (segment in segments) {
                with(segment) { serializer.writePoints() }
            }
        }
    }
}
