// Stand-in for the YouTube Android Player API, which no registry serves: only the member that
// VideoListAdapter calls. The intent views the video's page; its extras carry the player options.
package com.google.android.youtube.player

import android.app.Activity
import android.content.Intent
import android.net.Uri

object YouTubeStandalonePlayer {
    fun createVideoIntent(activity: Activity, developerKey: String, videoId: String, timeMillis: Int,
                          autoplay: Boolean, lightboxMode: Boolean): Intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$videoId"))
                    .putExtra("start_time_millis", timeMillis)
                    .putExtra("autoplay", autoplay)
                    .putExtra("lightbox_mode", lightboxMode)
}
