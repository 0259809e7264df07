/*
 * Reads the classify id from the launch extra and shows the view model's description text. On
 * start it reports an event with that id, then opens the edit page for the same classify. An
 * absent extra leaves the id empty, and that empty id is still passed on.
 */
package com.quaronia.finevideo.module.detail.baby

import android.content.Context
import android.content.Intent
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBabyPredictDetailBinding
import com.quaronia.finevideo.module.detail.baby.vm.BabyPredictDetailVM
import com.quaronia.finevideo.module.making.BabyPredictEditActivity
import unnamed.StringDecoder

/**
 * 宝宝预测详情页: tells what the baby prediction does and opens its edit page for the classify.
 */
class BabyPredictDetailActivity : BaseVBActivity<ActivityBabyPredictDetailBinding, BabyPredictDetailVM>() {

    companion object {
        fun start(context: Context, classifyId: String) {
            context.startActivity(
                Intent(context, BabyPredictDetailActivity::class.java)
                    .putExtra(StringDecoder.decode("", ""), classifyId)
            )
        }
    }

    /**
     * Set in initIntent, before any listener can use it.
     */
    private var classifyId = ""

    override fun initIntent() {
        classifyId = intent.getStringExtra(StringDecoder.decode("", "")).orEmpty()
    }

    override fun initView() {
        binding.tvContent.text = viewModel.content
    }

    override fun initListener() {
        binding.tvBack.setOnClickListener { finish() }
        binding.tvStartPredict.setOnClickListener {
            viewModel.trackEvent(StringDecoder.decode("", ""), classifyId)
            BabyPredictEditActivity.start(this, classifyId)
        }
    }
}
