/*
 * Payment tests that run the screens against a local Portal server, started on a free port for
 * each test. The portal.url property points PutData's requests at that server. Payments run off
 * the main thread, so each click is followed by idling the main looper and polling for the result
 * toast. Balances are read back over HTTP from the transactions page. A built camera frame drives
 * scannerView's decoding.
 */
package com.LANRIVAN;

import static com.LANRIVAN.AppTest.assertOpened;
import static com.LANRIVAN.AppTest.setup;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;

import example.portal.Portal;

import java.net.Socket;
import java.net.URL;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class PaymentTest {
    HttpServer portal;

    @Before
    public void startPortal() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back through getAddress.
        portal = Portal.start(0);
        System.setProperty("portal.url", "http://127.0.0.1:" + portal.getAddress().getPort());
    }

    @After
    public void stopPortal() {
        portal.stop(0);
    }

    static String transactions(String username) throws Exception {
        return new String(new URL(System.getProperty("portal.url") + "/members/apps/mytransactions.php?username=" + username).openStream().readAllBytes());
    }

    static void clickAndIdle(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the toast shows text. */
    static void awaitToast(String text) throws InterruptedException {
        // This polls up to 500 times at 10 ms each, about five seconds in all. It idles the looper
        // every round so that a toast posted after the worker finishes can show.
        for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Holds the portal for a second with a request whose body never comes. */
    void holdPortal() throws Exception {
        Socket hold = new Socket("127.0.0.1", portal.getAddress().getPort());
        // A Content-Length of 1 with no body leaves the handler blocked while it reads. With no
        // executor set, the JDK server handles exchanges on one thread, so the payment sent next
        // waits until the socket closes a second later.
        hold.getOutputStream().write("POST /members/apps/faq.php HTTP/1.1\r\nContent-Length: 1\r\n\r\n".getBytes());
        new Thread(() -> { try { Thread.sleep(1000); hold.close(); } catch (Exception e) { } }).start();
    }

    @Test
    public void sendCashPaysAPhoneOrShowsWhyNot() throws Exception {
        SendCash send = setup(SendCash.class, "alice");
        clickAndIdle(send.buttonSend);
        assertEquals("All fields required", ShadowToast.getTextOfLatestToast());
        send.textInputEditTextPhone.setText("09170000002");
        send.textInputEditTextMoney.setText("5000");
        holdPortal();
        clickAndIdle(send.buttonSend);
        // The portal is held at this point, so the payment is still pending and the progress bar
        // must be showing.
        assertEquals(View.VISIBLE, send.progressBar.getVisibility());
        awaitToast("Balance too low");
        assertFalse(send.isFinishing());
        send.textInputEditTextMoney.setText("100");
        clickAndIdle(send.buttonSend);
        awaitToast("Send Money Success");
        assertEquals(View.GONE, send.progressBar.getVisibility());
        assertOpened(send, MyTransactions.class, "alice");
        // The refused 5000 moved nothing. The 100 sent to the test phone's owner, bob, leaves bob
        // at 600 and alice at 900, so the member list must start bob at 500 and alice at 1000.
        assertTrue(transactions("bob").contains("balance: 600"));
        assertTrue(transactions("alice").contains("balance: 900"));
    }

    /** A 640x480 NV21 preview frame, white, with the QR code of text in the middle. */
    static byte[] frame(String text) throws Exception {
        // NV21 is a full-size Y plane followed by a half-size interleaved chroma plane: 640*480 =
        // 307200 luma bytes plus 153600 chroma bytes.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, 640 * 480, (byte) 255);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360);
        for (int y = 0; y < 360; y++)
            for (int x = 0; x < 360; x++)
                if (code.get(x, y)) nv21[(60 + y) * 640 + 140 + x] = 0;
        return nv21;
    }

    @Test
    public void scanQrScansTheReceiverAndPays() throws Exception {
        ScanQr pay = setup(ScanQr.class, "alice");
        clickAndIdle(pay.SendPayment);
        assertEquals("All fields required", ShadowToast.getTextOfLatestToast());
        clickAndIdle(pay.btngetcode);
        Intent scan = shadowOf(pay).getNextStartedActivity();
        assertEquals(scannerView.class.getName(), scan.getComponent().getClassName());

        scannerView scanner = Robolectric.buildActivity(scannerView.class, scan).setup().get();
        assertNull(scanner.camera);
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting the permission does not call the activity back, so the test delivers the result
        // by hand, and that is what runs openCamera.
        scanner.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A frame of plain zeros holds no code, so the scanner has to stay open and leave txtscan
        // empty.
        shadowOf(scanner.camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        assertEquals("", ScanQr.txtscan.getText().toString());
        assertFalse(scanner.isFinishing());
        shadowOf(scanner.camera).invokePreviewCallback(frame("carol"));
        assertEquals("carol", ScanQr.txtscan.getText().toString());
        assertTrue(scanner.isFinishing());

        pay.amount.setText("50");
        holdPortal();
        clickAndIdle(pay.SendPayment);
        assertFalse(pay.isFinishing());
        awaitToast("Send Money Success");
        assertOpened(pay, MyTransactions.class, "alice");
        assertTrue(transactions("carol").contains("Received 50 from alice"));
    }
}
