/*
 * Launches WelcomeActivity through the package's launch intent and checks where it goes once the
 * splash delay ends. It goes to RegisterActivity with no saved name and to MainActivity with one.
 * The helper advances the main looper to one millisecond short of the delay and checks nothing has
 * started. Then it advances the last millisecond.
 */
package my.com.lanladex

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import my.com.lanladex.Utils.PrefsUtils
import my.com.lanladex.ui.main.MainActivity
import my.com.lanladex.ui.register.RegisterActivity
import my.com.lanladex.ui.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the app as the launcher does and lets the splash pass. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    private fun screenAfterSplash(): String {
        val app = RuntimeEnvironment.getApplication()
        val launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(WelcomeActivity::class.java.name, launch.component!!.className)
        // Time spent in setup is measured and subtracted. For example, if setup took 5 ms, the
        // first idle runs SCREEN_DELAY minus 6 ms, stopping one millisecond early.
        val start = SystemClock.uptimeMillis()
        val splash = Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup().get()
        val shownFor = SystemClock.uptimeMillis() - start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.SCREEN_DELAY - 1 - shownFor))
        assertNull(shadowOf(splash).nextStartedActivity)
        // The last millisecond reaches the delay, at which point the splash starts its next screen
        // and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun newUserIsSentToRegister() {
        assertEquals(RegisterActivity::class.java.name, screenAfterSplash())
    }

    @Test
    fun savedNameIsSentToMenu() {
        PrefsUtils.setUserName(RuntimeEnvironment.getApplication(), "Ali")
        assertEquals(MainActivity::class.java.name, screenAfterSplash())
    }
}
