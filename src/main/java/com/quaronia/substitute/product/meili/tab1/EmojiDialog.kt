/*
 * Shows one image URL in a full-screen dialog with rounded corners and lets the user collect it,
 * remove it from collections, or download it. The button labels act as the dialog's state:
 * onCreate sets them from collectData and DataParseModel.isDownloaded, the click handlers read
 * them to choose a branch, and updateButtonStates turns them into backgrounds and clickability.
 * showDeleteState needs the binding, so it works only after show() has run onCreate. A host can
 * register an UpdateListViewListener, which is called only after a deletion.
 */
package com.quaronia.substitute.product.meili.tab1

import android.app.Dialog
import com.quaronia.substitute.product.meili.tab3.DataParseModel
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.MeiliDialogEmojiBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DownloadListener
import unnamed.PrivacyManager
import unnamed.RoundedBitmapTransformation
import unnamed.dpIntToPxFloat

/**
 * A null collectData is treated the same as an empty list, so the image starts as not collected.
 */
class EmojiDialog(context: Context, private val imgUrl: String, private val collectData: List<String>?) : Dialog(
    context, R.style.FullScreenDialog
) {
    /**
     * Assigned in onCreate. Reading it earlier, for example by calling showDeleteState before
     * show(), throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MeiliDialogEmojiBinding
    private var updateListener: UpdateListViewListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarVisibility(window!!, false)
        binding = MeiliDialogEmojiBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        val radius = dpIntToPxFloat(5, context)
        val roundedTransform = RoundedBitmapTransformation(context, radius)

// 指定哪些角需要设置圆角
        roundedTransform.setRoundedCorners(true, true, true, true)

// 创建 Glide 请求选项
        val requestOptions = RequestOptions.placeholderOf(R.color.transparent)
            .transform(roundedTransform)
        // The membership test is an exact string match on the URL.
        if (collectData != null && collectData.contains(imgUrl)) {
            binding.collectBtn.text = "已收藏"
            updateButtonStates(context)
        }
        // Both this check and the collected check can apply. Each call to updateButtonStates
        // restyles both buttons, so calling it twice gives the same result.
        if (DataParseModel.isDownloaded(imgUrl)) {
            binding.saveBtn.text = "已下载"
            updateButtonStates(context)
        }
        // The GIF check is case-sensitive and looks only at the end of the string, so ".GIF" or a
        // URL with a query string takes the plain load path.
        if (imgUrl.endsWith(".gif")) {
            Glide.with(context).asGif().load(imgUrl).apply(requestOptions).into(binding.emojiImg)
        } else {
            Glide.with(context).load(imgUrl).apply(requestOptions).into(binding.emojiImg)
        }
        binding.closeBtn.setOnClickListener { view ->
            onCloseClick(
                view
            )
        }
        binding.collectBtn.setOnClickListener { v -> onCollectClick(v) }
        binding.saveBtn.setOnClickListener { v -> onSaveClick(v) }
    }

    /**
     * Has three outcomes. While PrivacyManager is missing or locked, it only shows a prompt. If
     * the image is not yet marked downloaded, it marks it and starts the download. Otherwise it
     * reports that the image is already downloaded.
     */
    fun onSaveClick(v: View?) {
        val privacyManager = PrivacyManager.getInstance()
        if (privacyManager == null || !privacyManager.isUnlocked()) {
            Toast.makeText(context, "请点击解锁更多", Toast.LENGTH_SHORT).show()
        } else if (binding.saveBtn.text != "已下载") {
            // The label changes before the download starts, so a second tap during the download
            // falls into the final else branch.
            binding.saveBtn.text = "已下载"
            updateButtonStates(context)
            // Download in the background, report the result on the main thread
            CoroutineScope(Dispatchers.IO).launch {
                DataParseModel.downloadImage(
                    context, imgUrl, object : DownloadListener {
                        override fun downloadSuccess(isSuccess: Boolean) {
                            // Toasts need a Looper thread, so the result is posted to Main
                            // regardless of which thread calls the listener.
                            CoroutineScope(Dispatchers.Main).launch {
                                if (isSuccess) {
                                    Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show()
                                } else {
                                    Toast.makeText(context, "下载失败, 请授予存储权限以保存表情包", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        }
                    })
            }
        } else {
            Toast.makeText(context, "已下载", Toast.LENGTH_SHORT).show()
        }
    }

    fun onCloseClick(v: View?) {
        dismiss()
    }

    /**
     * Chooses its action from the collect button's label: "删除" deletes, "已收藏" only shows a toast,
     * and any other label adds the image to collections.
     */
    fun onCollectClick(v: View?) {
        // Only showDeleteState sets this label. The listener runs before dismiss so the host can
        // refresh its list.
        if (binding.collectBtn.text == "删除") {
            DataParseModel.deleteCollect(context, imgUrl)
            updateListener?.onUpdate()
            dismiss()
        } else {
            // The guard stops the same URL from being added twice. The toast appears in both
            // cases.
            if (binding.collectBtn.text != "已收藏") {
                binding.collectBtn.text = "已收藏"
                DataParseModel.addCollect(context, imgUrl)
                updateButtonStates(context)
            }
            Toast.makeText(context, "已收藏", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * For hosts that open the dialog from a list of collected images. Call it after show().
     */
    fun showDeleteState() {
        binding.collectBtn.text = "删除"
        updateButtonStates(context)
    }

    /**
     * A label of "已下载" or "已收藏" gets the _u background and becomes non-clickable. Any other label,
     * including "删除", gets the normal background and stays clickable.
     */
    fun updateButtonStates(context: Context) {
        val icDownDrawable = context.resources.getDrawable(R.mipmap.meili_ic_store_btn_down)
        val icCollectDrawable = context.resources.getDrawable(R.mipmap.meili_ic_store_btn_collect)
        // setCompoundDrawables draws using the drawable's existing bounds. Without these setBounds
        // calls the icons would have zero size.
        icDownDrawable.setBounds(
            0,
            0,
            icDownDrawable.minimumWidth,
            icDownDrawable.minimumHeight
        )
        icCollectDrawable.setBounds(
            0,
            0,
            icCollectDrawable.minimumWidth,
            icCollectDrawable.minimumHeight
        )
        binding.saveBtn.setCompoundDrawables(icDownDrawable, null, null, null)
        binding.saveBtn.background = context.resources.getDrawable(
            if (binding.saveBtn.text == "已下载") R.drawable.meili_store_dialog_btn_bg_u else R.drawable.meili_store_dialog_btn_bg
        )
        binding.saveBtn.isClickable = binding.saveBtn.text != "已下载"
        binding.collectBtn.setCompoundDrawables(icCollectDrawable, null, null, null)
        binding.collectBtn.background = context.resources.getDrawable(
            if (binding.collectBtn.text == "已收藏") R.drawable.meili_store_dialog_btn_bg_u else R.drawable.meili_store_dialog_btn_bg
        )
        binding.collectBtn.isClickable = binding.collectBtn.text != "已收藏"
    }

    /**
     * Only onCollectClick's delete branch uses this listener.
     */
    fun setUpdateListener(updateListViewListener: UpdateListViewListener) {
        updateListener = updateListViewListener
    }

    interface UpdateListViewListener {
        fun onUpdate()
    }
}
