/*
 * Shows a splash screen for three seconds. It then opens the main screen if a user name is stored,
 * or the registration screen if it is empty, and closes itself. The delayed task is posted on a
 * handler held in a field, so onDestroy can cancel it.
 */
package my.com.lanladex.ui.welcome

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity

import my.com.lanladex.R
import my.com.lanladex.Utils.PrefsUtils
import my.com.lanladex.ui.main.MainActivity
import my.com.lanladex.ui.register.RegisterActivity

class WelcomeActivity : AppCompatActivity() {
    /**
     * In milliseconds: 3000 is three seconds.
     */
    val SCREEN_DELAY: Long = 3000
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        val name = PrefsUtils.getUserName(this)

        handler.postDelayed( {
            // The name was read once, before the delay, so a change made during the splash is not
            // seen.
            if (name!!.isNotEmpty()) {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(this, RegisterActivity::class.java)
                startActivity(intent)
            }
            // Finishing takes the splash off the back stack, so Back from the next screen does not
            // return here.
            finish()
        }, SCREEN_DELAY)
    }

    override fun onDestroy() {
        // Back during the splash must not open the next screen later.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
