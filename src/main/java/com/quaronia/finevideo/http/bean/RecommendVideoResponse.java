package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 推荐模板列表，结构同 VideoListResponse
 */
@Keep
public class RecommendVideoResponse extends VideoListResponse implements Serializable {
}
