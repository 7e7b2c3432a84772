// Stand-in for the chat SDK's weak reference that equals another one with the same referent.
package im.crisp.client.internal.utils;

import java.lang.ref.WeakReference;

public
class EquatableWeakReference<T> extends WeakReference<T>
{
    public
    EquatableWeakReference(T referent)
    {
        super(referent);
    }

    @Override
    public
    boolean equals(Object other)
    {
        return other instanceof WeakReference && ((WeakReference<?>) other).get() == this.get();
    }

    @Override
    public
    int hashCode()
    {
        return System.identityHashCode(this.get());
    }
}
