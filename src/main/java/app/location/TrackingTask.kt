package app.location

/**
 * The messages of the tracking service's task handler; the id travels in Message.arg1.
 */
enum class TrackingTask(val taskID: Int) {
    INIT(1),
    NEW_POSITION(2),
    PAUSE(3),
    DESTROY(4),
    NEW_ELEVATION(5);

    companion object {
        fun fromId(taskId: Int): TrackingTask? {
            return values().firstOrNull { it.taskID == taskId }
        }
    }
}
