/*
 * Holds a named, possibly hidden list of Lottie content models, which toContent turns into a
 * ContentGroup by rebuilding Lottie's own ShapeGroup from the same fields.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.ContentGroup;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements ContentModel {
  public final String name;
  public final List<ContentModel> shapes;
  public final boolean hidden;

  public ShapeGroup(String name, List<ContentModel> shapes, boolean hidden) {
    this.name = name;
    this.shapes = shapes;
    this.hidden = hidden;
  }

  @Override
  public Content toContent(
      LottieDrawable drawable, BaseLayer layer) {
    // The library's ShapeGroup shares this class's simple name, so it is written fully qualified;
    // the same shapes list is passed on.
    return new ContentGroup(drawable, layer, new com.airbnb.lottie.model.content.ShapeGroup(name, shapes, hidden));
  }

  public boolean isHidden() {
    return hidden;
  }

  @Override
  public String toString() {
    return "ShapeGroup{"
        + "name='"
        + name
        + "' Shapes: "
        + Arrays.toString(shapes.toArray())
        + '}';
  }

  public String getName() {
    return name;
  }

  public List<ContentModel> getShapes() {
    return shapes;
  }
}
