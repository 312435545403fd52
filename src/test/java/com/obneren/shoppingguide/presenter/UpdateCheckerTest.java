package com.obneren.shoppingguide.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.ServerBase;
import com.obneren.shoppingguide.constant.StoragePaths;
import com.obneren.shoppingguide.model.Update_Info_Bean;
import com.obneren.shoppingguide.prefs.AppConfigPrefs;
import com.obneren.shoppingguide.ui.activity.IndexActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/**
 * The update check IndexActivity runs at start (UpdateChecker): the server's newer version against
 * the installed one and the answer stored when the user last chose; the update button's download
 * and install intent (AppUpdater).
 */
public class UpdateCheckerTest extends ServerBase {
    private ActivityController<IndexActivity> controller;

    @Test
    public void newerVersionIsOfferedUnlessDeclinedWithinItsCycle() throws Exception {
        // Every dialog shown must carry the offer text; one start can show more than one.
        List<Dialog> offers = startHome();
        assertFalse(offers.isEmpty());
        for (Dialog offer : offers) {
            assertEquals("最新版本：1.1\n修复已知问题，提升稳定性",
                    ((TextView) offer.findViewById(R.id.tv_dialog_custom_message)).getText().toString());
            // Declining stores the version and the time, which the next start consults.
            click(offer, "取消");
            assertFalse(offer.isShowing());
        }

        // the same version declined less than a cycle (24 h) ago: not offered again
        assertTrue(startHome().isEmpty());

        // declined a cycle ago: offered again
        ContentValues values = new ContentValues();
        // time is in seconds: now minus 90000 s is 25 hours ago, one hour past the cycle.
        values.put("time", System.currentTimeMillis() / 1000 - 25 * 3600);
        DataSupport.updateAll(Update_Info_Bean.class, values);
        assertFalse(startHome().isEmpty());

        // declined within the cycle, but an older version than the one now offered: offered again
        values.put("time", System.currentTimeMillis() / 1000);
        // values still holds the time just reset to now; updateAll applies both to every stored
        // row.
        values.put("latest_version_code", 1);
        DataSupport.updateAll(Update_Info_Bean.class, values);
        assertFalse(startHome().isEmpty());
    }

    @Test
    public void updateButtonDownloadsThePackageAndOpensTheInstaller() throws Exception {
        // The first dialog shown is the offer.
        Dialog offer = startHome().get(0);
        click(offer, "更新");
        final IndexActivity home = controller.get();
        // The download runs off the main thread; the installer intent is the sign it finished.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(install.getData().getPath());
        assertEquals(new File(StoragePaths.downloadDir, "update_2.apk"), file);
        // A non-empty file shows the body was written, not only the file created.
        assertTrue(file.length() > 0);
        assertFalse(offer.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
    }

    /**
     * Starts the home screen as the splash screen leaves it (check status reset) and returns the
     * update dialogs it shows (its update check and, when the home tab loads first, the tab's own).
     */
    private List<Dialog> startHome() throws Exception {
        if (controller != null) {
            // The previous instance is torn down so its check and dialogs don't mix into this
            // start.
            controller.pause().stop().destroy();
        }
        // Counts taken before the start, so only this start's requests and dialogs are measured.
        final int recommended = requests("home/recommend").size();
        final int shown = ShadowDialog.getShownDialogs().size();
        // 0 is how the splash leaves the status; the wait below watches for 1 once the check has
        // run.
        AppConfigPrefs.setCheckUpdateStatus(RuntimeEnvironment.getApplication(), 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class);
        intent.putExtra("from_type", 0);
        controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        // Both the check and the home tab's first load must have happened before dialogs are
        // collected.
        waitUntil(() -> AppConfigPrefs.getCheckUpdateStatus(RuntimeEnvironment.getApplication()) == 1
                && requests("home/recommend").size() > recommended);
        // Ten short idles let responses posted after the wait turn into shown dialogs.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        return ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size());
    }

    private static void click(Dialog dialog, String text) {
        // Only these two buttons are searched; an unknown label fails the test.
        for (int id : new int[]{R.id.btn_dialog_custom_negative, R.id.btn_dialog_custom_positive}) {
            Button button = (Button) dialog.findViewById(id);
            if (text.equals(button.getText().toString())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
