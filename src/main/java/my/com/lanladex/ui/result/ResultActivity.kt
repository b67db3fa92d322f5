/*
 * Shows the outcome of a test stage from the score, maximum score and stage index passed in the
 * intent. It then offers retry, a return to stage selection or, after the last stage, sign-out.
 * handleIntent must run first because setupView, setupEvent and checkScore all read the fields it
 * fills. A passing score unlocks the next lesson stage.
 */
package my.com.lanladex.ui.result

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.TextView
import my.com.lanladex.R
import my.com.lanladex.Utils.PrefsUtils
import my.com.lanladex.ui.test_stage.TestStageActivity

class ResultActivity: AppCompatActivity() {

    var score = 0
    var maxScore = 0
    var stageNumber = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)

        handleIntent()
        setupView()
        setupEvent()
        checkScore()

    }

    private fun handleIntent() {
        score = intent.getIntExtra("score", 0)
        maxScore = intent.getIntExtra("max_score", 0)
        stageNumber = intent.getIntExtra("selected_test", 0)
    }

    private fun setupView() {
        // The pass threshold is a fixed score of 3 and does not depend on maxScore. For example, 3
        // of 5 passes and hides retry, while 2 of 5 fails and shows it.
        if(score >= 3) {
            findViewById<TextView>(R.id.text_result).text = resources.getString(R.string.stage_pass)
            findViewById<Button>(R.id.btn_retry).visibility = View.GONE

            // Stage index 2 is the last stage, so passing it replaces the pass text and shows a
            // sign-out button that calls PrefsUtils.clearAll.
            if(stageNumber >= 2) {
                findViewById<TextView>(R.id.text_result).text = resources.getString(R.string.stage_pass_all)
                findViewById<Button>(R.id.btn_sign_out).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_sign_out).setOnClickListener {
                    PrefsUtils.clearAll(this)
                    finish()
                }
            }
        }
        else {
            findViewById<TextView>(R.id.text_result).text = resources.getString(R.string.stage_fail)
            findViewById<Button>(R.id.btn_retry).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.text_score).text = resources.getString(R.string.result, score, maxScore)
    }

    private fun setupEvent() {
        findViewById<Button>(R.id.btn_retry).setOnClickListener {
            val intent = Intent(this@ResultActivity, TestStageActivity::class.java).apply {
                putExtra("selected_test", stageNumber)
            }
            startActivity(intent)
            finish()
        }

        findViewById<Button>(R.id.btn_select_stage).setOnClickListener {
            finish()
        }
    }

    private fun checkScore() {
        if(score >= 3) {
            // Passing stage 0 unlocks lesson 1 and passing stage 1 unlocks lesson 2. Index 2 has
            // no next stage, so passing it unlocks nothing.
            if(stageNumber < 2) {
                val newStage = stageNumber + 1
                PrefsUtils.unlockLessonStage(this, newStage)
            }
        }
    }
}
