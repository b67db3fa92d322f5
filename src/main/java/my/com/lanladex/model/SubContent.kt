/*
 * Leaf of the lesson tree under Content, read by Gson: body text, image strings, how-to and muslim
 * text, plus titled video links.
 */
package my.com.lanladex.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubContent(
    @SerializedName("sub_content_title")
    val subContentTitle: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("images")
    val images: List<String>,
    @SerializedName("how_to")
    val howTo: String,
    @SerializedName("videos")
    val videos: List<Video>,
    @SerializedName("muslim")
    val muslim: String
) : Serializable {
    /**
     * This is a plain class, not a data class, so equality is by reference and it has no generated
     * toString.
     */
    class Video(
        @SerializedName("video_title")
        val videoTitle: String,
        @SerializedName("url")
        val url: String
    )
}
