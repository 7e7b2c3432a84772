package co.ixsario.bagikuota.utils.mvvm;

import co.ixsario.bagikuota.utils.androidx.lifecycle.NonNullLiveData;

/**
 * A value that is loaded in the background. Its state, never null, tells whether a load is running
 * and holds the last loaded value or the error that ended the last load.
 */
public abstract class LoadableModel<T> extends NonNullLiveData<LoadableModel.State<T>> {
    //region constructors

    LoadableModel(State<T> state) {
        super(state);
    }

    //endregion

    //region static classes

    public static class State<T> {
        //region fields

        public final boolean loading;
        public final T value;
        public final Throwable error;

        //endregion

        //region constructors

        public State(boolean loading, T value, Throwable error) {
            this.loading = loading;
            this.value = value;
            this.error = error;
        }

        //endregion
    }

    //endregion
}
