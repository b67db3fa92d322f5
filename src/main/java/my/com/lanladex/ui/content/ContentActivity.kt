/*
 * Shows one sub content of a lesson, picked by three indexes read from the launching intent.
 * onCreate runs handleIntent, fetchData, bindView and setupEvent in that order, because each step
 * reads the fields the one before it filled: first the indexes, then lesson and subContent.
 * Optional text sections and media are hidden when their data is empty, and the videos are handed
 * to a VideoListAdapter. Leaving through back records the sub content as read, and resuming with
 * no stored user name closes the screen.
 */
package my.com.lanladex.ui.content

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import kotlinx.android.synthetic.main.activity_content.*
import my.com.lanladex.R
import my.com.lanladex.Utils.JSONParserUtils
import my.com.lanladex.Utils.PrefsUtils
import my.com.lanladex.model.Lesson
import my.com.lanladex.model.SubContent

class ContentActivity : AppCompatActivity() {

    var currentLesson: Int=0
    var currentContent: Int=0
    var currentSubContent: Int=0
    var lesson: Lesson? = null
    var subContent: SubContent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content)
        handleIntent()
        fetchData()
        bindView()
        setupEvent()
    }

    private fun handleIntent() {
        // Each index falls back to 0 when its extra is missing, so an intent with no extras opens
        // index 0 at every level.
        currentLesson = intent.getIntExtra("selected_lesson", 0)
        currentContent = intent.getIntExtra("content", 0)
        currentSubContent = intent.getIntExtra("sub_content", 0)
    }

    private fun fetchData() {
        lesson = JSONParserUtils.getLesson(this, currentLesson)
        // The non-null assertion and list indexing throw if getLesson returns null or any index is
        // out of range; bindView depends on subContent being set here.
        subContent = lesson!!.contents[currentContent].subContents[currentSubContent]
    }

    private fun bindView() {
        // getIdentifier returns 0 when no drawable has that name.
        val imageResId = resources.getIdentifier(lesson?.lessonImage, "drawable", packageName)

        text_stage_title.text = lesson?.lessonTitle
        image_stage_title.setImageResource(imageResId)

        sub_content_title.text = subContent?.subContentTitle
        sub_content_body.text = subContent?.content

        // Each optional text block hides both its title and its body when the value is null or
        // empty, so no heading is left without content.
        if (!subContent?.howTo.isNullOrEmpty()) {
            text_how_to.text = subContent?.howTo
        } else {
            text_how_to_title.visibility = View.GONE
            text_how_to.visibility = View.GONE
        }
        if (!subContent?.muslim.isNullOrEmpty()) {
            text_muslim.text = subContent?.muslim
        } else {
            text_muslim.visibility = View.GONE
            text_muslim_title.visibility = View.GONE
        }

        subContent!!.apply {
            // Only the first image name is shown; any further entries in images are not used here.
            if (this.images.isNotEmpty()) {
                val image = resources.getIdentifier(this.images[0], "drawable", packageName)
                sub_content_image.setImageResource(image)
            } else
                sub_content_image.visibility = View.GONE

            if (this.videos.isNotEmpty()) {
                video_list_view.visibility = View.VISIBLE
                video_list_view.adapter = VideoListAdapter(this@ContentActivity, this.videos)
                video_list_view.layoutManager = LinearLayoutManager(this@ContentActivity)
            } else {
                // INVISIBLE, unlike the GONE used above, keeps the list's space in the layout.
                video_list_view.visibility = View.INVISIBLE
            }
        }

    }

    private fun setupEvent() {
        btn_back.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Close the screen when no user is stored
        val userName= PrefsUtils.getUserName(this)
        if (userName.isNullOrEmpty()){
            finish()
        }
    }

    override fun onBackPressed() {
        // Mark this sub content as read before leaving
        PrefsUtils.readSubContent(this,currentLesson,currentContent,currentSubContent)
        super.onBackPressed()
    }
}
