package co.ixsario.bagikuota.storage;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's database. Its _Impl is written by hand in the generated style, since Room's annotation
 * processor does not run.
 */
@Database(entities = {MinionEntry.class, BrowserCookieEntry.class, OverlordStorageEntry.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    //region constants

    public static final String DATABASE_NAME = "bagikuota.db";

    //endregion

    //region fields

    private static volatile AppDatabase instance;

    //endregion

    //region static methods

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }

    //endregion

    //region methods

    public abstract MinionDao minionDao();

    public abstract BrowserCookieDao browserCookieDao();

    public abstract MinionBrowserCookieDao minionBrowserCookieDao();

    public abstract OverlordStorageDao overlordStorageDao();

    //endregion
}
