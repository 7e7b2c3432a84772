/*
 * A LiveData subclass whose getValue promises a non-null value and whose observer methods take
 * NonNullObserver, so callers can skip null checks. It is abstract and gets its starting value
 * through the constructor.
 */
package co.ixsario.bagikuota.utils.androidx.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.Objects;

public abstract class NonNullLiveData<T> extends LiveData<T> {
    //region constructors

    public NonNullLiveData(T value) {
        super(value);
    }

    //endregion

    //region methods

    @NonNull
    @Override
    public T getValue() {
        // If the stored value is null, this throws NullPointerException instead of returning null.
        return Objects.requireNonNull(super.getValue());
    }

    @SuppressWarnings("ConstantConditions")
    public void observe(@NonNull LifecycleOwner owner, @NonNull NonNullObserver<? super T> observer) {
        // A NonNullObserver is an Observer, so removeObserver finds the same object later.
        super.observe(owner, observer);
    }

    @SuppressWarnings("ConstantConditions")
    public void observeForever(@NonNull NonNullObserver<? super T> observer) {
        super.observeForever(observer);
    }

    @SuppressWarnings("ConstantConditions")
    public void removeObserver(@NonNull final NonNullObserver<? super T> observer) {
        super.removeObserver(observer);
    }

    //endregion
}
