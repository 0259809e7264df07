/*
 * Builds a full-screen dialog that loads imgUrl through Glide with 5 dp rounded corners, labels
 * both buttons, then styles them from their text in updateButtons. The labels must be set before
 * updateButtons runs, since it reads them to choose backgrounds and clickability. The close button
 * dismisses; the collect button deletes the entry via DataParseModel and calls the listener
 * registered with setOnSaveListener.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Toast

import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.MeiliDialog3EmojiBinding
import com.quaronia.substitute.product.meili.tab3.DataParseModel

/**
 * Shows the image at imgUrl with rounded corners in a full-screen dialog. The collect button
 * ("删除") removes the image from the collection, notifies the listener and closes the dialog.
 */
class EmojiSaveDialog(context: Context, private val imgUrl: String, private val collectData: List<String>?) : Dialog(context, R.style.FullScreenDialog) {
    /**
     * Stays null until setOnSaveListener is called, so the collect click skips the callback until
     * then.
     */
    private var listener: OnSaveListener? = null
    lateinit var binding: MeiliDialog3EmojiBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the navigation bar to go with the full-screen style.
        BarUtils.setNavBarVisibility(this.window!!, false)
        binding = MeiliDialog3EmojiBinding.inflate(layoutInflater, null, false);
        setContentView(binding.root)
        // The corner radius is 5 dp converted to pixels for this context's density, applied to all
        // four corners.
        val transformation = RoundedBitmapTransformation(context, dpIntToPxFloat(5,context))
        transformation.setRoundedCorners(true,true,true,true)
        // The transparent placeholder shows until Glide finishes loading.
        val options = RequestOptions.placeholderOf(R.color.transparent)
            .transform(transformation)
        binding.let {
            Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .into(it.emojiImg)
            // These labels drive updateButtons: "已下载" gives the save button its inactive style,
            // and "删除" keeps collect in its active style.
            it.saveBtn.text = "已下载"
            it.collectBtn.text = "删除"
        }
        updateButtons(context)
        binding.closeBtn.setOnClickListener {
            this.dismiss()
        }
        binding.collectBtn.setOnClickListener {
            // Removes first, then notifies the listener, then dismisses.
            DataParseModel.deleteCollect(context, imgUrl)
            listener?.onSaved()
            this.dismiss()
        }

        binding.saveBtn.setOnClickListener {
            Toast.makeText(context, "已下载", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Chooses each button's background and clickability from its current text: save is inactive
     * when it reads "已下载", collect when it reads "已收藏"; both get their icon on the left.
     */
    fun updateButtons(context: Context){
        var downloadDrawable = context.resources.getDrawable(R.mipmap.meili_ic_store_btn_down)
        var collectDrawable = context.resources.getDrawable(R.mipmap.meili_ic_store_btn_collect)

        // This method is necessary to initialize the drawable correctly
        downloadDrawable.setBounds(0, 0, downloadDrawable.minimumWidth, downloadDrawable.minimumHeight)
        collectDrawable.setBounds(0, 0, collectDrawable.minimumWidth, collectDrawable.minimumHeight)

        // Set the downloadDrawable to the left side of the button text
        binding.saveBtn.setCompoundDrawables(downloadDrawable, null, null, null)
        binding.saveBtn.background = context.resources.getDrawable(if(binding.saveBtn.text == "已下载"){
            R.drawable.meili_store_dialog_btn_bg_u
        }else{
            R.drawable.meili_store_dialog_btn_bg
        })
        binding.saveBtn.isClickable = binding.saveBtn.text != "已下载"
        binding.collectBtn.setCompoundDrawables(collectDrawable, null,null,null)
        binding.collectBtn.background = context.resources.getDrawable(if(binding.collectBtn.text == "已收藏"){
            R.drawable.meili_store_dialog_btn_bg_u
        }else{
            R.drawable.meili_store_dialog_btn_bg
        })
        binding.collectBtn.isClickable = binding.collectBtn.text != "已收藏"
    }

    /**
     * Replaces any previous listener; only one is kept.
     */
    fun setOnSaveListener(updateListViewListener: OnSaveListener) {
        listener = updateListViewListener
    }

    /**
     * Called after the image is removed from the collection and before the dialog closes.
     */
    interface OnSaveListener {
        fun onSaved()
    }

}
