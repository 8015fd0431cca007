package com.pelvalix.cdn.tudi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search against the search sites' stand-in (run.sh starts it; surefire's argLine points the app at it). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * There is one label per source, matched as the end of a row's "info". All ten must appear.
     */
    static final String[] SOURCE_LABELS = {"来自：zm1dkip", "来自：ciphttp", "来自：bjssD", "来自：mz2", "来自：zm1",
            "数据来自:xccl94", "来源:691047", "数据来自:sokk", "来源:xz900", "来源:btsow"};

    static SearchActivity search(String keyword) throws InterruptedException {
        Set<Thread> before = SearchWait.threads();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, SearchWait.searchIntent(keyword)).setup().get();
        SearchWait.await(before, () -> { });
        return activity;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> rows(SearchActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.downinfolist)).getAdapter();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((Map<String, Object>) adapter.getItem(i));
        }
        return rows;
    }

    @Test
    public void searchListsEveryMatchOnceFromAllTenSources() throws Exception {
        SearchActivity activity = search("LINUX");
        Set<String> expected = new HashSet<>();
        // The path is relative to the working directory. Lines starting with "#" are skipped.
        // Column 0 is the title and column 1 the hash.
        for (String line : Files.readAllLines(Paths.get("stubs/torrents.tsv"))) {
            String[] t = line.split("\t");
            // "LINUX" is matched against lower-cased titles, so the search must ignore case.
            if (!line.startsWith("#") && t[0].toLowerCase().contains("linux")) {
                expected.add(t[1].toUpperCase());
            }
        }
        List<String> hashes = new ArrayList<>();
        Set<String> labels = new HashSet<>();
        for (Map<String, Object> row : rows(activity)) {
            hashes.add((String) row.get("hash"));
            for (String label : SOURCE_LABELS) {
                if (((String) row.get("info")).endsWith(label)) {
                    labels.add(label);
                }
            }
        }
        assertEquals(expected, new HashSet<>(hashes));
        // Together with the set check, equal sizes prove that no hash is listed twice.
        assertEquals(expected.size(), hashes.size());
        assertEquals(SOURCE_LABELS.length, labels.size());
        // The progress dialog must be closed once every source has answered.
        assertFalse(activity.PDloading.isShowing());
    }

    @Test
    public void sitesWhoseCertificateIsNotTrustedListNothing() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStore"); // the JDK's own roots: the stand-in's certificate is not among them
        try {
            List<Map<String, Object>> rows = rows(search("LINUX"));
            // At least the http source still lists rows, so an empty list cannot pass the loop
            // below.
            assertFalse(rows.isEmpty());
            for (Map<String, Object> row : rows) {
                assertTrue(((String) row.get("info")).endsWith("来自：ciphttp")); // the one plain-http source
            }
        } finally {
            System.setProperty("javax.net.ssl.trustStore", store);
        }
    }

    @Test
    public void keywordWithoutMatchesLeavesTheListEmpty() throws Exception {
        SearchActivity activity = search("nothing matches this");
        assertTrue(rows(activity).isEmpty());
        // A search with no matches leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
