/*
 * Serializable lesson read by Gson: title, image string and a list of sections, mapped from
 * snake_case JSON keys.
 */
package my.com.lanladex.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Lesson(
    @SerializedName("lesson_title")
    val lessonTitle: String,
    @SerializedName("lesson_image")
    val lessonImage: String,
    @SerializedName("contents")
    val contents: List<Content>
) : Serializable
