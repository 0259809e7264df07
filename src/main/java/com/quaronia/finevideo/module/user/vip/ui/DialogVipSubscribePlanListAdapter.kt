/*
 * Binds subscription-plan rows for a BaseQuickAdapter list and highlights the one row whose layout
 * position equals selectedPosition. convert styles each row, sets its name, top tag and total
 * price, and hands the unit price to bindPriceJson. bindPriceJson reads three text parts from
 * item.configJson and falls back to bindSplitPrice, which cuts showDayAmountStr into the same
 * three parts, when the JSON is empty or fails to parse. Changing the selection through
 * setSelectedPosition refreshes both affected rows, while writing the field directly refreshes
 * none.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemVipSubscribePlanDialogBinding
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import org.json.JSONObject
import unnamed.PlanSelectionDrawable
import unnamed.TextViewUtils
import unnamed.dpIntToPx
import unnamed.dpToPx
import unnamed.StringDecoder as im3
import unnamed.isNotEmpty

class DialogVipSubscribePlanListAdapter :
    BaseQuickAdapter<VIPSubscribePlanItem, BaseViewHolder>(
        R.layout.item_vip_subscribe_plan_dialog
    ) {
    /**
     * Index of the highlighted row; starting at 0 means the first plan is shown selected before
     * any change. JvmField exposes it as a plain Java field.
     */
    @JvmField
    var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        // Selecting the current row again returns early, so no redraw happens.
        if (position == selectedPosition) {
            return
        }
        // The old index is saved before overwriting so both rows are redrawn; moving from 0 to 2
        // notifies row 0, then row 2.
        val last = selectedPosition
        selectedPosition = position
        notifyItemChanged(last)
        notifyItemChanged(selectedPosition)
    }

    override fun convert(holder: BaseViewHolder, item: VIPSubscribePlanItem?) {
        // A null item or an empty data list leaves the recycled view exactly as it was.
        if (data.isNotEmpty() && item != null) {

            val binding = ItemVipSubscribePlanDialogBinding.bind(holder.itemView)
            binding.clItemVipSubscribePlan.run {
                // Every row gets the same fixed width, given in dp and converted to pixels for the
                // current display.
                layoutParams.width =
                    107.333336f.dpToPx(context)

            }
            // Both branches run the same text-colour steps and differ only in the
            // PlanSelectionDrawable flag. Each parseColor is wrapped in runCatching, so an
            // unparseable colour keeps the view's current colour instead of throwing.
            if (holder.layoutPosition == selectedPosition) {
                binding.viewSelected.background = PlanSelectionDrawable(
                    true
                )
                binding.tvBottomPriceStr.setTextColor(runCatching { Color.parseColor(im3.RYJD1("", "")) }.getOrDefault(binding.tvBottomPriceStr.currentTextColor))
                val selectTextColor = runCatching { Color.parseColor(im3.RYJD1("", "")) }.getOrDefault(binding.tvPlanCustomPrice.currentTextColor)
                binding.tvPlanCustomPriceRmbUnitPrefix.setTextColor(selectTextColor)
                binding.tvPlanCustomPrice.setTextColor(selectTextColor)
                binding.tvPlanCustomPriceSuffix.setTextColor(selectTextColor)
            } else {
                binding.viewSelected.background = PlanSelectionDrawable(
                    false
                )
                binding.tvBottomPriceStr.setTextColor(runCatching { Color.parseColor(im3.RYJD1("", "")) }.getOrDefault(binding.tvBottomPriceStr.currentTextColor))

                val selectTextColor = runCatching { Color.parseColor(im3.RYJD1("", "")) }.getOrDefault(binding.tvPlanCustomPrice.currentTextColor)
                binding.tvPlanCustomPriceRmbUnitPrefix.setTextColor(selectTextColor)
                binding.tvPlanCustomPrice.setTextColor(selectTextColor)
                binding.tvPlanCustomPriceSuffix.setTextColor(selectTextColor)
            }
            binding.tvPlanName.text = item.commodityName

            // configJson takes priority; showDayAmountStr is used only when the JSON is empty or
            // invalid.
            bindPriceJson(
                item.configJson,
                item.showDayAmountStr,
                binding.tvPlanCustomPriceRmbUnitPrefix,
                binding.tvPlanCustomPrice,
                binding.tvPlanCustomPriceSuffix
            )

            // A non-empty showDoc shows the top tag. specialTag 1 also shows the approval image
            // and sets the tag's left padding to 31 dp; any other value hides the image and uses 8
            // dp. INVISIBLE rather than GONE keeps their space reserved.
            if (item.showDoc.isNotEmpty()) {
                if (item.specialTag == 1) {
                    binding.ivImgApproval.visibility = View.VISIBLE
                    binding.tvTopTag.setPadding(
                        31.dpIntToPx(holder.itemView.context), binding.tvTopTag.paddingTop,
                        binding.tvTopTag.paddingRight,
                        binding.tvTopTag.paddingBottom
                    )
                } else {
                    binding.ivImgApproval.visibility = View.INVISIBLE
                    binding.tvTopTag.setPadding(
                        8.dpIntToPx(holder.itemView.context), binding.tvTopTag.paddingTop,
                        binding.tvTopTag.paddingRight,
                        binding.tvTopTag.paddingBottom
                    )
                }
                binding.tvTopTag.text = item.showDoc
                binding.tvTopTag.visibility = View.VISIBLE
            } else {
                binding.tvTopTag.visibility = View.INVISIBLE
                binding.ivImgApproval.visibility = View.INVISIBLE
            }
            // The bottom price text is replaced only when showTotalAmountStr is non-null.
            item.showTotalAmountStr?.let {
                binding.tvBottomPriceStr.text = it
            }
        }

    }

    fun bindSplitPrice(
        splitStr: String?,
        tvPlanCustomPriceRmbUnitPrefix: TextView,
        tvPlanCustomPrice: TextView,
        tvPlanCustomPriceSuffix: TextView
    ) {
        if (splitStr.isNullOrEmpty()) return
        try {
            // The first character goes to the prefix view, the text from index 1 up to the
            // separator goes to the price, and the rest from the separator on goes to the suffix.
            // For a 7-character string with the separator at index 4, the prefix is char 0, the
            // price chars 1–3 and the suffix chars 4–6.
            val splitIndex = splitStr.indexOf(im3.RYJD1("", ""))
            tvPlanCustomPriceRmbUnitPrefix.text = splitStr.first().toString()
            tvPlanCustomPrice.text = splitStr.substring(1, splitIndex)
            TextViewUtils.setTextStyle(mContext, tvPlanCustomPrice, false, im3.RYJD1("", ""))
            tvPlanCustomPriceSuffix.text = splitStr.substring(splitIndex, splitStr.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理Json字符串
     */
    fun bindPriceJson(
        priceJson: String?,
        splitStr: String?,
        tvPlanCustomPriceRmbUnitPrefix: TextView,
        tvPlanCustomPrice: TextView,
        tvPlanCustomPriceSuffix: TextView
    ) {
        // Empty JSON skips parsing and goes straight to the split-string path.
        if (!priceJson.isNotEmpty()) {
            bindSplitPrice(
                splitStr,
                tvPlanCustomPriceRmbUnitPrefix,
                tvPlanCustomPrice,
                tvPlanCustomPriceSuffix
            )
            return
        }
        try {
            // optString returns an empty string for a missing key, so an absent key blanks that
            // view instead of failing; only a parse error reaches the fallback.
            val priceJSONObject = JSONObject(priceJson!!)

            tvPlanCustomPriceRmbUnitPrefix.text = priceJSONObject.optString(im3.RYJD1("", ""))
            tvPlanCustomPrice.text = priceJSONObject.optString(im3.RYJD1("", ""))
            TextViewUtils.setTextStyle(mContext, tvPlanCustomPrice, false, im3.RYJD1("", ""))
            tvPlanCustomPriceSuffix.text = priceJSONObject.optString(im3.RYJD1("", ""))
        } catch (e: Exception) {
            bindSplitPrice(
                splitStr,
                tvPlanCustomPriceRmbUnitPrefix,
                tvPlanCustomPrice,
                tvPlanCustomPriceSuffix
            )
        }
    }
}
