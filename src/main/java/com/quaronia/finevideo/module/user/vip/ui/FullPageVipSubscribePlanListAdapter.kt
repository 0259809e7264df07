/*
 * Binds VIP subscription plans into fixed-width cards and styles the card whose position equals
 * selectedPosition as selected. convert runs for each bound row: it sets the card width, the
 * selection background and color, the title, the three-part price, the top tag and the bottom
 * total. Price text comes from bindPriceParts, which reads three fields from configJson and hands
 * over to bindPriceFallback, which splits showDayAmountStr, when the JSON is absent or fails to
 * parse. setSelectedPosition changes the selection and redraws only the old and new rows.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemVipSubscribePlanFullPageBinding
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import org.json.JSONObject
import unnamed.PlanSelectionDrawable
import unnamed.StringDecryptor
import unnamed.TextViewUtils
import unnamed.dpIntToPx
import unnamed.dpToPx
import unnamed.isNotNullOrEmpty

/**
 * 支付商品列表适配器
 */
class FullPageVipSubscribePlanListAdapter() :
    BaseQuickAdapter<VIPSubscribePlanItem, BaseViewHolder>(R.layout.item_vip_subscribe_plan_full_page) {
    /**
     * Compared with holder.layoutPosition in convert; it starts at 0, so the first plan shows as
     * selected until setSelectedPosition is called.
     */
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: VIPSubscribePlanItem?) {
        // Nothing is bound for a null item or an empty data list.
        if (data.isEmpty() || item == null) return
        // The binding wraps a recycled itemView, so each branch below sets the same views to
        // overwrite what an earlier row left behind.
        val binding = ItemVipSubscribePlanFullPageBinding.bind(holder.itemView)

        item.countDown?.toLong()

        // Panel 写死宽度
        val panelWidthDp = 107.333336f
        // The dp width is converted with the card's own context; for example, at density 3 the
        // card is 107.333336 × 3 ≈ 322 px wide.
        binding.clItemVipSubscribePlan.layoutParams.width =
            panelWidthDp.dpToPx(binding.clItemVipSubscribePlan.context)

        // 选中状态样式
        if (holder.layoutPosition == selectedPosition) {
            // PlanSelectionDrawable's flag picks the selected or unselected frame; runCatching
            // keeps the current text color when the parsed string is not a valid color.
            binding.viewSelected.background = PlanSelectionDrawable(true)
            binding.tvBottomPriceStr.setTextColor(runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(binding.tvBottomPriceStr.currentTextColor))
        } else {
            binding.viewSelected.background = PlanSelectionDrawable(false)
            binding.tvBottomPriceStr.setTextColor(runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(binding.tvBottomPriceStr.currentTextColor))
        }
        // 标题赋值
        binding.tvPlanName.text = item.commodityName
        // 价格赋值
        val configJson = item.configJson;
        val showDayAmountStr = item.showDayAmountStr;
        // Fills the currency prefix, main number and suffix views, preferring configJson over
        // showDayAmountStr.
        bindPriceParts(
            configJson,
            showDayAmountStr,
            binding.tvPlanCustomPriceRmbUnitPrefix,
            binding.tvPlanCustomPrice,
            binding.tvPlanCustomPriceSuffix
        )
        // 顶部标签赋值
        if (item.showDoc.isNotNullOrEmpty()) {
            // With specialTag 1 the approval image shows and the tag text gets 31dp left padding
            // to clear it; any other value hides the image and uses 8dp.
            if (item.specialTag == 1) {
                binding.ivImgApproval.visibility = View.VISIBLE
                binding.tvTopTag.setPadding(
                    31.dpIntToPx(holder.itemView.context),
                    binding.tvTopTag.paddingTop,
                    binding.tvTopTag.paddingRight,
                    binding.tvTopTag.paddingBottom
                )
            } else {
                binding.ivImgApproval.visibility = View.INVISIBLE
                binding.tvTopTag.setPadding(
                    8.dpIntToPx(holder.itemView.context),
                    binding.tvTopTag.paddingTop,
                    binding.tvTopTag.paddingRight,
                    binding.tvTopTag.paddingBottom
                )
            }
            binding.tvTopTag.text = item.showDoc
            binding.tvTopTag.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps both views' space, so rows with and without a tag keep the same
            // layout.
            binding.tvTopTag.visibility = View.INVISIBLE
            binding.ivImgApproval.visibility = View.INVISIBLE
        }
        //底部的总价
        item.showTotalAmountStr?.let {
            binding.tvBottomPriceStr.text = it
        }
    }

    /**
     * 外部主动设置选中项，Adapter 内部自动刷新视图
     */
    fun setSelectedPosition(position: Int) {
        // Selecting the current index again returns early with no redraw.
        if (position == selectedPosition) return
        val oldPosition = selectedPosition
        selectedPosition = position

        // Both rows are notified so convert reruns for each and swaps their selected and
        // unselected styling.
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    /**
     * configJson is parsed and three strings are read with optString, so a missing key yields an
     * empty string; on success the main price is styled and the method returns. Null or empty
     * JSON, or any exception during parsing, falls through to bindPriceFallback with the fallback
     * string.
     */
    fun bindPriceParts(
        configJson: String?,
        fallback: String?,
        tvRmb: TextView,
        tvPrice: TextView,
        tvSuffix: TextView
    ) {
        if (configJson.isNotNullOrEmpty()) {
            try {
                val json = JSONObject(configJson!!)
                val prefix = json.optString(StringDecryptor.decrypt("", ""))
                val mainPrice = json.optString(StringDecryptor.decrypt("", ""))
                val suffix = json.optString(StringDecryptor.decrypt("", ""))

                tvRmb.text = prefix
                tvPrice.text = mainPrice
                TextViewUtils.applyStyle(
                    mContext,
                    tvPrice,
                    isLight = false,
                    style = StringDecryptor.decrypt("", "")
                )
                tvSuffix.text = suffix
                return
            } catch (e: Exception) {
            }
        }
        bindPriceFallback(fallback, tvRmb, tvPrice, tvSuffix)
    }

    /**
     * The first character goes to tvRmb, characters from 1 up to the split marker go to tvPrice,
     * and the rest from the marker on go to tvSuffix; for example, with the marker at index 4 of a
     * 7-character string, tvPrice gets indices 1–3 and tvSuffix gets 4–6. Null or empty input
     * leaves the views untouched, and an exception is only printed, so views set before it keep
     * their new text.
     */
    fun bindPriceFallback(
        priceStr: String?,
        tvRmb: TextView,
        tvPrice: TextView,
        tvSuffix: TextView
    ) {
        if (priceStr.isNullOrEmpty()) return
        try {
            val splitIndex = priceStr.indexOf(StringDecryptor.decrypt("", ""))
            tvRmb.text = priceStr.first().toString()
            tvPrice.text = priceStr.substring(1, splitIndex)
            TextViewUtils.applyStyle(
                mContext,
                tvPrice,
                isLight = false,
                style = StringDecryptor.decrypt("", "")
            )
            tvSuffix.text = priceStr.substring(splitIndex, priceStr.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
