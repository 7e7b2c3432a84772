/*
 * Starts whichever activity the manifest declares for the launcher, as the home screen would, and
 * checks that its first screen shows the app title and that starting up created the app database
 * file. collectText walks the decor view tree depth-first and gathers the text of visible
 * TextViews. The gathered screen text is printed, then searched for the title.
 */
package co.ixsario.bagikuota;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.ixsario.bagikuota.storage.AppDatabase;

/**
 * Starts the app as the launcher does and prints what its first screen shows (README's start
 * command).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherActivityShowsAppNameAndCreatesDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the MAIN/LAUNCHER entry for this package instead of naming a class, so the test
        // still follows the app if the entry activity changes; with no such entry resolveActivity
        // returns null and the next line fails.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);

        // setup() runs create, start, post-create, resume and visible, so the layout is inflated
        // and attached before its text is read.
        Activity activity = Robolectric.buildActivity(activityClass).setup().get();

        StringBuilder screen = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), screen);
        System.out.println("Screen of " + activityClass.getSimpleName() + ":\n" + screen);
        assertTrue(screen.toString().contains("Bagi Kuota"));
        // Room creates the file only when the database is first opened, so this passes only if
        // start-up actually opened the database and did not merely build it.
        assertTrue(context.getDatabasePath(AppDatabase.DATABASE_NAME).exists());
    }

    private static void collectText(View view, StringBuilder out) {
        // isShown() is false when the view or any ancestor is not visible, so text in hidden views
        // never counts toward the match.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
