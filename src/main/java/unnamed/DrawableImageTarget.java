package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.FixedSizeDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

/** 使用{@link Drawable} 设置给定视图内容的图像目标。 */
public abstract class DrawableImageTarget<T> extends ImageViewTarget<T> {

  public DrawableImageTarget(ImageView view) {
    super(view);
  }

  @Deprecated
  public DrawableImageTarget(ImageView view, boolean waitForLayout) {
    super(view, waitForLayout);
  }

  /**
   * Also receives null, because setResource passes its nullable resource straight through.
   */
  public abstract Drawable toDrawable(@Nullable T resource);

  /**
   * Sets the drawable for the given resource on the view, with a fixed size when the layout
   * params give a positive width and height.
   *
   * @param resource The resource to display.
   */
  @Override
  public void setResource(@Nullable T resource) {
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    Drawable bound = toDrawable(resource);
    Drawable fixedDrawable = bound;
    // MATCH_PARENT and WRAP_CONTENT are negative, so they leave the drawable unwrapped. A 200 by
    // 100 layout gives a 200 by 100 FixedSizeDrawable.
    if (lp != null && lp.width > 0 && lp.height > 0) {
      fixedDrawable = new FixedSizeDrawable(bound, lp.width, lp.height);
    }
    view.setImageDrawable(fixedDrawable);
  }
}
