/*
 * Writes GPX metadata into an XmlSerializer through the writeTag and writeOptionalTag helpers,
 * turning each present field into a child of one metadata element.
 */
package app.gpx

import org.xmlpull.v1.XmlSerializer

data class Metadata(
    val name: String? = null,
    val description: String? = null,
    val author: String? = null,
    val link: String? = null
) : XmlWritable {

    /**
     * Only name, description and author decide whether the element is written, so a link alone
     * produces no output.
     */
    private fun hasContent() = name != null || description != null || author != null

    suspend fun writeOperations(serializer: XmlSerializer) {
        if (!hasContent()) return

        serializer.writeTag("metadata") {
            writeOptionalTag("name", name)
            writeOptionalTag("desc", description)

            // The author is written as a name element nested inside author, not as plain text.
            if (author != null) {
                writeTag("author") {
                    writeTag("name") {
                        writeText(author)
                    }
                }
            }
            
            // A null or blank link is skipped; otherwise it becomes an href attribute followed by
            // fixed text and type children.
            if (link != null && !link.isBlank()) {  // Check for blank string
                writeTag("link") {
                    writeAttribute("href", link)
                    writeTag("text") {
                        writeText("text")
                    }
                    writeTag("type") {
                        writeText("text/html")
                    }
                }
            }
        }
    }
}
