package com.pelvalix.cdn.tudi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Base64;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The result menu, tapped on a row of a real search against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private ShadowPackageManager packages;

    @Before
    public void onlyInstalledAppsOpen() {
        // With this set, startActivity throws ActivityNotFoundException when no registered
        // activity matches, so the app's "no app" branches run.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /**
     * This registers an activity that takes ACTION_VIEW with the DEFAULT category for the scheme.
     * Implicit intents resolve only with both.
     */
    private ComponentName install(String pkg, String cls, String scheme) {
        ComponentName app = new ComponentName(pkg, cls);
        packages.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(app, filter);
        return app;
    }

    /** Taps the first row and answers the menu with entry; returns the menu's entries. */
    private static List<String> pick(SearchActivity activity, String entry) {
        ListView list = activity.findViewById(R.id.downinfolist);
        // This clicks row 0 with no view. Id 0 is passed as the row id.
        list.performItemClick(null, 0, 0);
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            entries.add(menu.getAdapter().getItem(i).toString());
        }
        // entry must be one of the menu's labels.
        menu.performItemClick(null, entries.indexOf(entry), entries.indexOf(entry));
        return entries;
    }

    @Test
    public void defaultMenuCopiesOpensTheDownloaderOrOffersItsInstall() throws Exception {
        SearchActivity activity = SearchTest.search("kernel");
        // With no saved settings, the activity falls back to its built-in configuration and says
        // so in this toast.
        assertTrue(ShadowToast.showedToast("读不到配置，使用本地配置，请截图发给客服"));
        String magnet = "magnet:?xt=urn:btih:" + SearchTest.rows(activity).get(0).get("hash");

        // These are the default menu's four entries, in this order.
        assertEquals(Arrays.asList("打开链接.", "高速下载", "复制链接", "取消"), pick(activity, "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(magnet, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("下载地址已经复制到剪贴板中", ShadowToast.getTextOfLatestToast());

        // No downloader app: the install dialog, whose button opens the download page with the manifest's CHANNEL.
        pick(activity, "高速下载");
        // The https handler is installed after the dialog is open but before its button is
        // pressed, so the page intent resolves.
        install("org.example.browser", "org.example.browser.Browser", "https");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted, so the looper must run before the started intent can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://download.example/?from=1&from=1", shadowOf(activity).getNextStartedActivity().getDataString());

        // The downloader is registered under the package and class names that the activity holds.
        // "打开链接." then targets that component explicitly.
        ComponentName downloader = install(activity.jsxzbm1, activity.jsxzbmm1, "magnet");
        pick(activity, "打开链接.");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(downloader, started.getComponent());
        assertEquals(magnet, started.getDataString());

        // With the downloader gone, the open entry shows a dialog. Cancelling that dialog finishes
        // the activity.
        packages.removeActivity(downloader);
        pick(activity, "打开链接.");
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsMenuOpensWithAnyMagnetAppOrThunderAndUsesItsSearchUrl() throws Exception {
        // Settings are written before the search starts. They replace the menu labels, the
        // fast-download app's names and s1url, and the fallback toast no longer shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("menu", "[\"打开\",\"迅雷下载\",\"极速下载\",\"复制链接\",\"取消\"]")
                .putString("jsxzname1", "极速下载")
                .putString("jsxzbm1", "org.example.fast")
                .putString("jsxzbmm1", "org.example.fast.Magnet")
                .putString("s1url", "https://search.example/moved/")
                .commit();
        SearchActivity activity = SearchTest.search("linux");
        assertFalse(ShadowToast.showedToast("读不到配置，使用本地配置，请截图发给客服"));
        // s1url answers nothing here, so the two sources that use it list no rows.
        for (Map<String, Object> row : SearchTest.rows(activity)) {
            String info = (String) row.get("info");
            // No row may come from zm1 or mz2, because both read s1url.
            assertFalse(info, info.endsWith("来自：zm1") || info.endsWith("来自：mz2"));
        }
        String magnet = "magnet:?xt=urn:btih:" + SearchTest.rows(activity).get(0).get("hash");

        assertEquals(Arrays.asList("打开", "迅雷下载", "极速下载", "复制链接", "取消"), pick(activity, "打开"));
        // With no magnet handler installed, "打开" only shows this toast.
        assertEquals("手机内没有打开磁力链接的软件", ShadowToast.getTextOfLatestToast());
        install("org.example.magnet", "org.example.magnet.Open", "magnet");
        pick(activity, "打开");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(magnet, opened.getDataString());

        ComponentName fast = install("org.example.fast", "org.example.fast.Magnet", "magnet");
        pick(activity, "极速下载");
        assertEquals(fast, shadowOf(activity).getNextStartedActivity().getComponent());

        install("org.example.thunder", "org.example.thunder.Open", "thunder");
        pick(activity, "迅雷下载");
        String thunder = shadowOf(activity).getNextStartedActivity().getDataString();
        assertEquals("AA" + magnet + "ZZ", new String(Base64.decode(thunder.substring("thunder://".length()), Base64.NO_WRAP)));
    }
}
