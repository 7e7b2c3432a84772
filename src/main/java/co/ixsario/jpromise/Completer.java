package co.ixsario.jpromise;

/**
 * Given to an Initializer to settle its promise. Only the first call counts.
 */
public final class Completer<T> {
    //region fields

    private final Promise<T> promise;

    //endregion

    //region constructors

    Completer(Promise<T> promise) {
        this.promise = promise;
    }

    //endregion

    //region methods

    public void resolve(T value) {
        this.promise.settle(CompletionState.RESOLVED, value, null);
    }

    public void reject(Throwable error) {
        this.promise.settle(CompletionState.REJECTED, null, error);
    }

    //endregion
}
