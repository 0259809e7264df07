/*
 * Shows a guide screen where a non-looping banner pages through the view model's video list and
 * opens the image-matting detail screen for the chosen entry. start packs four string extras under
 * the companion keys, and initView reads them back into the view model, builds the banner and
 * wires its clicks. initListener collects videoList to refresh the banner and move it to the
 * middle entry. Page selection, list arrival and detail opening report exposure or tracking
 * events. The system back and the back button share one click path.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityImageMattingGuideBinding
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.main.image_matting.gudie.adapter.MattingAdapter
import com.quaronia.finevideo.module.main.image_matting.gudie.view.MattingGuideIndicator
import com.quaronia.finevideo.module.main.image_matting.gudie.vm.ImageMattingGuideVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import kotlinx.coroutines.launch
import unnamed.StringDecryptor
import unnamed.EventTracker
/**
 * des:抠图引导页
 */
class ImageMattingGuideActivity :
    BaseVBActivity<ActivityImageMattingGuideBinding, ImageMattingGuideVM>() {

    // 定义伴生对象，用于存储一些常量和静态方法
    companion object {
        /**
         * These keys are shared by start and initView, so a value put under one constant is read
         * back only through that same constant.
         */
        val EXTRA_FROM_PAGE = StringDecryptor.decrypt("", "")
        val EXTRA_CATEGORY = StringDecryptor.decrypt("", "")
        val EXTRA_TITLE = StringDecryptor.decrypt("", "")
        val EXTRA_ENTRY_ID = StringDecryptor.decrypt("", "")

        fun start(
            context: Context,
            fromPage: String,
            category: String,
            title: String,
            entryId: String,
        ) {
            // Every argument is stored as a String extra, and initView reads each one back with
            // getStringExtra.
            val intent = Intent(context, ImageMattingGuideActivity::class.java)
            intent.putExtra(EXTRA_FROM_PAGE, fromPage)
            intent.putExtra(EXTRA_CATEGORY, category)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_ENTRY_ID, entryId)
            context.startActivity(intent)
        }
    }

    // 初始化适配器
    val adapter = MattingAdapter()

    /**
     * 获取当前显示的视频项
     * @return 当前显示的VideoItem
     */
    fun getCurrentVideoItem(): VideoItem {
        // Indexes the view model's current list with the banner position, so the list must be
        // non-empty and the position must be within it when this is called.
        val currentIndex = binding.banner.currentItem
        // 从viewModel中获取视频列表
        return viewModel.videoList.value[currentIndex]
    }

    /**
     * Extras that are missing become empty strings through orEmpty, so the view model is never
     * handed null.
     */
    override fun initView() {
        // 从Intent中获取参数
        viewModel.updateFromPage(
            intent.getStringExtra(EXTRA_FROM_PAGE).orEmpty()
        )
        viewModel.updateCategory(
            intent.getStringExtra(EXTRA_CATEGORY).orEmpty()
        )
        viewModel.updateTitle(
            intent.getStringExtra(EXTRA_TITLE).orEmpty()
        )
        viewModel.updateEntryId(
            intent.getStringExtra(EXTRA_ENTRY_ID).orEmpty()
        )

        EventTracker.trackPageShow(StringDecryptor.decrypt("", ""), "")
        // 初始化Banner
        val indicator = MattingGuideIndicator(this)
        binding.banner
            .setCanLoop(false)
            .setLifecycleRegistry(lifecycle)
            .setIndicatorView(indicator)
            .setAdapter(adapter)
            .create()
        // Banner点击跳转详情页
        binding.banner.setOnPageClickListener { itemView, position ->
            openDetailPage()
        }
        binding.banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The adapter's selection is updated before the exposure report, and that report
                // reads the item at the newly selected page.
                adapter.selectedPosition = position
                // 页面选中时上报曝光
                viewModel.onExpose(getCurrentVideoItem())
            }
        })
        binding.tvMake.setOnClickListener {
            openDetailPage()
            // 点击开始制作按钮，跳转到图片抠图详情页

        }

        binding.ivBack.setOnClickListener {
            EventTracker.trackClick(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                null
            )
            finish()
        }
        // This runs last so that it gets the category just stored from the intent.
        viewModel.changeCategory(viewModel.category)
    }

    /**
     * 初始化状态栏样式
     * 该函数使用ImmersionBar配置状态栏的外观，以适应应用的设计需求
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.image_matting_guide_bg) //修改flyme OS状态栏字体颜色
            .statusBarDarkFont(true, .2f) // 状态栏深色字体
            .transparentStatusBar() // 透明状态栏
            .init()
    }

    /**
     * 打开详情页
     */
    fun openDetailPage() {
        val item = getCurrentVideoItem()
        // An entry with a null id is a placeholder, so the next entry is opened instead, wrapping
        // to the first one. For example, with three entries and a placeholder at index 2, the
        // index becomes 3, which is at least 3, so list[0] is used.
        val itemData: VideoItem = if (item.id == null) {
            // 假数据,拿下一条真数据
            val list = viewModel.videoList.value
            val index = list.indexOf(item) + 1
            list[if (index >= list.size) 0 else index]
        } else {
            item
        }
        // The track info must be stored before trackEvent below, because that call reads it back
        // through getTrackInfo.
        EventTracker.setTrackInfo(
            VideoEffectTrackInfo(
                itemData.lockType,
                StringDecryptor.decrypt("", ""),
                viewModel.title,
                itemData.name ?: "",
                "${viewModel.title}-${itemData.name}",
                itemData.id ?: ""
            )
        )
        ImageMattingDetailActivity.startWithParams(
            this,
            viewModel.fromPage,
            itemData.id,
            viewModel.category,
            itemData.coverUrl,
            itemData.videoUrl,
            itemData.uiJsonUrl,
            itemData.extraJsonUrl,
            StringDecryptor.decrypt("", "")
        )
        EventTracker.trackEvent(
            StringDecryptor.decrypt("", ""),
            StringDecryptor.decrypt("", ""),
            null,
            null,
            EventTracker.getTrackInfo()
        )
    }

    override fun initListener() {
        lifecycleScope.launch {
            launch {
                // 观察视频列表数据
                viewModel.videoList.collect { videoList ->
                    // 更新适配器中的数据
                    binding.banner.refreshData(videoList)
                    // Only a non-empty list is centred and exposed, because getCurrentVideoItem
                    // would index an empty list. halfPosition rounds down: a size of 5 gives 2, a
                    // size of 4 gives 1 and a size of 1 gives 0.
                    if (videoList.isNotEmpty()) {
                        // 跳转至列表中间位置
                        val halfPosition = (videoList.size - 1) / 2
                        // post queues the jump on the view's message queue, so it runs after this
                        // collect step returns rather than inside it.
                        binding.banner.post {
                            binding.banner.setCurrentItem(halfPosition, false)
                        }
                        // 页面曝光
                        viewModel.onExpose(getCurrentVideoItem())
                    }
                }
            }
        }
    }

    override fun onBack() {
        // Back presses go through the back button's click handler, so the back click is tracked
        // before finish, just as when the button itself is tapped.
        binding.ivBack.callOnClick()
    }
}
