package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 文字素材的 UI 描述
 */
@Keep
public class TextUIJson extends UIJson implements Serializable {
}
