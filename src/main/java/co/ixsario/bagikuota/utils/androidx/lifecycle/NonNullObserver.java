package co.ixsario.bagikuota.utils.androidx.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

/**
 * An Observer whose value is never null. Being an Observer itself, it is registered and removed
 * as the same object.
 */
public interface NonNullObserver<T> extends Observer<T> {
    @Override
    void onChanged(@NonNull T value);
}
