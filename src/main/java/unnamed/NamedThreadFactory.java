/*
 * Creates threads through the platform default factory and names each one after a fixed prefix
 * plus a running index. Each runnable is wrapped in a PriorityRunnable with 0 first, and that
 * wrapper is what the new thread runs.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@KeepForSdk
public class NamedThreadFactory implements ThreadFactory {
   public final AtomicInteger threadCounter = new AtomicInteger();
   public final String name;
   public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

   @KeepForSdk
   public NamedThreadFactory(@RecentlyNonNull String name) {
      Preconditions.checkNotNull(name, "Name must not be null");
      this.name = name;
   }

   @Override
   @RecentlyNonNull
   public final Thread newThread(@RecentlyNonNull Runnable runnable) {
      Runnable r = new PriorityRunnable(runnable, 0);
      Thread thread = this.defaultFactory.newThread(r);
      String name = this.name;
      // getAndIncrement gives each call a distinct index starting at 0, even under concurrent
      // calls, so the names run "worker[0]", "worker[1]" and so on.
      int num = this.threadCounter.getAndIncrement();
      // The extra 13 chars cover two brackets plus up to 11 chars for an int such as -2147483648.
      StringBuilder sb = new StringBuilder(name.length() + 13);
      sb.append(name);
      sb.append("[");
      sb.append(num);
      sb.append("]");
      thread.setName(sb.toString());
      return thread;
   }
}
