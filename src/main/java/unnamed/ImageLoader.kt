/*
 * Wraps Glide so callers can load images into ImageViews from URLs, local paths, files, bitmaps
 * and drawable resources, and also offers a disk-cache probe and a DownloadManager download. Most
 * public loaders only choose the placeholder, error image and transformation, build a
 * RequestOptions with one of the build*Options helpers, and pass it to a primitive such as
 * loadWithOptions, loadFileWithTransition, loadBitmapWithOptions or loadResourceWithOptions. Each
 * of these primitives returns early for a destroyed Activity and then starts the request. The
 * buildFitCenter, buildTransform, buildStrategy and buildPlaceholder helpers share one rule:
 * decode as RGB_565 when AppContext reports low memory, otherwise as ARGB_8888. loadAsync probes
 * the cache on an IO thread and then finishes the load on the main thread.
 */
package unnamed

import jp.wasabeef.glide.transformations.ColorFilterTransformation
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.UnitTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.DecodeFormat
import com.mlx.show.R
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ExecutionException
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Singleton object with no mutable fields of its own, so each method works only from its
 * arguments, AppContext's low-memory flag and Glide's caches.
 */
object ImageLoader {
    /** For callers that reach the loader through an instance. */
    @JvmStatic
    val instance: ImageLoader
        get() = this

    /**
     * Looks url up in Glide's disk cache only, so no network request is made, and blocks on
     * submit().get() until Glide answers; that is why loadAsync runs it on an IO scheduler. A
     * cache miss or any other exception becomes null and is reported as onError, and a hit is
     * emitted with onNext; onComplete is never called.
     */
    fun fetchCacheFile(context: Context, url: String?, emitter: ObservableEmitter<File>) {
        val targetFile = try {
            Glide.with(context).downloadOnly().load(url).apply(RequestOptions().onlyRetrieveFromCache(true)).submit().get()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Both a non-null result and an existing file on disk are required before the file counts
        // as a hit.
        if (targetFile != null && targetFile.exists()) {
            emitter.onNext(targetFile)
        } else {
            emitter.onError(Throwable(""))
        }
    }

    /**
     * Miss path for loadAsync: url is requested normally with the placeholder shown during
     * loading, the error drawable on failure, ARGB_8888 decoding and AUTOMATIC disk caching.
     */
    fun showErrorImage(placeholder: Int, error: Int, context: Context, url: String?, imageView: ImageView, throwable: Throwable) {
        loadWithOptions(
            context,
            url,
            RequestOptions()
                .placeholder(placeholder)
                .error(error)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC),
            imageView
        )
    }

    /**
     * Runs the cache probe on Schedulers.io() and switches to the main thread, where Glide's
     * into() must run. A hit goes to showLoadedFile, which sets no placeholder, and a miss goes to
     * showErrorImage, which sets a placeholder. The caller owns the returned Disposable; disposing
     * it stops either callback from running.
     */
    fun loadAsync(context: Context, url: String?, imageView: ImageView, radius: Int, margin: Int, @DrawableRes placeholder: Int = R.mipmap.img_placeholder, @DrawableRes error: Int = R.mipmap.img_placeholder): Disposable =
        Observable.create<File> {
            fetchCacheFile(context, url, it) // 通过Glide
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { showLoadedFile(error, context, url, imageView, it) },
                { showErrorImage(placeholder, error, context, url, imageView, it) }
            )

    /**
     * Hit path for loadAsync: url, not fileData, is passed to Glide, with an error drawable but no
     * placeholder and the same format, priority and disk strategy as the miss path.
     */
    fun showLoadedFile(error: Int, context: Context, url: String?, imageView: ImageView, fileData: File) {
        loadWithOptions(
            context,
            url,
            RequestOptions()
                .error(error)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC),
            imageView
        )
    }

    /**
     * Treats url as a local file path because it goes through loadIfFileExists, so nothing is
     * requested when the path is empty or no file exists there.
     */
    fun loadWithStrategy(
        context: Context,
        url: String?,
        target: ImageView,
        isFitCenter: Boolean = false,
        isCircle: Boolean = false,
        transformation: Transformation<Bitmap>? = null,
        strategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC
    ) =
        loadIfFileExists(context, url, buildRequestOptions(isFitCenter, isCircle, transformation, strategy), target)

    /**
     * Builds options for the local-path loaders: fit-center or center-crop, then an optional
     * custom transformation, then an optional circle crop, plus the chosen disk strategy, with no
     * placeholder, error image or format. Each of these Glide calls sets the bitmap transformation
     * and a later call replaces an earlier one, so the last step reached decides the result; for
     * example, isCircle=true always ends with circleCrop.
     */
    fun buildRequestOptions(
        isFitCenter: Boolean = false,
        isCircle: Boolean = false,
        transformation: Transformation<Bitmap>? = null,
        strategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC
    ): RequestOptions = RequestOptions().apply {
        if (isFitCenter) {
            fitCenter()
        } else {
            centerCrop()
        }
        transformation?.let {
            transform(it)
        }
        if (isCircle) {
            circleCrop()
        }
    }.diskCacheStrategy(strategy)

    /**
     * Core URL primitive used by most helpers. Glide.with throws for an Activity that is already
     * destroyed, so in that case the method returns and the view is left as it is. Otherwise the
     * request cross-fades over 300 ms and then applies the caller's options.
     */
    fun loadWithOptions(context: Context, url: String?, options: RequestOptions, target: ImageView) {
        if(context is Activity && (context as Activity).isDestroyed()) {
            return
        }
        Glide.with(context)
            .load(url)
            .transition(
                DrawableTransitionOptions.withCrossFade(300)
            )
            .apply(options)
            .into(target)
    }

    /**
     * Blocking download-only request: it returns Glide's cached copy of the source data for url
     * and fetches it first if needed. It must run off the main thread, and interruption and load
     * failures surface as the declared exceptions.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getFileSync(context: Context, url: String?): File? {
        return Glide.with(context).downloadOnly().load(url).submit().get()
    }

    /**
     * Non-blocking form of getFileSync: the future returned by submit() is not kept, so the result
     * or failure reaches the caller only through listener.
     */
    fun fetchFile(context: Context, url: String?, listener: RequestListener<File>) {
        Glide.with(context).downloadOnly().load(url).listener(listener).submit()
    }

    /**
     * Shows the launcher icon resource circle-cropped, with the default error image.
     */
    fun loadLauncherIcon(context: Context, target: ImageView) {
        loadResourceWithOptions(
            context,
            R.mipmap.ic_launcher,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, true, null),
            target
        )
    }

    /**
     * Rounded URL load that goes through buildFitCenterOptions, which pairs FitCenter with the
     * rounding so the image is fitted before its corners are cut. angle and resId are passed to
     * RoundedCornersTransformation as radius and margin, rounding all corners.
     */
    fun loadCropped(context: Context, url: String?, imageView: ImageView, angle: Int, resId: Int, @DrawableRes placeholderRes: Int = R.mipmap.img_placeholder, @DrawableRes errorRes: Int = R.mipmap.img_placeholder) =
        loadWithOptions(
            context,
            url,
            buildFitCenterOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                false,
                RoundedCornersTransformation(angle, resId, RoundedCornersTransformation.CornerType.ALL)
            ),
            imageView
        )

    /**
     * Rounded URL load with a fixed decode size: override(width, height), for example 200×200 px,
     * makes Glide size the result to those pixels instead of to the view.
     */
    fun loadCroppedSized(context: Context, url: String?, imageView: ImageView, angle: Int, resId: Int, width: Int, height: Int, @DrawableRes placeholderRes: Int = R.mipmap.img_placeholder, @DrawableRes errorRes: Int = R.mipmap.img_placeholder) =
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(
                placeholderRes,
                errorRes,
                false,
                RoundedCornersTransformation(angle, resId, RoundedCornersTransformation.CornerType.ALL)
            ).override(width, height),
            imageView
        )

    /**
     * The single placeholder id is passed in both the placeholder and the error position; the
     * caller picks the corner type, and the output is fixed at width×height pixels.
     */
    fun showSizedWithPlaceholder(context: Context, url: String?, target: ImageView, @DrawableRes placeholder: Int, radius: Int, margin: Int, corner: RoundedCornersTransformation.CornerType, width: Int, height: Int) =
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(
                placeholder,
                placeholder,
                false,
                RoundedCornersTransformation(radius, margin, corner)
            ).override(width, height),
            target
        )

    /**
     * Builds the same request as showSizedWithPlaceholder, with radius, margin and corner placed
     * before placeholder in the parameter list.
     */
    fun showRoundedSizedWithPlaceholder(context: Context, url: String?, target: ImageView, radius: Int, margin: Int, corner: RoundedCornersTransformation.CornerType, @DrawableRes placeholder: Int, width: Int, height: Int) =
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(
                placeholder,
                placeholder,
                false,
                RoundedCornersTransformation(radius, margin, corner)
            ).override(width, height),
            target
        )

    /**
     * Rounded, fixed-size URL load with the default error image.
     */
    fun showRoundedSized(context: Context, url: String?, target: ImageView, radius: Int, margin: Int, corner: RoundedCornersTransformation.CornerType, width: Int, height: Int) =
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                false,
                RoundedCornersTransformation(radius, margin, corner)
            ).override(width, height),
            target
        )

    /**
     * Circle-cropped URL load with no custom transformation, so circleCrop is the only bitmap
     * transformation set.
     */
    fun loadCircleDefaults(context: Context, url: String?, target: ImageView) =
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, true, null),
            target
        )

    /**
     * UnitTransformation changes nothing, so the CenterCrop paired with it in
     * buildPlaceholderOptions is what shapes the bitmap.
     */
    fun loadPlain(context: Context, url: String?, target: ImageView) =
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, UnitTransformation.get()),
            target
        )

    /**
     * With a null transformation, buildPlaceholderOptions sets no bitmap transformation, so
     * Glide's into(ImageView) picks one from the view's scale type; only the error image, format
     * and priority are set.
     */
    fun loadDefaults(context: Context, url: String?, target: ImageView) =
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, null),
            target
        )

    /**
     * Same as loadDefaults, with the caller's id passed as both placeholder and error.
     */
    fun loadPlaceholderResSame(context: Context, url: String?, target: ImageView, @DrawableRes placeholder: Int) =
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(placeholder, placeholder, false, null),
            target
        )

    /**
     * Loads a File with ids 0 for placeholder and error, which Glide treats as unset, so nothing
     * is shown while loading or on failure. buildTransformOptions adds center crop and
     * DiskCacheStrategy.ALL, and the listener sees success and failure.
     */
    fun showFileWithNoPlaceholder(context: Context, file: File?, target: ImageView, requestListener: RequestListener<Drawable>?) =
        loadFileWithTransition(
            context,
            file,
            buildTransformOptions(0, 0, false, null),
            target,
            requestListener
        )

    /**
     * Loads a File center-cropped with no placeholder or error drawable and with the listener
     * attached.
     */
    fun showBigPicFileWithNoPlaceholder(context: Context, file: File?, target: ImageView, isBigPicture: Boolean, requestListener: RequestListener<Drawable>?) =
        loadFileWithTransition(
            context,
            file,
            buildTransformOptions(0, 0, false, null),
            target,
            requestListener
        )

    /**
     * borderWidth accepts any Number and is truncated by toInt(), so 2.7 becomes 2. The border
     * transformation is paired after CenterCrop and is set after circleCrop, so it is the bitmap
     * transformation that remains.
     */
    fun loadBorderedCircle(context: Context, url: String?, target: ImageView, borderWidth: Number, borderColor: Int) =
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, true, CropCircleBorderTransformation(borderWidth.toInt(), borderColor)),
            target
        )

    /**
     * File primitive: the same destroyed-Activity guard, then a cross-fade with
     * setCrossFadeEnabled(true) so the previous drawable fades out while the new one fades in,
     * then the caller's options and an optional listener.
     */
    fun loadFileWithTransition(context: Context, file: File?, options: RequestOptions, view: ImageView, listener: RequestListener<Drawable>?) {
        if(context is Activity && (context as Activity).isDestroyed()) {
            return
        }
        val config: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        Glide.with(context)
            .load(file)
            .transition(DrawableTransitionOptions.with(config))
            .apply(options)
            .listener(listener)
            .into(view)
    }

    /**
     * URL form of loadFileWithTransition; showWithListener uses it so that a listener can observe
     * the result.
     */
    fun loadWithTransition(context: Context, url: String?, options: RequestOptions, view: ImageView, listener: RequestListener<Drawable>?) {
        if(context is Activity && (context as Activity).isDestroyed()) {
            return
        }
        val config: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        Glide.with(context)
            .load(url)
            .transition(DrawableTransitionOptions.with(config))
            .apply(options)
            .listener(listener)
            .into(view)
    }

    /**
     * Rounded URL load that reports to listener. Here url is non-null, and the defaults are the
     * shared placeholder image for both ids and all four corners.
     */
    fun showWithListener(context: Context, url: String, view: ImageView, radius: Int, margin: Int, @DrawableRes placeholder: Int = R.mipmap.img_placeholder, @DrawableRes error: Int = R.mipmap.img_placeholder, corner: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL, listener: RequestListener<Drawable>?) {
        loadWithTransition(
            context,
            url,
            buildPlaceholderOptions(placeholder, error, false, RoundedCornersTransformation(radius, margin, corner)),
            view,
            listener
        )
    }

    /**
     * Fit-center options with placeholder, error, format and disk strategy. A custom
     * transformation is applied together with FitCenter as one combined step, so the scaling is
     * kept and the custom step acts on the fitted bitmap. Without one, the transformation is
     * fitCenter, or circleCrop when isCircle is true.
     */
    fun buildFitCenterOptions(@DrawableRes placeholder: Int, @DrawableRes error: Int,
                          isCircle: Boolean, transformation: Transformation<Bitmap>?, strategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC): RequestOptions {
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so a 1000×1000 bitmap takes
        // about 2 MB instead of 4 MB, at the cost of alpha; it is chosen only under low memory.
        val decodeFormat = if (AppContext.instance.isLowMemory()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
        return RequestOptions().apply {
            fitCenter()
            placeholder(placeholder)
            error(error)
            format(decodeFormat)

            if(isCircle) {
                circleCrop()
            }

            if (transformation != null) {
                transform(
                    FitCenter(),
                    transformation
                )
            }
        }.diskCacheStrategy(strategy)
    }

    /**
     * Center-crop counterpart of buildFitCenterOptions used for files and bitmaps: CenterCrop is
     * paired with the custom transformation, and the disk strategy is fixed at ALL, which caches
     * both the source and the transformed result.
     */
    fun buildTransformOptions(@DrawableRes placeholder: Int, @DrawableRes error: Int,
        isCircle: Boolean, transformation: Transformation<Bitmap>?): RequestOptions {
        val decodeFormat = if (AppContext.instance.isLowMemory()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
        val options = RequestOptions().apply {
            centerCrop()
            placeholder(placeholder)
            error(error)
            format(decodeFormat)

            if(isCircle) {
                circleCrop()
            }

            if (transformation != null) {
                transform(
                    CenterCrop(),
                    transformation
                )
            }
        }.diskCacheStrategy(DiskCacheStrategy.ALL)

        return options
    }

    /**
     * Options with no built-in scaling step: the non-null transformation passed in is the only
     * bitmap transformation, together with placeholder, error, format and the chosen disk
     * strategy.
     */
    fun buildStrategyOptions(@DrawableRes placeholder: Int, @DrawableRes error: Int,
                            isCircle: Boolean, transformation: Transformation<Bitmap>, strategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC): RequestOptions {
        val decodeFormat = if (AppContext.instance.isLowMemory()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
        val options = RequestOptions().apply {
            placeholder(placeholder)
            error(error)
            format(decodeFormat)
            transform(transformation)
        }.diskCacheStrategy(strategy)

        return options
    }

    // 只设置错误图，不设置占位图
    fun buildPlaceholderOptions(@DrawableRes placeholder: Int, @DrawableRes error: Int,
        isCircle: Boolean, transformation: Transformation<Bitmap>?): RequestOptions {
        // Shared by most URL, resource and bitmap loaders: error image, format under the
        // low-memory rule, NORMAL priority, optional circle crop, then CenterCrop paired with any
        // custom transformation. No disk strategy is set, so Glide's default applies.
        val decodeFormat = if (AppContext.instance.isLowMemory()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
        val options = RequestOptions().apply {
            error(error)
            format(decodeFormat)
            priority(Priority.NORMAL)

            if(isCircle) {
                circleCrop()
            }
            // This pair is set after circleCrop and takes its place as the bitmap transformation,
            // so the custom transformation receives a center-cropped bitmap.
            if (transformation != null) {
                transform(
                    CenterCrop(),
                    transformation
                )
            }
        }
        return options
    }

    /**
     * Options for showFile: DiskCacheStrategy.ALL, then 100 px rounded corners followed by a
     * colour filter whose colour is parsed from a decoded string.
     */
    fun buildDefaultOptions(): RequestOptions {
        val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        // Until it is locked, RequestOptions is changed in place by transform, so its return value
        // need not be kept. If the colour does not parse, runCatching falls back to
        // Color.TRANSPARENT.
        options.transform(RoundedCorners(100), ColorFilterTransformation(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT)))
        return options
    }

    /**
     * Loads an in-memory Bitmap center-cropped, with the given id as placeholder and error and
     * disk strategy ALL.
     */
    fun showBitmapWithPlaceholder(context: Context, bitmap: Bitmap?, target: ImageView, @DrawableRes placeholder: Int) {
        loadBitmapWithOptions(
            context,
            bitmap,
            buildTransformOptions(placeholder, placeholder, false, null),
            target
        )
    }

    /**
     * Rounded Bitmap load on all corners: CenterCrop first, then rounding with the given radius
     * and margin.
     */
    fun showBitmapRounded(context: Context, bitmap: Bitmap?, target: ImageView, radius: Int, margin: Int) {
        loadBitmapWithOptions(
            context,
            bitmap,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)),
            target
        )
    }

    /**
     * Like showBitmapRounded, but the caller picks the placeholder, error image and corner type;
     * the defaults are the shared image and ALL.
     */
    fun showBitmapWithPlaceholderRounded(context: Context, bitmap: Bitmap?, target: ImageView, angle: Int, resId: Int, @DrawableRes placeholder: Int = R.mipmap.img_placeholder, @DrawableRes errorImg: Int = R.mipmap.img_placeholder, corner: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL) {
        loadBitmapWithOptions(
            context,
            bitmap,
            buildPlaceholderOptions(placeholder, errorImg, false, RoundedCornersTransformation(angle, resId, corner)),
            target
        )
    }

    /**
     * Rounded Bitmap load through buildTransformOptions, so unlike showBitmapRounded it sets the
     * placeholder and uses disk strategy ALL.
     */
    fun showBitmapTransformRounded(context: Context, bitmap: Bitmap?, target: ImageView, radius: Int, margin: Int, corner: RoundedCornersTransformation.CornerType) {
        loadBitmapWithOptions(
            context,
            bitmap,
            buildTransformOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, margin, corner)),
            target
        )
    }

    /**
     * Like showBitmapTransformRounded, with the caller's id as both placeholder and error.
     */
    fun showBitmapSloped(context: Context, bitmap: Bitmap?, target: ImageView, @DrawableRes placeholder: Int, angle: Int, resId: Int, corner: RoundedCornersTransformation.CornerType) {
        loadBitmapWithOptions(
            context,
            bitmap,
            buildTransformOptions(placeholder, placeholder, false, RoundedCornersTransformation(angle, resId, corner)),
            target
        )
    }

    /**
     * Rounded URL load with the default error image and a corner type chosen by the caller.
     */
    fun loadRoundedPlain(context: Context, url: String?, target: ImageView, angle: Int, resId: Int, corner: RoundedCornersTransformation.CornerType) {
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(angle, resId, corner)),
            target
        )
    }

    /**
     * Rounded URL load on all corners, with the given id passed as both placeholder and error.
     */
    fun loadRoundedDrawable(context: Context, url: String?, target: ImageView, radius: Int, margin: Int, @DrawableRes placeholder: Int) {
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(placeholder, placeholder, false, RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)),
            target
        )
    }

    /**
     * Forwards to showPlaceholderRounded, passing placeHolderId as both placeholder and error.
     */
    fun loadRoundedRadiusDefault(context: Context, url: String?, target: ImageView, @DrawableRes placeHolderId: Int, radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType) =
        showPlaceholderRounded(context, url, target, placeHolderId, placeHolderId, radius, margin, cornerType)

    /**
     * Rounded URL load with separate placeholder and error ids.
     */
    fun showPlaceholderRounded(context: Context, url: String?, target: ImageView, @DrawableRes placeholder: Int, @DrawableRes error: Int, radius: Int, margin: Int, corner: RoundedCornersTransformation.CornerType) {
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(placeholder, error, false, RoundedCornersTransformation(radius, margin, corner)),
            target
        )
    }

    /**
     * Bitmap primitive: destroyed-Activity guard, Glide's default cross-fade, then the caller's
     * options.
     */
    fun loadBitmapWithOptions(context: Context, bitmap: Bitmap?, options: RequestOptions, target: ImageView) {
        if(context is Activity && (context as Activity).isDestroyed()) {
            return
        }
        Glide.with(context)
            .load(bitmap)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(options)
            .into(target)
    }

    /**
     * Drawable-resource primitive with the same guard and default cross-fade; resId is loaded as a
     * resource id, not as a path.
     */
    fun loadResourceWithOptions(context: Context, @DrawableRes resId: Int, options: RequestOptions, target: ImageView) {
        if(context is Activity && (context as Activity).isDestroyed()) {
            return
        }
        Glide.with(context)
            .load(resId)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(options)
            .into(target)
    }

    // 仅在本地文件存在时加载
    fun loadIfFileExists(context: Context, url: String?, options: RequestOptions, target: ImageView) {
        if(context is Activity && (context as Activity).isDestroyed()) {
            return
        }
        // The emptiness check runs first, so url!! cannot throw. When no file exists at the path,
        // Glide is not called, and the view keeps its current content without an error image.
        if (!TextUtils.isEmpty(url) && File(url!!).exists()) {
            Glide.with(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(target)
        }
    }

    fun loadLocalFile(context: Context, url: String?, target: ImageView) {
        // Uses the buildRequestOptions defaults: center crop, AUTOMATIC disk strategy, and no
        // placeholder or error image.
        loadIfFileExists(context, url, buildRequestOptions(), target)
    }

    /**
     * Like loadWithOptions but asks for a Bitmap through asBitmap(), so an animated source shows
     * as a still frame; no transition is added.
     */
    fun loadTypedWithOptions(context: Context, url: String?, options: RequestOptions, target: ImageView) {
        if(context is Activity && (context as Activity).isDestroyed()) {
            return
        }
        Glide.with(context)
            .asBitmap()
            .load(url)
            .apply(options)
            .into(target)
    }

    /**
     * Bitmap-typed rounded URL load with the default error image and a corner type chosen by the
     * caller.
     */
    fun showTypedRounded(context: Context, url: String?, target: ImageView, radius: Int, margin: Int, corner: RoundedCornersTransformation.CornerType) {
        loadTypedWithOptions(
            context,
            url,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, margin, corner)),
            target
        )
    }

    fun showTypedWithPlaceholder(context: Context, url: String?, target: ImageView, @DrawableRes placeholder: Int) {
        // Bitmap-typed URL load with the given id as both placeholder and error and no custom
        // transformation.
        loadTypedWithOptions(context, url, buildPlaceholderOptions(placeholder, placeholder, false, null), target)
    }

    /**
     * Builds the same options as loadRoundedPlain with CornerType.ALL.
     */
    fun loadRoundImage(context: Context, url: String?, target: ImageView, angle: Int, resId: Int) {
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                false,
                RoundedCornersTransformation(angle, resId, RoundedCornersTransformation.CornerType.ALL)
            ),
            target
        )
    }

    /**
     * Rounded URL load with a placeholder, error image and corner type chosen by the caller, and
     * the shared defaults.
     */
    fun showWithCornerFit(context: Context, url: String?, target: ImageView, angle: Int, resId: Int, @DrawableRes placeholder: Int = R.mipmap.img_placeholder, @DrawableRes errorImg: Int = R.mipmap.img_placeholder, corner: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL) {
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(
                placeholder,
                errorImg,
                false,
                RoundedCornersTransformation(angle, resId, corner)
            ),
            target
        )
    }

    fun showFile(context: Context, file: File?, target: ImageView, listener: RequestListener<Drawable>?) =
        loadFileWithTransition(context, file, buildDefaultOptions(), target, listener)

    /**
     * 以ImageView当前的drawable作为占位图
     */
    fun loadImage(context: Context, url: String?, target: ImageView) {
        // The current drawable stays as the placeholder and dontAnimate turns off the fade, so the
        // old image is shown until the new one replaces it directly; skipMemoryCache(false) keeps
        // the memory cache in use.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions()
                        .placeholder(target.getDrawable())
                        .skipMemoryCache(false)
                        .dontAnimate())
                .into(target)
    }

    fun showWebpGifWithPlaceholderAndListener(context: Context, requestListener: RequestListener<Drawable>?, url: String?, webpUrl: String?, target: ImageView) {
        // The WebP path is taken only when webpUrl is non-empty and starts with a decoded prefix;
        // otherwise url is loaded. Both paths report to requestListener and cross-fade over 300
        // ms.
        if (StringHelper.isNotEmpty(webpUrl) && webpUrl!!.startsWith(StringDecoder.decode("", ""))) {
            val multiTransformation = RoundedBitmapTransformation(context, 5f)
            // transform rounds static bitmaps, while optionalTransform wraps the same
            // transformation in WebpDrawableTransformation so that frames of an animated
            // WebpDrawable are rounded as well.
            Glide.with(context)
                    .load(webpUrl)
                    .listener(requestListener)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .error(R.mipmap.img_placeholder)
                    .transform(multiTransformation)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(multiTransformation))
                    .into(target)
            // Without this return, the url request below would also start on the same view and
            // replace the WebP request.
            return
        }
        // Fallback: placeholder id 0, so only the error image is set, and all corners are rounded
        // with radius DensityUtils.dpToPx(5f) and zero margin.
        Glide.with(context)
                .load(url)
                .listener(requestListener)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .apply(buildPlaceholderOptions(0, R.mipmap.img_placeholder, false, RoundedCornersTransformation(DensityUtils.dpToPx(5f), 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(target)
    }

    fun loadWebpOrRounded(context: Context, type: Int, url: String?, webpUrl: String?, target: ImageView) {
        // Same prefix test and WebP path as showWebpGifWithPlaceholderAndListener, without a
        // listener; the fallback goes through showRadiusImageCornerFit and so through
        // loadWithOptions.
        if (StringHelper.isNotEmpty(webpUrl) && webpUrl!!.startsWith(StringDecoder.decode("", ""))) {
            val multiTransformation = RoundedBitmapTransformation(context, 5f)
            Glide.with(context)
                    .load(webpUrl)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .error(R.mipmap.img_placeholder)
                    .transform(multiTransformation)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(multiTransformation))
                    .into(target)
            return
        }
        showRadiusImageCornerFit(context, url, target, R.mipmap.img_placeholder, DensityUtils.dpToPx(5f), 0, RoundedCornersTransformation.CornerType.ALL)
    }

    fun loadWebpOrRadius(context: Context, url: String?, target: ImageView, radius: Int) {
        // Here the prefix is tested on url itself. radius goes straight to
        // RoundedBitmapTransformation on the WebP path, but through DensityUtils.dpToPx on the
        // fallback path, and the WebP path has no cross-fade.
        if (StringHelper.isNotEmpty(url) && url!!.startsWith(StringDecoder.decode("", ""))) {
            val multiTransformation = RoundedBitmapTransformation(context, radius)
            Glide.with(context)
                    .load(url)
                    .error(R.mipmap.img_placeholder)
                    .transform(multiTransformation)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(multiTransformation))
                    .into(target)
            return
        }
        showRadiusImageCornerFit(context, url, target, R.mipmap.img_placeholder, DensityUtils.dpToPx(radius.toFloat()), 0, RoundedCornersTransformation.CornerType.ALL)
    }

    /**
     * Rounded URL load with placeholder id 0, so only the given error image is set.
     */
    fun showRadiusImageCornerFit(context: Context, url: String?, target: ImageView, @DrawableRes errorImg: Int, radius: Int, margin: Int, corner: RoundedCornersTransformation.CornerType) {
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(
                0,
                errorImg,
                false,
                RoundedCornersTransformation(radius, margin, corner)
            ),
            target
        )
    }

    /**
     * Circle-cropped URL load with the given error id and no custom transformation.
     */
    fun loadCircleWithPlaceholders(context: Context, url: String?, target: ImageView, @DrawableRes placeholder: Int, @DrawableRes errorImg: Int) =
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(placeholder, errorImg, true, null),
            target
        )

    /**
     * Circle avatar from a resource id. The border colour is color_e5bb70 when isBorderCrop is
     * true and transparent otherwise, drawn by CropCircleBorderTransformation with width 1, and
     * isAllCache switches the disk strategy from AUTOMATIC to ALL. Unlike the shared builders,
     * these options set dontAnimate and use ic_empty_head as both placeholder and error.
     */
    fun loadResourceWithStyle(context: Context, id: Int, target: ImageView, isTextStyle: Boolean, isBorderCrop: Boolean, isAllCache: Boolean = false) {
        val color: Int = context.getResources().getColor(if (isBorderCrop) R.color.color_e5bb70 else R.color.transparent)
        val transformation = CropCircleBorderTransformation(1, color)

        var strategy : DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC
        if(isAllCache) {
            strategy = DiskCacheStrategy.ALL
        }

        val decodeFormat = if (AppContext.instance.isLowMemory()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
        val options = RequestOptions().apply {
            centerCrop()
            placeholder(R.mipmap.ic_empty_head)
            error(R.mipmap.ic_empty_head)
            format(decodeFormat)
            priority(
                Priority.NORMAL
            )

            dontAnimate()
            circleCrop()
            // This pair follows circleCrop and replaces it as the bitmap transformation, so the
            // border step works on a center-cropped bitmap.
            transform(
                CenterCrop(),
                transformation
            )
            diskCacheStrategy(strategy)
        }

        loadResourceWithOptions(
            context,
            id,
            options,
            target
        )
    }

    fun showWebpGif(context: Context, id: Int, target: ImageView) {
        // Loads a resource id through RoundedBitmapTransformation(context, 6), applied to static
        // bitmaps and to animated WebP frames, with no placeholder or error image.
        val multiTransformation = RoundedBitmapTransformation(context, 6)
        Glide.with(context)
                .load(id)
                .transform(multiTransformation)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(multiTransformation))
                .into(target)
    }

    /**
     * Goes through buildStrategyOptions, so there is no crop or fit step and rounding is the only
     * transformation; complete is the placeholder, error the error image, and the disk strategy
     * AUTOMATIC.
     */
    fun loadRoundedPlaceholderSized(context: Context, url: String?, target: ImageView, complete: Int, error: Int, angle: Int, resId: Int, corner: RoundedCornersTransformation.CornerType) =
        loadWithOptions(
            context,
            url,
            buildStrategyOptions(complete, error, false,
                RoundedCornersTransformation(angle, resId, corner)),
            target
        )

    /**
     * Same arguments as loadRoundedPlaceholderSized, but through buildFitCenterOptions, so the
     * image is fitted before it is rounded.
     */
    fun showImageWithAddition(context: Context, url: String?, target: ImageView, complete: Int, error: Int, angle: Int, resId: Int, corner: RoundedCornersTransformation.CornerType) =
        loadWithOptions(
            context,
            url,
            buildFitCenterOptions(complete, error, false,
                RoundedCornersTransformation(angle, resId, corner)),
            target
        )

    /**
     * Fit-center URL load with no custom transformation, with complete as placeholder and error as
     * the error image.
     */
    fun loadResourcePlaceholders(context: Context, url: String?, target: ImageView, complete: Int, error: Int) {
        loadWithOptions(
            context,
            url,
            buildFitCenterOptions(complete, error, false, null),
            target
        )
    }

    /**
     * Glide's RoundedCorners(size) uses one radius on every corner with no margin, and it is
     * paired after CenterCrop.
     */
    fun showWithRadius(context: Context, url: String?, target: ImageView, complete: Int, error: Int, size: Int) {
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(
                complete,
                error,
                false,
                RoundedCorners(size)
            ),
            target
        )
    }

    /**
     * Loads a drawable resource with the default error image and no custom transformation.
     */
    fun loadResource(context: Context, id: Int, target: ImageView) {
        loadResourceWithOptions(
            context,
            id,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, null),
            target
        )
    }

    /**
     * Loads a drawable resource with the given id as both placeholder and error.
     */
    fun loadResourceWithPlaceholder(context: Context, id: Int, target: ImageView, @DrawableRes placeholder: Int) {
        loadResourceWithOptions(
            context,
            id,
            buildPlaceholderOptions(placeholder, placeholder, false, null),
            target
        )
    }

    /**
     * Loads a resource rounded on all corners with the given radius and margin, and the default
     * error image.
     */
    fun loadResourceRounded(context: Context, id: Int, target: ImageView, radius: Int, margin: Int) {
        loadResourceWithOptions(
            context,
            id,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)),
            target
        )
    }

    /**
     * Builds the same request as loadResourceRounded.
     */
    fun loadResourceRoundedAll(context: Context, id: Int, target: ImageView, radius: Int, margin: Int) {
        loadResourceWithOptions(
            context,
            id,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)),
            target
        )
    }

    /**
     * Rounded resource load with a corner type chosen by the caller.
     */
    fun loadResourceRoundedOptions(context: Context, id: Int, target: ImageView, radius: Int, margin: Int, corner: RoundedCornersTransformation.CornerType) {
        loadResourceWithOptions(
            context,
            id,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, margin, corner)),
            target
        )
    }

    /**
     * Rounded resource load with the caller's id as both placeholder and error and the caller's
     * corner type.
     */
    fun loadResourceCornerTypeWithPlaceholder(context: Context, id: Int, target: ImageView, @DrawableRes placeholder: Int, radius: Int, margin: Int, corner: RoundedCornersTransformation.CornerType) {
        loadResourceWithOptions(
            context,
            id,
            buildPlaceholderOptions(placeholder, placeholder, false, RoundedCornersTransformation(radius, margin, corner)),
            target
        )
    }

    /**
     * Rounded resource load on all corners with separate placeholder and error ids, both
     * defaulting to the shared image.
     */
    fun loadResourceRoundedWithPlaceholder(context: Context, id: Int, target: ImageView, radius: Int, margin: Int, @DrawableRes placeholder: Int = R.mipmap.img_placeholder, @DrawableRes error: Int = R.mipmap.img_placeholder) {
        loadResourceWithOptions(
            context,
            id,
            buildPlaceholderOptions(placeholder, error, false, RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)),
            target
        )
    }

    /**
     * Bitmap load with the given id as both placeholder and error and no custom transformation.
     */
    fun loadDefaultBitmap(context: Context, bitmap: Bitmap?, target: ImageView, @DrawableRes placeholder: Int) {
        loadBitmapWithOptions(
            context,
            bitmap,
            buildPlaceholderOptions(placeholder, placeholder, false, null),
            target
        )
    }

    fun loadDefaultMyCircleDefaultAvatar(context: Context, url: String?, target: ImageView) {
        // Border colour is parsed from a decoded string and falls back to Color.TRANSPARENT if
        // parsing fails; the placeholder id is 0, so only ic_mine_default_avatar is set, as the
        // error image.
        val color: Int = runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT)
        val transformation: Transformation<Bitmap> = CropCircleBorderTransformation(1, color)
        val strategy = DiskCacheStrategy.AUTOMATIC
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(0, R.mipmap.ic_mine_default_avatar, true, transformation),
            target
        )
    }

    /**
     * Rounded URL load through buildTransformOptions: center crop, then rounding, with the shared
     * image as placeholder and error, and disk strategy ALL.
     */
    fun showWithNoPlaceholderCornerFit(context: Context, url: String?, target: ImageView, angle: Int, res: Int, type: RoundedCornersTransformation.CornerType) {
        loadWithOptions(
            context,
            url,
            buildTransformOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                false,
                RoundedCornersTransformation(angle, res, type)
            ),
            target
        )
    }

    fun loadWithBorderColor(context: Context, url: String?, target: ImageView, isCircleCrop: Boolean, isHighlighted: Boolean) {
        // isHighlighted picks the border colour, color_e5bb70 or transparent, and isCircleCrop
        // decides whether circleCrop is set before the border pair.
        val color: Int = context.getResources().getColor(if (isHighlighted) R.color.color_e5bb70 else R.color.transparent)
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(0, R.mipmap.ic_empty_head, isCircleCrop, CropCircleBorderTransformation(1, color)),
            target
        )
    }

    fun showDefaultAvatarBorder(context: Context, url: String?, target: ImageView, isCircle: Boolean) {
        // Avatar load with a white border of width 1, placeholder id 0, and ic_empty_head as the
        // error image.
        val color: Int = context.getResources().getColor(R.color.white)
        val transformation: Transformation<Bitmap> = CropCircleBorderTransformation(1, color)
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(0, R.mipmap.ic_empty_head, isCircle, transformation),
            target
        )
    }

    fun showMineAvatarBorder(context: Context, url: String?, target: ImageView, isCircle: Boolean) {
        // Avatar load with a border in the bg_progress_reached colour, placeholder id 0, and
        // ic_mine_default_avatar as the error image.
        val color: Int = context.getResources().getColor(R.color.bg_progress_reached)
        loadWithOptions(
            context,
            url,
            buildPlaceholderOptions(0, R.mipmap.ic_mine_default_avatar, isCircle, CropCircleBorderTransformation(1, color)),
            target
        )
    }

  fun downloadFile(context: Context, url: String?, fileName: String) {
    // Queues url with the system DownloadManager into the app's external files directory, under
    // FileUtils.downloadDirectory() with fileName, and then reads that download's row once. The
    // status is read straight after enqueue, so it is a single snapshot; later progress is not
    // followed here, and only a row seen as successful sends the broadcast.
    val request = DownloadManager.Request(Uri.parse(url))
    request.setDestinationInExternalFilesDir(context, FileUtils.downloadDirectory(), fileName)
    val manager = context.getSystemService(StringDecoder.decode("", "")) as? DownloadManager
    // enqueue returns the new download's id. If the service lookup gives no DownloadManager, the
    // elvis return leaves before anything is queued.
    val id = manager?.enqueue(request) ?: return
    val query: Cursor? = manager?.query(DownloadManager.Query().setFilterById(id))

    // 判断当前下载状态，下载完成时发送广播
    if(query != null && query.moveToFirst()) {
      // getColumnIndexOrThrow throws if the status column is missing; the status value selects one
      // of the branches below.
      val status = query.getInt(query.getColumnIndexOrThrow(StringDecoder.decode("", "")))
      val path = query.getString(query.getColumnIndex(StringDecoder.decode("", "")))
      when(status) {
        DownloadManager.STATUS_PENDING -> { // 等待下载
          AdLog.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        }
        DownloadManager.STATUS_RUNNING -> { // 下载中
          AdLog.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        }
        DownloadManager.STATUS_PAUSED -> { //下载暂停
          AdLog.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        }
        DownloadManager.STATUS_SUCCESSFUL -> { //下载完成
          AdLog.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
          // The broadcast carries the reported path as the intent's data URI, with an action
          // string decoded at runtime.
          val completeIntent = Intent(StringDecoder.decode("", ""), Uri.parse(path))
          context.sendBroadcast(completeIntent)
        }
        DownloadManager.STATUS_FAILED -> { //下载失败
          AdLog.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        }
      }
    }

    // Closes the cursor whether or not a row was found.
    query?.close()
  }
}
