package co.ixsario.jpromise;

import java.util.ArrayList;
import java.util.List;

/**
 * A value or error that arrives later. It settles once; callbacks added with then run when it
 * settles, on the thread that settles it, or at once if it already has.
 */
public class Promise<T> implements PromiseLike<T> {
    //region fields

    private CompletionState state = CompletionState.PENDING;
    private T value;
    private Throwable error;
    private List<Runnable> callbacks = new ArrayList<>();

    //endregion

    //region constructors

    /**
     * Runs the initializer at once. One that throws rejects the promise with what it threw.
     */
    public Promise(Initializer<T> initializer) {
        Completer<T> completer = new Completer<>(this);
        try {
            initializer.execute(completer);
        } catch (Throwable e) {
            completer.reject(e);
        }
    }

    //endregion

    //region static methods

    public static <T> Promise<T> resolve(T value) {
        return new Promise<>(completer -> completer.resolve(value));
    }

    public static <T> Promise<T> reject(Throwable error) {
        return new Promise<>(completer -> completer.reject(error));
    }

    //endregion

    //region methods

    /**
     * The returned promise follows the promise that the matching callback returns, resolves with
     * null when it returns null, and rejects with what it throws.
     */
    @Override
    public <U> PromiseLike<U> then(CompletionCallback<T, U> onResolve, CompletionCallback<Throwable, U> onReject) {
        return new Promise<>(completer -> this.whenSettled(() -> {
            try {
                PromiseLike<U> result = this.state == CompletionState.RESOLVED
                        ? onResolve.apply(this.value)
                        : onReject.apply(this.error);
                if (result == null) {
                    completer.resolve(null);
                } else {
                    result.next(completer::resolve, completer::reject);
                }
            } catch (Throwable e) {
                completer.reject(e);
            }
        }));
    }

    void settle(CompletionState state, T value, Throwable error) {
        List<Runnable> callbacks;
        synchronized (this) {
            if (this.state != CompletionState.PENDING) {
                return;
            }
            this.state = state;
            this.value = value;
            this.error = error;
            callbacks = this.callbacks;
            this.callbacks = null;
        }
        for (Runnable callback : callbacks) {
            callback.run();
        }
    }

    private void whenSettled(Runnable callback) {
        synchronized (this) {
            if (this.state == CompletionState.PENDING) {
                this.callbacks.add(callback);
                return;
            }
        }
        callback.run();
    }

    //endregion
}
