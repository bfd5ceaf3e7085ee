/*
 * Opens the terms, about, image gallery and festival screens from the places the app starts them:
 * the home drawer, the toolbar menu and the top users banner. Each test checks what these screens
 * show from mock replies or stored preferences. fromDrawer builds a home screen, selects a drawer
 * item on it and returns the screen that item started. rows and shown read list sizes and
 * visibility to keep the assertions short. Replies are registered with on, and country or banner
 * preferences are written, before the screen that reads them is built.
 */
package com.quarora.yesbde.prizes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.TopUsers;
import com.quarora.yesbde.activities.YesBDEFestActivity;
import com.quarora.yesbde.activities.BottomMenus.ImageListActivity;
import com.quarora.yesbde.activities.drawer.AboutActivity;
import com.quarora.yesbde.activities.drawer.TCExpressionDaily;
import com.quarora.yesbde.activities.drawer.TCPrizeActicity;
import com.quarora.yesbde.activities.drawer.TCPrizesDaily;
import com.quarora.yesbde.utils.DialogClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The terms, about, image gallery and festival screens, from where the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest extends PrizeTestBase {

    /**
     * Three term lists under the server's keys, with two, one and one entries. The row counts
     * asserted below follow from these sizes.
     */
    static final String TERMS = "{\"TC_DAILY_PRIZE_WINNER\":[\"Donors only\",\"One a day\"],"
            + "\"TC_TODAYS_BDE_WINNER\":[\"Most votes wins\"],\"TC_EXPRESSION_OF_THE_YEAR\":[\"Yearly prize\"]}";

    <T extends android.app.Activity> T fromDrawer(int item, Class<T> screen) throws InterruptedException {
        // Builds a fresh home screen on each call. The drawer item is selected on it directly,
        // without opening the drawer.
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        return next(home, screen);
    }

    static int rows(android.app.Activity activity, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(list)).getAdapter();
        // A list with no adapter yet counts as zero rows, so a wait can poll before the reply
        // arrives.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    static int shown(android.app.Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void importantTermsOpenOneListAtATime() throws Exception {
        on("importantTermsConditions", TERMS);
        TCPrizeActicity terms = fromDrawer(R.id.nav_tc_prize, TCPrizeActicity.class);
        // The terms request goes to the endpoint under the RestServiceLite base.
        assertEquals("/RestServiceLite/api/importantTermsConditions", answers.awaitLast("importantTermsConditions").getPath());
        // Waits for the latest dialog to close before tapping, so the lists are filled from the
        // reply.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Each header shows its list and hides the one opened before it. The daily prize list
        // holds the two terms.
        click(terms, R.id.rl_prizes);
        assertEquals(View.VISIBLE, shown(terms, R.id.rv_daily_prizes));
        assertEquals(2, rows(terms, R.id.rv_daily_prizes));
        click(terms, R.id.rl_year);
        assertEquals(View.GONE, shown(terms, R.id.rv_daily_prizes));
        assertEquals(View.VISIBLE, shown(terms, R.id.rv_year_winner));
        assertEquals(1, rows(terms, R.id.rv_year_winner));
        click(terms, R.id.rl_day);
        assertEquals(View.GONE, shown(terms, R.id.rv_year_winner));
        assertEquals(View.VISIBLE, shown(terms, R.id.rv_daily_winner));
        // Tapping an open header again closes it.
        click(terms, R.id.rl_day);
        assertEquals(View.GONE, shown(terms, R.id.rv_daily_winner));
        click(terms, R.id.img_back);
        assertTrue(terms.isFinishing());
    }

    @Test
    public void outsideIndiaTheDailyPrizeTermsAreHidden() throws Exception {
        // Country GBR in place of IND hides the daily prize section but keeps the daily winner
        // section.
        prefs().edit().putString("countrycode", "GBR").commit();
        on("importantTermsConditions", TERMS);
        TCPrizeActicity terms = Robolectric.buildActivity(TCPrizeActicity.class).setup().get();
        assertEquals(View.GONE, shown(terms, R.id.rl_prizes));
        assertEquals(View.VISIBLE, shown(terms, R.id.rl_day));
    }

    @Test
    public void dailyPrizeAndExpressionTermsShowTheirList() throws Exception {
        on("importantTermsConditions", TERMS);
        // Both screens read the same terms reply, and each lists only its own key: two daily prize
        // rows and one expression row.
        TCPrizesDaily prizes = open(TCPrizesDaily.class, new Intent());
        waitUntil(() -> rows(prizes, R.id.rv_daily_prizes) == 2);
        TCExpressionDaily expression = open(TCExpressionDaily.class, new Intent());
        waitUntil(() -> rows(expression, R.id.rv_expression_daily) == 1);
        // Once the list loads, the progress bar is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, shown(expression, R.id.progress_bar));
        click(expression, R.id.img_back);
        assertTrue(expression.isFinishing());
    }

    @Test
    public void aboutFromTheMenuOpensTheLinksAndTheTerms() throws Exception {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Lets posted main-thread work run before the toolbar menu action is performed.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_about, 0);
        AboutActivity about = next(home, AboutActivity.class);

        // Each link starts a view intent for its own fixed address.
        click(about, R.id.websitelink);
        Intent site = nextScreen(about);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.company.example", site.getDataString());
        click(about, R.id.yesbdelink);
        assertEquals("https://www.app.example", nextScreen(about).getDataString());

        // Terms and privacy each open a DialogClass as wide as the window, and its close button
        // dismisses it.
        for (int link : new int[]{R.id.temsandconditions, R.id.privacypolicy}) {
            click(about, link);
            Dialog terms = ShadowDialog.getLatestDialog();
            assertTrue(terms instanceof DialogClass && terms.isShowing());
            assertEquals(WindowManager.LayoutParams.MATCH_PARENT, terms.getWindow().getAttributes().width);
            terms.findViewById(R.id.btn_close).performClick();
            assertFalse(terms.isShowing());
        }
    }

    @Test
    public void imageGalleryFromTheDrawerListsTheImages() throws Exception {
        // Two image paths give two rows. The request path ends in /1.
        on("yesbdeInfoImageUrls", "{\"infoImageUrl\":[\"info/1.png\",\"info/2.png\"]}");
        ImageListActivity images = fromDrawer(R.id.nav_image_gallery, ImageListActivity.class);
        waitUntil(() -> rows(images, R.id.image_listview) == 2);
        assertEquals("/RestServiceLite/api/yesbdeInfoImageUrls/1", answers.awaitLast("yesbdeInfoImageUrls").getPath());
        assertEquals(View.VISIBLE, shown(images, R.id.ll_main));
    }

    @Test
    public void emptyImageGalleryShowsNoItems() throws Exception {
        // An empty list swaps the main layout for the no-items view.
        on("yesbdeInfoImageUrls", "{\"infoImageUrl\":[]}");
        ImageListActivity images = open(ImageListActivity.class, new Intent());
        waitUntil(() -> shown(images, R.id.ll_no_items) == View.VISIBLE);
        assertEquals(View.GONE, shown(images, R.id.ll_main));
    }

    @Test
    public void festivalPageFromTheTopUsersBannerShowsTheStoredBanners() throws Exception {
        // The empty second banner hides its image, while the first and third show.
        prefs().edit().putString("festBanner1", "fest/1.png").putString("festBanner2", "").putString("festBanner3", "fest/3.png").commit();
        TopUsers top = Robolectric.buildActivity(TopUsers.class).setup().get();
        // The banner image on the top users screen opens the festival page.
        click(top, R.id.img_add);
        YesBDEFestActivity fest = next(top, YesBDEFestActivity.class);
        assertEquals("YesBDE Fest", fest.getTitle().toString());
        assertEquals(View.VISIBLE, shown(fest, R.id.iv_fest_one));
        assertEquals(View.GONE, shown(fest, R.id.iv_fest_two));
        assertEquals(View.VISIBLE, shown(fest, R.id.iv_fest_three));
    }
}
