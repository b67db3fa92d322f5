/*
 * Runs a four-choice quiz for one stage. It reads the stage number from the launching intent,
 * loads that stage's questions, shows one question at a time and counts correct picks. Each answer
 * tap scores the current question, moves to the next one and redraws. After the last question it
 * sends the score, the question count and the stage number to the result screen and closes.
 * onCreate must run handleIntent, then fetchData, then bindView, since each step reads what the
 * one before it set.
 */
package my.com.lanladex.ui.test_stage

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import my.com.lanladex.R
import my.com.lanladex.Utils.JSONParserUtils
import my.com.lanladex.Utils.PrefsUtils
import my.com.lanladex.customview.OutlineTextView
import my.com.lanladex.model.TestStage
import my.com.lanladex.ui.result.ResultActivity

class TestStageActivity : AppCompatActivity() {
    private val TAG = "TestActivity"
    private var testStage: TestStage? = null
    /**
     * Stays 0 when the intent has no "selected_test" extra.
     */
    private var stageNumber = 0
    /**
     * Zero-based index into the stage's questions; it only ever increases.
     */
    private var currentQuestion = 0
    private var score = 0


    companion object {
        const val SCORE = "score"
        const val MAX_SCORE = "max_score"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_stage)
        handleIntent()
        fetchData()
        bindView()
        setupEvent()
    }

    private fun handleIntent() {
        stageNumber = intent.getIntExtra("selected_test", 0)
    }

    private fun fetchData() {
        testStage = JSONParserUtils.getTestStage(this, stageNumber)
    }

    private fun bindView() {
        // Needs the stage to be loaded with at least one question, and every question needs at
        // least four answers, since indices 0 to 3 are read below.
        val question = testStage!!.questions[currentQuestion]
        val pages = testStage!!.questions.size
        val textTitle = findViewById<OutlineTextView>(R.id.text_title)
        textTitle.text = testStage?.stageTitle
        val textQuestion = findViewById<TextView>(R.id.text_question)
        // The index is zero-based, so it is shown plus one: index 2 reads as question 3.
        textQuestion.text = getString(R.string.question_text, currentQuestion+1, question.questionTitle)
        val textAnswer1 = findViewById<TextView>(R.id.text_answer1)
        // The formatted text goes through Html.fromHtml, so any markup in the string resource or
        // in the answer text is rendered rather than shown as text.
        textAnswer1.text = Html.fromHtml(getString(R.string.answer_text, "ก", question.answers[0].text))
        val textAnswer2 = findViewById<TextView>(R.id.text_answer2)
        textAnswer2.text = Html.fromHtml(getString(R.string.answer_text, "ข", question.answers[1].text))
        val textAnswer3 = findViewById<TextView>(R.id.text_answer3)
        textAnswer3.text = Html.fromHtml(getString(R.string.answer_text, "ค", question.answers[2].text))
        val textAnswer4 = findViewById<TextView>(R.id.text_answer4)
        textAnswer4.text = Html.fromHtml(getString(R.string.answer_text, "ง", question.answers[3].text))
        val paginationText = findViewById<TextView>(R.id.text_pagination)
        paginationText.text = getString(R.string.pagination, currentQuestion+1, pages )
    }

    private fun setupEvent() {
        findViewById<TextView>(R.id.text_answer1).setOnClickListener { checkAnswer(0) }
        findViewById<TextView>(R.id.text_answer2).setOnClickListener { checkAnswer(1) }
        findViewById<TextView>(R.id.text_answer3).setOnClickListener { checkAnswer(2) }
        findViewById<TextView>(R.id.text_answer4).setOnClickListener { checkAnswer(3) }
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { finish() }
    }

    private fun checkAnswer(selected: Int) {
        // A second tap after the result was sent must not send it again.
        if (isFinishing) return
        if (testStage!!.questions[currentQuestion].answers[selected].correct) {
            score++
        }
        // With 5 questions, taps at indices 0 to 3 move on, and a tap at index 4 ends the quiz.
        if (currentQuestion < testStage!!.questions.size-1) {
            currentQuestion++
        } else {
            val intent = Intent(this, ResultActivity::class.java)
            intent.putExtra(SCORE, score)
            // The maximum score is the question count, one point per question.
            intent.putExtra(MAX_SCORE, testStage!!.questions.size)
            intent.putExtra("selected_test", stageNumber)
            startActivity(intent)
            finish()
        }
        // This also runs after finish() on the last question. currentQuestion stayed at the last
        // index there, so the lookup is still in range.
        bindView()
    }

    override fun onResume() {
        super.onResume()
        val username = PrefsUtils.getUserName(this)
        // Checked on every resume, so the quiz closes as soon as the stored user name is missing
        // or empty.
        if (username.isNullOrEmpty()) {
            finish()
        }
    }
}
