/*
 * Defines the binder interface for the IObjectWrapper descriptor. Its stub's asInterface returns
 * the local object when the binder is in the same process, and a BinderProxy around the binder
 * otherwise.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

public abstract interface ObjectWrapper extends IInterface
{
  public static abstract class ObjectWrapperStub extends BinderStub
    implements ObjectWrapper
  {
    @RecentlyNonNull
    public static ObjectWrapper asInterface(@RecentlyNonNull IBinder paramIBinder)
    {
      // A null binder yields null.
      if (paramIBinder == null)
        return null;
      IInterface iInterface = paramIBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      if ((iInterface instanceof ObjectWrapper))
        return (ObjectWrapper)iInterface;
      return new BinderProxy(paramIBinder);
    }

    public ObjectWrapperStub()
    {
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }
  }
}
