/*
 * Loads one entry from a JSON array stored in the app's assets and maps it to a model with Gson.
 * Each method reads the whole asset through the ReadFileUtils singleton on every call. It then
 * picks the object at the given zero-based index and turns it back into a string for Gson. A
 * JSONException is logged and yields null.
 */
package my.com.lanladex.Utils

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import my.com.lanladex.model.Lesson
import my.com.lanladex.model.TestStage
import org.json.JSONArray
import org.json.JSONException

class JSONParserUtils
{
    companion object
    {
        fun getLesson(context: Context, index: Int): Lesson?
        {
            var myData: Lesson? = null
            try
            {
                val fileString = ReadFileUtils.instance.readFile(context, "lesson.json")
                // getJSONObject throws JSONException when the index is outside the array or the
                // element is not an object, so index 3 on a three-element array returns null.
                val jsonObject = JSONArray(fileString).getJSONObject(index)
                //Read data here
                myData = Gson().fromJson(jsonObject.toString(), Lesson::class.java)
            }
            catch(e: JSONException)
            {
                Log.e("error", "Error", e)
            }

            return myData
        }

        fun getTestStage(context: Context, index: Int): TestStage?
        {
            var myData: TestStage? = null
            try
            {
                val fileString = ReadFileUtils.instance.readFile(context, "test.json")
                val jsonObject = JSONArray(fileString).getJSONObject(index)
                //Read data here
                myData = Gson().fromJson(jsonObject.toString(), TestStage::class.java)
            }
            catch(e: JSONException)
            {
                Log.e("error", "Error", e)
            }

            return myData
        }
    }
}
