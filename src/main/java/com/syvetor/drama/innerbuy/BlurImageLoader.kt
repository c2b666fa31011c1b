/*
 * Loads an image by URL into an ImageView with Glide and, once the bitmap arrives, makes a
 * downscaled, blurred copy cached under the URL's hashCode. loadWithBlur passes each loaded bitmap
 * to blurAsync. blurAsync uses loadingKeys so that a key already being blurred is not started
 * again. blurAndCache fills bitmapCache and then clears that mark. applyCached only shows a result
 * once a blur for that key has finished, so it must run after blurAndCache.
 */
package com.syvetor.drama.innerbuy

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import androidx.annotation.FloatRange

import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.syvetor.basis.utils.LogUtils
import com.syvetor.vipgift.StringDecoder

import unnamed.MainThreadRunner

class BlurImageLoader(
    @FloatRange(from = 0.0, to = 25.0, fromInclusive = false) val radius: Float,
    @FloatRange(from = 0.0, to = 1.0, fromInclusive = false) val scale: Float
) {
    /**
     * Blurred results keyed by the key string's hashCode, so two keys with equal hashCode share
     * one entry; entries stay until clearCache.
     */
    private val bitmapCache: MutableMap<Int, Bitmap> = LinkedHashMap()
    private val loadingKeys: MutableSet<Int> = LinkedHashSet()
    val logTag: String = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )

    companion object {
        // 缩小图片后进行模糊处理，并按 key 的哈希值缓存
        private fun blurAndCache(bitmap: Bitmap, imageLoader: BlurImageLoader, key: String) {
            var image = bitmap
            try {
                // Shrinks to one eighth per side before blurring, e.g. 800x600 becomes 100x75; if
                // a side rounds to 0 (a 3-pixel width gives round(0.375) = 0), createScaledBitmap
                // throws and the catch keeps the full-size bitmap.
                val scaled = Bitmap.createScaledBitmap(
                    bitmap,
                    Math.round(bitmap.width * 0.125f),
                    Math.round(bitmap.height * 0.125f),
                    false
                )
                if (scaled != null) {
                    image = scaled
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A null blur result leaves the cache unchanged, so applyCached has nothing to show
            // for that key.
            val result = ImageUtils.renderScriptBlur(image, imageLoader.radius)
            if (result != null) {
                imageLoader.bitmapCache[key.hashCode()] = result
            }
            LogUtils.info(
                imageLoader.logTag,
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + key
            )
            // The loading mark is dropped whether or not a result was cached, so a later blurAsync
            // for a key whose blur failed starts over.
            imageLoader.loadingKeys.remove(key.hashCode())
        }
    }

    /**
     * Only results are cleared; loadingKeys is kept, so a blur still in progress adds its entry
     * back when it finishes.
     */
    fun clearCache() {
        bitmapCache.clear()
    }

    fun loadWithBlur(context: Context, view: ImageView, url: String) {
        Glide.with(context).asBitmap().load(url)
            .addListener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    if (resource != null) {
                        blurAsync(resource, url)
                    }
                    // Returning false lets Glide go on to set the unblurred bitmap into view.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(view)
    }

    fun blurAsync(bitmap: Bitmap, key: String) {
        if (loadingKeys.contains(key.hashCode())) {
            LogUtils.info(
                logTag,
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + key
            )
            return
        }
        if (!bitmapCache.containsKey(key.hashCode())) {
            LogUtils.info(
                logTag,
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + key
            )
            // Marked before execute so that a second call arriving before the blur finishes sees
            // the key as in progress and returns early.
            loadingKeys.add(key.hashCode())
            MainThreadRunner.execute { blurAndCache(bitmap, this@BlurImageLoader, key) }
        }
    }

    /**
     * Leaves view unchanged when the key has no cached blur yet.
     */
    fun applyCached(view: ImageView, key: String) {
        val bitmap = bitmapCache[key.hashCode()]
        if (bitmap != null) {
            view.setImageBitmap(bitmap)
        }
    }
}
