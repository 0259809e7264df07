/*
 * Builds explicit intents that open the editing screens. An integer type selects the activity
 * class, and the local file and track info are attached under keys computed by StringDecryptor. An
 * optional classify list and prompt are attached only when given. The hairstyle screen has a
 * separate launcher that always carries two text extras. A receiving activity can only find the
 * extras by reading them with these same computed keys.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.allagegeneration.AIEffectAllAgeGenerationEditActivity
import com.quaronia.finevideo.module.aieffect.cartoon.AIEffectCartoonEditActivity
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.convertphoto.AIEffectConvertPhotoEditActivity
import com.quaronia.finevideo.module.aieffect.facepretty.AIEffectFacePrettyEditActivity
import com.quaronia.finevideo.module.aieffect.gender.AIEffectSwapGenderEditActivity
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleEditActivity
import com.quaronia.finevideo.module.aieffect.imageanimation.AIEffectImageAnimationEditActivity
import com.quaronia.finevideo.module.aieffect.styletrans.AIEffectStyleTransEditActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile

object AIEffectNavigator {
    /**
     * These keys are computed once, when the object is first used, and are shared by the launchers
     * and by the screens that read the extras.
     */
    @JvmField
    val promptExtraKey: String = StringDecryptor.decrypt("", "")
    @JvmField
    val classifyListExtraKey: String = StringDecryptor.decrypt("", "")
    @JvmField
    val firstTextExtraKey: String = StringDecryptor.decrypt("", "")
    @JvmField
    val secondTextExtraKey: String = StringDecryptor.decrypt("", "")

    fun launchEditActivity(
        context: Context,
        type: Int,
        file: LocalFile,
        info: AIEffectTrackInfo,
        classifyList: List<AIEffectClassifyInfoItem>? = null,
        prompt: String? = null
    ) {
        // Unknown types fall back to the cartoon editor
        val editActivityClass: Class<*> = when (type) {
            // For example, type 9 opens the style-transfer editor, while 1, 7 or 8 reach the else
            // branch.
            2 -> AIEffectFacePrettyEditActivity::class.java
            3 -> AIEffectAllAgeGenerationEditActivity::class.java
            4 -> AIEffectConvertPhotoEditActivity::class.java
            5 -> AIEffectImageAnimationEditActivity::class.java
            6 -> AIEffectSwapGenderEditActivity::class.java
            9 -> AIEffectStyleTransEditActivity::class.java
            else -> AIEffectCartoonEditActivity::class.java
        }
        // startActivity runs inside apply, so the intent is complete before it is sent.
        Intent().apply {
            setClass(context, editActivityClass)
            // The file and track-info keys are computed again at each call rather than kept as
            // fields, so the hairstyle launcher must produce the same strings.
            putExtra(StringDecryptor.decrypt("", ""), file)
            putExtra(StringDecryptor.decrypt("", ""), info)
            // The list is copied into an ArrayList because the parcelable-list extra needs one. A
            // null list leaves the extra out entirely rather than storing an empty list.
            classifyList?.let {
                putParcelableArrayListExtra(classifyListExtraKey, ArrayList(it))
            }
            // A null prompt leaves this key absent, so the receiver can tell "no prompt" from an
            // empty one.
            prompt?.let {
                putExtra(promptExtraKey, it)
            }
            context.startActivity(this)
        }
    }

    /**
     * Unlike the general launcher, both texts are required and always put under their keys.
     */
    fun launchHairStyleEdit(
        context: Context,
        file: LocalFile,
        info: AIEffectTrackInfo,
        firstText: String,
        secondText: String
    ) {
        Intent().apply {
            setClass(context, AIEffectHairStyleEditActivity::class.java)
            putExtra(StringDecryptor.decrypt("", ""), file)
            putExtra(StringDecryptor.decrypt("", ""), info)
            putExtra(firstTextExtraKey, firstText)
            putExtra(secondTextExtraKey, secondText)
            context.startActivity(this)
        }
    }
}
