/*
 * Drives Main through its side menu to the personal page and the about page under Robolectric, and
 * checks the plate shown for the logged-in phone number, the plate edit dialog and the upgrade
 * check. Each test begins with start, which logs in, launches Main and opens one menu entry. That
 * entry is reached through open, which asserts the menu is shown before the tap and hidden after
 * it, then returns the root view of the fragment registered under the given tag. The main field is
 * set in start and read by open and menuShown, so start has to run before either.
 */
package com.jalrevex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevex.AppTestCase;
import com.jalrevex.common.AppContext;
import com.jalrevex.guguparkcar.Main;
import com.jalrevex.guguparkcar.R;
import com.jalrevex.view.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MineAboutTest extends AppTestCase {

    private Main main;

    /**
     * Logs in before Main starts, then uses Main's own menu button for the first open.
     */
    private View start(int entry, String tag) throws Exception {
        login("13900000001");
        main = startMain();
        return open(main.findViewById(R.id.iv_sliding), entry, tag);
    }

    private View open(View menuButton, int entry, String tag) {
        menuButton.performClick();
        assertTrue(menuShown());
        click(main, entry);
        assertFalse(menuShown());
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * The menu counts as open when its tv_person entry is visible on screen.
     */
    private boolean menuShown() {
        return main.findViewById(R.id.tv_person).isShown();
    }


    @Test
    public void mineShowsTheOwnerAndSavesANewPlateButNotAnEmptyOne() throws Exception {
        View mine = start(R.id.tv_person, "person");
        // The plate is filled in after the page has loaded, so the test polls for it instead of
        // asserting at once.
        waitFor(() -> text(mine, R.id.tv_platenum).equals("京B54321"));
        assertEquals("13900000001", text(mine, R.id.phoneNum));

        mine.findViewById(R.id.layout_platenum).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText plate = edit.findViewById(R.id.edit_plateNum);
        assertEquals("京B54321", plate.getText().toString());
        // A plate of spaces only is refused like an empty one: a toast is shown and the dialog
        // stays open.
        plate.setText("  ");
        edit.findViewById(R.id.text_save).performClick();
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        plate.setText("京A12345");
        edit.findViewById(R.id.text_save).performClick();
        assertFalse(edit.isShowing());
        // The label changes as soon as save is tapped, and the next line waits for the progress
        // bar to go so that the save request has finished before the test leaves the page.
        assertEquals("京A12345", text(mine, R.id.tv_platenum));
        waitFor(() -> mine.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        // Leaving for the map page and coming back builds the personal page again, so seeing the
        // new plate there shows it was stored, not only drawn on the label.
        View map = open(mine.findViewById(R.id.iv_sliding), R.id.tv_park, "main");
        View again = open(map.findViewById(R.id.iv_sliding), R.id.tv_person, "person");
        waitFor(() -> text(again, R.id.tv_platenum).equals("京A12345"));
    }

    @Test
    public void aboutShowsTheVersionAndANewerOneOpensItsDownload() throws Exception {
        View about = start(R.id.tv_set, "soft");
        assertEquals("V1.0", text(about, R.id.tv_version));
        about.findViewById(R.id.layout_upgrade).performClick();
        // The dialog only appears once the version check has answered, so the test waits until the
        // latest dialog is a CustomDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("最新版本：V2.0", ((TextView) upgrade.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals("新增车位出租；优化地图找车位", ((TextView) upgrade.findViewById(R.id.tv_content)).getText().toString());
        upgrade.findViewById(R.id.text_load).performClick();
        // The download button hands the package address to the system as an ACTION_VIEW intent,
        // which the test reads back as the next started activity.
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.parking.example/guguparkcar-2.0.apk", download.getDataString());
        about.findViewById(R.id.backIV).performClick();
        assertTrue(menuShown());
    }

    @Test
    public void aboutOnTheServersNewestVersionSaysItIsUpToDate() throws Exception {
        View about = start(R.id.tv_set, "soft");
        ((AppContext) main.getApplication()).versionCode = 2;
        about.findViewById(R.id.layout_upgrade).performClick();
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
    }
}
