/*
 * Exercises the Room DAOs of AppDatabase against a fresh in-memory database for each test:
 * minions, browser cookies, the minion-to-cookies join, and per-minion key-value storage. Queries
 * and transactions run inline on the calling thread, so a write is visible as soon as its call
 * returns. LiveData results are delivered on the Robolectric main looper, which must be idled
 * before they are read. observe() attaches a permanent observer and collects every delivery, so
 * tests compare the first delivery with the last.
 */
package co.ixsario.bagikuota.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private AppDatabase db;

    @Before
    public void openDatabase() {
        // Executors that run tasks inline make Room's queries and invalidation synchronous;
        // allowMainThreadQueries is needed because the test body runs on the Robolectric main
        // thread.
        this.db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries()
                .setQueryExecutor(Runnable::run)
                .setTransactionExecutor(Runnable::run)
                .build();
    }

    @After
    public void closeDatabase() {
        this.db.close();
    }

    /** Observes forever and returns every value delivered on the main looper. */
    private static <T> List<T> observe(LiveData<T> liveData) {
        List<T> values = new ArrayList<>();
        // observeForever ignores lifecycle, so the observer stays attached for the rest of the
        // test and the returned list keeps growing with later deliveries.
        liveData.observeForever(values::add);
        // Idling runs the pending first delivery, so the list already holds the current value when
        // it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return values;
    }

    private static BrowserCookieEntry cookie(String minionId, String name, Boolean secure) {
        // Only minionId, name and secure vary; domain "example.com", path "/" and the boolean
        // flags are fixed, and the delete calls below match against those fixed values.
        return new BrowserCookieEntry(minionId, "example.com", 1000L, false, true, name, "/", true, secure, "v-" + name);
    }

    @Test
    public void minions() {
        MinionDao dao = this.db.minionDao();
        dao.insert(new MinionEntry("b", "x.com", "acc", "Acc", "401", "denied"));
        // A second insert with the same id replaces the whole row, so the error columns set by the
        // first insert read back as null.
        dao.insert(new MinionEntry("b", "x.com", "acc", "Acc"));
        assertNull(dao.findMinionById("b").connectErrorStatus);

        dao.update(new MinionEntry("b", "y.com", "acc", "Renamed"));
        assertEquals("Renamed", dao.findMinionById("b").displayName);
        // The count is the number of rows changed: 1 for the existing id, 0 for an unknown one.
        assertEquals(1, dao.updateAccountName("b", "acc2", "Acc 2"));
        assertEquals(0, dao.updateAccountName("zz", "acc2", "Acc 2"));
        assertEquals("acc2", dao.findMinionById("b").accountName);
        assertEquals(1, dao.updateConnectError("b", "500", "down"));
        assertEquals(0, dao.updateConnectError("zz", "500", "down"));

        dao.insert(new MinionEntry("a", "y.com", "acc2", "First"));
        dao.insert(new MinionEntry("c", "y.com", null, null));
        // Only "c" has a null accountName, so exactly one row gets the error, and "b" keeps the
        // "500" it was given earlier.
        assertEquals(1, dao.updateConnectErrorForNullAccountName("NO_ACCOUNT", "log in"));
        assertEquals("NO_ACCOUNT", dao.findMinionById("c").connectErrorStatus);
        assertEquals("500", dao.findMinionById("b").connectErrorStatus);
        assertEquals("a", dao.findMinionByDomainAndAccountName("y.com", "acc2").id);
        // Passing null finds nothing, even though "c" is on y.com with a null account.
        assertNull(dao.findMinionByDomainAndAccountName("y.com", null));
        assertEquals(3, dao.getAll().size());

        assertEquals(1, dao.deleteMinion("a"));
        assertEquals(0, dao.deleteMinion("a"));
        // Removes "b" and "c", which are both on y.com after the update above; "a" is already
        // gone.
        dao.deleteByServiceDomain("y.com");
        assertTrue(dao.getAll().isEmpty());
        assertNull(dao.findMinionById("b"));
    }

    @Test
    public void minionListLiveDataDeliversAgainAfterWrite() {
        List<List<MinionEntry>> values = observe(this.db.minionDao().getAllLiveData());
        this.db.minionDao().insert(new MinionEntry("a", "x.com", "acc", "Acc"));
        shadowOf(Looper.getMainLooper()).idle();
        // The first delivery is the table as it was before the insert; only a later delivery,
        // after the write and another idle, carries the new row.
        assertEquals(0, values.get(0).size());
        assertEquals("a", values.get(values.size() - 1).get(0).id);
    }

    @Test
    public void browserCookies() {
        BrowserCookieDao dao = this.db.browserCookieDao();
        dao.insert(cookie("m1", "a", null));
        dao.insertAll(Arrays.asList(cookie("m1", "b", true), cookie("m1", "c", false), cookie("m2", "a", true)));
        assertEquals(3, dao.findByMinionId("m1").size());
        // Cookie "a" of m1 was inserted with secure null, and it reads back as null rather than
        // false.
        assertNull(dao.findByMinionId("m1").stream().filter(c -> c.name.equals("a")).findFirst().get().secure);

        // A bad entry rolls the whole list back.
        BrowserCookieEntry bad = cookie("m3", "x", true);
        // Making path null is what makes this row fail to insert. The check two lines down asserts
        // that the "ok" row, written first in the same call, did not survive either.
        bad.path = null;
        assertThrows(RuntimeException.class, () -> dao.insertAll(Arrays.asList(cookie("m3", "ok", true), bad)));
        assertTrue(dao.findByMinionId("m3").isEmpty());

        // The boolean argument takes part in the match. The helper always sets that field to
        // false, so true deletes nothing and false deletes the one row.
        assertEquals(0, dao.deleteBrowserCookie("m1", "a", "example.com", true, "/"));
        assertEquals(1, dao.deleteBrowserCookie("m1", "a", "example.com", false, "/"));
        // The entries passed in have secure null, while the stored rows have true and false, yet
        // both rows are still removed. Deletion therefore matches rows by key and not by every
        // field.
        dao.deleteCookies(Arrays.asList(cookie("m1", "b", null), cookie("m1", "c", null)));
        assertTrue(dao.findByMinionId("m1").isEmpty());
        assertEquals(1, dao.findByMinionId("m2").size());
    }

    @Test
    public void minionsWithCookies() {
        MinionBrowserCookieDao dao = this.db.minionBrowserCookieDao();
        this.db.minionDao().insert(new MinionEntry("m1", "x.com", "acc", "Acc"));
        this.db.minionDao().insert(new MinionEntry("m2", "x.com", "other", "Other"));
        this.db.browserCookieDao().insertAll(Arrays.asList(cookie("m1", "a", true), cookie("m1", "b", true)));

        List<Map<MinionEntry, List<BrowserCookieEntry>>> values = observe(dao.getAll());
        Map<MinionEntry, List<BrowserCookieEntry>> all = values.get(0);
        // The lookup keys carry a null displayName, so MinionEntry equality must ignore that
        // field. m2 has no cookies and maps to an empty list rather than being left out of the
        // map.
        assertEquals(2, all.get(new MinionEntry("m1", "x.com", "acc", null)).size());
        assertEquals(Collections.emptyList(), all.get(new MinionEntry("m2", "x.com", "other", null)));

        this.db.browserCookieDao().insert(cookie("m2", "a", true));
        shadowOf(Looper.getMainLooper()).idle();
        // The join's LiveData delivers again after a write to the cookie table, not only after
        // writes to the minion table.
        assertEquals(1, values.get(values.size() - 1).get(new MinionEntry("m2", "x.com", "other", null)).size());
        // delivered is the index of the next delivery, so values.get(delivered) is the map
        // produced right after m3 is inserted: three minions, with m3 having no account.
        int delivered = values.size();
        this.db.minionDao().insert(new MinionEntry("m3", "z.com", null, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, values.get(delivered).size());

        // Filters by domain and account, so only m1 of the two x.com minions comes back, together
        // with its two cookies.
        Map<MinionEntry, List<BrowserCookieEntry>> one = dao.get("x.com", "acc");
        assertEquals(1, one.size());
        assertEquals("m1", one.keySet().iterator().next().id);
        assertEquals(2, one.values().iterator().next().size());
    }

    @Test
    public void overlordStorage() {
        OverlordStorageDao dao = this.db.overlordStorageDao();
        dao.insert(new OverlordStorageEntry("m1", "token", "one"));
        dao.insert(new OverlordStorageEntry("m1", "token", "two"));
        // The second insert for the same minion and key overwrites the value instead of adding a
        // row.
        assertEquals("two", dao.findMinionStorageEntry("m1", "token").value);
        assertNull(dao.findMinionStorageEntry("m1", "other"));
    }
}
