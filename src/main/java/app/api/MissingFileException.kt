package app.api

/**
 * Raised when the file of an upload is missing or empty, so nothing is sent.
 */
class MissingFileException : Error("Missing file")
