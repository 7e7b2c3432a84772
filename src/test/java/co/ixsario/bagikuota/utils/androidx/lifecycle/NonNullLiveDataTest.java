/*
 * Tests NonNullLiveData and NonNullMediatorLiveData together with NonNullObserver. An observer
 * hears the initial value and later sets until it is removed, and a mediator forwards values from
 * the sources added to it. In both, a null can be set but getValue throws NullPointerException
 * afterwards.
 */
package co.ixsario.bagikuota.utils.androidx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NonNullLiveDataTest {
    /**
     * Subclass whose set method opens up setValue, which callers outside a subclass cannot reach.
     */
    static class Data extends NonNullLiveData<String> {
        Data(String value) {
            super(value);
        }

        void set(String value) {
            this.setValue(value);
        }
    }

    @Test
    public void liveDataObservesWithOwnerRemovesObserverAndRejectsNull() {
        // createUnsafe skips the main-thread check. The throwing getLifecycle on the provider
        // passes only because nothing calls it, while the owner lambda returns the registry
        // itself.
        LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(new LifecycleOwner() {
            @Override
            public Lifecycle getLifecycle() {
                throw new UnsupportedOperationException();
            }
        });
        LifecycleOwner owner = () -> lifecycle;
        // RESUMED makes the owner active, so observe() delivers the current value "a" at once.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        Data data = new Data("a");
        List<String> heard = new ArrayList<>();
        NonNullObserver<String> observer = heard::add;
        data.observe(owner, observer);
        data.set("b");
        data.removeObserver(observer);
        data.set("c");
        // "c" was set after the observer was removed, so it is not heard.
        assertEquals(Arrays.asList("a", "b"), heard);
        assertFalse(data.hasObservers());

        data.set(null);
        // Storing the null succeeds; the check happens when the value is read.
        assertThrows(NullPointerException.class, data::getValue);
    }

    @Test
    public void mediatorObservesForeverRemovesObserverAndForwardsSources() {
        NonNullMediatorLiveData<String> data = new NonNullMediatorLiveData<>("a");
        List<String> heard = new ArrayList<>();
        NonNullObserver<String> observer = heard::add;
        // observeForever delivers "a" at once, with no lifecycle involved.
        data.observeForever(observer);
        MutableLiveData<Integer> source = new MutableLiveData<>(1);
        // The source already holds 1, so adding it to an active mediator forwards "source 1" at
        // once; each Integer is rewritten into a string.
        data.addSource(source, (Integer value) -> data.setValue("source " + value));
        source.setValue(2);
        shadowOf(Looper.getMainLooper()).idle();
        data.removeObserver(observer);
        data.setValue("after");
        assertEquals(Arrays.asList("a", "source 1", "source 2"), heard);
        assertFalse(data.hasObservers());

        data.setValue(null);
        assertThrows(NullPointerException.class, data::getValue);
    }
}
