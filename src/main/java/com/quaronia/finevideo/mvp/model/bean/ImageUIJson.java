package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 图片素材的 UI 描述
 */
@Keep
public class ImageUIJson extends UIJson implements Serializable {
}
