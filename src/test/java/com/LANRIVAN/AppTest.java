/*
 * Robolectric tests of the moves between screens. Each screen is built with bob as the USERNAME
 * extra, and a button is clicked. The next started intent is then checked for its target class and
 * the carried name, and the old screen is checked to be finishing. Portal pages are checked by the
 * last URL each WebView loaded, not by their content. The last test clears the active network and
 * expects every portal screen to open Login. PaymentTest reuses setup and assertOpened.
 */
package com.LANRIVAN;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final String PORTAL = "https://portal.example/members/apps/";

    static <T extends Activity> T setup(Class<T> screen, String username) {
        // setup() drives the activity through create, start and resume, so onCreate and onResume
        // have both run when the test gets the activity.
        return Robolectric.buildActivity(screen, new Intent().putExtra("USERNAME", username)).setup().get();
    }

    static void assertOpened(Activity from, Class<?> screen, String username) {
        // getNextStartedActivity removes the intent from the shadow's queue. Each click is
        // therefore checked against its own intent, and a call with nothing newly started returns
        // null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(username, next.getStringExtra("USERNAME"));
        assertTrue(from.isFinishing());
    }

    static void assertClickOpens(View button, Class<?> screen) {
        button.performClick();
        // The expected name is fixed at bob, so any button passed here must belong to a screen
        // that was set up with bob.
        assertOpened((Activity) button.getContext(), screen, "bob");
    }

    @Test
    public void loginFromLauncherRefusesEmptyNameAndOpensHome() {
        // Resolving the launcher intent checks that the manifest makes Login the entry screen
        // before the test uses it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.LANRIVAN");
        assertEquals(Login.class.getName(), launch.getComponent().getClassName());
        Login login = Robolectric.buildActivity(Login.class, launch).setup().get();
        login.buttonLogin.performClick();
        assertEquals("All fields required", ShadowToast.getTextOfLatestToast());
        // A null result means the empty-name click queued no intent.
        assertNull(shadowOf(login).getNextStartedActivity());
        login.textUsername.setText("bob");
        assertClickOpens(login.buttonLogin, MainFirst.class);
    }

    @Test
    public void homesOpenTheirScreens() {
        MainFirst home = setup(MainFirst.class, "bob");
        assertEquals("bob", home.MemberName.getText().toString());
        assertClickOpens(home.findViewById(R.id.buttonSendCash), SendCash.class);
        assertClickOpens(home.findViewById(R.id.buttonMyQr), ScanPhone.class);
        assertClickOpens(home.findViewById(R.id.buttonFaq), Myfaq.class);
        assertClickOpens(home.findViewById(R.id.buttonUSCP), MainUSCP.class);
        MainUSCP uscp = setup(MainUSCP.class, "bob");
        assertEquals("bob", uscp.MemberName.getText().toString());
        assertClickOpens(uscp.findViewById(R.id.buttonOrientation), Orientation.class);
        assertClickOpens(uscp.findViewById(R.id.buttonHome), MainFirst.class);
    }

    @Test
    public void qrScreensShowTheCodesAndGoBack() {
        ScanPhone phone = setup(ScanPhone.class, "bob");
        assertEquals(PORTAL + "myqr1.php?username=bob", shadowOf(phone.memberqr).getLastLoadedUrl());
        assertEquals(PORTAL + "adstop.php", shadowOf(phone.webTop).getLastLoadedUrl());
        assertClickOpens(phone.buttontomerchant, ScanMerchant.class);
        assertClickOpens(phone.backhome, MainFirst.class);
        // Pressing back on ScanPhone is expected to act like its home button: it should open
        // MainFirst with the name and finish.
        phone.onBackPressed();
        assertOpened(phone, MainFirst.class, "bob");

        ScanMerchant merchant = setup(ScanMerchant.class, "bob");
        assertEquals(PORTAL + "myqr1_merchant.php?username=bob", shadowOf(merchant.merchantqr).getLastLoadedUrl());
        // The merchant login button is expected to hand the web login page to a browser as
        // ACTION_VIEW, not to open an app screen.
        merchant.buttonmerchantlogin.performClick();
        Intent browser = shadowOf(merchant).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(PORTAL + "loginweb.php", browser.getDataString());
        assertClickOpens(merchant.backhome, ScanPhone.class);
    }

    @Test
    public void pagesLoadWithTheNameAndGoHome() {
        Myfaq faq = setup(Myfaq.class, "bob");
        // Myfaq shows the name inside a greeting, Hello bob, unlike the other screens, which show
        // the bare name.
        assertEquals("Hello bob", faq.MemberName2.getText().toString());
        assertEquals(PORTAL + "faq.php", shadowOf(faq.webgroup).getLastLoadedUrl());
        assertEquals(PORTAL + "ads2.php", shadowOf(faq.webads2).getLastLoadedUrl());
        assertClickOpens(faq.btnhome1, MainFirst.class);

        Orientation orientation = setup(Orientation.class, "bob");
        assertEquals(PORTAL + "orientation.php?username=bob", shadowOf(orientation.webgroup).getLastLoadedUrl());
        assertTrue(orientation.webgroup.getSettings().getJavaScriptEnabled());
        assertClickOpens(orientation.btnhome1, MainUSCP.class);
        orientation.onBackPressed();
        assertOpened(orientation, MainUSCP.class, "bob");

        MyTransactions transactions = setup(MyTransactions.class, "bob");
        assertEquals(PORTAL + "mytransactions.php?username=bob", shadowOf(transactions.webgroup).getLastLoadedUrl());
        assertClickOpens(transactions.btnhome1, MainFirst.class);
    }

    @Test
    public void sendCashButtonsAndBackCarryTheName() {
        SendCash send = setup(SendCash.class, "bob");
        assertClickOpens(send.btnqr, ScanQr.class);
        assertClickOpens(send.btnhome, MainFirst.class);
        send.onBackPressed();
        assertOpened(send, MainFirst.class, "bob");
        assertClickOpens(setup(ScanQr.class, "bob").backhome, SendCash.class);
    }

    @Test
    public void portalScreensWithoutNetworkOpenLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network sends the screens down their offline branch, as in MyTransactions,
        // where a null from getActiveNetworkInfo opens Login.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : List.of(SendCash.class, ScanQr.class, ScanPhone.class, ScanMerchant.class,
                Myfaq.class, Orientation.class, MyTransactions.class)) {
            // The screen's class name is the failure message, so a failing pass of the loop names
            // the screen that did not open Login.
            assertEquals(screen.getName(), Login.class.getName(),
                    shadowOf(setup(screen, "bob")).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
