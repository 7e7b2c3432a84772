/*
 * Enumerates the three states a settlement can be in: still pending, resolved with a value, or
 * rejected.
 */
package co.ixsario.jpromise;

public enum CompletionState {
    PENDING,
    RESOLVED,
    REJECTED
}
