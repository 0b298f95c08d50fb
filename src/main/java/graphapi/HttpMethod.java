/*
 * Enumerates the HTTP verbs GET, POST and DELETE for requests.
 */
package graphapi;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}
