package unnamed;

/**
 * 广告组和加载器上报给广告位的回调，带错误码的失败事件由它接收。
 */
public interface AdExtraInfo extends AdListener {
}
