/*
 * Shows a cover image in a ClipView, sized to fit the container at the requested target aspect.
 * When the select button is pressed, the ClipView exports the clipped bitmap to a file, and that
 * file's path goes to SelectPicActivity together with the target size. A result carrying the
 * expected extra is passed back to this screen's caller with RESULT_OK. imagePath holds the single
 * exported file. It is deleted on back, before each new export, and on destroy.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.ui.widget.ClipView

import java.io.File

import unnamed.AdLog
import com.bumptech.glide.request.transition.Transition
import unnamed.StringDecoder
import unnamed.ViewCaptureHelper
import com.bumptech.glide.request.target.ViewTarget

class ChangeFaceActivity : BaseActivity(), View.OnClickListener {
    var imagePath: String? = null//选中的图片地址
    var clipView: ClipView? = null
    var bitmap: Bitmap? = null
    private var targetWidth: Int = 0
    private var targetHeight: Int = 0

    override fun goBack() {
        super.goBack()
        //删除选中的图片
        deleteTempFile()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The target size defaults to 544 by 960 when the extras are absent.
        targetWidth = intent.getIntExtra(StringDecoder.decode("", ""), 544)
        targetHeight = intent.getIntExtra(StringDecoder.decode("", ""), 960)
        val coverUrl = intent.getStringExtra(StringDecoder.decode("", ""))
        findViewById<Button>(R.id.btn_select_pic).setOnClickListener(this)
        setToolbarBackground(ContextCompat.getColor(this, R.color.textColor_f5))
        // post defers the sizing until after layout, so measuredHeight holds the container's real
        // height.
        findViewById<FrameLayout>(R.id.fl_container).post {
            val fl_height = findViewById<FrameLayout>(R.id.fl_container).measuredHeight
            // The calculated size is computed from the container height and the target width and
            // height, with 24f passed as given. Index 0 is the width and index 1 is the height.
            val contentSize = ViewCaptureHelper.calculateScaledSize(fl_height, targetWidth, targetHeight, 24f)
            findViewById<FrameLayout>(R.id.fl_material).layoutParams.width = contentSize[0]
            findViewById<FrameLayout>(R.id.fl_material).layoutParams.height = contentSize[1]
            //添加到界面
            loadImageIntoClip(coverUrl ?: "", contentSize[0], contentSize[1])
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_change_face
    }

    override fun getScreenName(): String? {
        return getString(R.string.sensor_event_id_change_face)
    }

    override fun getPageTitle(): String? {
        return getString(R.string.sensor_title_change_face)
    }

    override fun getStatusBarColor(): Int {
        return R.color.textColor_f5
    }

    override fun getTitleText(): String? {
        return getString(R.string.title_change_face)
    }

    private fun loadImageIntoClip(thumbPathUrl: String, widthPx: Int, heightPx: Int) {
        val layoutParams = FrameLayout.LayoutParams(widthPx, heightPx).apply {
            gravity = android.view.Gravity.CENTER
        }

        // Each call creates a new ClipView and centers it inside fl_material at the computed size.
        clipView = ClipView(this)
        findViewById<FrameLayout>(R.id.fl_material).addView(clipView, layoutParams)
        Glide.with(this).asBitmap().load(thumbPathUrl).into(
            object : ViewTarget<ClipView, Bitmap>(clipView!!) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The bitmap is kept for the export. If the load fails it stays null, and the
                    // select button then does nothing.
                    bitmap = resource
                    clipView?.setImageBitmap(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
        )

    }


    /**
     * The file is deleted only if it exists, and imagePath is cleared only in that case. A path
     * whose file is already gone stays stored.
     */
    private fun deleteTempFile() {
        val path = imagePath
        if (path != null) {
            val file = File(path)
            if (file.exists()) {
                file.delete()
                AdLog.debug(StringDecoder.decode("", ""))
                imagePath = null
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1020 matches the request code used in openSelectPic. A result without the expected extra
        // leaves this screen open.
        if (requestCode == 1020 && resultCode == Activity.RESULT_OK) {
            if (data?.hasExtra(StringDecoder.decode("", "")) == true) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.mlx.show.R.id.btn_select_pic -> {
                //进入抠图页面
                val currentBitmap = bitmap
                // Clicks before Glide has delivered the bitmap are ignored. Otherwise the loading
                // indicator stays up until openSelectPic hides it.
                if (currentBitmap != null) {
                    showLoading()
                    clipView?.exportClippedImage(currentBitmap, targetWidth, targetHeight) { imagePath ->
                        this@ChangeFaceActivity.openSelectPic(imagePath)
                    }
                }

            }
        }
    }

    private fun openSelectPic(imagePath: String?) {
        // Any previous export is removed before the new path is stored, so at most one exported
        // file is kept at a time.
        deleteTempFile()
        this@ChangeFaceActivity.imagePath = imagePath
        hideLoading()
        val intent = Intent(this, SelectPicActivity::class.java).apply {
            putExtra(StringDecoder.decode("", ""), imagePath)
            putExtra(StringDecoder.decode("", ""), targetWidth)
            putExtra(StringDecoder.decode("", ""), targetHeight)
        }

        startIntentForResult(intent, 1020)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The exported file is also removed when the activity is destroyed, including after it
        // finishes with a result.
        deleteTempFile()
    }


}
