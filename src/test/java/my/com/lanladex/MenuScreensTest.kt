/*
 * Covers RegisterActivity saving a typed name and MainActivity's start and exit buttons. It also
 * covers SelectStageActivity's locks and buttons, and the rule that five screens finish on resume
 * once the saved name is gone. Screens are built with Robolectric and driven by clicks and key
 * events. Outcomes are read from PrefsUtils, from the next intent recorded on the activity's
 * shadow and from isFinishing. Tests that open a screen past registration save a name first, since
 * without one that screen would finish itself.
 */
package my.com.lanladex

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import my.com.lanladex.Utils.PrefsUtils
import my.com.lanladex.ui.content.ContentActivity
import my.com.lanladex.ui.lesson.LessonActivity
import my.com.lanladex.ui.main.MainActivity
import my.com.lanladex.ui.register.RegisterActivity
import my.com.lanladex.ui.select_stage.SelectStageActivity
import my.com.lanladex.ui.test_stage.TestStageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Register, menu and select-stage screens. */
@RunWith(RobolectricTestRunner::class)
class MenuScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds RegisterActivity and types the name without submitting it, leaving each test to
     * choose how to submit.
     */
    private fun register(name: String): RegisterActivity {
        val screen = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.input_name).setText(name)
        return screen
    }

    @Test
    fun registerSavesTypedNameAndOpensMenu() {
        val screen = register("Ali")
        // A click with a non-empty name saves it and opens MainActivity. It also finishes
        // registration, so back does not return to it.
        screen.findViewById<Button>(R.id.btn_register).performClick()
        assertEquals("Ali", PrefsUtils.getUserName(app))
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun enterKeyRegistersOnce() {
        val screen = register("Siti")
        val input = screen.findViewById<EditText>(R.id.input_name)
        // Key down alone must not submit. The name is saved and the menu opened only on key up, so
        // one press of Enter registers once.
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertNull(shadowOf(screen).nextStartedActivity)
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        assertEquals("Siti", PrefsUtils.getUserName(app))
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun emptyNameShowsToastAndStays() {
        // An empty name is rejected with the toast_please_input toast. Nothing is started and the
        // screen stays open.
        val screen = register("")
        screen.findViewById<Button>(R.id.btn_register).performClick()
        assertEquals(app.getString(R.string.toast_please_input), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun menuStartOpensSelectStageAndExitFinishes() {
        PrefsUtils.setUserName(app, "Ali")
        val menu = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        menu.findViewById<Button>(R.id.btn_start).performClick()
        assertEquals(SelectStageActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        // Start leaves the menu open beneath select stage, while exit finishes it.
        assertFalse(menu.isFinishing)
        menu.findViewById<Button>(R.id.btn_exit).performClick()
        assertTrue(menu.isFinishing)
    }

    @Test
    fun everyScreenClosesOnResumeOnceTheNameIsCleared() {
        PrefsUtils.setUserName(app, "Ali")
        for (screen in listOf<Class<out Activity>>(MainActivity::class.java, SelectStageActivity::class.java, LessonActivity::class.java,
                ContentActivity::class.java, TestStageActivity::class.java)) {
            // Each screen is built with no extras, run through setup and then paused, so the
            // resume below runs its check afresh.
            val controller = Robolectric.buildActivity(screen).setup().pause()
            assertFalse(controller.get().isFinishing)
            // clearAll removes the name along with progress, and the missing name is what makes
            // the resumed screen finish.
            PrefsUtils.clearAll(app)
            controller.resume()
            assertTrue(screen.simpleName, controller.get().isFinishing)
            // The name is restored so the next screen in the loop is not finished during its own
            // setup.
            PrefsUtils.setUserName(app, "Ali")
        }
    }

    @Test
    fun selectStageLocksFollowSavedProgress() {
        PrefsUtils.setUserName(app, "Ali")
        val controller = Robolectric.buildActivity(SelectStageActivity::class.java).setup()
        val screen = controller.get()
        // Checks a stage button and its lock together: an enabled button must have its lock
        // INVISIBLE, and a disabled one VISIBLE. Returns the enabled state.
        fun open(button: Int, lock: Int): Boolean {
            val enabled = screen.findViewById<ConstraintLayout>(button).isEnabled
            assertEquals(if (enabled) View.INVISIBLE else View.VISIBLE, screen.findViewById<ImageView>(lock).visibility)
            return enabled
        }
        fun all() = listOf(open(R.id.btn_lesson1, R.id.btn_lesson1_lock), open(R.id.btn_test1, R.id.btn_test1_lock),
                open(R.id.btn_lesson2, R.id.btn_lesson2_lock), open(R.id.btn_test2, R.id.btn_test2_lock),
                open(R.id.btn_lesson3, R.id.btn_lesson3_lock), open(R.id.btn_test3, R.id.btn_test3_lock))
        // The order is lesson 1, test 1, lesson 2, test 2, lesson 3, test 3. With no saved
        // progress only lesson 1 is open.
        assertEquals(listOf(true, false, false, false, false, false), all())
        // Indices are zero-based: test stage 0 is test 1, lesson stage 1 is lesson 2 and test
        // stage 2 is test 3. Unlocks are independent of each other, so test 3 opens while lesson 3
        // stays locked.
        PrefsUtils.unlockTestStage(app, 0)
        PrefsUtils.unlockLessonStage(app, 1)
        PrefsUtils.unlockTestStage(app, 2)
        // Pausing and resuming makes the screen pick up the new progress before the second check.
        controller.pause().resume()
        assertEquals(listOf(true, true, true, false, false, true), all())
    }

    @Test
    fun selectStageButtonsOpenTheirStage() {
        PrefsUtils.setUserName(app, "Ali")
        val screen = Robolectric.buildActivity(SelectStageActivity::class.java).setup().get()
        val buttons = listOf(R.id.btn_lesson1, R.id.btn_lesson2, R.id.btn_lesson3, R.id.btn_test1, R.id.btn_test2, R.id.btn_test3)
        // All six buttons are clicked in turn, locked ones included. The first three start
        // LessonActivity with selected_lesson; the rest start TestStageActivity with
        // selected_test. The extra is i % 3, e.g. btn_test2 at i 4 sends 1.
        for ((i, button) in buttons.withIndex()) {
            screen.findViewById<View>(button).performClick()
            val started = shadowOf(screen).nextStartedActivity
            val lesson = i < 3
            val target = if (lesson) LessonActivity::class.java else TestStageActivity::class.java
            assertEquals(target.name, started.component!!.className)
            assertEquals(i % 3, started.getIntExtra(if (lesson) "selected_lesson" else "selected_test", -1))
        }
        // Back finishes select stage.
        screen.findViewById<ImageView>(R.id.btn_back).performClick()
        assertTrue(screen.isFinishing)
    }
}
