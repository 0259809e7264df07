package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 关闭页面的事件
 */
@Keep
public class EventBusClose implements Serializable {
}
