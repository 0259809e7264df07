/*
 * Lets the user pick an image from a four-column grid, put typed text beside it and save the
 * result as a bitmap. initData asks DataParseModel to load. When dataLoaded reports success, its
 * make list fills imageList, the grid refreshes and the first image becomes the preview in
 * diyEmojiImg. Tapping a grid item swaps the preview, and text typed in diyTextHint is copied into
 * diyText. The isSaving flag is shared by the listeners: a save sets it, while a new image, a text
 * edit or a failed save clears it, so the same composition cannot be saved twice.
 */
package com.quaronia.substitute.product.meili.tab3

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
import com.quaronia.substitute.databinding.MeiliFragmentTab3Binding
import com.bumptech.glide.request.RequestOptions
import unnamed.PrivacyManager
import unnamed.RoundedBitmapTransformation
import unnamed.dpIntToPxFloat

class MeiLiTab3Fragment : BaseSubstituteFragment<MeiliFragmentTab3Binding>() {

    private lateinit var diyEmojiImg: ImageView
    private var adapter: StoreImgListAdapter? = null
    /**
     * The adapter is built on this same list object, so it is changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private val imageList: MutableList<String> = mutableListOf()

    /**
     * True once a save has started and nothing has changed since; the save button rejects further
     * taps while it is set.
     */
    private var isSaving = false

    private val viewModel by lazy {
        createViewModel(DataParseModel::class.java) as DataParseModel
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MeiliFragmentTab3Binding {
        return MeiliFragmentTab3Binding.inflate(inflater, container, false)
    }

    override fun initView() {
        try {
            diyEmojiImg = binding.diyEmojiImg
            binding.diyTextHint.setText("")
            // ADJUST_PAN moves the window instead of resizing the layout, so the keyboard does not
            // cover the focused text field.
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

            adapter = StoreImgListAdapter(R.layout.meili_item3_list_info_view_layout, imageList)
            binding.diyEmojiList.layoutManager = GridLayoutManager(context, 4)
            binding.diyEmojiList.adapter = adapter
            // Loads the tapped image into the preview with the same 5 dp rounded corners as the
            // grid, then clears the text field.
            adapter?.setOnItemClickListener { _, _, position: Int ->
                val transformation = RoundedBitmapTransformation(
                    requireContext(),
                    dpIntToPxFloat(5, requireContext())
                ).apply {
                    setRoundedCorners(true, true, true, true)
                }
                val options = RequestOptions.placeholderOf(R.color.transparent).transform(transformation)
                Glide.with(requireActivity()).load(imageList[position]).apply(options).into(diyEmojiImg)

                binding.diyTextHint.setText("")

                // A new image makes a new composition, so saving is allowed again.
                isSaving = false
            }

            binding.diyImgBtn.setOnClickListener { v ->
                binding.diyImgBtn.isChecked = true
                binding.diyEmojiList.visibility = View.VISIBLE

                binding.diyTextBtn.setBackgroundResource(R.color.transparent)
            }
            binding.diyTextHint.setOnClickListener { v ->
                binding.diyImgBtn.isChecked = false
                binding.diyEmojiList.visibility = View.INVISIBLE

                binding.diyTextBtn.background = resources.getDrawable(R.drawable.meili_store_diy_fragment_img_btn_bg)
            }
            binding.saveBtn.setOnClickListener { v: View? ->
                if (PrivacyManager.UnlockState.getInstance()?.isUnlocked != true) {
                    Toast.makeText(context, "请点击解锁更多", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (isSaving) {
                    Toast.makeText(context, "请勿重复保存", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                isSaving = true

                // The file name is the current time in milliseconds, so each save gets a different
                // name.
                val bitmap = DataParseModel.captureBitmap(requireActivity(), diyEmojiImg)
                DataParseModel.saveBitmap(
                    requireContext(),
                    bitmap,
                    "" + System.currentTimeMillis(),
                    {
                        // On success isSaving stays true until the image or text changes.
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
                    },
                    {
                        Toast.makeText(context, "请授予存储权限以保存表情包", Toast.LENGTH_SHORT).show()
                        // Only the failure path, shown as a storage-permission prompt, clears the
                        // flag, so the user can retry after granting access.
                        isSaving = false
                    }
                )
            }

            binding.diyTextHint.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                // Empty input shows a prompt asking for at most ten characters. Text is copied
                // when the new text has at most ten characters or when diyText does. For example,
                // if diyText holds "abc", a 12-character input is still copied because diyText is
                // short; a following 13-character edit is not copied, because both lengths are
                // then 11 or more.
                override fun afterTextChanged(editable: Editable) {
                    var text = editable.toString()
                    if (TextUtils.isEmpty(text)) {
                        text = "请输入文字,十字以内"
                    }
                    if (text.length < 11 || binding.diyText.text.length < 11) {
                        binding.diyText.text = text
                    }

                    // Any text edit changes the composition, so saving is allowed again.
                    isSaving = false
                }
            })

        } catch (e: Exception) {
            // An exception here is only printed, and any listeners after the failing step stay
            // unattached.
            e.printStackTrace()
        }
    }

    override fun initData() {
        viewModel.loadData(requireContext())

        // Observing with the fragment as lifecycle owner limits updates to the fragment's
        // lifecycle; a failed load leaves the grid and preview unchanged.
        viewModel.dataLoaded.observe(this) { success ->
            if (!success) return@observe

            imageList.clear()
            imageList.addAll(viewModel.listDate.make)
            adapter?.notifyDataSetChanged()

            val options =
                RequestOptions
                    .placeholderOf(R.color.transparent)
                    .transform(
                        RoundedBitmapTransformation(
                            requireContext(),
                            dpIntToPxFloat(5, requireContext())
                        ).apply {
                            setRoundedCorners(true, true, true, true)
                        }
                    )
            // The first image in the loaded list becomes the initial preview, with the same
            // rounding as a tapped item.
            Glide.with(requireActivity()).load(imageList[0]).apply(options).into(diyEmojiImg)
        }
    }
}
