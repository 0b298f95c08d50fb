package proto

import com.google.protobuf.CodedOutputStream
import java.io.OutputStream

/**
 * A batch of sensor samples in the protobuf wire format:
 * `message SensorBatch { repeated SensorSample samples = 1; }`.
 */
class SensorBatch private constructor(val samplesList: List<SensorSample>) {

    fun writeTo(output: OutputStream) {
        val coded = CodedOutputStream.newInstance(output)
        for (sample in samplesList) {
            coded.writeTag(1, 2)
            coded.writeUInt32NoTag(sample.serializedSize())
            sample.writeTo(coded)
        }
        coded.flush()
    }

    class Builder internal constructor() {
        private val samples = mutableListOf<SensorSample>()

        fun addSamples(sample: SensorSample.Builder): Builder = apply { samples.add(sample.build()) }
        fun build(): SensorBatch = SensorBatch(samples.toList())
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
