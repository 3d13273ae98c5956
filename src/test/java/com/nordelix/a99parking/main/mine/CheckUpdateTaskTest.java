/*
 * Checks the Mine tab's update check against the backend, which reports version 2. An app at
 * version 1 gets a "new version found" dialog whose message contains the download URL, and its
 * positive button starts an ACTION_VIEW of that URL. An app whose versionCode is raised to 2 gets
 * the "already the latest version" toast and no such dialog. A progress dialog shown during the
 * check is also an AlertDialog, so both tests tell it apart from the update dialog.
 */
package com.nordelix.a99parking.main.mine;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.nordelix.a99parking.AppTestSupport;
import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTaskTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    /** The backend's version 2 is newer than the app's 1: a dialog offers the download of its "Url". */
    @Test
    public void newerVersionOffersDownload() {
        MainActivity main = FeedbackActivityTest.mineTab();
        main.findViewById(R.id.mine_rl_check_update).performClick();
        // ProgressDialog extends AlertDialog, so the wait skips the progress dialog shown while
        // checking and only ends once a different dialog is the latest.
        AppTestSupport.waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The backend's port comes from a system property, so the expected URL is built the same
        // way the backend reports it.
        String url = "http://127.0.0.1:" + System.getProperty("a99parking.backend.port") + "/apk/a99parking.apk";
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains(url));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through its handler
        // The download is handed to whatever can view the URL rather than fetched by the app.
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(url, download.getDataString());
    }

    /** An app already at the backend's version gets the "no new version" toast, no dialog. */
    @Test
    public void sameVersionIsNotOffered() {
        MainActivity main = FeedbackActivityTest.mineTab();
        // Raising the package's versionCode to 2 makes the app equal to the backend's version.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = 2;
        main.findViewById(R.id.mine_rl_check_update).performClick();
        AppTestSupport.waitFor("no-update toast", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is still the progress dialog, proving no update dialog was created
        // after it.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }
}
