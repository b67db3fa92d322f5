/*
 * Lets the user pick one of three lessons or three tests and passes the chosen index, 0 to 2, as
 * an intent extra to LessonActivity or TestStageActivity. setupView copies unlock flags from
 * PrefsUtils into each button's enabled state. setupLockView then derives the lock icons from
 * those states, so it must run after them. The view is rebuilt in onResume, so a stage unlocked on
 * the result screen shows as open on return.
 */
package my.com.lanladex.ui.select_stage

import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import my.com.lanladex.R
import my.com.lanladex.Utils.PrefsUtils
import my.com.lanladex.ui.lesson.LessonActivity
import my.com.lanladex.ui.test_stage.TestStageActivity

class SelectStageActivity: AppCompatActivity() {

    /**
     * These are the extra keys read by the target screens. ResultActivity reads "selected_test" as
     * a literal, so renaming it here needs the same change there.
     */
    companion object {
        const val SELECTED_LESSON = "selected_lesson"
        const val SELECTED_TEST = "selected_test"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_stage)

        setupEvent()
        setupView()
    }

    private fun setupView() {
        // Lesson 1 is never disabled here. Every other button is enabled only when PrefsUtils
        // reports its stage index as unlocked.
        findViewById<ConstraintLayout>(R.id.btn_test1).isEnabled = PrefsUtils.isTestStageUnlocked(this, 0)
        findViewById<ConstraintLayout>(R.id.btn_lesson2).isEnabled = PrefsUtils.isLessonStageUnlocked(this, 1)
        findViewById<ConstraintLayout>(R.id.btn_test2).isEnabled = PrefsUtils.isTestStageUnlocked(this, 1)
        findViewById<ConstraintLayout>(R.id.btn_lesson3).isEnabled = PrefsUtils.isLessonStageUnlocked(this, 2)
        findViewById<ConstraintLayout>(R.id.btn_test3).isEnabled = PrefsUtils.isTestStageUnlocked(this, 2)

        setupLockView()

    }

    /**
     * Re-reading the flags here picks up unlocks made while another screen was on top.
     */
    override fun onResume() {
        super.onResume()
        setupView()
        // An empty stored name closes this screen too, the same check MainActivity makes.
        if(PrefsUtils.getUserName(this).isNullOrEmpty()) {
            finish()
        }
    }

    private fun setupLockView() {
        // Lesson 1 has no enabled check, so its lock icon is always hidden.
        findViewById<ImageView>(R.id.btn_lesson1_lock).visibility = View.INVISIBLE
        // apply runs on the Boolean isEnabled, so this is that value. An enabled button hides its
        // lock icon, and a disabled one shows it.
        findViewById<ConstraintLayout>(R.id.btn_test1).isEnabled.apply {
            findViewById<ImageView>(R.id.btn_test1_lock).visibility = if(this == true) View.INVISIBLE else View.VISIBLE
        }
        findViewById<ConstraintLayout>(R.id.btn_lesson2).isEnabled.apply {
            findViewById<ImageView>(R.id.btn_lesson2_lock).visibility = if(this == true) View.INVISIBLE else View.VISIBLE
        }
        findViewById<ConstraintLayout>(R.id.btn_test2).isEnabled.apply {
            findViewById<ImageView>(R.id.btn_test2_lock).visibility = if(this == true) View.INVISIBLE else View.VISIBLE
        }
        findViewById<ConstraintLayout>(R.id.btn_lesson3).isEnabled.apply {
            findViewById<ImageView>(R.id.btn_lesson3_lock).visibility = if(this == true) View.INVISIBLE else View.VISIBLE
        }
        findViewById<ConstraintLayout>(R.id.btn_test3).isEnabled.apply {
            findViewById<ImageView>(R.id.btn_test3_lock).visibility = if(this == true) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun setupEvent() {
        // Listeners are set on every button, but a disabled view delivers no clicks, so only
        // unlocked stages open.
        findViewById<ConstraintLayout>(R.id.btn_lesson1).setOnClickListener {
            val intent = Intent(this@SelectStageActivity, LessonActivity::class.java).apply {
                putExtra(SELECTED_LESSON, 0)
            }
            startActivity(intent)
        }

        findViewById<ConstraintLayout>(R.id.btn_test1).setOnClickListener {
            val intent = Intent(this@SelectStageActivity, TestStageActivity::class.java).apply {
                putExtra(SELECTED_TEST, 0)
            }
            startActivity(intent)
        }

        findViewById<ConstraintLayout>(R.id.btn_lesson2).setOnClickListener {
            val intent = Intent(this@SelectStageActivity, LessonActivity::class.java).apply {
                putExtra(SELECTED_LESSON, 1)
            }
            startActivity(intent)
        }

        findViewById<ConstraintLayout>(R.id.btn_test2).setOnClickListener {
            val intent = Intent(this@SelectStageActivity, TestStageActivity::class.java).apply {
                putExtra(SELECTED_TEST, 1)
            }
            startActivity(intent)
        }

        findViewById<ConstraintLayout>(R.id.btn_lesson3).setOnClickListener {
            val intent = Intent(this@SelectStageActivity, LessonActivity::class.java).apply {
                putExtra(SELECTED_LESSON, 2)
            }
            startActivity(intent)
        }

        findViewById<ConstraintLayout>(R.id.btn_test3).setOnClickListener {
            val intent = Intent(this@SelectStageActivity, TestStageActivity::class.java).apply {
                putExtra(SELECTED_TEST, 2)
            }
            startActivity(intent)
        }

        // Back only finishes this screen.
        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            finish()
        }
    }
}
