package co.ixsario.jpromise;

/**
 * Computes the promise that a settled promise hands on to; may throw any Throwable, which rejects
 * that promise.
 */
public interface CompletionCallback<T, U> {
    PromiseLike<U> apply(T value) throws Throwable;
}
