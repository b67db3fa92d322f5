/*
 * Takes a test stage from TestStageActivity to ResultActivity. One test answers every question and
 * checks the score handed on. The others build the result screen directly with a score out of 5
 * and check the pass, fail and last-stage outcomes. Both screens need a saved name, which is set
 * before each test. Effects are read from PrefsUtils unlock state, the next intent on the
 * activity's shadow and isFinishing.
 */
package my.com.lanladex

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import my.com.lanladex.Utils.JSONParserUtils
import my.com.lanladex.Utils.PrefsUtils
import my.com.lanladex.ui.result.ResultActivity
import my.com.lanladex.ui.test_stage.TestStageActivity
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

/** A test stage taken through to the result screen. */
@RunWith(RobolectricTestRunner::class)
class QuizScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The four answer views in order, so index i of a question's answers maps to answerIds[i].
     */
    private val answerIds = listOf(R.id.text_answer1, R.id.text_answer2, R.id.text_answer3, R.id.text_answer4)

    @Before
    fun signIn() = PrefsUtils.setUserName(app, "Ali")

    /**
     * Builds ResultActivity with the extras TestStageActivity sends. MAX_SCORE is fixed at 5 and
     * the stage goes under selected_test.
     */
    private fun result(score: Int, stage: Int) = Robolectric.buildActivity(ResultActivity::class.java,
            Intent(app, ResultActivity::class.java).putExtra(TestStageActivity.SCORE, score)
                    .putExtra(TestStageActivity.MAX_SCORE, 5).putExtra("selected_test", stage)).setup().get()

    private fun text(screen: android.app.Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test
    fun answeringEveryQuestionSendsTheScoreToResult() {
        val stage = JSONParserUtils.getTestStage(app, 1)!!
        val screen = Robolectric.buildActivity(TestStageActivity::class.java,
                Intent(app, TestStageActivity::class.java).putExtra("selected_test", 1)).setup().get()
        assertEquals(stage.stageTitle, text(screen, R.id.text_title))
        for ((n, question) in stage.questions.withIndex()) {
            // Question, answer and page labels are format strings with one-based numbering, so
            // question index 0 shows as 1. The fourth answer is prefixed with the literal letter
            // given.
            assertEquals(app.getString(R.string.question_text, n + 1, question.questionTitle), text(screen, R.id.text_question))
            assertEquals(app.getString(R.string.answer_text, "ง", question.answers[3].text), text(screen, R.id.text_answer4))
            assertEquals(app.getString(R.string.pagination, n + 1, stage.questions.size), text(screen, R.id.text_pagination))
            // right on the first three questions, wrong after that
            val right = question.answers.indexOfFirst { it.correct }
            // (right + 1) % 4 takes the next answer and wraps 3 to 0, so it is wrong as long as
            // each question has one correct answer. Each click moves on to the next question.
            screen.findViewById<TextView>(answerIds[if (n < 3) right else (right + 1) % 4]).performClick()
        }
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, started.component!!.className)
        // Three right answers give a score of 3 whatever the stage length, and the screen finishes
        // after the last answer.
        assertEquals(3, started.getIntExtra(TestStageActivity.SCORE, -1))
        assertEquals(stage.questions.size, started.getIntExtra(TestStageActivity.MAX_SCORE, -1))
        assertEquals(1, started.getIntExtra("selected_test", -1))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun passUnlocksTheNextLesson() {
        // 3 out of 5 passes test 0 and unlocks lesson stage 1 during setup, with no click needed.
        // Both retry and sign-out stay hidden.
        val screen = result(3, 0)
        assertEquals(app.getString(R.string.stage_pass), text(screen, R.id.text_result))
        assertEquals(app.getString(R.string.result, 3, 5), text(screen, R.id.text_score))
        assertEquals(View.GONE, screen.findViewById<Button>(R.id.btn_retry).visibility)
        assertEquals(View.GONE, screen.findViewById<Button>(R.id.btn_sign_out).visibility)
        assertTrue(PrefsUtils.isLessonStageUnlocked(app, 1))
        screen.findViewById<Button>(R.id.btn_select_stage).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun failOffersRetryOfTheSameTest() {
        // 2 out of 5 fails. Lesson 2 stays locked, and retry restarts the same test 1 while
        // closing the result screen.
        val screen = result(2, 1)
        assertEquals(app.getString(R.string.stage_fail), text(screen, R.id.text_result))
        assertFalse(PrefsUtils.isLessonStageUnlocked(app, 2))
        screen.findViewById<Button>(R.id.btn_retry).performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(TestStageActivity::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("selected_test", -1))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun passingTheLastStageOffersSignOutThatClearsEverything() {
        // Seeds progress so the test can show sign-out clears it: the last lesson and test
        // unlocked and one item read.
        PrefsUtils.unlockLessonStage(app, 2)
        PrefsUtils.unlockTestStage(app, 2)
        PrefsUtils.readSubContent(app, 2, 2, 0)
        // A pass on stage 2, the last one, shows stage_pass_all and the sign-out button instead of
        // the normal pass.
        val screen = result(5, 2)
        assertEquals(app.getString(R.string.stage_pass_all), text(screen, R.id.text_result))
        val signOut = screen.findViewById<Button>(R.id.btn_sign_out)
        assertEquals(View.VISIBLE, signOut.visibility)
        signOut.performClick()
        // After sign-out the saved name reads as an empty string, and every unlock and read mark
        // is gone.
        assertEquals("", PrefsUtils.getUserName(app))
        assertFalse(PrefsUtils.isLessonStageUnlocked(app, 2))
        assertFalse(PrefsUtils.isTestStageUnlocked(app, 2))
        assertFalse(PrefsUtils.isSubContentRead(app, 2, 2, 0))
        assertTrue(screen.isFinishing)
    }
}
