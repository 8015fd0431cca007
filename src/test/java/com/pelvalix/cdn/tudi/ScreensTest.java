package com.pelvalix.cdn.tudi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home screen, the bottom navigation with the About screen, terms and privacy. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void homeScreenStartsSearchWithKeywordAndOpensTermsAndPrivacy() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // This goes through the real button click, so the extra's name "q" is checked as the home
        // screen sends it.
        Intent search = SearchWait.searchIntent(main, "ubuntu");
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("ubuntu", search.getStringExtra("q"));

        main.findViewById(R.id.terms).performClick();
        assertEquals(XieYiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.privacy).performClick();
        assertEquals(YinSiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bottomNavigationOpensAboutAndHomeFinishes() {
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("q", "nothing-at-all")).setup();
        SearchActivity search = controller.get();
        BottomNavigationView nav = search.findViewById(R.id.nav_view);
        // The search screen has two items, and item 0 is checked.
        assertEquals(2, nav.getMenu().size());
        assertTrue(nav.getMenu().getItem(0).isChecked());

        nav.setSelectedItemId(R.id.navigation_dashboard);
        // Robolectric records the started intent without starting the activity. UserActivity is
        // therefore built from that intent.
        Intent about = shadowOf(search).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), about.getComponent().getClassName());

        UserActivity user = Robolectric.buildActivity(UserActivity.class, about).setup().get();
        assertTrue(((TextView) user.findViewById(R.id.textView1)).getText().toString().startsWith("About"));
        BottomNavigationView userNav = user.findViewById(R.id.nav_view);
        // On the About screen the second item is the one checked.
        assertTrue(userNav.getMenu().getItem(1).isChecked());
        // Home on the About screen finishes it rather than starting the search screen again.
        userNav.setSelectedItemId(R.id.navigation_home);
        assertTrue(user.isFinishing());

        nav.setSelectedItemId(R.id.navigation_home);
        // Home on the search screen also finishes that screen.
        assertTrue(search.isFinishing());
        controller.destroy();
    }

    @Test
    public void termsAndPrivacyShowTheirTexts() {
        XieYiActivity terms = Robolectric.setupActivity(XieYiActivity.class);
        TextView termsText = terms.findViewById(R.id.textView4);
        assertTrue(termsText.getText().toString().startsWith("用户使用须知"));
        // A movement method is set on the terms text.
        assertNotNull(termsText.getMovementMethod());

        YinSiActivity privacy = Robolectric.setupActivity(YinSiActivity.class);
        TextView privacyText = privacy.findViewById(R.id.textView3);
        assertTrue(privacyText.getText().toString().startsWith("《隐私政策》"));
        // The privacy text scrolls through its ScrollView parent.
        assertTrue(privacyText.getParent() instanceof ScrollView);
    }
}
