/*
 * Gson-mapped quiz data: a titled stage holds a list of questions, and each question lists answer
 * options flagged as correct or not.
 */
package my.com.lanladex.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TestStage(
    @SerializedName("stage_title")
    val stageTitle: String,
    @SerializedName("questions")
    val questions: List<Question>
) : Serializable {
    /**
     * Each question also reads its own stage_title key, kept apart from the enclosing stage's
     * title.
     */
    class Question(
        @SerializedName("question_title")
        val questionTitle: String,
        @SerializedName("stage_title")
        val stageTitle: String,
        @SerializedName("answers")
        val answers: List<Answer>
    ) {
        /**
         * Correctness is a flag on each answer, so nothing here limits how many answers of one
         * question are correct.
         */
        class Answer(
            @SerializedName("text")
            val text: String,
            @SerializedName("correct")
            val correct: Boolean
        )
    }
}
