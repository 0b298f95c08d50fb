package t00

/** The kind of listener a map camera controller reports to (type argument of app.map.CameraController). */
interface MapEventListener
