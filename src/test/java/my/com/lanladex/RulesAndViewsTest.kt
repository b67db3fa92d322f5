/*
 * Checks rules and views without starting any activity. It tests the unlock rule on all three
 * shipped lessons and the parser returning null after stage 2. It also draws OutlineTextView and
 * counts SelectAdapter's rows. The unlock test flattens each lesson into content and item pairs
 * and marks them read through PrefsUtils. The view tests measure, lay out and draw by hand.
 */
package my.com.lanladex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import my.com.lanladex.Utils.JSONParserUtils
import my.com.lanladex.Utils.PrefsUtils
import my.com.lanladex.customview.OutlineTextView
import my.com.lanladex.ui.select_stage.SelectAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The unlock rule against the shipped lessons, the parser's bounds, and the two custom views. */
@RunWith(RobolectricTestRunner::class)
class RulesAndViewsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aTestUnlocksOnlyWhenEveryItemOfItsLessonIsRead() {
        for (stage in 0..2) {
            // Every item as a (content, item) pair in order. For example, contents with 2 and 3
            // items give (0,0), (0,1), (1,0), (1,1), (1,2).
            val items = JSONParserUtils.getLesson(app, stage)!!.contents.withIndex()
                    .flatMap { (c, content) -> content.subContents.indices.map { s -> c to s } }
            // Reading all but the last pair must leave the test locked, so the rule needs every
            // item.
            for ((c, s) in items.dropLast(1)) PrefsUtils.readSubContent(app, stage, c, s)
            assertFalse("stage $stage one item short", PrefsUtils.isTestStageUnlocked(app, stage))
            val (c, s) = items.last()
            PrefsUtils.readSubContent(app, stage, c, s)
            assertTrue("stage $stage all read", PrefsUtils.isTestStageUnlocked(app, stage))
        }
    }

    @Test
    fun parserGivesNullPastTheLastStage() {
        // Stages 0 to 2 exist. Index 3 is one past the end and yields null rather than throwing.
        assertNull(JSONParserUtils.getLesson(app, 3))
        assertNull(JSONParserUtils.getTestStage(app, 3))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun outlineTextViewDrawsABlackStrokeAroundItsFill() {
        val view = OutlineTextView(app)
        view.text = "W"
        view.textSize = 60f
        view.setTextColor(Color.YELLOW)
        // UNSPECIFIED lets the view size itself to its text, and layout gives it that size so the
        // bitmap fits it exactly.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Both exact colours must appear, black from the outline and yellow from the fill. After
        // drawing, the view's text colour must still read yellow.
        assertTrue("stroke", pixels.contains(Color.BLACK))
        assertTrue("fill", pixels.contains(Color.YELLOW))
        assertEquals(Color.YELLOW, view.currentTextColor)
    }

    @Test
    fun selectAdapterListsSixStageRows() {
        val list = RecyclerView(app)
        list.layoutManager = LinearLayoutManager(app)
        list.adapter = SelectAdapter(app)
        // The exact 4000 px height gives room for every row, so childCount reaches the full six.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        assertEquals(6, list.childCount)
    }
}
