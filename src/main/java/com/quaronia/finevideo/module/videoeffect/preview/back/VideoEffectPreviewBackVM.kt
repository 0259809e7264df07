package com.quaronia.finevideo.module.videoeffect.preview.back

import androidx.lifecycle.ViewModel

/** View model of the leave-the-preview sheet: the sheet's choices act on the screen directly. */
class VideoEffectPreviewBackVM : ViewModel()
