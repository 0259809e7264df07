package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * 在给定区域内绘制的回调
 */
public interface CanvasDrawer {
    /**
     * @param canvas canvas
     * @param roundRect 绘制区域
     */
    void draw(Canvas canvas, RectF roundRect);
}
