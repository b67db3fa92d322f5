/*
 * Lists a sub content's videos, one row per entry, each with a title, a YouTube thumbnail and a
 * play icon. Binding a row starts thumbnail initialization with the api_key string resource. Once
 * that succeeds, the loader is pointed at the entry's url, and the play icon is shown only if the
 * thumbnail loads. Tapping the thumbnail opens the standalone YouTube player through the hosting
 * activity.
 */
package my.com.lanladex.ui.content

import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubeStandalonePlayer
import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.android.youtube.player.YouTubeThumbnailView
import my.com.lanladex.R
import my.com.lanladex.model.SubContent

class VideoListAdapter(val context: AppCompatActivity, val videos: List<SubContent.Video>) : RecyclerView.Adapter<VideoListAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoListAdapter.Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_video, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: VideoListAdapter.Holder, position: Int) {

        holder.textVideoTitle.text = videos[position].videoTitle

        // Initialization runs on every bind, including when a recycled holder is rebound. The
        // callbacks capture this bind's holder and position, so they act on that entry.
        holder.videoThumbnail.initialize(
            context.resources.getString(R.string.api_key),
            object : YouTubeThumbnailView.OnInitializedListener {
                override fun onInitializationSuccess(thumbnailView: YouTubeThumbnailView?, thumbnailLoader: YouTubeThumbnailLoader?) {
                    // The url field is passed to setVideo as the YouTube video id.
                    thumbnailLoader!!.setVideo(videos[position].url)
                    thumbnailLoader.setOnThumbnailLoadedListener(object : YouTubeThumbnailLoader.OnThumbnailLoadedListener {
                        override fun onThumbnailLoaded(thumbnailView: YouTubeThumbnailView?, videoId: String?) {
                            holder.playButton.visibility=View.VISIBLE
                        }

                        override fun onThumbnailError(thumbnailView: YouTubeThumbnailView?, reason: YouTubeThumbnailLoader.ErrorReason?) {
                            holder.playButton.visibility=View.INVISIBLE
                        }

                    })

                    holder.videoThumbnail.setOnClickListener{
                        // The arguments 0, true, true are the start time in milliseconds, autoplay
                        // and lightbox mode.
                        val intent: Intent = YouTubeStandalonePlayer.createVideoIntent(context, context.resources.getString(R.string.api_key), videos[position].url,0,true,true)
                        context.startActivity(intent)
                    }

                }

                // On failure, no loader and no click listener are set up for this bind.
                override fun onInitializationFailure(thumbnailView: YouTubeThumbnailView?, result: YouTubeInitializationResult?) {

                }

            })
    }

    override fun getItemCount(): Int = videos.size


    /**
     * Looks up the three row views once, when the holder is created, so binding does not search
     * the view tree again.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textVideoTitle = itemView.findViewById<TextView>(R.id.text_video_title)
        val videoThumbnail = itemView.findViewById<YouTubeThumbnailView>(R.id.video_thumbnail)
        val playButton = itemView.findViewById<ImageView>(R.id.btn_play_video)
    }
}
