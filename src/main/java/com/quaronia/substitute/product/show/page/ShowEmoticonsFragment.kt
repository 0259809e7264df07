/*
 * Lets the user build an emoticon from a grid of stored images plus a short caption, then save the
 * result as a local image. DataParseModel supplies the image paths: initData starts the load and,
 * on each true status, refills the emojiPaths list shown by the grid and previews the first path.
 * initView wires the grid, the two mode buttons, the caption input and the save button. Both
 * initView and initData draw into diyEmojiImage, so it must be assigned before a refresh arrives.
 */
package com.quaronia.substitute.product.show.page

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.ShowFragmentEmoticonsBinding
import com.quaronia.substitute.product.meili.tab3.DataParseModel
import com.quaronia.substitute.product.meili.tab3.StoreImgListAdapter

import com.bumptech.glide.request.RequestOptions
import unnamed.PrivacyManager
import unnamed.RoundedBitmapTransformation
import unnamed.dpIntToPxFloat

class ShowEmoticonsFragment : BaseSubstituteFragment<ShowFragmentEmoticonsBinding>() {

    /**
     * The adapter is built on this same list, so the list is refilled in place rather than
     * reassigned.
     */
    val emojiPaths: MutableList<String> = mutableListOf()
    private val viewModel by lazy {
        createViewModel(
            DataParseModel::class.java
        )
    }
    private var adapter: StoreImgListAdapter? = null
    private lateinit var diyEmojiImage: ImageView
    private var isSaving = false

    override fun initData() {
        viewModel.loadData(requireContext())
        viewModel.loadStatus().observe(this) { isRefresh ->
            if (!isRefresh) return@observe
            emojiPaths.clear()
            emojiPaths.addAll(viewModel.getListDate().make)
            adapter?.notifyDataSetChanged()

            // Rounded 5 dp corners on all four sides with a transparent placeholder; the item
            // click handler rebuilds the same options.
            val myOptions = RequestOptions
                .placeholderOf(R.color.transparent)
                .transform(
                    RoundedBitmapTransformation(
                        requireContext(),
                        5.dpIntToPxFloat(requireContext())
                    ).apply {
                        setRoundedCorners(true, true, true, true)
                    }
                )
            val options: RequestOptions =
                myOptions as RequestOptions
            Glide.with(requireActivity())
                .load(emojiPaths[0])
                .apply(options)
                .into(diyEmojiImage)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ShowFragmentEmoticonsBinding {
        return ShowFragmentEmoticonsBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        try {
            diyEmojiImage = binding.diyEmojiImg
            // Cleared before the TextWatcher is attached, so this call does not fire
            // afterTextChanged.
            binding.diyTextHint.setText("")
            //键盘弹出时平移窗口
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            adapter = StoreImgListAdapter(
                R.layout.meili_item3_list_info_view_layout,
                emojiPaths
            )
            binding.diyEmojiList.layoutManager = GridLayoutManager(context, 4)
            binding.diyEmojiList.adapter = adapter
            adapter?.setOnItemClickListener { adapter1, view, position ->
                val myOptions = RequestOptions
                    .placeholderOf(R.color.transparent)
                    .transform(
                        RoundedBitmapTransformation(
                            requireContext(),
                            5.dpIntToPxFloat(requireContext())
                        ).apply {
                            setRoundedCorners(true, true, true, true)
                        }
                    )
                val options: RequestOptions =
                    myOptions as RequestOptions
                Glide.with(requireActivity())
                    .load(emojiPaths[position])
                    .apply(options)
                    .into(diyEmojiImage)
                // Clearing the caption input fires afterTextChanged, which resets the shown
                // caption to the placeholder text.
                binding.diyTextHint.setText("")
                // A newly picked image counts as a new composition that may be saved again.
                isSaving = false
            }
            binding.diyImgBtn.setOnClickListener {
                binding.diyImgBtn.isChecked = true
                binding.diyEmojiList.visibility = View.VISIBLE
                binding.diyTextBtn.setBackgroundResource(R.color.transparent)
            }
            binding.diyTextHint.setOnClickListener {
                binding.diyImgBtn.isChecked = false
                // INVISIBLE keeps the grid's layout space, so nearby views do not shift when
                // switching to caption mode.
                binding.diyEmojiList.visibility = View.INVISIBLE
                binding.diyTextBtn.background =
                    resources.getDrawable(R.drawable.meili_store_diy_fragment_img_btn_bg)
            }
            binding.saveBtn.setOnClickListener {
                // A null UnlockState instance is treated the same as locked and only shows the
                // unlock prompt.
                if (PrivacyManager.UnlockState.getInstance()?.isUnlocked() == true) {
                    if (isSaving) {
                        Toast.makeText(context, "请勿重复保存", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    // The success callback leaves this true, so pressing save again shows the
                    // duplicate-save toast until the image or caption changes.
                    isSaving = true
                    //保存到本地
                    val bitmap = DataParseModel.captureBitmap(
                        requireActivity(),
                        diyEmojiImage
                    )
                    // The current time in milliseconds is the file name; the second callback,
                    // which shows the storage permission toast, also clears isSaving so the user
                    // can retry.
                    DataParseModel.saveBitmap(
                        requireContext(),
                        bitmap,
                        "" + System.currentTimeMillis(),
                        {
                            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT)
                                .show()
                        },
                        {
                            Toast.makeText(
                                context,
                                "请授予存储权限以保存表情包",
                                Toast.LENGTH_SHORT
                            ).show()
                            isSaving = false
                        }
                    )
                } else {
                    Toast.makeText(context, "请点击解锁更多", Toast.LENGTH_SHORT).show()
                }
            }
            binding.diyTextHint.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    val editText = s.toString()
                    var content = editText
                    if (TextUtils.isEmpty(content)) {
                        // An empty input shows placeholder text in diyText instead of an empty
                        // caption.
                        content = "请输入文字,十字以内"
                    }
                    // diyText updates when the new text has at most 10 characters or the shown
                    // caption has fewer than 11. For example, with 10 shown, typing an 11th
                    // updates it through the second check; a 12th then fails both checks, so the
                    // caption stays at 11.
                    if (content.length < 11 || binding.diyText.text.length < 11)
                        binding.diyText.text = content
                    isSaving = false
                }

            })
        } catch (e: Exception) {
            // Any exception skips the rest of the wiring and is only printed.
            e.printStackTrace()
        }
    }
}
