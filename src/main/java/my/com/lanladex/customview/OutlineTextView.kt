/*
 * Draws its text twice per frame: first a black 5-pixel stroke, then a fill in the view's own
 * color on top, so the glyphs get an outline.
 */
package my.com.lanladex.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

class OutlineTextView @JvmOverloads constructor(
        context: Context?,
        attr: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextView(context, attr, defStyleAttr) {
    override fun onDraw(canvas: Canvas?) {
        // The color is saved first because the stroke pass overwrites it, and the fill pass needs
        // it back.
        val defaultColor = textColors.defaultColor

        setTextColor(Color.BLACK)
        paint.strokeWidth = 5f
        paint.style = Paint.Style.STROKE
        super.onDraw(canvas)

        setTextColor(defaultColor)
        paint.strokeWidth = 0F
        paint.style = Paint.Style.FILL
        super.onDraw(canvas)
    }
}
