package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.Arrays;
import java.util.List;

/**
 * A named group of child shapes. The content that draws it is built per drawable and layer.
 */
public class ShapeGroup implements ShapeContent {
  public final String name;
  public final List<ShapeContent> shapes;
  public final boolean hidden;

  public ShapeGroup(String name, List<ShapeContent> shapes, boolean hidden) {
    this.name = name;
    // Stored as passed in, so later changes to the caller's list show up here.
    this.shapes = shapes;
    this.hidden = hidden;
  }

  @Override
  public DrawableContent createContent(
      LottieDrawable drawable, BaseLayer layer) {
    // Each call builds a new content object, so no two layers share one.
    return new ShapeGroupContent(drawable, layer, this);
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

  public List<ShapeContent> getShapes() {
    return shapes;
  }
}
