// Stand-in for the YouTube Android Player API, which no registry serves: only the members that
// VideoListAdapter calls. Instead of fetching a thumbnail it shows a solid colour made from the
// video id, on the main looper as a real load would finish later.
package com.google.android.youtube.player

import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper

class YouTubeThumbnailLoader(private val view: YouTubeThumbnailView) {

    interface OnThumbnailLoadedListener {
        fun onThumbnailLoaded(thumbnailView: YouTubeThumbnailView?, videoId: String?)
        fun onThumbnailError(thumbnailView: YouTubeThumbnailView?, reason: ErrorReason?)
    }

    enum class ErrorReason { INVALID_VIDEO_ID }

    private var listener: OnThumbnailLoadedListener? = null

    fun setOnThumbnailLoadedListener(listener: OnThumbnailLoadedListener) {
        this.listener = listener
    }

    fun setVideo(videoId: String?) {
        Handler(Looper.getMainLooper()).post {
            if (videoId.isNullOrBlank()) {
                listener?.onThumbnailError(view, ErrorReason.INVALID_VIDEO_ID)
            } else {
                view.setImageDrawable(ColorDrawable(0xFF000000.toInt() or (videoId.hashCode() and 0xFFFFFF)))
                listener?.onThumbnailLoaded(view, videoId)
            }
        }
    }
}
