/*
 * Reads whole text files from the app's assets through one lazily created shared instance;
 * readFile closes the stream once the text is read.
 */
package my.com.lanladex.Utils

import android.content.Context

open class ReadFileUtils private constructor()
{
    fun readFile(context: Context, fileName: String): String
    {
        val inputStream = context.assets.open(fileName)
        return inputStream.bufferedReader().use { it.readText() }
    }

    companion object
    {
        val instance: ReadFileUtils by lazy { Holder.INSTANCE }
    }

    private object Holder
    {
        val INSTANCE = ReadFileUtils()
    }
}
