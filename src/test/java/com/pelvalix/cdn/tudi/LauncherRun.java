package com.pelvalix.cdn.tudi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's driver (bash run.sh <keyword>), not part of the test run: opens the launcher activity,
 * types the keyword, taps search, starts the activity that asks for (Android's part), prints the list rows as
 * they show and saves a PNG of each screen under target/screens/. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRun {
    private int shown;

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The first screen is whatever the manifest declares as launcher. The cast to MainActivity
        // fails if that changes.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = (MainActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The keyword is passed in as a system property by the run script.
        String keyword = System.getProperty("keyword");
        System.out.println("home screen: typing \"" + keyword + "\", tapping search");
        Intent next = SearchWait.searchIntent(main, keyword);
        save(main, "1-home");

        // This is taken before SearchActivity starts, so that await can tell the search's new
        // threads from older ones.
        Set<Thread> before = SearchWait.threads();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        ListView list = search.findViewById(R.id.downinfolist);
        SearchWait.await(before, () -> {
            // shown is a field, so it keeps its value between callbacks. Each row is printed once,
            // as it arrives.
            for (; shown < list.getAdapter().getCount(); shown++) {
                View row = list.getAdapter().getView(shown, null, list);
                System.out.println(((TextView) row.findViewById(R.id.listInfo)).getText().toString().replace('\n', '/'));
            }
        });
        // This reports whether the progress dialog was still open when the wait ended.
        System.out.println(shown + " rows; progress dialog showing: " + search.PDloading.isShowing());
        save(search, "2-search");
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size. NATIVE graphics mode makes draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // This creates target/screens on the first run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
