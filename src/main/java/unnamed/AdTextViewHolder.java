/*
 * Extends AdView with access to a TextView and a countdown setter taking seconds.
 */
package unnamed;

import android.widget.TextView;

public interface AdTextViewHolder extends AdView {
    TextView getTextView();

    void setCountdown(int seconds);
}
