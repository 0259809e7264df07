/*
 * Returns one of two guide text strings, chosen by whether the viewer is a woman.
 */
package com.quaronia.finevideo.module.splash.vm

import androidx.lifecycle.ViewModel

import unnamed.StringDecoder

class NewUserGuideVideoVM : ViewModel() {

    fun getGuideTextForGender(isWoman: Boolean): String {
        return if (isWoman) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
    }
}
