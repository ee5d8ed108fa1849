package com.artemis.app.ui.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.SparseArray

import armyc2.c2sd.renderer.MilStdIconRenderer

import org.maplibre.android.annotations.Icon
import org.maplibre.android.annotations.IconFactory

import kotlin.math.ceil
import kotlin.math.max

/**
 * Renders a MIL-STD-2525 symbol (military symbol code) into a MapLibre [Icon] so a
 * track renders as a standard unit symbol.
 *
 * Drawing is local and offline via the mil-sym-android library.
 */
object MilSymbolFactory {

    /** Rendered symbol size in dp. */
    private const val SIZE_DP = 48

    /** Display scale applied to every marker. */
    private const val MARKER_SCALE = 0.75f

    /**
     * Bitmap plus anchor in that bitmap's pixels. The anchor is the renderer's centre point, which
     * need not be the bitmap centre.
     */
    private class Rendered(val bitmap: Bitmap, val anchorX: Float, val anchorY: Float)

    private fun rendered(context: Context, symbolId: String): Rendered {
        val density = context.resources.displayMetrics.density
        val sizePx = (SIZE_DP * density).toInt()

        /**
         * Null when the renderer isn't ready, when it returns no image info or no centre point, or
         * when it throws.
         */
        var r = renderSymbol(symbolId, sizePx)
        if (r == null) {
            // Safe fallback so a render failure still shows an identifiable marker.
            val fb = fallbackFrame(symbolId, sizePx)
            // The fallback square is drawn centred, so its anchor is the bitmap midpoint.
            r = Rendered(fb, fb.width / 2f, fb.height / 2f)
        }
        return r
    }

    private const val LABEL_TEXT_COLOR = 0xFFE4E9EE.toInt()
    private val LABEL_BACKGROUND_COLOR = Color.argb(230, 21, 27, 33)

    fun create(context: Context, symbolId: String, label: String? = null): Icon =
        IconFactory.getInstance(context).fromBitmap(labeledBitmap(context, symbolId, label))

    /** Plain (unlabeled) symbol bitmap. */
    fun bitmap(context: Context, symbolId: String): Bitmap = rendered(context, symbolId).bitmap

    /**
     * Builds the map icon: the 2525 symbol with the track [label] baked onto the
     * bitmap below the frame and centred on it.
     */
    private fun labeledBitmap(context: Context, symbolId: String, label: String?): Bitmap {
        val base = rendered(context, symbolId)

        // Render small: scale both the frame and the anchor into the same space.
        val scale = MARKER_SCALE
        val frame = base.bitmap
        // Example: 48 dp at density 2 is 96 px, so the frame becomes 72 px wide.
        val fw = (base.bitmap.width * scale).toInt()
        val fh = (base.bitmap.height * scale).toInt()
        val frameScaled = Bitmap.createScaledBitmap(frame, fw, fh, true)
        val ax = base.anchorX * scale
        val ay = base.anchorY * scale

        // Label sizes use the same scale as the frame. At density 2 the text is 11 × 2 × 0.75 =
        // 16.5 px.
        val density = context.resources.displayMetrics.density * scale
        val name = label?.takeIf { it.isNotBlank() }

        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = LABEL_TEXT_COLOR
            textSize = 11f * density
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = LABEL_BACKGROUND_COLOR
        }

        // Longer labels are cut with an ellipsis at twice the scaled frame width.
        val maxLabelWidth = frameScaled.width * 2f
        val display = if (name.isNullOrBlank()) "" else
            TextUtils.ellipsize(name, textPaint, maxLabelWidth, TextUtils.TruncateAt.END).toString()
        val hasLabel = display.isNotEmpty()

        val padX = 6f * density
        val padY = 3f * density
        val gap = 2f * density
        val fm = textPaint.fontMetrics
        val textHeight = fm.descent - fm.ascent
        val labelWidth = if (hasLabel) textPaint.measureText(display) + 2 * padX else 0f
        // The label height includes the gap above the badge.
        val labelHeight = if (hasLabel) textHeight + 2 * padY + gap else 0f

        // Extents around the anchor keep the symbol centred on the track point.
        val top = ay
        // The label hangs below the frame, so only the bottom extent grows.
        val bottom = (frameScaled.height - ay) + if (hasLabel) labelHeight else 0f
        val left = ax
        val right = frameScaled.width - ax
        // Each extent is mirrored, so the anchor lands at the exact centre of the output bitmap.
        val halfW = max(max(left, right), if (hasLabel) labelWidth / 2f else 0f)
        val halfH = max(top, bottom)

        val outW = ceil(2 * halfW).toInt()
        // Example: 72 px frame, anchor at 36, label height 20 gives bottom 56, so the output is
        // 112 px tall.
        val outH = ceil(2 * halfH).toInt()
        val out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val cx = outW / 2f
        // With the numbers above, the frame starts at 56 - 36 = 20 px.
        val frameTop = outH / 2f - ay
        canvas.drawBitmap(frameScaled, cx - ax, frameTop, null)

        if (hasLabel) {
            val rectTop = frameTop + frameScaled.height + gap
            // The badge rectangle leaves out the gap that labelHeight already counts.
            val rect = RectF(cx - labelWidth / 2f, rectTop, cx + labelWidth / 2f, rectTop + labelHeight - gap)
            val radius = 3f * density
            canvas.drawRoundRect(rect, radius, radius, bgPaint)
            // Absolute baseline keeps the centred text firmly inside the opaque badge.
            val baseline = rectTop + padY - fm.ascent
            canvas.drawText(display, cx, baseline, textPaint)
        }
        return out
    }

    private fun renderSymbol(symbolId: String, sizePx: Int): Rendered? = try {
        val renderer = MilStdIconRenderer.getInstance()
        if (!renderer.isReady()) {
            null
        } else {
            val modifiers = SparseArray<String>()
            // Renderer attribute keys: size in px, and two switches.
            val attributes = SparseArray<String>().apply {
                put(3, sizePx.toString())
                put(5, "true")
                put(11, "1")
            }
            val info = renderer.RenderIcon(symbolId, modifiers, attributes)
            // A missing centre point gives null here, which selects the fallback frame.
            info?.centerPoint?.let { c ->
                Rendered(info.image, c.x.toFloat(), c.y.toFloat())
            }
        }
    } catch (_: Throwable) {
        null
    }

    /** Plain square frame filled with the affiliation colour, used when the
     *  renderer can't draw the symbol. */
    private fun fallbackFrame(symbolId: String, sizePx: Int): Bitmap {
        val bmp = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // Inset of 18% per side. At 96 px the square spans about 61 px.
        val pad = sizePx * 0.18f
        val rect = RectF(pad, pad, sizePx - pad, sizePx - pad)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = affiliationColor(symbolId) }
        val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.rgb(58, 69, 80)
            strokeWidth = sizePx * 0.06f
        }
        canvas.drawRect(rect, paint)
        canvas.drawRect(rect, border)
        return bmp
    }

    /**
     * The second character of the code picks the colour. Codes shorter than two characters get the
     * unknown colour.
     */
    private fun affiliationColor(symbolId: String): Int = when (symbolId.getOrNull(1)) {
        'H' -> Color.rgb(255, 128, 128)   // hostile
        'F' -> Color.rgb(170, 208, 255)   // friend
        'N' -> Color.rgb(170, 238, 170)   // neutral
        else -> Color.rgb(255, 255, 170)  // unknown
    }
}
