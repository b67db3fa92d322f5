/*
 * Shows one lesson: it reads the lesson index from the launching intent, loads that lesson through
 * JSONParserUtils, and lists its contents through LessonContentAdapter. The activity registers
 * itself as the click listener, so a tap on a nested sub-content row comes back here and opens
 * ContentActivity with the lesson, content and sub-content indices. In onCreate, handleIntent,
 * fetchData and bindView must run in that order because each uses the field set by the one before.
 */
package my.com.lanladex.ui.lesson

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import my.com.lanladex.R
import my.com.lanladex.Utils.JSONParserUtils
import my.com.lanladex.Utils.PrefsUtils
import my.com.lanladex.customview.OutlineTextView
import my.com.lanladex.model.Lesson
import my.com.lanladex.ui.content.ContentActivity

class LessonActivity : AppCompatActivity(), SubContentClickListener
{

    private var lessonNumber = 0
    private var lesson:Lesson? = null
    private lateinit var adapter: LessonContentAdapter

    companion object
    {
        const val CONTENT = "content"
        const val SUB_CONTENT = "sub_content"
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lesson)

        handleIntent()
        fetchData()
        bindView()
        setupEvent()
    }

    override fun onResume()
    {
        super.onResume()

        // Refreshes the nested rows on return so their read checkmarks show progress saved while
        // ContentActivity was open.
        adapter.notifyDataSetChanged()
        if (PrefsUtils.getUserName(this).isNullOrEmpty())
        {
            //If username is not found, close this page.
            finish()
        }

    }

    private fun handleIntent()
    {
        // Falls back to lesson 0 when the extra is missing.
        lessonNumber = intent.getIntExtra("selected_lesson", 0)
    }

    private fun fetchData()
    {
        lesson = JSONParserUtils.getLesson(this, lessonNumber)

    }

    private fun bindView()
    {
        val imageId = resources.getIdentifier(lesson?.lessonImage, "drawable", packageName)
        val contentList = lesson?.contents
        // Throws if the lesson or its contents came back null; onResume also needs adapter to be
        // set here.
        adapter = LessonContentAdapter(contentList!!, lessonNumber, this)
        adapter.listener = this

        findViewById<OutlineTextView>(R.id.text_stage_title).text = lesson?.lessonTitle
        findViewById<ImageView>(R.id.image_stage_title).setImageResource(imageId)
        findViewById<RecyclerView>(R.id.recycler_lesson_list).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_lesson_list).layoutManager = LinearLayoutManager(this)
    }

    override fun onSubContentClick(contentNum: Int, subContentNum: Int)
    {
        val intent = Intent(this, ContentActivity::class.java)
        // Uses the same key that handleIntent reads; CONTENT and SUB_CONTENT carry zero-based list
        // positions.
        intent.putExtra("selected_lesson", lessonNumber)
        intent.putExtra(CONTENT, contentNum)
        intent.putExtra(SUB_CONTENT, subContentNum)

        startActivity(intent)
    }

    fun setupEvent()
    {
        findViewById<ImageView>(R.id.btn_back).setOnClickListener{
            finish()
        }
    }




}
