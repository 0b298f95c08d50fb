/*
 * Builds and posts TrackingTaskHandler messages: arg1 holds the task id, and any payload goes into
 * a Bundle under the keys the handler reads. sendMessage queues each message on the handler's
 * looper, so it is handled later and in the order it was sent.
 */
package app.location

import android.location.Location
import android.os.Bundle

fun TrackingTaskHandler.sendDestroy() {
    val msg = this.obtainMessage()
    msg.arg1 = TrackingTask.DESTROY.taskID
    this.sendMessage(msg)
}

fun TrackingTaskHandler.sendInit(startTime: Long) {
    val msg = this.obtainMessage()
    val data = Bundle()
    data.putLong("startTime", startTime)
    msg.arg1 = TrackingTask.INIT.taskID
    msg.data = data
    this.sendMessage(msg)
}

fun TrackingTaskHandler.sendNewPosition(location: Location) {
    val msg = this.obtainMessage()
    val data = Bundle()
    // The key must match the one handleNewPosition reads.
    data.putParcelable("location", location)
    msg.arg1 = TrackingTask.NEW_POSITION.taskID
    msg.data = data
    this.sendMessage(msg)
}

fun TrackingTaskHandler.sendPause() {
    val msg = this.obtainMessage()
    msg.arg1 = TrackingTask.PAUSE.taskID
    this.sendMessage(msg)
}
