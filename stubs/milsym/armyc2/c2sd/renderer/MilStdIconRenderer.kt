// Stand-in for the mil-sym-android MIL-STD-2525 renderer (armyc2.c2sd.renderer), which is not
// served: it draws a plain frame in the symbol code's affiliation colour, not the real symbol.
package armyc2.c2sd.renderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.util.SparseArray

/** A rendered symbol and the point of it that sits on the map position. */
class ImageInfo(val image: Bitmap, val centerPoint: Point)

class MilStdIconRenderer private constructor() {
    @Volatile private var ready = false

    fun init(context: Context, cacheDir: String) {
        ready = true
    }

    fun isReady(): Boolean = ready

    /** [attributes] key 3 is the size in px. */
    fun RenderIcon(symbolId: String, modifiers: SparseArray<String>, attributes: SparseArray<String>): ImageInfo? {
        val size = attributes.get(3)?.toIntOrNull() ?: return null
        val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = size * 0.1f
            color = when (symbolId.getOrNull(1)) {
                'H' -> Color.RED
                'F' -> Color.BLUE
                'N' -> Color.GREEN
                else -> Color.YELLOW
            }
        }
        val inset = paint.strokeWidth / 2
        Canvas(bmp).drawRect(inset, inset, size - inset, size - inset, paint)
        return ImageInfo(bmp, Point(size / 2, size / 2))
    }

    companion object {
        private val instance = MilStdIconRenderer()

        @JvmStatic
        fun getInstance(): MilStdIconRenderer = instance
    }
}
