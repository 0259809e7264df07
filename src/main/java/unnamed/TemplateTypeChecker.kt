package unnamed

/**
 * What a template's type codes say, as the screens compare them: template type 1 is a video
 * template, 2 a face template, 3 an image-matting one and 4 an image one made on the phone; video
 * types 2 and 3 are the AI face effects (videos) and 4 the creative face effect, made from the
 * user's own pictures.
 */
object TemplateTypeChecker {
    /** Opens the face screens: face templates, and every face-effect video type. */
    @JvmStatic
    fun isFaceTemplate(templateType: Int, videoType: Int): Boolean = templateType == 2 || videoType in 2..4

    /** An image template made on the phone from the user's pictures. */
    @JvmStatic
    fun isLocalMakingType(templateType: Int, videoType: Int): Boolean = templateType == 4

    /** The creative face effect, made on the phone from the user's two pictures. */
    @JvmStatic
    fun isLocalMakingVideoType(templateType: Int, videoType: Int): Boolean = videoType == 4

    /** An AI face effect, whose result is a video made from the chosen face. */
    @JvmStatic
    fun supportsFaceMaking(templateType: Int, videoType: Int): Boolean = videoType == 2 || videoType == 3
}
