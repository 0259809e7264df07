/*
 * Singleton Uri predicate whose test result comes straight from a static IntentSanitizer.Builder
 * check on the given Uri.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class AllowedUriPredicate implements Predicate<Uri> {

  public static final AllowedUriPredicate INSTANCE = new AllowedUriPredicate();

  @Override
  public final boolean test(Uri uri) {
    return IntentSanitizer.Builder.zC2W(uri);
  }
}
