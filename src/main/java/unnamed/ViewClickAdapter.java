/*
 * Glide transition that passes the target's view to a listener once a resource is ready. It
 * returns false so Glide still sets the resource on the target itself.
 */
package unnamed;

import android.view.View;

import com.bumptech.glide.request.transition.Transition;

public class ViewClickAdapter<R> implements Transition<R> {
  public final OnViewReadyListener listener;

  public interface OnViewReadyListener {
    void onViewReady(View view);
  }

  public ViewClickAdapter(OnViewReadyListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean transition(R resource, Transition.ViewAdapter resourceReadyInfo) {
    if (resourceReadyInfo.getView() != null) {
      listener.onViewReady(resourceReadyInfo.getView());
    }
    return false;
  }
}
