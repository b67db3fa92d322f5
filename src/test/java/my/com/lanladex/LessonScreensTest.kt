/*
 * Drives LessonActivity and ContentActivity under Robolectric. Each screen is checked against what
 * JSONParserUtils returns for the same lesson, not against fixed strings. Read progress is seeded
 * through PrefsUtils before a screen is built. The test then reads views, clicks them and inspects
 * the intent recorded on the activity's shadow. The content helper passes lesson, content and item
 * indices as extras, the same three values the lesson list sends when an item is tapped.
 */
package my.com.lanladex

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import my.com.lanladex.Utils.JSONParserUtils
import my.com.lanladex.Utils.PrefsUtils
import my.com.lanladex.ui.content.ContentActivity
import my.com.lanladex.ui.lesson.LessonActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Lesson and content screens with their video rows, on the shipped lesson.json. */
@RunWith(RobolectricTestRunner::class)
class LessonScreensTest {
    /**
     * Robolectric builds a fresh application for each test, so saved progress starts empty in
     * every test.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test. MenuScreensTest shows these screens finish on resume once the name is
     * cleared, so without a saved name they would close straight away.
     */
    @Before
    fun signIn() = PrefsUtils.setUserName(app, "Ali")

    /**
     * Builds a ContentActivity and runs it to resumed through setup. Only the lesson key is a
     * literal; the other two keys use LessonActivity's constants, the same keys checked when an
     * item is tapped.
     */
    private fun content(lesson: Int, content: Int, subContent: Int) = Robolectric.buildActivity(ContentActivity::class.java,
            Intent(app, ContentActivity::class.java).putExtra("selected_lesson", lesson)
                    .putExtra(LessonActivity.CONTENT, content).putExtra(LessonActivity.SUB_CONTENT, subContent)).setup().get()

    /**
     * Reads a TextView's text under any root view, so it works on the window, a list row or a
     * nested item.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun lessonListsContentsWithReadChecksAndOpensTappedItem() {
        // Marks lesson 0, content 1, item 1 as read before the screen exists, so the check icons
        // must come from stored progress at bind time.
        PrefsUtils.readSubContent(app, 0, 1, 1)
        val lesson = JSONParserUtils.getLesson(app, 0)!!
        val screen = Robolectric.buildActivity(LessonActivity::class.java,
                Intent(app, LessonActivity::class.java).putExtra("selected_lesson", 0)).setup().get()
        assertEquals(lesson.lessonTitle, text(screen.window.decorView, R.id.text_stage_title))
        val list = screen.findViewById<RecyclerView>(R.id.recycler_lesson_list)
        assertEquals(lesson.contents.size, list.adapter!!.itemCount)
        // Row 1 is used because its item list holds the three children the check assertion
        // expects. findViewHolderForAdapterPosition returns null for a row that is not laid out,
        // hence the !!.
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(lesson.contents[1].contentTitle, text(row, R.id.text_head))
        val items = row.findViewById<RecyclerView>(R.id.sub_content_list)
        assertEquals(lesson.contents[1].subContents.size, items.adapter!!.itemCount)
        // Only item 1, the one marked read above, shows its check. Unread items are INVISIBLE
        // rather than GONE.
        val checks = (0 until items.childCount).map { items.getChildAt(it).findViewById<ImageView>(R.id.ic_check).visibility }
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.INVISIBLE), checks)
        val item = items.getChildAt(2)
        assertEquals(lesson.contents[1].subContents[2].subContentTitle, text(item, R.id.text_sub_content_title))
        // Tapping item 2's title must start ContentActivity with lesson 0, content 1 and item 2,
        // the positions of the tapped row.
        item.findViewById<TextView>(R.id.text_sub_content_title).performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(ContentActivity::class.java.name, started.component!!.className)
        assertEquals(listOf(0, 1, 2), listOf(started.getIntExtra("selected_lesson", -1),
                started.getIntExtra(LessonActivity.CONTENT, -1), started.getIntExtra(LessonActivity.SUB_CONTENT, -1)))
    }

    @Test
    fun contentShowsEverySectionItHas() {
        val item = JSONParserUtils.getLesson(app, 0)!!.contents[0].subContents[0]
        // Lesson 0, content 0, item 0 is expected to fill every section, including an image and
        // videos.
        val screen = content(0, 0, 0)
        val root = screen.window.decorView
        assertEquals(item.subContentTitle, text(root, R.id.sub_content_title))
        assertEquals(item.content, text(root, R.id.sub_content_body))
        assertEquals(item.howTo, text(root, R.id.text_how_to))
        assertEquals(item.muslim, text(root, R.id.text_muslim))
        // Only checks that some drawable was set, not which one.
        assertTrue(screen.findViewById<ImageView>(R.id.sub_content_image).drawable != null)
        assertEquals(item.videos.size, screen.findViewById<RecyclerView>(R.id.video_list_view).adapter!!.itemCount)
    }

    @Test
    fun contentHidesEmptySections() {
        // Lesson 0, content 1, item 0 is expected to have no how-to, no muslim text, no image and
        // no videos. The titles of the empty sections are hidden with them.
        val screen = content(0, 1, 0)
        val hidden = listOf(R.id.text_how_to_title, R.id.text_how_to, R.id.text_muslim_title, R.id.text_muslim,
                R.id.sub_content_image).map { screen.findViewById<View>(it).visibility }
        assertEquals(List(5) { View.GONE }, hidden)
        // The video list becomes INVISIBLE rather than GONE like the other sections, so it keeps
        // its space in the layout.
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.video_list_view).visibility)
    }

    @Test
    fun backMarksReadAndTheLastItemUnlocksTheTest() {
        // Items 0 to 3 of lesson 1, content 0 are read first and item 4 is opened. Since reading
        // item 4 must unlock test 1, these five items are the whole of lesson 1.
        for (item in 0..3) PrefsUtils.readSubContent(app, 1, 0, item)
        val screen = content(1, 0, 4)
        // Opening the item does not by itself count it as read.
        assertFalse(PrefsUtils.isTestStageUnlocked(app, 1))
        // Back marks item 4 read, which unlocks test 1, and then finishes the screen.
        screen.findViewById<ImageView>(R.id.btn_back).performClick()
        assertTrue(PrefsUtils.isSubContentRead(app, 1, 0, 4))
        assertTrue(PrefsUtils.isTestStageUnlocked(app, 1))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun videoRowShowsPlayOnceLoadedAndOpensThePlayer() {
        val video = JSONParserUtils.getLesson(app, 0)!!.contents[0].subContents[0].videos[0]
        val screen = content(0, 0, 0)
        // The thumbnail loader posts its result to the main looper, so the queue is drained before
        // the row is checked.
        shadowOf(Looper.getMainLooper()).idle()
        val row = screen.findViewById<RecyclerView>(R.id.video_list_view).getChildAt(0)
        assertEquals(video.videoTitle, text(row, R.id.text_video_title))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.btn_play_video).visibility)
        // The thumbnail starts a VIEW intent whose v query parameter equals the video's url field,
        // so that field holds a video id.
        row.findViewById<View>(R.id.video_thumbnail).performClick()
        val player = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, player.action)
        assertEquals(video.url, player.data!!.getQueryParameter("v"))
    }
}
