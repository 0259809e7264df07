/*
 * Registers one more Glide decoder so InputStream sources can be decoded into
 * FrameSequenceDrawable, with the decoder drawing bitmaps from Glide's shared bitmap pool.
 */
package com.quaronia.finevideo.ui.widget.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import java.io.InputStream
import unnamed.AppGlideModuleBase
import unnamed.FrameSequenceDecoder

/**
 * Registers a frame sequence decoder for animated images in the "Animation" bucket.
 */
@GlideModule
class GifGlideModule : AppGlideModuleBase() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        val bitmapPool = glide.bitmapPool
        // append puts this decoder after any already registered for the same bucket and types, so
        // those are tried first.
        registry.append(
            "Animation",
            InputStream::class.java,
            android.support.rastermill.FrameSequenceDrawable::class.java,
            FrameSequenceDecoder(bitmapPool)
        )
    }
}
