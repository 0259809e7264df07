package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 模板的附加描述
 */
@Keep
public class ExtraJson implements Serializable {
}
