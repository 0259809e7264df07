/*
 * Lets a caller pass an anonymous subclass that overrides only onResourceReady; both defaults do
 * nothing.
 */
package com.quaronia.finevideo.module.detail.image_matting

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A Glide target for code that only wants the loaded resource: subclasses override [onResourceReady]. */
open class BitmapTargetCallback<T : Any> : CustomTarget<T>() {

    override fun onResourceReady(resource: T, transition: Transition<in T>?) = Unit

    /**
     * No reference to the resource is kept here, so there is nothing to let go of when Glide
     * clears the load.
     */
    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
