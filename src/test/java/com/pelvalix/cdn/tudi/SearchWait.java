package com.pelvalix.cdn.tudi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.Set;

import org.robolectric.Robolectric;

/** Plays the user's part around a search: types and taps on the home screen, then waits for the results. */
final class SearchWait {
    private SearchWait() {
    }

    /** The intent MainActivity sends when the keyword is typed and search is tapped. */
    static Intent searchIntent(MainActivity main, String keyword) {
        ((EditText) main.findViewById(R.id.keyword)).setText(keyword);
        main.findViewById(R.id.search).performClick();
        // Robolectric records the intent instead of starting the activity. The result is null if
        // the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    static Intent searchIntent(String keyword) {
        return searchIntent(Robolectric.setupActivity(MainActivity.class), keyword);
    }

    static Set<Thread> threads() {
        // Each call returns a fresh snapshot of the live threads.
        return Thread.getAllStackTraces().keySet();
    }

    /**
     * Runs the main looper until the search threads started since {@code before} have ended and no okhttp call
     * has run for a second (or the time is up), calling {@code onIdle} after each turn.
     */
    static void await(Set<Thread> before, Runnable onIdle) throws InterruptedException {
        // The wait is capped at 60 s. It ends sooner once no counted thread has been seen for 1000
        // ms.
        long end = System.currentTimeMillis() + 60_000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1000) {
            shadowOf(Looper.getMainLooper()).idle();
            onIdle.run();
            for (Thread t : threads()) {
                // OkHttp threads count whether they are new or not. "Thread-" threads count only
                // if they were not in before, so older ones cannot hold the wait open.
                if (t.getName().startsWith("OkHttp http") || (!before.contains(t) && t.getName().startsWith("Thread-"))) {
                    quietSince = System.currentTimeMillis();
                }
            }
            Thread.sleep(50);
        }
        // A last turn delivers results that the final threads posted after the loop's last check.
        shadowOf(Looper.getMainLooper()).idle();
        onIdle.run();
    }
}
