/*
 * Stores user progress in SharedPreferences, and each setting lives in its own private preferences
 * file named after the key it holds. Stage arrays are indexed from zero, and sub-content keys are
 * built from three numbers. Marking a sub-content item as read triggers a check that unlocks the
 * matching test stage once every listed item of that stage is read. clearAll empties the files
 * these keys name.
 */
package my.com.lanladex.Utils

import android.content.Context
import android.content.SharedPreferences

class PrefsUtils
{
    companion object
    {
        var PREF_USERNAME = "user_name"

        // Index 0 is the first stage, so isLessonStageUnlocked(context, 0) reads
        // lesson_stage1_unlocked; an index outside 0..2 throws.
        val PREF_LESSON_STAGE = arrayOf(

                "lesson_stage1_unlocked",
                "lesson_stage2_unlocked",
                "lesson_stage3_unlocked"
        )

        val PREF_TEST_STAGE = arrayOf(

                "test_stage1_unlocked",
                "test_stage2_unlocked",
                "test_stage3_unlocked"
        )

        // Digits are joined with no separator, so stage 1, section 2, item 3 gives subcontent_123;
        // that string serves as both the file name and the key.
        fun SUB_CONTENT(stage:Int, section:Int, item:Int):String
        {
            return "subcontent_$stage$section$item"
        }

        // MODE_PRIVATE keeps each file readable only by this app.
        private fun getPrefs(context:Context, prefsName:String): SharedPreferences?
        {
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        }

        private fun getEditor(context:Context,prefsName:String): SharedPreferences.Editor?
        {
            return getPrefs(context, prefsName)!!.edit()
        }

        fun getUserName(context:Context): String?
        {
            // Returns an empty string until setUserName has stored a name.
            return getPrefs(context, PREF_USERNAME)!!.getString(PREF_USERNAME, "")
        }

        fun isLessonStageUnlocked(context:Context,stage:Int): Boolean
        {
            return getPrefs(context, PREF_LESSON_STAGE[stage])!!.getBoolean(PREF_LESSON_STAGE[stage], false)
        }

        fun isTestStageUnlocked(context:Context,stage:Int): Boolean
        {
            return getPrefs(context, PREF_TEST_STAGE[stage])!!.getBoolean(PREF_TEST_STAGE[stage], false)
        }

        fun isSubContentRead(context:Context, stage:Int, section:Int, item:Int):Boolean
        {
            return getPrefs(context, SUB_CONTENT(stage, section, item))!!.getBoolean(SUB_CONTENT(stage, section, item), false)
        }

        fun setUserName(context: Context, userName: String)
        {
            getEditor(context, PREF_USERNAME)!!.putString(PREF_USERNAME, userName).apply()
        }

        fun unlockLessonStage(context: Context, stage: Int)
        {
            getEditor(context, PREF_LESSON_STAGE[stage])!!.putBoolean(PREF_LESSON_STAGE[stage], true).apply()
        }

        fun unlockTestStage(context: Context, stage: Int)
        {
            getEditor(context, PREF_TEST_STAGE[stage])!!.putBoolean(PREF_TEST_STAGE[stage], true).apply()
        }

        fun readSubContent(context: Context, stage: Int, section: Int, item: Int)
        {
            // apply writes to disk later but updates the in-memory values at once, so the check on
            // the next line already sees this item as read.
            getEditor(context, SUB_CONTENT(stage, section, item))!!.putBoolean(SUB_CONTENT(stage, section, item), true).apply()
            checkStageToUnlocked(context, stage)
        }

        private fun checkStageToUnlocked(context: Context, currentStage: Int)
        {
            // Each branch returns on the first unread item, so control reaches the unlock only
            // when every listed item is read. Stage 0 needs eight items, stage 1 five and stage 2
            // eleven. Any other stage value has no checks and goes straight to unlockTestStage.
            when (currentStage)
            {
                0 ->
                {
                    if (!isSubContentRead(context, 0, 0, 0)) return
                    if (!isSubContentRead(context, 0, 1, 0)) return
                    if (!isSubContentRead(context, 0, 1, 1)) return
                    if (!isSubContentRead(context, 0, 1, 2)) return
                    if (!isSubContentRead(context, 0, 2, 0)) return
                    if (!isSubContentRead(context, 0, 2, 1)) return
                    if (!isSubContentRead(context, 0, 2, 2)) return
                    if (!isSubContentRead(context, 0, 2, 3)) return
                }

                1 ->
                {
                    if (!isSubContentRead(context, 1, 0, 0)) return
                    if (!isSubContentRead(context, 1, 0, 1)) return
                    if (!isSubContentRead(context, 1, 0, 2)) return
                    if (!isSubContentRead(context, 1, 0, 3)) return
                    if (!isSubContentRead(context, 1, 0, 4)) return
                }

                2 ->
                {
                    if (!isSubContentRead(context, 2, 0, 0)) return
                    if (!isSubContentRead(context, 2, 0, 1)) return
                    if (!isSubContentRead(context, 2, 0, 2)) return
                    if (!isSubContentRead(context, 2, 0, 3)) return
                    if (!isSubContentRead(context, 2, 0, 4)) return
                    if (!isSubContentRead(context, 2, 0, 5)) return
                    if (!isSubContentRead(context, 2, 1, 0)) return
                    if (!isSubContentRead(context, 2, 1, 1)) return
                    if (!isSubContentRead(context, 2, 1, 2)) return
                    if (!isSubContentRead(context, 2, 1, 3)) return
                    if (!isSubContentRead(context, 2, 2, 0)) return
                }
            }
            // Sets the test flag for the same index, so reading the last item of stage 1 sets
            // test_stage2_unlocked.
            unlockTestStage(context, currentStage)
        }

        fun clearAll(context: Context)
        {
            // clear removes every value inside the file, but the file itself remains.
            getEditor(context, PREF_USERNAME)!!.clear().apply()
            for (prefName in PREF_LESSON_STAGE)
                getEditor(context, prefName)!!.clear().apply()
            for (prefName in PREF_TEST_STAGE)
                getEditor(context, prefName)!!.clear().apply()
            // Walks every stage, section and item from 0 to 5, 216 files in all, which covers
            // every key the unlock checks use.
            for (i in 0..5)
                for (j in 0..5)
                    for (k in 0..5)
                        getEditor(context, SUB_CONTENT(i, j, k))!!.clear().apply()
        }
    }
}
