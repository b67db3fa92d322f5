// Stand-in for the YouTube Android Player API, which no registry serves: VideoListAdapter only
// names this type, in a failure callback that the stand-in never reports.
package com.google.android.youtube.player

enum class YouTubeInitializationResult
