package unnamed

/** A photo of the user's face kept on the device for face swaps; a row of `local_face`. */
data class LocalFaceInfo(
    val id: Long = 0L,
    val filePath: String,
    val createTime: Long
)
