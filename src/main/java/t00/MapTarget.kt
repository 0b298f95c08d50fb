package t00

/** The kind of target a map camera controller moves to (type argument of app.map.CameraController). */
interface MapTarget
