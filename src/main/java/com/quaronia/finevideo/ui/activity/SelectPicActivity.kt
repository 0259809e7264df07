/*
 * Lets the user pick a picture from local folders or the camera, position it in a crop view, and
 * return a capture of the crop area as the activity result. initData sets up the grid and the
 * linked scrolling, asks ImageLoadPresenter for folders, and sizes the crop frame once layout is
 * done. onResult receives the folders, loads a folder cover into the crop view and builds the
 * folder popup. A grid tap either starts the camera flow, whose photo is compressed before
 * loading, or loads the chosen file. Confirm captures fl_content asynchronously at cropWidth by
 * cropHeight and finishes with the resulting path.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.rastermill.FrameSequenceDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.common.MediaGridInset
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import com.quaronia.finevideo.mvp.presenter.ImageLoadPresenter
import com.quaronia.finevideo.ui.widget.CoordinatorLinearLayout
import com.quaronia.finevideo.ui.widget.CoordinatorRecyclerView
import com.quaronia.finevideo.ui.widget.CopeImageView
import com.quaronia.finevideo.utils.EasyPhoto

import io.reactivex.disposables.Disposable

import java.io.File

import kotlinx.android.synthetic.main.activity_select_pic.*

import top.zibin.luban.OnCompressListener

import unnamed.ImageCompressor
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.FolderAdapter
import com.bumptech.glide.Glide
import unnamed.ImageLoadContract
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.ViewCaptureHelper

/**
 * Acts as the presenter's view and handles its own view clicks, folder popup item clicks and grid
 * child clicks.
 */
class SelectPicActivity : BaseActivity(), ImageLoadContract.ImagerLoadView, View.OnClickListener,
    AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private val imagePresenter = ImageLoadPresenter()
    /**
     * Assigned only in onResult type 1; showFolderPopup and onItemClick read it, so they depend on
     * the folders having loaded first.
     */
    private lateinit var folders: ArrayList<LocalFolder>
    /**
     * Output size of the captured crop, read from the intent in initData.
     */
    private var cropWidth: Int = 0
    private var cropHeight: Int = 0

    // 文件夹列表弹窗
    private var folderPopup: ListPopupWindow? = null

    /**
     * Null until initData creates it.
     */
    private var adapter: BaseQuickAdapter<LocalFile, BaseViewHolder>? = null

    /**
     * Only type 1 is handled, with an unchecked cast of the result to a folder list; other types
     * are ignored.
     */
    override fun <T> onResult(type: Int, result: T) {
        when (type) {
            1 -> {
                folders = result as ArrayList<LocalFolder>
                // The cover of the folder at index 1 becomes the initial picture in the crop view.
                Glide.with(this).load(folders[1].cover)
                    .into(findViewById(R.id.iv_cv) as CopeImageView)
                // The popup exists only after folders arrive, so a folder-title tap before that
                // returns early in onClick.
                showFolderPopup()
            }
            else -> {

            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_select_pic
    }

    /**
     * 初始化文件夹列表弹窗
     */
    private fun showFolderPopup() {
        // 创建文件夹列表弹窗
        folderPopup = ListPopupWindow(this@SelectPicActivity).apply {
            isModal = true
            setContentWidth(resources.displayMetrics.widthPixels)
            // Screen height minus 150dp, e.g. a 2000 px screen at density 3 gives 2000 - 450 =
            // 1550 px.
            height = resources.displayMetrics.heightPixels - DensityUtils.dpToPx(150f)
            val folderPopupAdapter = FolderAdapter(this@SelectPicActivity, folders)
            setAdapter(folderPopupAdapter)
            anchorView = tv_pic_floder
            setAnimationStyle(R.style.PopupAnimation)
            setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        this@SelectPicActivity,
                        R.color.white
                    )
                )
            )
            setOnItemClickListener(this@SelectPicActivity)
            setOnDismissListener {
                onFolderDismiss()
            }
            // Fills the grid with the files of the adapter's selected folder as soon as the popup
            // is built.
            adapter?.setNewData(folderPopupAdapter.selectedFolder?.localFiles)
        }
    }

    /**
     * Runs on every dismissal, whether from an item pick, a second title tap or an outside touch,
     * restoring the down arrow.
     */
    private fun onFolderDismiss() {
        ViewCaptureHelper.setRightDrawable(
            this@SelectPicActivity,
            R.drawable.ic_down_black,
            tv_pic_floder
        )
    }

    /**
     * Attaching the presenter before loadFolders lets the folder result reach onResult.
     */
    override fun initData(bundle: Bundle?) {
        initViewsAndListeners()
        // Defaults of 544 by 960 apply when the extras are missing.
        cropWidth = intent.getIntExtra(StringDecoder.decode("", ""), 544)
        cropHeight = intent.getIntExtra(StringDecoder.decode("", ""), 960)
        val originPath = intent.getStringExtra(StringDecoder.decode("", ""))
        val screenWidth: Int = DensityUtils.getScreenWidth()
        imagePresenter.attachView(this)
        adapter = object :
            BaseQuickAdapter<LocalFile, BaseViewHolder>(R.layout.layout_cover_list_item, ArrayList()) {
            override fun convert(helper: BaseViewHolder, item: LocalFile) {
                // Type 2 marks the camera tile, which shows a camera icon instead of a file.
                if (item.type == 2) {
                    helper.getView<ImageView>(R.id.iv_album_cover).setImageResource(R.drawable.ic_camera)
                } else {
                    // Paths that contain the decoded marker load as FrameSequenceDrawable so they
                    // animate; others go through ImageLoader with a color placeholder.
                    if (item.path.contains(StringDecoder.decode("", ""), false)) {
                        Glide.with(mContext).`as`(FrameSequenceDrawable::class.java).load(item.path)
                            .into(helper.getView(R.id.iv_album_cover))
                    } else ImageLoader.instance.loadPlaceholderResSame(
                        mContext,
                        item.path,
                        helper.getView(R.id.iv_album_cover),
                        R.color.color_d9d9
                    )
                }
                // Registers the cover as a child-click target so taps arrive in onItemChildClick.
                helper.addOnClickListener(R.id.iv_album_cover)
            }

            // Square cells a quarter of the screen wide, e.g. 1080 px gives 270 px cells, matching
            // the 4-column grid.
            override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
                val view = mLayoutInflater.inflate(layoutResId, parent, false)
                view.layoutParams.height = screenWidth / 4
                view.layoutParams.width = screenWidth / 4
                return view
            }
        }
        rv_list.layoutManager = GridLayoutManager(this, 4)
        val dist_2 = resources.getDimensionPixelSize(R.dimen.dist_2)
        rv_list.addItemDecoration(MediaGridInset(4, dist_2, false))
        adapter?.bindToRecyclerView(rv_list)
        adapter?.onItemChildClickListener = this
        imagePresenter.loadFolders(true)
        // 加载裁剪的图片
        fl_content.post {
            showCropImage(originPath)
        }
        tv_confirm.setOnClickListener(this)
    }

    /**
     * 初始化裁剪视图与联动滚动监听
     */
    private fun initViewsAndListeners() {
        val copeImageView: CopeImageView = findViewById(R.id.iv_cv) as CopeImageView
        copeImageView.setAlpahView(findViewById(R.id.crop_view) as AppCompatImageView?)
        // Touches the list reports become clicks on the child under the point, and its scroll
        // deltas are handed to coordinator_layout.
        rv_list.setOnCoordinatorListener(object : CoordinatorRecyclerView.OnCoordinatorListener {
            override fun onChildTouch(x: Int, y: Int) {
                this@SelectPicActivity.clickChildAt(rv_list, x, y)
            }

            override fun onScrollY(dy: Int) {
                coordinator_layout.syncScrollY(dy)
            }

            override fun onScroll(dx: Float, dy: Float, consumed: Int) {
                coordinator_layout.dispatchScroll(dx, dy, consumed)
            }
        })
        // The layout reports its expand state, scroll-to-top and scroll offset back to the list so
        // both stay in step.
        coordinator_layout.setOnScrollListener(object :
            CoordinatorLinearLayout.OnScrollListener {
            override fun onExpand(isExpand: Boolean) {
                rv_list.setExpand(isExpand)
            }

            override fun onScrollToTop() {
                rv_list.scrollToTop()
            }

            override fun onScrollY(y: Int) {
                // 由父类滑动到RecyclerView
                rv_list.setCurrentParenScrollY(y)
            }
        })
        findViewById<TextView>(R.id.tv_pic_floder).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    /**
     * 点击触摸位置下的子view
     */
    fun clickChildAt(rv: RecyclerView?, x: Int, y: Int) {
        // Walks the children in order and clicks only the first whose global visible rect contains
        // the point; x and y must be in the same global coordinates as getGlobalVisibleRect.
        if (rv != null && rv.childCount > 0) {
            var child = 0
            while (child < rv.childCount) {
                val childView = rv.getChildAt(child++)
                if (childView != null && isTouchInView(x, y, childView)) {
                    childView.performClick()
                    break
                }
            }
        }
    }

    /**
     * 是否触摸到指定view上面
     */
    fun isTouchInView(x: Int, y: Int, view: View): Boolean {
        val viewRect = Rect()
        view.getGlobalVisibleRect(viewRect)
        return viewRect.contains(x, y)
    }

    // 打开相机
    fun takePhoto() {
        // On grant the EasyPhoto camera flow starts; the denial callback does nothing.
        requestPermissions(
            listOf(
                StringDecoder.decode("", ""), StringDecoder.decode(
                    "", ""
                )
            ), StringDecoder.decode("", ""),
            {
                easyPhoto.setCameraOnly(false).start(this)
            },
            {

            }, true)
    }

    /**
     * The captured photo is compressed before it is loaded into the crop view.
     */
    private val easyPhoto = EasyPhoto().setCallback {
        ImageCompressor.compress(this, it.absolutePath, compressListener)
    }
    /**
     * Holds the latest compressed photo; onSuccess deletes the previous one before replacing it,
     * so at most one stays on disk.
     */
    private var tempFile: File? = null
    /**
     * Holds the capture started by confirm, disposed in onDestroy so its callback no longer runs
     * after the activity is gone.
     */
    private var compressDisposable: Disposable? = null
    private val compressListener = object : OnCompressListener {
        override fun onStart() {

        }

        override fun onSuccess(file: File?) {
            tempFile?.delete()
            file?.let {
                tempFile = it
                loadCropImage(it.absolutePath)
            }

        }

        // Compression errors are ignored and the crop view keeps its current picture.
        override fun onError(e: Throwable?) {
        }
    }

    /**
     * 点击事件
     * @param v View
     * @return Unit
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_pic_floder -> {
                // Nothing happens until showFolderPopup has built the popup.
                val folderPopup = this.folderPopup ?: return
                if (!folderPopup.isShowing) {
                    folderPopup.show()
                    // Up arrow while open; the dismiss listener restores the down arrow.
                    ViewCaptureHelper.setRightDrawable(
                        this, R.drawable.ic_up_black,
                        tv_pic_floder
                    )
                } else {
                    folderPopup.dismiss()
                }
            }

            R.id.tv_confirm -> {
                // The loading indicator stays until returnResult hides it.
                showLoading(null, false, false)
                // Captures fl_content scaled to cropWidth by cropHeight and passes the resulting
                // path to returnResult.
                compressDisposable = ViewCaptureHelper.captureViewAsync(
                    fl_content,
                    cropWidth,
                    cropHeight,
                    this
                ) { returnResult(it) }
                // Records a tracking event for the confirm action.
                EventTracker.trackLogin(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "", ""
                    ), ""
                )
            }
            R.id.tv_cancel -> {
                goBack()
            }
        }
    }

    /**
     * Removes the compressed temp file and cancels any pending capture.
     */
    override fun onDestroy() {
        super.onDestroy()
        tempFile?.delete()
        compressDisposable?.dispose()
    }

    /**
     * After either action the list scrolls to the top and the layout expands so the crop area is
     * visible.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // 拍摄项跳转到拍照，其余项加载到裁剪区域
        adapter?.getItem(position)?.let {
            val localFIle = it as LocalFile
            if (localFIle.type == 2) {
                takePhoto()
            } else {
                loadCropImage(localFIle.path)
            }
            rv_list.scrollToPosition(0)
            coordinator_layout.setExpanded(true)
        }
    }

    /**
     * 返回选好的图片
     * @param imagePath String
     */
    private fun returnResult(imagePath: String?) {
        // Sets RESULT_OK even when the path is null.
        hideLoading()
        val intent = Intent()
        intent.putExtra(StringDecoder.decode("", ""), imagePath)
        setResult(
            Activity.RESULT_OK,
            intent
        )
        finish()
    }

    /**
     * 初始化裁剪区域
     * @param originPath String
     */
    private fun showCropImage(originPath: String?) {
        // The frame size comes from its measured height and the crop dimensions; sizes[0] is the
        // width and sizes[1] the height.
        val sizes = ViewCaptureHelper.calculateScaledSize(
            fl_content.measuredHeight,
            cropWidth,
            cropHeight,
            0f
        )
        fl_content.layoutParams.width = sizes[0]
        fl_content.layoutParams.height = sizes[1]
        // The frame height also limits how far the parent can scroll the crop area away.
        rv_list.setMaxParentScrollRange(sizes[1])
        Glide.with(this).load(originPath).into(crop_view)
    }

    /**
     * Decodes the file as a Bitmap and hands it to the crop view through CropImageTarget.
     */
    private fun loadCropImage(path: String) {
        com.bumptech.glide.Glide.with(this)
            .asBitmap()
            .load(path)
            .into(CropImageTarget(findViewById(R.id.iv_cv)))
    }

    /**
     * Failure and clear callbacks do nothing, so the crop view keeps its previous picture.
     */
    private inner class CropImageTarget(view: View?) :
        CustomViewTarget<ImageView, Bitmap?>(view as CopeImageView) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
            (findViewById(R.id.iv_cv) as CopeImageView).setImageFromFilePath(
                resource
            )
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {}
        override fun onResourceCleared(placeholder: Drawable?) {}
    }

    /**
     * Position indexes folders, the same list the popup adapter was built from.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val folder = folders[position]
        tv_pic_floder.text = folder.name
        adapter?.setNewData(folder.localFiles)
        // Dismissing triggers onFolderDismiss, which resets the arrow.
        folderPopup?.dismiss()
    }

    override fun getPageTitle(): String {
        return getString(R.string.sensor_title_emoji_select_pic)
    }
    override fun getScreenName(): String {
        return getString(R.string.sensor_event_id_emoji_select_pic)
    }
    /**
     * Returns a color resource id, not a resolved color.
     */
    override fun getStatusBarColor(): Int {
        return R.color.textColor_f5
    }

    override fun getTitleText(): String? {
        return null
    }

    /**
     * Deleting here and again in onDestroy is harmless; File.delete on a missing file just returns
     * false.
     */
    override fun goBack() {
        super.goBack()
        tempFile?.delete()
    }
}
