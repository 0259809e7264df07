package unnamed;

import androidx.annotation.NonNull;

/**
 * 纹理包装接口
 */
public interface TextureWrapper {
    /**
     * 激活当前纹理
     */
    void setTextureUnit(int unit);
    /**
     * 获取纹理矩阵
     * @param ts 时间戳
     * @param mtx 转换矩阵
     */
    void getTransformMatrix(long ts, @NonNull float[] mtx);

    /**
     * 设置当前纹理的分辨率
     * @param width 宽
     * @param height 高
     */
    void setSize(int width, int height);

    /**
     * 获取纹理名称
     * @return 纹理名称
     */
    @NonNull
    String getName();

    /**
     * 获取纹理描述
     * @return 描述字符串
     */
    @NonNull
    String getDescription();

    /**
     * 释放纹理
     */
    void onDestroy();

    /**
     * 纹理保留
     * @return this
     */
    @NonNull
    TextureWrapper retain();
}
