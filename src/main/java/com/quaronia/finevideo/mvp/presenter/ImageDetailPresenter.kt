/*
 * Server answers arrive through send and are passed on by deliver under their RequestCodes code.
 * The export does its drawing and file writing on an IO thread and comes back on the main thread,
 * where it uses the same deliver. Every failure, from the network or from the export, reaches the
 * base onFailure and so the screen's onError.
 */
package com.quaronia.finevideo.mvp.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.ProductDetailResponse
import com.quaronia.finevideo.mvp.model.db.Record
import com.quaronia.finevideo.ui.activity.EmojiEditActivity
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.ApiUrls
import unnamed.HttpCallback
import unnamed.HttpContract
import unnamed.RequestCodes
import java.util.Date

/**
 * The picture and expression editors: a template's detail with its product (codes 1 and 2), the
 * opened template kept as a record, and the expression made from a picture and its text layer
 * (code 3, the saved file's path).
 */
class ImageDetailPresenter : BasePresenter() {

    /**
     * Two independent requests go out with the same body. The detail and the product can answer in
     * either order, and one may fail while the other succeeds, so the screen must handle the two
     * codes separately.
     */
    fun getTemplateDetail(id: String, type: Int) {
        send(ApiUrls.TEMPLATE_DETAIL, VideoDetailRequest(id, type), object : HttpCallback<HttpResult<VideoDetailResponse>>() {
            override fun onSuccess(result: HttpResult<VideoDetailResponse>) = deliver(RequestCodes.templateDetailCode, result)
        })
        send(ApiUrls.PRODUCT_DETAIL, VideoDetailRequest(id, type), object : HttpCallback<HttpResult<ProductDetailResponse>>() {
            override fun onSuccess(result: HttpResult<ProductDetailResponse>) = deliver(RequestCodes.productDetailCode, result)
        })
    }

    fun saveRecord(
        source: String, title: String?, coverUrl: String?, type: Int, extra: String, templateType: Int,
        materialType: Int, chooseId: String, chooseCount: Int, entryType: Int, entryId: Int
    ) {
        // Every field is copied as given and createDate is stamped with the current time. The
        // record is then saved asynchronously by LitePal, and the screen is not told.
        Record().also {
            it.source = source
            it.title = title
            it.coverUrl = coverUrl
            it.type = type
            it.extra = extra
            it.templateType = templateType
            it.materialType = materialType
            it.chooseId = chooseId
            it.chooseCount = chooseCount
            it.entryType = entryType
            it.entryId = entryId
            it.createDate = Date()
        }.saveAsync()
    }

    /** Draws the text layer over the picture at the output size and saves it as a PNG. */
    fun exportExpression(imagePath: String, snapshot: EmojiEditActivity.ExpressionSnapshot) {
        keep(Observable.fromCallable {
            // Without the text layer there is no output size, so the export fails before the
            // picture is read.
            val layer = snapshot.bitmap ?: throw IllegalStateException("no text layer")
            val picture = BitmapFactory.decodeFile(imagePath) ?: throw IllegalStateException("unreadable: $imagePath")
            // The output takes the layer's size; for example, a 512 by 512 layer gives a 512 by
            // 512 PNG whatever the picture's size.
            val output = Bitmap.createBitmap(layer.width, layer.height, Bitmap.Config.ARGB_8888)
            Canvas(output).apply {
                // A null source rect means the whole picture is scaled into the whole output, so a
                // picture with another aspect ratio is stretched. The layer then goes on top at
                // the origin, unscaled.
                drawBitmap(picture, null, Rect(0, 0, output.width, output.height), null)
                drawBitmap(layer, 0f, 0f, null)
            }
            val path = FileUtils.createPublicFileName("expression_") + ".png"
            // A false result from saveBitmap becomes an error, so the screen hears of the failure
            // through onFailure instead of getting a path to a missing file.
            if (!FileUtils.saveBitmap(output, path)) throw IllegalStateException("not saved: $path")
            path
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ path -> deliver(RequestCodes.exportFileCode, object : HttpResult<String>() { override fun getData() = path }) }, { onFailure(imagePath, it) }))
    }

    /**
     * RequestCodes.Callback is tested before HttpContract.View, and a screen implementing neither
     * receives nothing.
     */
    private fun deliver(code: Int, result: HttpResult<*>) {
        when (val screen = view) {
            is RequestCodes.Callback -> screen.onHttpResult(code, result)
            is HttpContract.View -> screen.onHttpResult(code, result)
        }
    }
}
