/*
 * Lets the user pick up to maxCount local images from device folders, reorder them and return
 * their paths to the calling screen. initData builds a four-column grid of the current folder's
 * files and a horizontal strip of chosen files that can be reordered by dragging. It then requests
 * a permission, and the granted callback asks the presenter to load folders. The presenter answers
 * through onResult with type 1, which stores the folders and builds the folder popup; picking a
 * popup row swaps the grid's data. The commit button puts the strip's paths, in strip order, into
 * the result Intent and finishes.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.common.MediaGridInset
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import com.quaronia.finevideo.mvp.presenter.ImageLoadPresenter
import com.quaronia.finevideo.ui.widget.SpacesItemDecoration
import java.util.ArrayList
import unnamed.AdLog
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.FolderAdapter
import unnamed.ImageLoader
import unnamed.ImageLoadContract
import unnamed.Permissions
import unnamed.PermissionHelper
import unnamed.StringDecryptor.decrypt
import unnamed.ViewUtils

/**
 * Acts as the presenter's view for folder loading and as the click listener for the folder popup's
 * rows.
 */
public class BatchImportActivity : BaseActivity(), ImageLoadContract.ImagerLoadView,
    AdapterView.OnItemClickListener {
    /**
     * Only type 1 is handled: each such call replaces the folder list and builds a new popup. The
     * cast is unchecked, and other type codes are ignored.
     */
    public override fun <T> onResult(type: Int, result: T) {
        when (type) {
            1 -> {
                folders = result as ArrayList<LocalFolder>
                showFolderPopup()
            }

            else -> {

            }
        }
    }

    /**
     * Assigned only by onResult; onItemClick reads it, and it can only run from the popup, which
     * is built after this list is set.
     */
    private lateinit var folders: ArrayList<LocalFolder>
    /**
     * Null until the first folder list arrives, so the path label click and onDestroy use safe
     * calls and do nothing before then.
     */
    private var folderPopup: ListPopupWindow? = null


    private lateinit var adapter: BaseQuickAdapter<LocalFile, BaseViewHolder>

    private lateinit var selectedAdapter: BaseItemDraggableAdapter<LocalFile, BaseViewHolder>

    /**
     * Pixel side of each square grid cell, set in initData to a quarter of the screen width; for
     * example, a 1080 px wide screen gives 270.
     */
    var itemWidth = 0

    /**
     * A showing popup is dismissed first so its window is not left attached to an activity being
     * destroyed.
     */
    override fun onDestroy() {
        folderPopup?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        super.onDestroy()
    }

    /**
     * Creates and configures a new popup on each call but does not show it; the path label click
     * shows it later.
     */
    private fun showFolderPopup() {
        val listPopupWindow = ListPopupWindow(mContext)
        this.folderPopup = listPopupWindow
        listPopupWindow.apply {
            isModal=true
            setContentWidth(resources.displayMetrics.widthPixels)
            // Makes the popup end 50 dp above the bottom layout's top; for example, a top of 1800
            // px at density 3 gives 1800 - 150 = 1650 px.
            height=findViewById<LinearLayout>(R.id.ll_bottom_layout).top - DensityUtils.dpToPx(
                50F
            )
            val folderAdapter = FolderAdapter(mContext, folders)
            setAdapter(folderAdapter)
            anchorView = findViewById<TextView>(R.id.tv_filepath)
            setAnimationStyle(R.style.PopupAnimation)

            setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        mContext,
                        R.color.white
                    )
                )
            )
            // Row clicks are routed to onItemClick below.
            setOnItemClickListener(this@BatchImportActivity)
            // Restores the down arrow whenever the popup closes, whether the user picked a row or
            // touched outside the modal popup.
            setOnDismissListener {
                ViewUtils.setRightDrawable(
                    mContext,
                    R.mipmap.ic_down,
                    findViewById(R.id.tv_filepath)
                )
            }
            // The grid starts with the folder adapter's selected folder; a null list gives an
            // empty grid.
            adapter.setNewData(folderAdapter.selectedFolder?.localFiles)

        }


    }

    /**
     * The position indexes the same folders list that was given to FolderAdapter, so each row maps
     * to its folder. Chosen files in the strip are kept when the folder changes.
     */
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        AdLog.log(
            decrypt(
                "",
                ""
            ) + folders[position]
        )
        val selectedFolder = folders[position]
        findViewById<TextView>(R.id.tv_filepath).setText(selectedFolder.name)

        adapter.setNewData(selectedFolder.localFiles)
        folderPopup?.dismiss()
        EventTracker.trackLogin(
            decrypt(
                "",
                ""
            ),
            decrypt("", ""),
            decrypt(
                "",
                ""
            )
        )
    }

    /**
     * Upper limit on chosen files. It defaults to 4 and can be replaced by the launching intent in
     * initData.
     */
    private var maxCount = 4

    public override fun getScreenName(): String? {
        return getString(R.string.sensor_event_id_batch_import)
    }

    public override fun getPageTitle(): String? {
        return getString(R.string.sensor_title_batch_import)
    }

    override fun getTitleText(): String? = null

    /**
     * The presenter must be attached before the permission callback triggers loadFolders. The
     * grid's click listener refers to selectedAdapter, which is assigned later in this method;
     * that works because clicks only arrive after setup finishes.
     */
    override fun initData(savedInstanceState: Bundle?) {
        imagePresenter.attachView(this)
        // When the extra is missing, the limit stays at 4.
        maxCount = intent.getIntExtra(
            decrypt(
                "",
                ""
            ), 4
        )
        itemWidth = ScreenUtils.getScreenWidth() / 4
        // The tip starts at 0 of maxCount.
        findViewById<TextView>(R.id.tv_tips).text =
            String.format(
                getString(R.string.text_image_select_tip),
                0,
                maxCount
            )
        adapter =
            object :
                BaseQuickAdapter<LocalFile, BaseViewHolder>(
                    R.layout.layout_cover_list_item,
                    ArrayList()
                ) {
                override fun convert(
                    helper: BaseViewHolder,
                    item: LocalFile
                ) {
                    ImageLoader.loadPlaceholderResSame(
                        mContext,
                        item.path,
                        helper.getView<View>(R.id.iv_album_cover) as ImageView,
                        R.color.color_d9d9
                    )
                    // Registers the cover image as a child-click target, so its taps reach
                    // onItemChildClickListener.
                    helper.addOnClickListener(R.id.iv_album_cover)
                }

                // Forces each inflated cell to an itemWidth square so four cells fill a row;
                // MediaGridInset then adds spacing between them.
                override fun getItemView(
                    layoutResId: Int,
                    parent: ViewGroup?
                ): View {
                    val itemView = mLayoutInflater.inflate(
                        layoutResId,
                        parent,
                        false
                    )
                    itemView.layoutParams.height =
                        itemWidth
                    itemView.layoutParams.width =
                        itemWidth
                    return itemView
                }
            }
        findViewById<RecyclerView>(R.id.rv_list).layoutManager =
            GridLayoutManager(
                this,
                4
            )
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(
            MediaGridInset(
                4,
                resources.getDimensionPixelSize(R.dimen.dist_2),
                false
            )
        )
        adapter.bindToRecyclerView(findViewById(R.id.rv_list))
        // Adds the tapped file only while fewer than maxCount are chosen. For example, with
        // maxCount 4 and 3 chosen, 3 < 4, so the file is added and the tip reads 4 of 4; the next
        // tap hits the toast branch. There is no duplicate check, so the same file can be added
        // twice.
        adapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                val itemCount =
                    selectedAdapter.itemCount
                if (itemCount < maxCount) {
                    val adapter1 = selectedAdapter
                    adapter1.addData(
                        adapter.getItem(position) as LocalFile
                    )

                    ViewUtils.scrollToPosition(
                        adapter.itemCount - 1,
                        findViewById(R.id.rv_bottom_list)
                    )
                    // Uses itemCount + 1 because the count was read before addData.
                    findViewById<TextView>(R.id.tv_tips).text =
                        String.format(
                            getString(R.string.text_image_select_tip),
                            itemCount + 1,
                            maxCount
                        )
                } else {
                    showToast(
                        decrypt(
                            "",
                            ""
                        ) + maxCount + ""
                    )
                }
            }
        // Holds the chosen files, shown as 65 dp squares, each with a delete button.
        selectedAdapter =
            object :
                BaseItemDraggableAdapter<LocalFile, BaseViewHolder>(
                    R.layout.item_feedback_img, ArrayList()
                ) {
                override fun convert(
                    helper: BaseViewHolder,
                    item: LocalFile?
                ) {
                    helper.addOnClickListener(R.id.iv_delete)
                    ImageLoader.loadPlaceholderResSame(
                        mContext,
                        item!!.path,
                        helper.getView<View>(R.id.iv_img) as ImageView,
                        R.color.color_d9d9
                    )
                }

                override fun getItemView(
                    layoutResId: Int,
                    parent: ViewGroup?
                ): View {
                    val itemView = mLayoutInflater.inflate(
                        layoutResId,
                        parent,
                        false
                    )
                    (itemView.layoutParams as RecyclerView.LayoutParams).apply {

                        val size = DensityUtils.dpToPx(65F)

                        width =
                            size

                        height =
                            size

                    }


                    return itemView
                }
            }
        // Removes the tapped entry, then reads the count after removal, so the tip stays in step
        // with the strip.
        selectedAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                selectedAdapter.remove(
                    position
                )
                findViewById<TextView>(R.id.tv_tips).text =
                    String.format(
                        getString(R.string.text_image_select_tip),
                        selectedAdapter.itemCount,
                        maxCount
                    )
            }
        // Orientation 0 makes the strip horizontal.
        findViewById<RecyclerView>(R.id.rv_bottom_list).layoutManager =
            LinearLayoutManager(
                this,
                0,
                false
            )
        findViewById<RecyclerView>(R.id.rv_bottom_list).addItemDecoration(
            SpacesItemDecoration(
                12
            )
        )
        selectedAdapter.bindToRecyclerView(findViewById(R.id.rv_bottom_list))
        // The touch helper and callback, both bound to selectedAdapter, reorder the adapter's data
        // when an item is dragged. Commit reads that data, so the strip's order becomes the result
        // order.
        val itemDragAndSwipeCallback =
            ItemDragAndSwipeCallback(
                selectedAdapter
            )
        val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback)
        itemTouchHelper.attachToRecyclerView(findViewById(R.id.rv_bottom_list))
        // Dragging starts on a long press of the item's fl_feedback_img view.
        selectedAdapter.enableDragItem(itemTouchHelper, R.id.fl_feedback_img, true)
        selectedAdapter.setOnItemDragListener(null)
        // Toggles the popup and shows the up arrow when it opens; the dismiss listener resets the
        // arrow to down.
        findViewById<TextView>(R.id.tv_filepath).setOnClickListener {
            folderPopup?.let {
                if (!it.isShowing) {
                    it.show()
                    ViewUtils.setRightDrawable(
                        this@BatchImportActivity,
                        R.mipmap.ic_up,
                        findViewById(R.id.tv_filepath)
                    )
                } else {
                    it.dismiss()
                }
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Nothing happens while the strip is empty.
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            if (selectedAdapter.itemCount != 0) {
// 创建Intent用于传递数据
                val intent = Intent()
// 创建一个空的List<String>
                val list = ArrayList<String>()

// 使用循环把LocalFile的path添加到List<String>中
                selectedAdapter.data.forEach { localFile ->
                    list.add(localFile.path)
                }
// 将List<String>数据放入Intent中
                intent.putStringArrayListExtra(
                    decrypt(
                        "",
                        ""
                    ), list
                )

// 传递数据给上一个界面
                setResult(RESULT_OK, intent)
                EventTracker.trackLogin(
                    decrypt(
                        "",
                        ""
                    ),
                    decrypt("", ""),
                    decrypt(
                        "",
                        ""
                    )
                )
// 关闭当前界面
                finish()
            }
        }
        // On grant, the presenter loads folders, and its reply reaches onResult. The denial
        // callback is empty, so without the permission the grid stays empty and no popup is ever
        // built.
        PermissionHelper.requestPermission(
            this,
            Permissions.of(
                decrypt(
                    "",
                    ""
                )
            ),
            decrypt(
                "",
                ""
            ), {
                imagePresenter.loadFolders(false)
            }, {

            }, true,
        )
    }

    /**
     * Created when the activity is constructed, so it already exists when initData attaches this
     * view.
     */
    private val imagePresenter = ImageLoadPresenter()

    override fun initStatusBar() {
        // The status bar color is set inside runCatching, so if that call throws, the rest of the
        // chain still runs and init is reached.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .apply { runCatching { statusBarColor(decrypt("", "")) } }
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutResId(): Int = R.layout.activity_batch_import

}
