/*
 * Serializable lesson section read by Gson: a title and its sub-contents, taken from snake_case
 * JSON keys.
 */
package my.com.lanladex.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Content(
    @SerializedName("content_title")
    val contentTitle: String,
    @SerializedName("sub_contents")
    val subContents: List<SubContent>
) : Serializable
