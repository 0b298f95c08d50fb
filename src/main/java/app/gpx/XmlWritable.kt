/*
 * Supplies serializer extensions that wrap a block in matching start and end tags and skip absent
 * optional values.
 */
package app.gpx

import org.xmlpull.v1.XmlSerializer

interface XmlWritable {
    suspend fun XmlSerializer.writeTag(tag: String, block: suspend XmlSerializer.() -> Unit) {
        // endTag must repeat the same null namespace and name as startTag.
        startTag(null, tag)
        block()
        endTag(null, tag)
    }

    suspend fun XmlSerializer.writeAttribute(name: String, value: String) {
        attribute(null, name, value)
    }

    suspend fun XmlSerializer.writeText(text: String) {
        this.text(text)
    }

    // Writes the tag with its text only when a value is present.
    suspend fun XmlSerializer.writeOptionalTag(tag: String, value: String?) {
        // An empty string still writes an empty element.
        if (value != null) {
            writeTag(tag) {
                writeText(value)
            }
        }
    }
}
