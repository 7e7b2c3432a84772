/*
 * Specifies how Promise and PromiseLike behave. A promise settles once through its Completer, and
 * callbacks run whether they are added before or after settling. A promise returned from a then
 * callback is followed, and thrown errors become rejections. The catch_, finally_ and next
 * variants are covered too. outcome() reads the settled value or error synchronously, which works
 * because then runs its callbacks at once on an already settled promise; a promise still pending
 * leaves the "pending" marker in place.
 */
package co.ixsario.jpromise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PromiseTest {
    /** Returns what the promise settled with: its value, or its error. */
    private static Object outcome(PromiseLike<?> promise) {
        // A one-element array, so the lambdas can write to it. It starts as "pending", and that is
        // what gets returned if no callback ran.
        Object[] outcome = {"pending"};
        promise.then(value -> {
            outcome[0] = value;
            return null;
        }, error -> {
            outcome[0] = error;
            return null;
        });
        return outcome[0];
    }

    @Test
    public void settlesOnceAndRunsCallbacksAddedBeforeOrAfter() {
        List<Completer<String>> completer = new ArrayList<>();
        // The executor is handed the Completer during construction, so completer.get(0) exists
        // right away.
        Promise<String> promise = new Promise<>(completer::add);
        List<Object> heard = new ArrayList<>();
        promise.then(value -> {
            heard.add("early " + value);
        });
        // Only the first settle counts; the second resolve and the reject are ignored.
        completer.get(0).resolve("a");
        completer.get(0).resolve("b");
        completer.get(0).reject(new IOException());
        promise.then(value -> {
            heard.add("late " + value);
        });
        assertEquals(Arrays.asList("early a", "late a"), heard);
    }

    @Test
    public void thenFollowsReturnedPromiseAndRejectsWithWhatCallbackThrows() {
        List<Completer<Integer>> inner = new ArrayList<>();
        // then waits for a promise that its callback returns: outcome stays "pending" until the
        // inner promise resolves with 2, and the chained promise then takes that value.
        PromiseLike<Integer> chained = Promise.resolve(1).then((Integer value) -> new Promise<Integer>(inner::add));
        assertEquals("pending", outcome(chained));
        inner.get(0).resolve(2);
        assertEquals(2, outcome(chained));

        // A callback returning null resolves the chain with null.
        assertNull(outcome(Promise.resolve(1).then(value -> null)));
        IOException error = new IOException();
        assertSame(error, outcome(Promise.resolve(1).then((Integer value) -> {
            throw error;
        })));
        // A throw inside the executor rejects the promise with that same error object.
        assertSame(error, outcome(new Promise<Integer>(completer -> {
            throw error;
        })));
        // A rejection passes through a then that has only a value callback; the callback is
        // skipped and the error comes out unchanged.
        assertSame(error, outcome(Promise.<Integer>reject(error).then((Integer value) -> Promise.resolve(value + 1))));
    }

    @Test
    public void catchHandlesRejectionsAndPassesOtherTypesOn() {
        IOException error = new IOException();
        // With a promise-returning handler, catch_ replaces a rejection with the handler's result
        // and leaves a resolved value as it is.
        assertEquals("recovered", outcome(Promise.<String>reject(error).catch_((Throwable e) -> Promise.resolve("recovered"))));
        assertEquals("value", outcome(Promise.resolve("value").catch_((Throwable e) -> Promise.resolve("recovered"))));

        List<Throwable> caught = new ArrayList<>();
        // A handler that returns nothing resolves with null. The typed form handles only matching
        // errors, so the IllegalStateException filter passes the IOException on without recording
        // it, which leaves two entries in caught.
        assertNull(outcome(Promise.<String>reject(error).catch_(e -> {
            caught.add(e);
        })));
        assertNull(outcome(Promise.<String>reject(error).catch_(IOException.class, caught::add)));
        assertSame(error, outcome(Promise.<String>reject(error).catch_(IllegalStateException.class, caught::add)));
        assertEquals(Arrays.asList(error, error), caught);
    }

    @Test
    public void finallyRunsOnBothPathsAndKeepsTheOutcome() {
        IOException error = new IOException();
        List<String> ran = new ArrayList<>();
        // finally_ keeps the original value or error whether its action is a Runnable or a
        // supplier returning a promise.
        assertEquals("v", outcome(Promise.resolve("v").finally_(() -> ran.add("runnable"))));
        assertSame(error, outcome(Promise.<String>reject(error).finally_(() -> ran.add("runnable"))));
        assertEquals("v", outcome(Promise.resolve("v").finally_(() -> {
            ran.add("supplier");
            return Promise.resolve(null);
        })));
        List<Completer<Void>> cleanup = new ArrayList<>();
        // A promise returned by the finally_ action is waited for before the original rejection
        // passes through.
        PromiseLike<String> waiting = Promise.<String>reject(error).finally_(() -> new Promise<>(cleanup::add));
        assertEquals("pending", outcome(waiting));
        cleanup.get(0).resolve(null);
        assertSame(error, outcome(waiting));
        assertEquals(Arrays.asList("runnable", "runnable", "supplier"), ran);
    }

    @Test
    public void nextAlwaysResolves() {
        List<Object> heard = new ArrayList<>();
        // next calls the value handler or the error handler as fits, then resolves with null on
        // both paths.
        assertNull(outcome(Promise.resolve("v").next(heard::add, heard::add)));
        IOException error = new IOException();
        assertNull(outcome(Promise.<String>reject(error).next(heard::add, heard::add)));
        assertEquals(Arrays.asList("v", error), heard);
    }
}
