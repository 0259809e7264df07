/*
 * Lets a signed-in user edit their profile (avatar, nickname, gender, address and a description)
 * and then sends all of it in one update request. Profile data comes from the cached login
 * response when offline, or from a presenter request whose answer arrives in handleResult and is
 * bound to the views. A new avatar comes either from the camera, then a crop activity (request
 * codes 1001 then 1002), or from album picking and compression. Both paths end in an OSS upload
 * whose public URL is kept in avatarUrl. Every user edit sets dataChanged, which drives both the
 * save button and the discard prompt on close or back.
 */
package com.quaronia.finevideo.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UpdateUserRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.CityModel
import com.quaronia.finevideo.mvp.model.DistrictModel
import com.quaronia.finevideo.mvp.model.ProvinceModel
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.PersonEdPresenter
import com.quaronia.finevideo.utils.DialogUtils
import com.quaronia.finevideo.utils.EasyPhoto

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import top.zibin.luban.OnCompressListener

import unnamed.AccountSession
import unnamed.AddressPickerDialog
import unnamed.BusEvent
import unnamed.ConfigKeys
import unnamed.RxBus
import unnamed.ImageCompressor
import unnamed.ImageLoader
import unnamed.KeyboardUtil
import unnamed.NetworkUtils
import unnamed.PersonEdContract
import unnamed.PopupDialogManager
import unnamed.PreferenceStore
import unnamed.StringDecoder

class PersonalEdActivity : BaseMvpActivity(), View.OnClickListener, PersonEdContract.View {
    /**
     * Profile last bound to the screen, either from the cached login response or from the user
     * detail request.
     */
    private var userInfo: LoginResponse? = null

    private var dataChanged = false // 用户是否改变过头像、昵称等数据，做出标记是供退出时对话框提示保存
    /**
     * Address parts are set only by the address picker, so they stay null in the update request
     * unless the user picks an address on this screen.
     */
    private var cityName: String? = null
    private var provinceName: String? = null
    private var districtName: String? = null

    /**
     * Decides the avatar border style passed to ImageLoader, both when binding and after an
     * upload.
     */
    private var isVip = false //是否vip用户

    /**
     * Remembered because the permission callback in showPhotoSelector runs later and branches on
     * this view's id.
     */
    private var clickedView: View? = null
    /**
     * Shared by the capture, crop and upload steps: the camera writes into it, startCrop reads it,
     * and uploadPhotoFile sends it, so it must point at the current image before each step.
     */
    private var photoFile: File? = null

    /**
     * Stays null unless an upload in this session succeeds; it is sent as-is in the update
     * request.
     */
    private var avatarUrl: String? = null

    /**
     * Created on first use. An album pick is compressed before upload; only an existing compressed
     * file replaces photoFile and starts the upload, and a compression error leaves the avatar
     * unchanged.
     */
    private val photoPicker by lazy {
        EasyPhoto().setOnPhotoReady { photoFile ->
            ImageCompressor.compress(this, photoFile.absolutePath, object : OnCompressListener {
                override fun onStart() {}

                override fun onSuccess(file: File?) {
                    if (file != null && file.exists()) {
                        this@PersonalEdActivity.photoFile = file
                        uploadPhotoFile()
                    }
                }

                override fun onError(e: Throwable?) {}
            })
        }
    }

    /**
     * Reads the bucket name on the calling thread, then runs the blocking OSS put on the IO
     * dispatcher so the main thread is not held during the network call.
     */
    private fun uploadPhotoFile() {
        val bucketName = PreferenceStore.getConfigValue(StringDecoder.decode("", ""))
        lifecycleScope.launch(Dispatchers.IO) { uploadToOss(bucketName, FileUtils.getFileName(photoFile!!), photoFile!!.absolutePath) }
    }

    /**
     * Runs on an IO thread. The object name is a decoded prefix plus the current millis plus the
     * file extension, e.g. millis 123456 and extension png give prefix123456.png, so repeated
     * uploads get distinct names.
     */
    private fun uploadToOss(bucketName: String, filename: String, filePath: String) {
        val cdnHost = PreferenceStore.getConfigValue(StringDecoder.decode("", ""))
        val objectName = "${StringDecoder.decode("", "")}${System.currentTimeMillis()}.${FileUtils.getFileExtension(filePath)}"
        val objectRequest = PutObjectRequest(
            bucketName, objectName,
            filePath
        )
        val metadata = ObjectMetadata().apply {
            setHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            setHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        }
        objectRequest.metadata = metadata
        try {
            // putObject is synchronous; a null client or a thrown exception means no URL is
            // recorded and the shown avatar stays as it was.
            val result = AppContext.instance.ossClient?.putObject(objectRequest)
            // Switches back to lifecycleScope's main dispatcher because the view update and field
            // writes below must happen on the UI thread.
            if (result != null) lifecycleScope.launch {
                // Public URL is a decoded prefix, then bucket, a dot, the CDN host read above, a
                // slash and the object name.
                val url = "${StringDecoder.decode("", "")}$bucketName.$cdnHost/$objectName"
                avatarUrl = url
                dataChanged = true
                ImageLoader.loadWithBorderColor(
                    this@PersonalEdActivity, url, findViewById(R.id.iv_mine_head), isCircleCrop = true, isVip
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Must be attached in initView before getUserDetail or updateUser is called.
     */
    val presenter by lazy { PersonEdPresenter() }

    override fun getLayoutId() = R.layout.activity_person_info

    /**
     * Wires click targets and the description counter, then loads the profile; with no login
     * response nothing is bound and the fields keep their layout defaults.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.ll_mine_nike).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_mine_sex).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_mine_close).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_mine_head).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_mine_address).setOnClickListener(this)
        findViewById<TextView>(R.id.iv_mine_ok).setOnClickListener(this)
        presenter.attachView(this)
        setToolbarTitle(StringDecoder.decode("", ""))
        findViewById<EditText>(R.id.et_mine_des).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counter shows the current length plus a decoded suffix, e.g. 12 typed characters
                // give "12" followed by that suffix.
                findViewById<TextView>(R.id.tv_mine_number).text =
                    "${findViewById<EditText>(R.id.et_mine_des).text.length}${StringDecoder.decode("", "")}"
                dataChanged = true
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        AccountSession.getLoginResponse()?.let {
            userInfo = it
            // Offline, the cached login response is shown directly; online, fresh details are
            // requested and bound later in handleResult.
            if (!NetworkUtils.isNetworkAvailable(AppContext.instance)) {
                bindUserInfo(it)
            } else {
                presenter.getUserDetail(UserDeRequest(AccountSession.getUserId()))
            }
        }
    }

    /**
     * Both checks must pass: vip = 1 with an empty vipExpireTime still counts as not VIP.
     */
    private fun isVipUser(loginResponse: LoginResponse?) =
        loginResponse != null && loginResponse.vip > 0 && isNotEmptyText(loginResponse.vipExpireTime)

    /**
     * Fills every field from the given profile; a field with empty data keeps its current text,
     * except the avatar, which falls back to the empty-head image.
     */
    private fun bindUserInfo(loginResponse: LoginResponse) {
        isVip = isVipUser(loginResponse)
        if (isNotEmptyText(loginResponse.avatarUrl)) {
            ImageLoader.loadWithBorderColor(
                this,
                loginResponse.avatarUrl,
                findViewById(R.id.iv_mine_head),
                isCircleCrop = true,
                isVip
            )
        } else {
            findViewById<ImageView>(R.id.iv_mine_head)
                .setImageResource(R.mipmap.ic_empty_head)
        }
        if (!isEmptyText(loginResponse.nickname)) {
            findViewById<TextView>(R.id.tv_mine_nike).text = loginResponse.nickname
        }
        // Gender 1 and 2 map to their own labels; any other value keeps the default label.
        var sex = StringDecoder.decode("", "")
        when (loginResponse.gender) {
            1 -> sex = StringDecoder.decode("", "")
            2 -> sex = StringDecoder.decode("", "")
        }
        findViewById<TextView>(R.id.tv_mine_sex).text = sex
        // Address is shown only when both province and city are present, as the two strings joined
        // with no separator.
        if (!isEmptyText(loginResponse.province) && !isEmptyText(loginResponse.city)) {
            findViewById<TextView>(R.id.tv_mine_address).text =
                loginResponse.province.toString() + loginResponse.city
        }
        if (!isEmptyText(loginResponse.describe)) {
            findViewById<EditText>(R.id.et_mine_des).setText(loginResponse.describe)
            dataChanged = false // the loaded text is no change of the user's
        }
    }

    /**
     * Routes the three image requests: 1001 crops the file the camera was told to write
     * (resultCode is not checked), 1000 turns the returned content URI into a file and crops it,
     * and 1002 uploads photoFile once the crop returns OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 1001 && photoFile != null && photoFile!!.exists() -> {
                startCrop(photoFile!!)
            }

            requestCode == 1000 && resultCode == RESULT_OK && data?.data != null -> {
                val file = UriUtils.uri2File(data.data!!)
                if (file != null && file.exists()) {
                    photoFile = file
                    startCrop(photoFile!!)
                }
            }

            requestCode == 1002 && resultCode == RESULT_OK && data != null -> {
                if (photoFile != null && photoFile!!.exists()) {
                    uploadPhotoFile()
                }
            }
        }
    }

    /**
     * Only the configured key and matching tag are handled. The JSON value's six fields are copied
     * into preferences, then the OSS client is initialised again; a parse failure is swallowed and
     * leaves preferences and client untouched.
     */
    override fun onConfigLoaded(dataKey: String, bizTag: String, result: HttpResult<*>) {
        if (dataKey == ConfigKeys.configKey()) {
            val configResponse = result.data as GetConfigResponse
            if (isNotEmptyText(configResponse.value)) {
                when (bizTag) {
                    StringDecoder.decode("", "") -> {
                        try {
                            val jsonObject = JSONObject(configResponse.value)
                            PreferenceStore.let {
                                it.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")))
                                it.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")))
                                it.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")))
                                it.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")))
                                it.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")))
                                it.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")))
                            }
                            AppContext.instance.initOss()
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Two tags are handled: the user detail result is bound to the screen, and the update result
     * closes the screen on code 0. Any other code leaves the screen open with the edits intact.
     */
    override fun handleResult(bizTag: String, result: IHttpResult<*>) {
        when (bizTag) {
            StringDecoder.decode("", "") -> {
                userInfo = (result as HttpResult<*>).data as LoginResponse?
                userInfo?.let { bindUserInfo(it) }
            }

            StringDecoder.decode("", "") -> {
                if (result.code == 0) {
                    showToast(StringDecoder.decode("", ""))
                    // Event 10002 is posted before finishing so listeners elsewhere learn that the
                    // profile changed.
                    RxBus.getInstance().post(BusEvent(10002))
                    // Marks the edits as saved before the screen closes.
                    dataChanged = false
                    finish()
                }
            }

            else -> {}
        }
    }


    /**
     * The target URI is put in the intent under a decoded key before starting, so the captured
     * image lands in photoFile and request 1001 can find it there.
     */
    private fun openCamera(photoFile: File) {
        val cameraIntent = Intent(StringDecoder.decode("", ""))
        val photoUri = getFileUri(photoFile)
        cameraIntent.putExtra(StringDecoder.decode("", ""), photoUri)
        startActivityForResult(cameraIntent, 1001)
    }

    private fun openAlbum() {
        val albumIntent = Intent(StringDecoder.decode("", ""), MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode("", ""))
        startActivityForResult(albumIntent, 1000)
    }


    /**
     * Closes the picture popup first, then asks for two permissions; only when they are granted
     * does it branch on the clicked item. Denial does nothing.
     */
    private fun showPhotoSelector(view: View?) {
        PopupDialogManager.getInstance().dismissPopup()
        clickedView = view
        requestPermissions(
            listOf(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            StringDecoder.decode("", ""),
            {
                when (clickedView?.id) {
                    R.id.tv_take_photo -> {
                        val file = createPhotoFile()
                        if (file != null) {
                            photoFile = file
                            openCamera(file)
                        }
                    }
                    R.id.tv_select_album -> {
                        // Album picks go through photoPicker (compress and upload) rather than the
                        // crop flow.
                        photoPicker.pickFromAlbum(this)
                    }
                }

            },
            { tags -> },
            true
        )
    }

    /**
     * Starts the crop activity on the given file. From API 24 the file is shared as a FileProvider
     * content URI, so read and write grants are added or the crop app could not open it.
     */
    private fun startCrop(backgroundFile: File) {
        val cropIntent = Intent(StringDecoder.decode("", ""))
        val fileUriCompat: Uri = getFileUriCompat(backgroundFile) ?: return
        cropIntent.setDataAndType(fileUriCompat, StringDecoder.decode("", ""))
        if (Build.VERSION.SDK_INT >= 24) {
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        // The same URI is passed as data and as an extra; the 1002 handler then uploads photoFile,
        // so it sends whatever that file holds once the crop returns.
        cropIntent.putExtra(StringDecoder.decode("", ""), fileUriCompat)
        cropIntent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        cropIntent.putExtra(StringDecoder.decode("", ""), true)
        cropIntent.putExtra(StringDecoder.decode("", ""), 1)
        cropIntent.putExtra(StringDecoder.decode("", ""), 1)
        cropIntent.putExtra(StringDecoder.decode("", ""), false)
        cropIntent.putExtra(StringDecoder.decode("", ""), Bitmap.CompressFormat.JPEG.toString())
        startActivityForResult(cropIntent, 1002)
    }


    /**
     * Subfolder of the app's external files directory, created on demand. It is null when external
     * storage is unavailable, which makes createPhotoFile return null and skips the camera.
     */
    private val photoDir: File?
        get() {
            val photoDir = AppContext.instance.getExternalFilesDir(StringDecoder.decode("", ""))
            if (photoDir == null) {
                return null
            }
            if (!photoDir.exists()) {
                photoDir.mkdirs()
            }
            return photoDir
        }

    /**
     * Only builds a timestamped path; the file itself is created later by whatever writes to its
     * URI.
     */
    private fun createPhotoFile(): File? {
        val saveDir = photoDir ?: return null
        return File(
            saveDir,
            StringDecoder.decode("", "") + System.currentTimeMillis() + StringDecoder.decode("", "")
        )
    }


    /**
     * From API 24 a content URI is needed. The authority is the package name plus a decoded suffix
     * and must match a FileProvider declared for the app, or getUriForFile throws.
     */
    private fun getFileUri(file: File): Uri {
        //通过FileProvider创建一个content类型的Uri
        val photoUri =
            if (Build.VERSION.SDK_INT >= 24) {
                FileProvider.getUriForFile(
                    AppContext.instance, AppContext.instance
                        .packageName + StringDecoder.decode("", ""), file
                )
            } else {
                Uri.fromFile(file)
            }
        return photoUri
    }

    /**
     * Same branching as getFileUri; Build.VERSION_CODES.N is API 24.
     */
    private fun getFileUriCompat(backgroundFile: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                AppContext.instance, AppContext.instance
                    .packageName + StringDecoder.decode("", ""), backgroundFile
            )
        } else {
            Uri.fromFile(backgroundFile)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard so it does not stay open over other screens.
        KeyboardUtil.hide(this, currentFocus)
    }
    /**
     * Returns true when a discard prompt was shown, so the caller must stop. Confirming clears the
     * flag and finishes; the second button has no listener and just dismisses.
     */
    private fun checkUnsavedChanges(): Boolean {
        if (dataChanged) {
            showConfirmDialog(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                DialogInterface.OnClickListener { _, _ ->
                    dataChanged = false
                    finish()
                },
                StringDecoder.decode("", ""),
                null
            )
            return true
        }
        return false
    }

    /**
     * Back is swallowed while unsaved edits prompt the user.
     */
    override fun onBack() {
        if (checkUnsavedChanges()) {
            return
        }
        super.onBack()
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        when (view.id) {
            R.id.iv_mine_close -> {
                if (checkUnsavedChanges()) {
                    return
                }
                finish()
            }

            R.id.iv_mine_head -> {
                PopupDialogManager.getInstance().showPictureSelector(this, view) { v -> showPhotoSelector(v) }
            }

            R.id.ll_mine_nike -> {
                val oldName = findViewById<TextView>(R.id.tv_mine_nike).text.toString()
                DialogUtils.showInputDialog(view.context, oldName, object : DialogUtils.InputCallback {
                    override fun onConfirm(newName: String?): Boolean {
                        // Empty names and names over 10 characters are rejected with a toast and
                        // false, e.g. an 11-character name leaves the label unchanged.
                        if (isEmptyText(newName)) {
                            showToast(getString(R.string.toast_nickname_can_not_null))
                            return false
                        }
                        if (newName != null && 10 < newName.length) {
                            showToast(getString(R.string.toast_nickname_can_not_more_than8))
                            return false
                        }

                        findViewById<TextView>(R.id.tv_mine_nike).text = newName
                        dataChanged = true
                        return true
                    }

                    override fun onDismiss() {}
                })
            }

            R.id.ll_mine_sex -> {
                // The chosen index sets the label: 0 and 1 get their own text and anything else
                // keeps the first default, since the save step later turns the label back into a
                // gender code.
                showItemsDialog(
                    R.array.gender
                )  { dialog, which ->
                    findViewById<TextView>(R.id.tv_mine_sex).text =
                        StringDecoder.decode("", "")
                    if (which == 0) {
                        findViewById<TextView>(R.id.tv_mine_sex).text =
                            StringDecoder.decode("", "")
                    }
                    if (which == 1) {
                        findViewById<TextView>(R.id.tv_mine_sex).text =
                            StringDecoder.decode("", "")
                    }
                    dataChanged = true
                }
            }

            R.id.tv_mine_address -> {
                AddressPickerDialog(this) { province: ProvinceModel, city: CityModel, district: DistrictModel? ->
                    provinceName = province.name
                    cityName = city.name
                    // A pick without a district keeps any district chosen earlier.
                    if (district != null) {
                        districtName = district.name
                    }
                    if (province.name != null && city.name != null) {
                        findViewById<TextView>(R.id.tv_mine_address).text =
                            province.name.toString() + city.name.toString()
                    }
                    dataChanged = true
                }.show()
            }

            R.id.iv_mine_ok -> {
                // Gender is recovered by comparing the label text: one label gives 1, another
                // gives 2, and any other text gives 0.
                if (dataChanged) {
                    var gender = 0
                    val sex = findViewById<TextView>(R.id.tv_mine_sex).text.toString()
                    if (sex == StringDecoder.decode("", "")) {
                        gender = 1
                    } else if (sex == StringDecoder.decode("", "")) {
                        gender = 2
                    }
                    presenter.updateUser(
                        UpdateUserRequest(
                            avatarUrl,
                            gender,
                            findViewById<TextView>(R.id.tv_mine_nike).text.toString(),
                            provinceName,
                            cityName,
                            districtName,
                            findViewById<EditText>(R.id.et_mine_des).text.toString()
                        )
                    )
                } else {
                    // Nothing changed, so only a toast is shown and no request is sent.
                    showToast(StringDecoder.decode("", ""))
                }
            }
        }
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_edit_info)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_edit_info)
    }

    /**
     * This screen supplies no referrer value.
     */
    override fun getSensorRefer(): String? {
        return null
    }

}
