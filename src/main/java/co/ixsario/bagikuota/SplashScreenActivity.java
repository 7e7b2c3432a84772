package co.ixsario.bagikuota;

import android.app.Activity;
import android.os.Bundle;

import co.ixsario.bagikuota.storage.AppDatabase;

/**
 * The app's start: shows the splash screen and creates the app's database.
 */
public class SplashScreenActivity extends Activity {
    //region lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash_screen);

        // Opening the database creates its file and tables on the first start.
        AppDatabase.getInstance(this).getOpenHelper().getWritableDatabase();
    }

    //endregion
}
