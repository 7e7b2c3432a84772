/*
 * The MediatorLiveData counterpart of NonNullLiveData: getValue throws instead of returning null,
 * and sources and observers are registered through NonNullObserver. The class is concrete and
 * setValue stays public, so callers and source callbacks can push values into it directly.
 */
package co.ixsario.bagikuota.utils.androidx.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.Objects;

public class NonNullMediatorLiveData<T> extends MediatorLiveData<T> {
    //region constructors

    public NonNullMediatorLiveData(T value) {
        super(value);
    }

    //endregion

    //region public methods

    @NonNull
    @Override
    public T getValue() {
        return Objects.requireNonNull(super.getValue());
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @SuppressWarnings("ConstantConditions")
    public <S> void addSource(@NonNull LiveData<S> source, @NonNull NonNullObserver<? super S> observer) {
        // The source is registered with a new method-reference wrapper around the observer.
        // MediatorLiveData therefore holds that wrapper, not the observer object itself.
        super.addSource(source, observer::onChanged);
    }

    public void observe(@NonNull LifecycleOwner owner, @NonNull NonNullObserver<? super T> observer) {
        super.observe(owner, observer);
    }

    public void observeForever(@NonNull NonNullObserver<? super T> observer) {
        super.observeForever(observer);
    }

    @SuppressWarnings("ConstantConditions")
    public void removeObserver(@NonNull final NonNullObserver<? super T> observer) {
        super.removeObserver(observer);
    }

    //endregion
}
