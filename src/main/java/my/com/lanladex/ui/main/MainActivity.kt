/*
 * Shows the main menu, where start opens stage selection and exit finishes this screen. Each time
 * the screen comes back to the foreground, it closes itself if no user name is stored.
 */
package my.com.lanladex.ui.main

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import my.com.lanladex.R
import my.com.lanladex.Utils.PrefsUtils
import my.com.lanladex.ui.select_stage.SelectStageActivity

class MainActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu)

        findViewById<Button>(R.id.btn_start).setOnClickListener {
            startActivity(Intent(this@MainActivity, SelectStageActivity::class.java))
        }

        findViewById<Button>(R.id.btn_exit).setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // This check runs in onResume, so a name cleared on another screen, such as by sign-out on
        // the result screen, also closes this menu.
        if(PrefsUtils.getUserName(this).isNullOrEmpty()) {
            finish()
        }
    }
}
