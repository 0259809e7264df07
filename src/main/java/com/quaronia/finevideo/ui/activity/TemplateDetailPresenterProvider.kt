/*
 * Holds a lambda that builds a new ImageDetailPresenter on every call.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.mvp.presenter.ImageDetailPresenter

private val TemplateDetailPresenterProvider = {
    ImageDetailPresenter()
}
