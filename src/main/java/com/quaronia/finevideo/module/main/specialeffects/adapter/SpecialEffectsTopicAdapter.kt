package com.quaronia.finevideo.module.main.specialeffects.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import unnamed.ImageLoader

/**
 *
 * 特效主题广告位
 **/
class SpecialEffectsTopicAdapter(
    data: MutableList<SpecialEffectTopBannerConfig>,
    private val listener: OnTopicClickListener?
) :
    BaseQuickAdapter<SpecialEffectTopBannerConfig, BaseViewHolder>(
        R.layout.item_special_effects_topic,
        data
    ) {

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param config     The item that needs to be displayed.
     */
    override fun convert(helper: BaseViewHolder, config: SpecialEffectTopBannerConfig) {
        val topicImageView = helper.getView<ImageView>(R.id.iv_special_effects_topic_image)
        ImageLoader.instance.loadWebpOrRounded(
            helper.itemView.context,
            0,
            config.picUrl,
            config.picUrl,
            topicImageView
        )
        helper.itemView.setOnClickListener {
            listener?.onTopicClick(config)
        }
        val layoutParams = topicImageView.layoutParams as FrameLayout.LayoutParams
        // Only the last item gets a trailing margin
        if (helper.adapterPosition == itemCount - 1) {
            layoutParams.rightMargin = SizeUtils.dp2px(16f)
        } else {
            layoutParams.rightMargin = 0
        }
        topicImageView.layoutParams = layoutParams
    }


    fun interface OnTopicClickListener {

        fun onTopicClick(topic: SpecialEffectTopBannerConfig)

    }

}
