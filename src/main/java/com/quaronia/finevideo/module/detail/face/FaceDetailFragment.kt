/*
 * Shows the detail screen of a face template and lets the user pick local face images to make with
 * it. initData asks FaceDetailVM to load the detail for the template id and category in the
 * arguments, and LiveData observers then render the author, cover and, for video templates, an
 * authorised video player. Picked images come back through onActivityResult and either join the
 * selectable face list or fill one of two dual-face slots. The make button checks the chosen face
 * and opens a VIP page or the making screen, and the view model's loading flag lets a newly added
 * face re-press it automatically. An RxBus subscription pauses or replays the video and is
 * disposed with the player in onDestroyView.
 */
package com.quaronia.finevideo.module.detail.face

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentFaceDetailBinding
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.face.adapter.SelectedLocalFaceAdapter
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.aiface.AIFacePreviewRemoveImgDialog
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.disposables.Disposable
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.AbTestSwitches
import unnamed.AccountSession
import unnamed.EventTracker
import unnamed.BusEvent
import unnamed.ClickGuard
import unnamed.ImageLoader
import unnamed.LocalFaceInfo
import unnamed.PermissionHelper
import unnamed.RoundedBitmapTransformation
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import unnamed.RxBus
import unnamed.StringDecryptor
import unnamed.StringHelper
import unnamed.ToastHelper
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import unnamed.RxSchedulerTransformer
import unnamed.SizeChangeListener2

class FaceDetailFragment : BaseVBFragment<FragmentFaceDetailBinding, FaceDetailVM>(), View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Starts empty and is filled only by updateSelectedMaterials, which puts an add entry at
     * position 0 ahead of the real faces.
     */
    private val selectedAdapter: SelectedLocalFaceAdapter by lazy {
        SelectedLocalFaceAdapter(arrayListOf())
    }

    /**
     * Created in initData and disposed in onDestroyView, so bus events stop reaching the player
     * once the view is gone.
     */
    private var eventSubscription: Disposable? = null

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun getCachedView(viewId: Int): View? {
        // The non-local return skips caching when there is no view or no match, so later calls
        // look the view up again; found views stay cached until clearViews.
        return viewCache.getOrPut(viewId) { view?.findViewById(viewId) ?: return null }
    }

    /**
     * Runs from onDestroyView so views from a destroyed hierarchy are not handed out after the
     * view is recreated.
     */
    override fun clearViews() = viewCache.clear()

    companion object {
        fun newInstance(
            categoryName: String?,
            templateId: String
        ): FaceDetailFragment {
            // initData and onLazyLoad read these values back with the same StringDecryptor calls,
            // so each key pair must stay matched between writer and readers.
            val args = Bundle()
            args.putString(StringDecryptor.decrypt("", ""), templateId)
            args.putString(StringDecryptor.decrypt("", ""), categoryName)
            val fragment = FaceDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFaceDetailBinding {
        return FragmentFaceDetailBinding.inflate(inflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val cornerRadius = 0
        // The same transformation is wrapped in WebpDrawableTransformation, so animated WebP
        // frames are transformed like a static bitmap instead of skipping it.
        val multiTransform = RoundedBitmapTransformation(requireContext(), cornerRadius)
        Glide.with(requireContext())
            .load(R.mipmap.anim_bg_fragment_face_detail_btn_make_)
            .placeholder(R.mipmap.img_placeholder)
            .transform(multiTransform)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(multiTransform))
            .into(binding.ivBtnMake)

        with(viewModel) {
            // detailId is set before fetchDetail runs; onVideoEvent also compares replay payloads
            // against it.
            detailId = arguments?.getString(StringDecryptor.decrypt("", ""))
            categoryName = arguments?.getString(StringDecryptor.decrypt("", ""))
            fetchDetail()
            addPreviewNum()
        }
        // Routes list taps, long presses and child-view taps to onItemClick, onItemLongClick and
        // onItemChildClick.
        selectedAdapter.onItemClickListener = this
        selectedAdapter.onItemLongClickListener = this
        selectedAdapter.onItemChildClickListener = this

        binding.rvSelectedMaterial.run {
            adapter = selectedAdapter
        }
        binding.ivBack.setOnClickListener(this)
        binding.ivCollect.setOnClickListener(this)
        binding.lavSelectMaterial.setOnClickListener(this)
        binding.ivBtnMake.setOnClickListener(this)
        binding.llFaceListManage.setOnClickListener(this)

        // Every BusEvent posted anywhere reaches onVideoEvent, which filters by code.
        eventSubscription = RxBus.getInstance().toObservable(BusEvent::class.java)
            .compose(RxSchedulerTransformer())
            .subscribe { onVideoEvent(it) }
        viewModel.detailLiveData.observe(this) { onDetailLoaded(it) }
        viewModel.playLiveData.observe(this) {
            // A null play response is dropped, so the player is never prepared without auth.
            startVideoPlay(it ?: return@observe)
        }
        viewModel.collectResultLiveData.observe(this) {
            onCollectChanged(it)
        }
        viewModel.localFacesLiveData.observe(this) {
            updateSelectedMaterials(it)
        }
        viewModel.readyLiveData.observe(this) {
            // The emitted value is ignored; any emission switches the screen to the dual-face
            // layout.
            showDualFaceLayout()
        }
        viewModel.coverUrlsLiveData.observe(this) {
            showDualFaceExamples(it)
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // Refetches only while no detail has arrived yet; unlike initData it does not call
        // addPreviewNum again.
        if (viewModel.detailResponse == null) {
            with(viewModel) {
                detailId = arguments?.getString(StringDecryptor.decrypt("", ""))
                categoryName = arguments?.getString(StringDecryptor.decrypt("", ""))
                fetchDetail()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a result without the file extra falls to the else branch, which
        // clears loading so a later face-list update does not auto-press the make button.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(StringDecryptor.decrypt("", ""))) {
            // A result that arrives after the view is gone returns here without touching views and
            // without clearing loading.
            if (!isBindingInitialized()) return
            val localFile = data.getSerializableExtra(StringDecryptor.decrypt("", "")) as LocalFile
            val path = localFile.path
            if (StringHelper.isEmpty(path)) return
            // 1032 and 1033 come from the two dual-face slot clicks and 1028 is
            // openMaterialSelector's default; any other request code is ignored.
            when (requestCode) {
                1032 -> {
                    binding.ivDualFaceReplaceIcon0.visibility = View.VISIBLE
                    // The slot's placeholder animation is cancelled and hidden once a real photo
                    // fills the slot.
                    if (binding.lavDualFaceUser0.visibility == View.VISIBLE) {
                        binding.lavDualFaceUser0.cancelAnimation()
                        binding.lavDualFaceUser0.visibility = View.GONE
                    }
                    // If the colour string fails to parse, runCatching falls back to a transparent
                    // border instead of throwing.
                    ImageLoader.loadBorderedCircle(
                        requireContext(),
                        path,
                        binding.ivDualFaceUser0,
                        2f,
                        runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
                    )
                    // copy replaces only this slot's path, keeping the path already chosen for the
                    // other slot.
                    viewModel.localFilePaths =
                        viewModel.localFilePaths.copy(first = localFile.path)
                }

                1028 -> {
                    viewModel.addLocalFace(path)
                    // Position 1 is the first real face, since position 0 holds the add entry.
                    selectedAdapter.setSelectedPosition(1)
                }

                1033 -> {
                    binding.ivDualFaceReplaceIcon1.visibility = View.VISIBLE
                    if (binding.lavDualFaceUser1.visibility == View.VISIBLE) {
                        binding.lavDualFaceUser1.cancelAnimation()
                        binding.lavDualFaceUser1.visibility = View.GONE
                    }
                    ImageLoader.loadBorderedCircle(
                        requireContext(),
                        path,
                        binding.ivDualFaceUser1,
                        2f,
                        runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
                    )
                    viewModel.localFilePaths =
                        viewModel.localFilePaths.copy(second = localFile.path)
                }
            }
        } else {
            // Runs for every request code when the result is not OK or lacks the file extra.
            viewModel.loading = false
        }
    }

    override fun onClick(v: View?) {
        // Every button, back included, does nothing until the detail has loaded, and repeated fast
        // clicks are dropped.
        if (viewModel.detailResponse == null || ClickGuard.isFastClick()) return
        when (v?.id) {
            R.id.lav_select_material -> {
                openMaterialSelector()
            }

            binding.ivBtnMake.id -> {
                // Without a ready face, local-making mode only shows a toast; otherwise the picker
                // opens with request 1028, which sets loading so updateSelectedMaterials presses
                // this button again once a face is added.
                viewModel.checkLocalFace()
                if (!viewModel.isLocalFaceReady()) {
                    EventTracker.trackInfo?.let {
                        EventTracker.trackEvent(StringDecryptor.decrypt("", ""), it, null)
                    }
                    if (viewModel.isLocalMakingMode()) {
                        ToastHelper.showToast(StringDecryptor.decrypt("", ""), requireContext())
                        return
                    }
                    openMaterialSelector()
                    return
                }
                val templateId = viewModel.makingInfoJson
                if (StringHelper.isNotEmpty(templateId)) {
                    // Non-VIP users in variant 2 of the switch are sent to VipActivity with
                    // request 1040; everyone else opens TemplateMakingActivity with the making
                    // info and the face-making flag.
                    if (!AccountSession.isVip() && AbTestSwitches.getEid542Variant() == 2) {
                        VipActivity.start(
                            requireActivity(), 1040, VipPostcard(
                                trackSource = StringDecryptor.decrypt("", ""),
                                orderSource = StringDecryptor.decrypt("", "")
                            )
                        )
                        EventTracker.trackClick(
                            StringDecryptor.decrypt("", ""),
                            StringDecryptor.decrypt("", ""), null
                        )
                    } else {
                        TemplateMakingActivity.start(requireActivity(), templateId!!, viewModel.isFaceMakingSupported())
                    }
                } else ToastHelper.showToast(StringDecryptor.decrypt("", ""), requireContext())
                // These two events fire after every branch above, including the empty-info toast.
                EventTracker.trackInfo?.let {
                    EventTracker.trackEvent(StringDecryptor.decrypt("", ""), it, null)
                }

                EventTracker.trackInfo?.let {
                    EventTracker.trackEvent(StringDecryptor.decrypt("", ""), it, null)
                }
            }

            R.id.iv_collect -> {
                // The outcome comes back through collectResultLiveData to onCollectChanged.
                viewModel.updateCollectStatus()
                EventTracker.trackInfo?.let {
                    EventTracker.trackEvent(StringDecryptor.decrypt("", ""), it, null)
                }
            }

            com.mlx.show.R.id.iv_back -> {
                // The event is reported before finish, while the host activity is still present.
                viewModel.reportEvent(StringDecryptor.decrypt("", ""))
                requireActivity().finish()
            }

            binding.llFaceListManage.id -> {
                // Called without an argument here, while the empty-list case in
                // updateSelectedMaterials passes true.
                selectedAdapter.toggleRemoveMode()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing first keeps onVideoEvent from calling pausePlayback or replay on the player
        // released on the next line.
        eventSubscription?.dispose()
        binding.cvvVideo.release()

        clearViews()
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Position 0 is the add entry; any other position selects that face and copies it into
        // viewModel.localFace.
        if (position == 0) {
            openMaterialSelector()
            EventTracker.trackInfo?.let {
                EventTracker.trackEvent(StringDecryptor.decrypt("", ""), it, null)
            }
        } else {
            selectedAdapter.setSelectedPosition(position)
            viewModel.localFace = selectedAdapter.getSelectedItem()
        }
    }

    override fun onItemLongClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>?,
        view: View?,
        i: Int
    ): Boolean {
        // The dialog's callback deletes the item at index i whichever of its views is clicked;
        // returning true consumes the long press so no item click follows.
        AIFacePreviewRemoveImgDialog(
            requireContext(),
            View.OnClickListener { clickedView ->
                onFaceRemoveClick(baseQuickAdapter, i, clickedView)
            }).showPopupWindow()
        return true
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only the iv_remove child view is handled; taps on other child views are ignored.
        when (view?.id) {
            R.id.iv_remove -> {
                remove(adapter, position)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // enabled is cleared before the early return, so a play auth that arrives while paused
        // prepares the player without auto-play.
        viewModel.enabled = false
        if (viewModel.detailResponse == null) return
        // A finished video is not paused again; canPlay stays false after onResume and is set back
        // to true only by a matching replay bus event.
        if (!binding.cvvVideo.isCompleted) {
            binding.cvvVideo.pausePlayback()
        }
        binding.cvvVideo.canPlay = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.enabled = true
    }

    private fun onCollectChanged(isCollect: Boolean) {
        // A false result changes nothing; for true the icon and toast follow viewModel.collected,
        // not the argument.
        if (!isCollect) return
        binding.ivCollect.setImageResource(
            if (viewModel.collected) {
                R.mipmap.ic_face_detail_collected
            } else {
                R.mipmap.ic_face_detail_uncollect
            }
        )

        if (viewModel.collected) {
            ToastHelper.showToast(StringDecryptor.decrypt("", ""), requireContext())
            viewModel.reportEvent(StringDecryptor.decrypt("", ""))
        } else {
            ToastHelper.showToast(StringDecryptor.decrypt("", ""), requireContext())
        }
        // 发送通知
        RxBus.getInstance().post(BusEvent(10017))
    }

    private fun remove(adapter: BaseQuickAdapter<*, *>?, position: Int) {
        val item = adapter?.getItem(position)
        // Missing items and items that are not LocalFaceInfo are ignored.
        if (item == null || item !is LocalFaceInfo) return
        viewModel.deleteLocalFace(item)
    }

    private fun onVideoEvent(it: BusEvent<*>) {
        when {
            // Pause requests are ignored until the detail has loaded, because the player is not
            // set up before then.
            it.code == 20001 && viewModel.detailResponse != null -> {
                binding.cvvVideo.pausePlayback()
                binding.cvvVideo.canPlay = false
            }

            // Replays apply only when the payload is a String equal to this fragment's detailId,
            // so other detail screens ignore them.
            it.code == 20002 && it.data != null && it.data is String && it.data == viewModel.detailId -> {
                binding.cvvVideo.replay()
                binding.cvvVideo.canPlay = true
            }
        }
    }

    private fun startVideoPlay(response: PlayResponse) {
        val builder = AliyunPlayAuth.AliyunPlayAuthBuilder()
        builder.setVid(viewModel.detailResponse?.videoId!!)
        builder.setPlayAuth(response.playAuth)
        // Auto-play follows enabled, so a fragment that is paused prepares the video without
        // starting it.
        binding.cvvVideo.setAutoPlay(viewModel.enabled)
        binding.cvvVideo.prepareWithAuth(builder.build())


        EventTracker.trackInfo?.let {
            EventTracker.trackEvent(StringDecryptor.decrypt("", ""), it)
        }
        // The guide is shown only when the host is FaceDetailActivity; other hosts skip it.
        if (requireActivity() is FaceDetailActivity) {
            (requireActivity() as FaceDetailActivity).showGuide()
        }
    }


    private fun onDetailLoaded(response: VideoDetailResponse?) {
        // A null detail is ignored; bindTemplateDetail then reads viewModel.detailResponse rather
        // than the emitted value.
        response?:return
        bindTemplateDetail()

    }

    private fun bindTemplateDetail() {
        val details = viewModel.detailResponse ?: return
        // templateType 1 picks the first label and every other type picks the second.
        val networkStatus = if (details.templateType == 1) {
            StringDecryptor.decrypt("", "")
        } else {
            StringDecryptor.decrypt("", "")
        }
        // trackInfo is shared on EventTracker, and the guarded trackEvent calls in the click
        // handlers fire only once it is set here; category "A" and name "B" give the combined
        // field "A-B".
        EventTracker.trackInfo = VideoEffectTrackInfo(
            details.templateLockType,
            networkStatus,
            viewModel.categoryName ?: "",
            details.name,
            "${viewModel.categoryName}-${details.name}",
            details.id
        )
        //特效详情曝光
        EventTracker.trackInfo?.let {
            EventTracker.trackEvent(StringDecryptor.decrypt("", ""), it)

        }

        // An empty avatar URL falls back to the launcher icon, and an empty nickname falls back to
        // the app name.
        if (StringHelper.isNotEmpty(details.userAvatarUrl)) {
            ImageLoader.loadCircleWithPlaceholders(
                requireContext(), details.userAvatarUrl, binding.ivAvatar,
                R.mipmap.ic_mine_default_avatar, R.mipmap.ic_mine_default_avatar
            )
        } else {
            ImageLoader.loadLauncherIcon(requireContext(), binding.ivAvatar)
        }

        binding.tvNickname.text = if (StringHelper.isNotEmpty(details.userNickname)) {
            details.userNickname
        } else {
            getString(R.string.app_name)
        }

        binding.ivCollect.setImageResource(
            if (viewModel.collected) {
                R.mipmap.ic_face_detail_collected
            } else {
                R.mipmap.ic_face_detail_uncollect
            }
        )
        // The pick-material animation runs until updateSelectedMaterials cancels it once faces
        // exist.
        binding.lavSelectMaterial.playAnimation()
        ImageLoader.loadWebpOrRounded(
            requireContext(),
            0,
            details.coverUrl,
            details.coverGifUrl,
            binding.ivCover
        )
        // Gives videoSize a value from the cover bitmap; for video templates the player's size
        // listener later overwrites it with the real frame size.
        loadCoverSize()
        // 视频模板
        if (viewModel.isFaceMakingSupported()) {
            // The player is fully configured before getAliyunPlayAuth, because the auth response
            // goes straight to startVideoPlay, which prepares it.
            with(binding.cvvVideo) {
                muteMode = false
                mVideoSizeListener = object : SizeChangeListener2 {
                    override fun onSizeChanged(width: Int, height: Int) {
                        viewModel.videoSize = width to height
                    }
                }
                setPlayingCache(true, FileUtils.getVideoCacheDir(), 3600, 50L)
                setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                onFirstFrameStartListener = object :
                    IAliyunVodPlayer.OnFirstFrameStartListener {
                    override fun onFirstFrameStart() {
                        // The cover stays visible until the first video frame renders, so no blank
                        // frame shows.
                        hideCover()
                    }
                }
            }
            // Image templates never reach startVideoPlay, so the guide is shown here instead.
            viewModel.getAliyunPlayAuth()
        } else {
            // 图片模板
            if (requireActivity() is FaceDetailActivity) {
                (requireActivity() as FaceDetailActivity).showGuide()
            }
        }
        binding.ivCollect.visibility = View.VISIBLE
        binding.llUserInfo.visibility = View.VISIBLE
    }

    private fun loadCoverSize() {
        viewModel.detailResponse?.run {
            // The animated cover is preferred; when coverGifUrl is empty the static coverUrl is
            // measured.
            val coverUrl = if (StringHelper.isEmpty(coverGifUrl)) coverUrl else coverGifUrl
            Glide.with(requireContext()).asBitmap().load(coverUrl).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                    viewModel.videoSize = resource.width to resource.height
                }
            })
        }
    }

    private fun hideCover() {
        binding.ivCover.visibility = View.GONE
    }

    /**
     * 选择素材
     */
    private fun openMaterialSelector(requestCode: Int = 1028) {
        // Runs in lifecycleScope because checkPermission suspends until the permission callback; a
        // denial returns before loading is set or the picker opens.
        lifecycleScope.launch {
            if (!checkPermission()) {
                return@launch
            }
            // Only the default request sets loading, so picks for the dual-face slots never
            // auto-press the make button.
            if (requestCode == 1028) {
                viewModel.loading = true
            }
            viewModel.reportEvent(StringDecryptor.decrypt("", ""))
            SelectMaterialActivity.Starter.startWithOptions(
                requireActivity(),
                materialType = 0,
                requestCode = requestCode
            )
        }
    }

    private suspend fun checkPermission(): Boolean {
        // Resumes exactly once, with true from onGranted or false from onDenied; until one fires,
        // the coroutine stays suspended.
        return suspendCoroutine { continuation ->
            PermissionHelper.request(
                requireActivity(),
                listOf(StringDecryptor.decrypt("", "")),
                StringDecryptor.decrypt("", ""),
                onGranted = {
                    continuation.resume(true)
                },
                onDenied = {
                    continuation.resume(false)
                },
                showNeverAsk = true,
            )
        }
    }

    /**
     * 显示双人脸布局
     */
    private fun showDualFaceLayout() {
        // Hides the single-face picker views and shows two slots that open the picker with
        // requests 1032 and 1033.
        with(binding) {
            // 隐藏选择素材组件
            lavSelectMaterial.visibility = View.GONE
            rvSelectedMaterial.visibility = View.GONE
            ivSelectMaterialTips.visibility = View.GONE
            llFaceListManage.visibility = View.GONE

            // 显示双人脸容器
            clDualFaceContainer.visibility = View.VISIBLE
            // 设置点击监听
            ivDualFaceUser0.setOnClickListener(::onDualFaceUser0Click)
            ivDualFaceUser1.setOnClickListener(::onDualFaceUser1Click)
        }
    }


    /**
     * 显示人脸示例图标
     */
    private fun showDualFaceExamples(urls: List<String>) {
        // Fewer than two URLs leaves both examples unloaded; URLs past the second are ignored.
        if (urls.size < 2) return

        ImageLoader.run {
            loadBorderedCircle(
                context = requireContext(),
                url = urls[0],
                target = binding.ivDualFaceExample0,
                borderWidth = 2f,
                borderColor = runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            )

            loadBorderedCircle(
                context = requireContext(),
                url = urls[1],
                target = binding.ivDualFaceExample1,
                borderWidth = 2f,
                borderColor = runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            )
        }
    }

    private fun onFaceRemoveClick(adapter: BaseQuickAdapter<*, *>?, position: Int, view:View) {
        // The list is not edited here; the refreshed faces come back through localFacesLiveData to
        // updateSelectedMaterials.
        adapter?.getItem(position)?.let { item ->
            if (item is LocalFaceInfo) viewModel.deleteLocalFace(item)
        }
    }

    private fun onDualFaceUser0Click(view: View) {
        openMaterialSelector(1032)
    }

    private fun onDualFaceUser1Click(view: View) {
        openMaterialSelector(1033)
    }

    private fun updateSelectedMaterials(files: List<LocalFaceInfo>) {
        // For files [a, b] the list becomes [add entry, a, b] and localFace becomes a, which sits
        // at position 1 to match setSelectedPosition(1) in onActivityResult.
        val items = mutableListOf<LocalFaceInfo>()
        if (files.isNotEmpty()) {
            // 首项为添加入口
            items.add(LocalFaceInfo(-1L, "", 0L))
            items.addAll(files)
            if (binding.lavSelectMaterial.isAnimating) {
                binding.lavSelectMaterial.cancelAnimation()
            }
            selectedAdapter.setNewData(items)
            viewModel.localFace = files[0]
            // loading is cleared before performClick, so the re-pressed make button cannot loop
            // back into this auto-click.
            if (viewModel.loading) {
                viewModel.loading = false
                binding.ivBtnMake.performClick()
            }
            with(binding) {
                // 显示选择素材部分
                rvSelectedMaterial.visibility = View.VISIBLE
                ivSelectMaterialTips.visibility = View.GONE
                lavSelectMaterial.visibility = View.GONE
                llFaceListManage.visibility = View.VISIBLE
            }
        } else {
            // With no faces, the upload prompt and its animation return, localFace is cleared and
            // the remove toggle is called with true.
            if (!binding.lavSelectMaterial.isAnimating) {
                binding.lavSelectMaterial.playAnimation()
            }
            // 触发还原为点击上传
            viewModel.localFace = null
            with(binding) {
                // INVISIBLE keeps the list's space in the layout, unlike GONE.
                rvSelectedMaterial.visibility = View.INVISIBLE
                lavSelectMaterial.visibility = View.VISIBLE
                ivSelectMaterialTips.visibility = View.VISIBLE
                llFaceListManage.visibility = View.GONE
            }
            selectedAdapter.toggleRemoveMode(true)
        }
    }

    /**
     * Backs getCachedView and is emptied by clearViews in onDestroyView.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()
}
