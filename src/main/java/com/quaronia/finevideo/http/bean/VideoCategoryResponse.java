package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 分类下的模板列表，结构同 VideoListResponse
 */
@Keep
public class VideoCategoryResponse extends VideoListResponse implements Serializable {
}
