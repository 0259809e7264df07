package unnamed;

import android.view.View;

public class ViewClickAdapter<R> implements ResourceTarget<R> {
  public final OnViewReadyListener listener;

  public interface OnViewReadyListener {
    void onViewReady(View view);
  }

  public ViewClickAdapter(OnViewReadyListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean onResourceReady(R resource, ResourceTarget.ResourceReadyInfo resourceReadyInfo) {
    // The listener is skipped when no view is present. The method always returns false.
    if (resourceReadyInfo.getView() != null) {
      listener.onViewReady(resourceReadyInfo.getView());
    }
    return false;
  }
}
