// Stand-in for the YouTube Android Player API, which no registry serves: only the members that
// VideoListAdapter calls. It reaches no server; initialisation always succeeds.
package com.google.android.youtube.player

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class YouTubeThumbnailView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ImageView(context, attrs) {

    interface OnInitializedListener {
        fun onInitializationSuccess(thumbnailView: YouTubeThumbnailView?, thumbnailLoader: YouTubeThumbnailLoader?)
        fun onInitializationFailure(thumbnailView: YouTubeThumbnailView?, result: YouTubeInitializationResult?)
    }

    fun initialize(developerKey: String, listener: OnInitializedListener) {
        listener.onInitializationSuccess(this, YouTubeThumbnailLoader(this))
    }
}
