package app.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws [text] as a black-on-white QR code bitmap of the chosen size (ZXing encodes it).
 */
class QrCodeBuilder private constructor(private val text: String) {

    private var width = DEFAULT_SIZE
    private var height = DEFAULT_SIZE

    fun withSize(width: Int, height: Int): QrCodeBuilder {
        this.width = width
        this.height = height
        return this
    }

    fun bitmap(): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, mapOf(EncodeHintType.MARGIN to 1))
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        private const val DEFAULT_SIZE = 512

        fun from(text: String): QrCodeBuilder = QrCodeBuilder(text)
    }
}
