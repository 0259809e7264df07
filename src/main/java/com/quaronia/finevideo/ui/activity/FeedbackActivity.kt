/*
 * Runs a feedback form: the user picks one feedback type from a grid loaded from the server,
 * enters content and a contact, optionally attaches compressed photos, and submits through
 * PersonEdPresenter. Three flags (typeSelected, contentFilled, contactFilled) are set by the type
 * click handler and two text watchers. Each change calls updateSubmitButton to restyle the submit
 * button. Picked photos go from EasyPhoto through ImageCompressor into imageList, whose last entry
 * is an add tile. initData wires this up in order, and any result with code 0 passed to onResult
 * shows a toast and closes the screen.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.common.MediaGridInset
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.DictResponse
import com.quaronia.finevideo.http.bean.FeedbackRequest
import com.quaronia.finevideo.http.bean.FeedbackRequestList
import com.quaronia.finevideo.http.bean.FeedbackType
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.ImgFileBeanResponse
import com.quaronia.finevideo.mvp.presenter.PersonEdPresenter
import com.quaronia.finevideo.ui.adapter.FeedBackTypeAdapter
import com.quaronia.finevideo.utils.EasyPhoto
import io.reactivex.disposables.Disposable
import java.io.File
import kotlinx.android.synthetic.main.activity_feedback.*
import org.json.JSONObject
import top.zibin.luban.OnCompressListener
import unnamed.AccountSession
import com.umeng.socialize.UMShareAPI
import unnamed.ConfigKeys
import unnamed.DensityUtils
import unnamed.HttpCallback
import unnamed.ImageLoader
import unnamed.ImageCompressor
import unnamed.PreferenceStore
import unnamed.RequestCallbacks
import unnamed.StringDecoder

class FeedbackActivity : BaseActivity(), RequestCallbacks.Listener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Created in initData over imageList, so it must not be touched before initData runs.
     */
    private lateinit var imageAdapter: BaseQuickAdapter<ImgFileBeanResponse, BaseViewHolder>

    /**
     * Starts with a single itemType 2 entry, the add tile. Photos have itemType 1 and are inserted
     * in front of it, so the tile stays last.
     */
    private val imageList: ArrayList<ImgFileBeanResponse> =   arrayListOf(
        ImgFileBeanResponse(
            2

        )
    )

    /**
     * Null until initTypeList runs. Every use is a safe call, so items loaded before that would be
     * dropped silently.
     */
    private var typeList: ArrayList<FeedbackType>? = null
    /**
     * The only type marked selected. The submit handler reads it and refuses to send while it is
     * null.
     */
    private var selectedType: FeedbackType? = null
    private var typeAdapter: FeedBackTypeAdapter? = null
    /**
     * Set once a type is clicked and never cleared, because selection only moves between types.
     */
    private var typeSelected = false
    private var contactFilled = false

    private var contentFilled = false
    /**
     * Holds the type-list request so onDestroy can dispose it if it is still running.
     */
    private var requestDisposable: Disposable? = null



    override fun getLayoutResId(): Int {
        return R.layout.activity_feedback
    }

    override fun getScreenName(): String {
        return getString(R.string.sensor_event_id_feedback)
    }

    override fun getPageTitle(): String {
        return getString(R.string.sensor_title_feedback)
    }



    override fun getTitleText(): String? {
        return StringDecoder.decode(
            "",
            ""
        )
    }


    /**
     * Fetches the feedback type dictionary and turns each entry's code and value into a
     * FeedbackType. It appends them to typeList and hands the whole list to the adapter. A
     * response with null data changes nothing.
     */
    fun loadFeedbackTypes() {
        requestDisposable = RetrofitHelper.request(
            StringDecoder.decode("", ""),
            FeedbackRequestList(),
            object : HttpCallback<HttpResult<DictResponse>>() {
                override fun onSuccess(t: HttpResult<DictResponse>) {
                    if (t.data != null) {
                        val dicts = t.data?.dictList
                        dicts?.forEach { dict ->
                            val feedbackType = FeedbackType(dict.code, dict.value)
                            typeList?.add(feedbackType)
                        }
                        typeAdapter?.setNewData(typeList)
                    }
                }
            }
        )



    }

    val personEdPresenter: PersonEdPresenter by lazy {
        PersonEdPresenter()
    }
    /**
     * Built on first use. Every file the picker returns is compressed, and the compressed copy
     * reaches CompressCallback.
     */
    val easyPhoto by lazy {
        EasyPhoto().setCallback { file ->
            ImageCompressor.compress(
                this,
                file.getAbsolutePath(),
                CompressCallback()
            )
        }
    }

    inner class CompressCallback : OnCompressListener {
        override fun onStart() {





        }

        /**
         * Inserting at index 0 keeps the add tile at the end. With three photos and the tile, a
         * fourth photo makes the list [new, p1, p2, p3, tile].
         */
        override fun onSuccess(file: File) {
            imageList.add(0, ImgFileBeanResponse(file, 1))
            imageAdapter.setNewData(imageList)

        }

        /**
         * A failed compression adds nothing to the list.
         */
        override fun onError(e: Throwable) {

        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        personEdPresenter.attachView(this)
        resetPreferenceKey(
            StringDecoder.decode(
                "",
                ""
            )
        )
        // Must come before loadFeedbackTypes at the end of this method, because that request fills
        // typeList and typeAdapter, which are created here.
        initTypeList()
        // Runs before the contact watcher is attached, so the text it sets does not go through the
        // watcher. That is why it sets contactFilled itself.
        fillPhoneFromLogin()
        rv_feedback_img.layoutManager = GridLayoutManager(this, 4)
        imageAdapter = object : BaseQuickAdapter<ImgFileBeanResponse, BaseViewHolder>(
            R.layout.item_feedback_img, imageList
        ) {
            /**
             * Implement this method and use the helper to adapt the view to the given item.
             *
             * @param helper A fully initialized helper.
             * @param item   The item that needs to be displayed.
             */
            override fun convert(helper: BaseViewHolder, item: ImgFileBeanResponse?) {
                helper.addOnClickListener(R.id.iv_img)
                helper.addOnClickListener(R.id.iv_delete)
                val imageView = helper.getView<ImageView>(R.id.iv_img)
                // The add tile shows its icon only while the list holds fewer than 5 entries. For
                // example, four photos plus the tile make 5, which hides the tile and caps
                // attachments at four.
                if (item?.itemType == 2) {
                    helper.setGone(R.id.iv_img, data.size < 5)
                    helper.setGone(R.id.iv_delete, false)
                    imageView.setImageResource(R.mipmap.ic_feedback_img_add)
                } else {
                    helper.setGone(R.id.iv_delete, true)
                    imageView.visibility = View.VISIBLE
                    // Photo items must carry a file; the non-null assertion throws for a photo
                    // item without one.
                    ImageLoader.loadBorderedCircle(
                        this@FeedbackActivity,
                        item?.file!!.absolutePath,
                        imageView,
                        DensityUtils.dpToPx(6F),
                        0
                    )
                }
            }

        }
        // Both child views are registered in convert. On a photo, tapping either the image or the
        // delete icon removes it; on the add tile, a tap opens the picker.
        imageAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) ?: return@OnItemChildClickListener
            val imgFileBeanResponse: ImgFileBeanResponse = item as ImgFileBeanResponse
            if (imgFileBeanResponse.itemType == 2) {
                openPhotoPicker()
            } else {
                adapter.remove(position)
            }
        })
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current content length followed by a decoded suffix.
                tv_feedback_textcount.text =
                    "${et_feedback_content.text.length}" + StringDecoder.decode("", "")
                contentFilled = et_feedback_content.text.isNotEmpty()
                updateSubmitButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }
        et_feedback_content.addTextChangedListener(textWatcher)

        val textWatcher2 = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                contactFilled = ed_feedback_contact.text.isNotEmpty()
                updateSubmitButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        ed_feedback_contact.addTextChangedListener(textWatcher2)
        imageAdapter.bindToRecyclerView(rv_feedback_img)
        // Checks the type, then the content, then the contact, in that order. It stops at the
        // first failure with its own toast, whatever the button's look says.
        btn_feedback_commit.setOnClickListener {
            val type = selectedType
            if (type == null) {
                showToast(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                return@setOnClickListener
            }
            val editTextString = et_feedback_content.text
            if (editTextString.isEmpty()) {
                showToast(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                return@setOnClickListener
            }

            val contact = ed_feedback_contact.text
            if (contact.isEmpty()) {
                showToast(StringDecoder.decode("", ""))
                return@setOnClickListener
            }

            // A local list of paths that shadows the imageList field. Only itemType 1 entries are
            // collected, so the add tile is never sent.
            val imageList = ArrayList<String>()
            for (i in 0 until imageAdapter.data.size) {
                val item = imageAdapter.getItem(i)
                if (item?.itemType == 1) {
                    imageList.add(item.file.absolutePath)
                }
            }
            val code = type.code
            val ct = et_feedback_content.text.toString()
            val imgUrls = imageList.toTypedArray()
            val mobile = ed_feedback_contact.text.toString()
            personEdPresenter.submitFeedback(FeedbackRequest(code, ct, imgUrls, mobile))
        }
        loadFeedbackTypes()





    }

    /**
     * Builds the type grid: three columns with a spacing decoration. This activity is the
     * child-click listener, so taps reach onItemChildClick.
     */
    fun initTypeList() {
        typeList = ArrayList()
        typeAdapter = FeedBackTypeAdapter(typeList)
        rv_type.layoutManager = GridLayoutManager(this, 3)
        rv_type.addItemDecoration(
            MediaGridInset(
                3,
                resources.getDimensionPixelSize(R.dimen.dist_6),
                false
            )
        )
        rv_type.adapter = typeAdapter
        typeAdapter?.onItemChildClickListener = this
    }


    /**
     * 从登录信息获取当前手机号码
     */
    fun fillPhoneFromLogin() {
        AccountSession.getLoginResponse()?.let {
            // Only a non-null phone is copied in; otherwise the contact field stays empty and
            // contactFilled stays false.
            if (it.phone != null) {
                ed_feedback_contact.setText(it.phone)
                contactFilled = true

            }
        }

    }

    override fun onError(what: String) {

    }

    /**
     * Api请求结果回调
     */
    override fun onResult(
        what: String,
        result: IHttpResult<*>
    ) {
        // Any other code leaves the form open without a message.
        if (result.code == 0) {
            showToast(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            finish()
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast assumes every item in the type adapter is a FeedbackType.
        val type = adapter?.getItem(position) as FeedbackType
        type.isSelect = true
        typeSelected = true
        // Clears every other type so that exactly one stays selected. The redraw below then
        // refreshes all the cells.
        typeList?.forEach { t ->
            if (t != type) {
                t.isSelect = false
            }
        }
        selectedType = type
        adapter?.notifyDataSetChanged()
        updateSubmitButton()
    }

    override fun onDestroy() {
        val disposable = requestDisposable
        // Disposes only a live request, and does it before the base class tears down.
        if (disposable?.isDisposed == false) {
            disposable.dispose()
        }
        super.onDestroy()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results to UMShareAPI as well as to the base class.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    fun openPhotoPicker() {
        // Asks for three permissions with a decoded rationale. The picker opens only if they are
        // granted, and a denial does nothing here.
        requestPermissions(
            listOf(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            ),
            StringDecoder.decode("", ""),
            { easyPhoto.pick(this) },
            {}, true
        )
    }

    /**
     * 三项都填好后切换提交按钮的背景
     */
    fun updateSubmitButton() {
        // Logs the three flags before restyling.
        logDebug(
            StringDecoder.decode("", "") + typeSelected +
                StringDecoder.decode("", "") + contentFilled +
                StringDecoder.decode("", "") + contactFilled
        )
        // Only changes the background. The button stays clickable either way, and the click
        // handler repeats the checks.
        if (typeSelected && contentFilled && contactFilled) {
            btn_feedback_commit.setBackgroundResource(R.mipmap.bg_common_btn_pressed)
        } else {
            btn_feedback_commit.setBackgroundResource(R.mipmap.bg_feedback_normal)
        }
    }

    override fun onConfigLoaded(group: String, key: String, result: HttpResult<*>) {
        // Only a matching group and key with valid text are handled; every other config result is
        // ignored.
        if (group==ConfigKeys.feedbackKey()){
            val value = (result.data as GetConfigResponse).value
            if(isValidText(value)&&key== StringDecoder.decode("", "")){
                try {
                    // JSONObject throws on text that is not valid JSON, so the catch below then
                    // skips both the six writes and initOss.
                    val json = JSONObject(value)
                    PreferenceStore.apply {
                        // Each write copies one JSON field into PreferenceStore. optString gives a
                        // default instead of throwing when a field is missing.
                        putString(
                            StringDecoder.decode(
                                "",
                                ""
                            ), json.optString(
                                StringDecoder.decode(
                                    "",
                                    ""
                                )
                            )
                        )
                        putString(
                            StringDecoder.decode(
                                "",
                                ""
                            ), json.optString(
                                StringDecoder.decode("", "")
                            )
                        )
                        putString(
                            StringDecoder.decode(
                                "",
                                ""
                            ), json.optString(
                                StringDecoder.decode("", "")
                            )
                        )
                        putString(
                            StringDecoder.decode(
                                "",
                                ""
                            ), json.optString(
                                StringDecoder.decode("", "")
                            )
                        )
                        putString(
                            StringDecoder.decode(
                                "",
                                ""
                            ), json.optString(
                                StringDecoder.decode(
                                    "",
                                    ""
                                )
                            )
                        )
                        putString(
                            StringDecoder.decode(
                                "",
                                ""
                            ), json.optString(
                                StringDecoder.decode("", "")
                            )
                        )
                    }
                    // Runs only after all six values are stored.
                    AppContext.instance.initOss()
                }catch (e:Exception){
                }

            }
        }
    }
}
