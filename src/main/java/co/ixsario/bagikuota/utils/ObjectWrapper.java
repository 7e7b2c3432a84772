package co.ixsario.bagikuota.utils;

/**
 * A mutable holder for a value, for example one that a lambda has to assign.
 */
public class ObjectWrapper<T> {
    //region fields

    public T value;

    //endregion
}
