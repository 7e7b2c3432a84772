/*
 * Callback that is handed a Completer<T> to settle a result, and that may throw any Throwable
 * while doing so.
 */
package co.ixsario.jpromise;

public interface Initializer<T> {
  void execute(Completer<T> completer) throws Throwable;
}
