package co.ixsario.bagikuota.utils.mvvm;

import co.ixsario.jpromise.PromiseLike;

/**
 * The LoadableModel that its owner feeds with loaders.
 */
public class MutableLoadableModel<T> extends LoadableModel<T> {
    //region constructors

    public MutableLoadableModel() {
        super(new State<>(false, null, null));
    }

    //endregion

    //region methods

    /**
     * Marks the model loading, keeping the last value, then posts the loader's value or error to
     * the main thread when it settles. Call it on the main thread.
     */
    public void attachLoader(PromiseLike<T> loader) {
        this.setValue(new State<>(true, this.getValue().value, null));
        loader.next(
                value -> this.postValue(new State<>(false, value, null)),
                error -> this.postValue(new State<>(false, null, error)));
    }

    //endregion
}
