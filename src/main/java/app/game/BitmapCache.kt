/*
 * Caches bitmaps decoded from the app's files directory behind soft references, so the garbage
 * collector may drop any entry. Each file has two kinds of keys: "name|" for the full decoded
 * source and "name|w|h" for each scaled, mutable copy. Any lookup that finds a cleared or recycled
 * bitmap is treated as a miss.
 */
package app.game

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import velravan.alexey.cinderella.GameApplicationSDK16
import java.io.File
import java.io.FileInputStream
import java.lang.ref.SoftReference

class BitmapCache(val application: GameApplicationSDK16) {

    val bitmapMap = HashMap<String, SoftReference<Bitmap?>>()

    @JvmField
    var sampleSizes: Set<Int>? = null

    /**
     * Builds the set lazily on first call: {1, 2, 4, …, 1048576}, 21 values.
     */
    fun getSampleSizes(): Set<Int> {
        if (sampleSizes == null) {
            // powers of two from 1 up to 2^20
            val sampleList = ArrayList<Int>().apply {
                add(1)
                (0..19).forEach { add(2 shl it) }
            }
            sampleSizes = sampleList.toSet()
        }
        return sampleSizes!!
    }

    fun loadScaledBitmap(w: Int, h: Int, fileName: String): Bitmap? {

        // A zero width or height returns null before any cache or file access.
        if (w == 0 || h == 0) return null

        var bitmap: Bitmap? = null

        return try {

            bitmap = bitmapMap["$fileName|$w|$h"]?.get()
            if (bitmap != null && !bitmap!!.isRecycled) return bitmap

            var source = bitmapMap["$fileName|"]?.get()

            if (source == null || source.isRecycled) {
                source = null
            }

            val file = File("${application.filesDir}/$fileName")

            var sampleSize = 1

            // decode with a growing sample size until it fits into memory
            while (source == null) {

                // Gives up after trying sample sizes 1, 2, 4, 8 and 16. A stream that never
                // decodes also ends here, after 5 attempts.
                if (sampleSize > 16) return null

                try {
                    source = FileInputStream(file).use {
                        BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply {
                            inSampleSize = sampleSize
                            inPreferredConfig = Bitmap.Config.ARGB_8888
                        })
                    }
                } catch (e: OutOfMemoryError) {}

                sampleSize *= 2

            }

            // For example, "bg.png" scaled to 200×100 is stored under "bg.png|", and then under
            // "bg.png|200|100".
            bitmapMap["$fileName|"] = SoftReference(source!!)

            source.let {

                bitmap = Bitmap.createScaledBitmap(it, w, h, true)

                // An immutable scaled result is replaced by a mutable copy, and the intermediate
                // is recycled.
                if (!bitmap!!.isMutable) {
                    val scaled = bitmap!!
                    bitmap = scaled.copy(scaled.config ?: Bitmap.Config.ARGB_8888, true)
                    scaled.recycle()
                }

                bitmapMap["$fileName|$w|$h"] = SoftReference(bitmap)

                bitmap

            }

        } catch (t: Throwable) {
            // On any other Throwable, such as a missing file, this returns null before scaling and
            // the scaled bitmap after scaling.
            bitmap
        }

    }

}
