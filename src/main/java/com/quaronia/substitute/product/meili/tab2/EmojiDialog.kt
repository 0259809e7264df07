/*
 * Shows one image full screen with a close button, a collect button and a save button, and keeps
 * each button's state in its label text rather than in fields. onCreate sets the starting labels
 * from the passed collect list and DataParseModel's download record, loads the image with Glide,
 * and wires the clicks. updateButtons then restyles both buttons from whatever labels they
 * currently hold. Clicks add or delete the collection entry through DataParseModel or start a
 * download, and a delete notifies the registered UpdateListener before dismissing.
 * showDeletedState and updateButtons read binding, so they need onCreate to have run, which
 * happens when the dialog is shown.
 */
package com.quaronia.substitute.product.meili.tab2

import android.app.Dialog
import com.quaronia.substitute.product.meili.tab3.DataParseModel
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.MeiliDialog2EmojiBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.bumptech.glide.request.RequestOptions
import unnamed.DownloadListener
import unnamed.PrivacyManager
import unnamed.RoundedBitmapTransformation
import unnamed.dpIntToPxFloat

/**
 * collectData may be null, in which case the image counts as not collected.
 */
class EmojiDialog(context: Context, imgUrl: String, collectData: List<String>?) :
    Dialog(context, R.style.FullScreenDialog) {

    lateinit var binding: MeiliDialog2EmojiBinding

    interface UpdateListener {
        fun onUpdate()
    }

    private var updateListener: UpdateListener? = null

    private val imageUrl = imgUrl

    private val collectData = collectData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BarUtils.setNavBarVisibility(window!!, false)

        binding = MeiliDialog2EmojiBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // Corners are 5 dp converted to pixels for this context, and the same options serve both
        // the GIF load and the static load below.
        val cornersTransform =
            RoundedBitmapTransformation(context, dpIntToPxFloat(5, context))
        cornersTransform.setRoundedCorners(true, true, true, true)

        val mapRequestOptions = RequestOptions.placeholderOf(R.color.transparent)
            .transform(cornersTransform)

        // The `== true` makes a null list count as not collected. updateButtons is only called
        // when a label changes here, so an image that is neither collected nor downloaded keeps
        // the layout's default button look.
        if (this.collectData?.contains(imageUrl) == true) {
            binding.collectBtn.text = "已收藏"
            updateButtons(context)
        }
        if (DataParseModel.isDownloaded(imageUrl)) {
            binding.saveBtn.text = "已下载"
            updateButtons(context)
        }

        // Only a URL ending exactly in ".gif" is loaded as an animation; others, such as ".GIF" or
        // a URL with a query string after the extension, go through the default load.
        if (imageUrl.endsWith(".gif")) {
            Glide.with(context)
                .asGif()
                .load(imageUrl)
                .apply(mapRequestOptions)
                .into(binding.emojiImg)
        } else {
            Glide.with(context)
                .load(imageUrl)
                .apply(mapRequestOptions)
                .into(binding.emojiImg)
        }

        binding.closeBtn.setOnClickListener {
            dismiss()
        }

        // The label decides the action: "删除" (set by showDeletedState) removes the entry, notifies
        // the listener and closes; any label other than "已收藏" adds the entry; "已收藏" only repeats
        // the toast.
        binding.collectBtn.setOnClickListener {
            if (binding.collectBtn.text == "删除") {
                DataParseModel.deleteCollect(context, imageUrl)
                updateListener?.onUpdate()
                dismiss()
            } else if (binding.collectBtn.text != "已收藏") {
                binding.collectBtn.text = "已收藏"
                DataParseModel.addCollect(context, imageUrl)
                updateButtons(context)
                Toast.makeText(context, "已收藏", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, "已收藏", Toast.LENGTH_SHORT).show()
            }
        }


        binding.saveBtn.setOnClickListener {
            // A null PrivacyManager instance counts as locked, so nothing is saved until
            // isUnlocked is true.
            if (PrivacyManager.getInstance()?.isUnlocked != true) {
                Toast.makeText(context, "请点击解锁更多", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The label switches to "已下载" before the download starts, so a second tap takes the
            // already-downloaded branch; the outcome is reported only by a toast.
            if (binding.saveBtn.text != "已下载") {
                binding.saveBtn.text = "已下载"
                updateButtons(context)
                CoroutineScope(Dispatchers.Main).launch {
                    DataParseModel.downloadImage(
                        context, imageUrl,
                        object : DownloadListener {
                            override fun downloadSuccess(isSuccess: Boolean) {
                                // The toast is posted back onto the main dispatcher so it can be
                                // shown whatever thread invokes the listener.
                                CoroutineScope(Dispatchers.Main).launch {
                                    if (isSuccess) {
                                        Toast.makeText(
                                            context, "下载成功",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        Toast.makeText(
                                            context, "下载失败",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }

                        })
                }
            } else {
                Toast.makeText(context, "已下载", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Puts the collect button into delete mode; it must be called after show, since binding is
     * only set in onCreate.
     */
    fun showDeletedState() {
        binding.collectBtn.text = "删除"
        updateButtons(context)
    }

    /**
     * A button whose label is its done state ("已下载" or "已收藏") gets the _u background and stops
     * being clickable; any other label gets the normal background and stays clickable. Both
     * callers pass the dialog's own context for resources.
     */
    fun updateButtons(context: Context) {
        val drawableLeft = context.resources.getDrawable(R.mipmap.meili_ic_store_btn_down)
        val drawableRight = context.resources.getDrawable(R.mipmap.meili_ic_store_btn_collect)
        drawableLeft.setBounds(
            0, 0, drawableLeft.minimumWidth,
            drawableLeft.minimumHeight
        )
        drawableRight.setBounds(
            0, 0, drawableRight.minimumWidth,
            drawableRight.minimumHeight
        )
        binding.saveBtn.setCompoundDrawables(drawableLeft, null, null, null)
        binding.saveBtn.background = if (binding.saveBtn.text == "已下载") {
            context.resources.getDrawable(R.drawable.meili_store_dialog_btn_bg_u)
        } else {
            context.resources.getDrawable(R.drawable.meili_store_dialog_btn_bg)
        }
        binding.saveBtn.isClickable = binding.saveBtn.text != "已下载"

        binding.collectBtn.setCompoundDrawables(drawableRight, null, null, null)
        binding.collectBtn.background = if (binding.collectBtn.text == "已收藏") {
            context.resources.getDrawable(R.drawable.meili_store_dialog_btn_bg_u)
        } else {
            context.resources.getDrawable(R.drawable.meili_store_dialog_btn_bg)
        }
        binding.collectBtn.isClickable = binding.collectBtn.text != "已收藏"
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setUpdateListViewListener(updateListViewListener: UpdateListener) {
        updateListener = updateListViewListener
    }
}
