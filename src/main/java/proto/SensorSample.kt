package proto

import com.google.protobuf.CodedOutputStream

/**
 * One sensor sample of the sensor data files, in the protobuf wire format:
 * `message SensorSample { Type type = 1; int32 time_offset = 2; repeated float values = 3 [packed]; }`.
 */
class SensorSample private constructor(
    val type: Type,
    val timeOffset: Int,
    val valuesList: List<Float>
) {
    enum class Type(val number: Int) {
        UNKNOWN(0),
        ACCELEROMETER(1),
        ROTATION(2),
        PRESSURE(3)
    }

    private fun valuesSize(): Int = valuesList.size * 4

    fun serializedSize(): Int {
        var size = 0
        if (type.number != 0) size += CodedOutputStream.computeEnumSize(1, type.number)
        if (timeOffset != 0) size += CodedOutputStream.computeInt32Size(2, timeOffset)
        if (valuesList.isNotEmpty()) {
            size += CodedOutputStream.computeTagSize(3) + CodedOutputStream.computeUInt32SizeNoTag(valuesSize()) + valuesSize()
        }
        return size
    }

    fun writeTo(output: CodedOutputStream) {
        if (type.number != 0) output.writeEnum(1, type.number)
        if (timeOffset != 0) output.writeInt32(2, timeOffset)
        if (valuesList.isNotEmpty()) {
            output.writeTag(3, 2)
            output.writeUInt32NoTag(valuesSize())
            valuesList.forEach { output.writeFloatNoTag(it) }
        }
    }

    class Builder internal constructor() {
        private var type = Type.UNKNOWN
        private var timeOffset = 0
        private val values = mutableListOf<Float>()

        fun setType(type: Type): Builder = apply { this.type = type }
        fun setTimeOffset(timeOffset: Int): Builder = apply { this.timeOffset = timeOffset }
        fun addAllValues(values: Iterable<Float>): Builder = apply { this.values.addAll(values) }
        fun build(): SensorSample = SensorSample(type, timeOffset, values.toList())
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
