package co.ixsario.jpromise;

public interface PromiseLike<T> {

    /**
     * Link a promise to this promise's result. If this promise is rejected, the chained promise is rejected with it.
     * @param onResolve A function computing the chained promise's resulting value
     */
    default <U> PromiseLike<U> then(CompletionCallback<T, U> onResolve) {
        // The default reject handler is Promise::reject, so a rejection reaches the returned
        // promise as the same Throwable.
        return this.then(onResolve, Promise::reject);
    }

    /**
     * Link a promise to this promise's result without returning any value. If this promise is rejected, the chained promise is rejected with it.
     * @param onResolve A function that will be performed once the parent promise is resolved
     */
    default PromiseLike<Void> then(Consumer<T> onResolve) {
        return this.then(
                value -> {
                    onResolve.apply(value);
                    // Returning null gives the chained promise a Void value.
                    return null;
                },
                Promise::reject);
    }

    /**
     * Link a pending promise to this promise's rejection result.
     * @param onReject A function computing the chained promise's resulting value in case of rejection
     */
    default PromiseLike<T> catch_(CompletionCallback<Throwable, T> onReject) {
        // Promise::resolve passes a resolved value through unchanged, so only rejections reach
        // onReject.
        return this.then(Promise::resolve, onReject);
    }

    /**
     * Link a promise to this promise's rejection result without returning any value.
     * @param onReject A function that will be performed once the parent promise is rejected
     */
    default PromiseLike<T> catch_(Consumer<Throwable> onReject) {
        return this.then(
                Promise::resolve,
                throwable -> {
                    onReject.apply(throwable);
                    // A handled rejection settles the chain with null instead of rejecting it
                    // again.
                    return null;
                });
    }

    /**
     * Link a promise to this promise's rejection result without returning any value.
     *
     * This will only handle rejections of the passed Exception type. Other rejections will be forwarded to the following promises.
     *
     * @param cls The type of the rejection to catch for.
     * @param onRejected A function that will be performed once the parent promise is rejected.
     */
    default <E extends Throwable> PromiseLike<T> catch_(Class<E> cls, Consumer<E> onRejected) {
        return this.then(
                Promise::resolve,
                throwable -> {
                    // A rejection of another type is rejected again so that later catch_ handlers
                    // still see it.
                    if (cls.isInstance(throwable)) {
                        onRejected.apply(cls.cast(throwable));
                        return null;
                    } else {
                        return Promise.reject(throwable);
                    }
                });
    }

    /**
     * This promise will be resolved/rejected later after performing a sequence of actions.
     *
     * @param onComplete Actions to be performed after the parent promise is settled.
     *                   This should not resolve or reject.
     */
    default PromiseLike<T> finally_(Supplier<PromiseLike<Void>> onComplete) {
        // onComplete runs on both paths, and its promise is chained before the original value or
        // Throwable is passed on.
        return this.then(
                value -> onComplete.apply().then((Void ignored) -> Promise.resolve(value)),
                throwable -> onComplete.apply().then((Void ignored) -> Promise.reject(throwable)));
    }

    /**
     * This promise will be resolved/rejected later after performing a sequence of actions.
     *
     * @param onComplete Actions to be performed after the parent promise is settled.
     */
    default PromiseLike<T> finally_(Runnable onComplete) {
        return this.then(
                value -> {
                    onComplete.run();
                    return Promise.resolve(value);
                },
                throwable -> {
                    onComplete.run();
                    return Promise.reject(throwable);
                });
    }

    /**
     * Wrapper to reduce overhead to chain multiple asynchronous promises together
     *
     * Returns a promise that is always resolved.
     *
     * @param onResolve A function called when parent promise is successful.
     * @param onReject A function called when parent promise fails.
     */
    default PromiseLike<Void> next(Consumer<T> onResolve, Consumer<Throwable> onReject) {
        // Both handlers return null, so the result settles with null whichever path ran.
        return this.then(
                value -> {
                    onResolve.apply(value);
                    return null;
                },
                throwable -> {
                    onReject.apply(throwable);
                    return null;
                });
    }

    <U> PromiseLike<U> then(CompletionCallback<T, U> onResolve, CompletionCallback<Throwable, U> onReject);

    /**
     * Like java.util.function.Supplier, but apply may throw any Throwable.
     */
    interface Supplier<T> {
        T apply() throws Throwable;
    }

    /** Interface for a function that accepts a value but does not return anything. */
    interface Consumer<T> {
        void apply(T value) throws Throwable;
    }
}
