package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 模板素材的 UI 描述
 */
@Keep
public class UIJson implements Serializable {
}
