/*
 * Robolectric tests that drive MainActivity through its views. They cover the start state, the
 * bearing text and the dial's turn, the six mode buttons, and the Phong thủy star for a birth year
 * and gender. They also cover choosing the year from the list or from a birth date, sharing, the
 * info and settings screens, the lock, the wake lock, the double back press and analytics logging.
 * Dials are compared by drawing the compass into a bitmap with native graphics and reading its
 * centre pixel; buttons are compared by their background's constant state.
 */
package com.telvadex.laban;

import static com.telvadex.laban.Start.face;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/** The jobs of the compass screen, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // The bearing is static and outlives each test, so it is reset to north before the
        // activity starts; the north dial drawn in the reading test depends on this.
        GlobalData.setBearing(0);
        controller = Start.open();
        activity = controller.get();
    }

    private static void idle() {
        // Runs the work that clicks and selections queue on the main looper, so later reads see
        // their effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private Bitmap dial() {
        View compass = activity.findViewById(R.id.compass);
        // Bitmap.createBitmap throws on a zero width or height, so this needs the compass laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(compass.getWidth(), compass.getHeight(), Bitmap.Config.ARGB_8888);
        compass.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour at the dial's centre, which its turn leaves in place. */
    private int dialColour() {
        Bitmap bitmap = dial();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The raw drawable's centre colour, to match against dialColour when the dial is scaled to the
     * view.
     */
    private int artColour(int drawable) {
        Bitmap art = BitmapFactory.decodeResource(activity.getResources(), drawable);
        return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
    }

    private boolean shows(int id, int drawable) {
        // Drawables loaded from one resource share a ConstantState, so equal states mean the view
        // shows that resource.
        return activity.findViewById(id).getBackground().getConstantState()
                == activity.getDrawable(drawable).getConstantState();
    }

    @Test
    public void opensInDefaultModeWithThisLunarYear() {
        assertEquals("MẶC ĐỊNH", text(R.id.tvtitlemenu));
        Calendar today = Calendar.getInstance();
        // The screen's default year is today's lunar year in UTC+7; around Tết it can be one less
        // than the solar year.
        int lunarYear = new CalendarUtil().convertSolar2Lunar(today.get(Calendar.DATE),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR), 7.0)[2];
        assertEquals(String.valueOf(lunarYear), text(R.id.tv_namsinh));
        assertEquals(lunarYear, activity.namsinh);
        Spinner spinner = (Spinner) activity.findViewById(R.id.sp_gioitinh);
        assertEquals(2, spinner.getCount());
        assertEquals("Nam", ((TextView) spinner.getAdapter().getView(0, null, spinner)).getText().toString());
        assertEquals("Nữ", ((TextView) spinner.getAdapter().getView(1, null, spinner)).getText().toString());
        // AdmobManager.init adds the banner as the first child of this container.
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.rootadView)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void readingShowsBearingReverseAndTurnsTheDial() {
        Bitmap north = dial();
        // The text is expected in whole degrees: 30.4 shows as 30°, and the reverse is 30 + 180 =
        // 210, in Tây Nam.
        face(30.4);
        assertEquals("30° Đông Bắc", text(R.id.tvdohuong));
        assertEquals("210° Tây Nam", text(R.id.tv_toa));
        assertFalse(north.sameAs(dial()));
    }

    @Test
    public void modeButtonsSwitchTitleIconNeedleAndDial() {
        int[] buttons = {R.id.btphongthuy, R.id.bt24son, R.id.bt60mach, R.id.bt72long, R.id.bttdn, R.id.btmacdinh};
        int[] icons = {R.drawable.icn_phongthuy_action, R.drawable.icn_24son_action, R.drawable.icn_60mach_action,
                R.drawable.icn_72long_action, R.drawable.icn_tdn_action, R.drawable.icn_macdinh_action};
        String[] titles = {"PHONG THỦY", "24 SƠN", "60 MẠCH", "72 LONG", "THIÊN ĐỊA NHÂN", "MẶC ĐỊNH"};
        // Phong thủy and 24 Sơn share one needle, the last three modes share another, and Mặc định
        // has its own.
        int[] needles = {R.id.kim_phongthuy_24son, R.id.kim_phongthuy_24son, R.id.kim_60mach_72long_tdn,
                R.id.kim_60mach_72long_tdn, R.id.kim_60mach_72long_tdn, R.id.kim_macdinh};
        Set<Integer> dials = new HashSet<>();
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            assertEquals(titles[i], text(R.id.tvtitlemenu));
            assertTrue(titles[i], shows(buttons[i], icons[i]));
            assertEquals(View.VISIBLE, activity.findViewById(needles[i]).getVisibility());
            // The result panel shows only in Phong thủy, the first button.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.rlketqua).getVisibility());
            dials.add(dialColour());
        }
        // Six distinct centre colours mean each mode draws a dial of its own.
        assertEquals(6, dials.size());
    }

    @Test
    public void phongThuyShowsTheStarOfTheDirectionForTheBirthYear() {
        tap(R.id.btphongthuy);
        activity.refreshCompass(1984);
        // 100.4 lies in Đông, which getPhuongHuong2 maps to Chấn.
        face(100.4);
        // 1984, Nam: quái số 7, Đoài; the east is its Tuyệt Mệnh
        assertEquals("100° Đông (Tuyệt Mệnh)", text(R.id.tvketqua));
        assertTrue(text(R.id.tvghichu).startsWith("Hướng xấu nhất"));
        // Quái số 7 selects laban_pt7 as the Phong thủy dial.
        assertEquals(artColour(R.drawable.laban_pt7), dialColour());
    }

    @Test
    public void choosingNuRecomputesResultAndDial() {
        tap(R.id.btphongthuy);
        activity.refreshCompass(1984);
        face(100.4);
        ((Spinner) activity.findViewById(R.id.sp_gioitinh)).setSelection(1);
        idle();
        // 1984, Nữ: quái số 8, Cấn; the east is its Lục Sát
        assertEquals("100° Đông (Lục Sát)", text(R.id.tvketqua));
        // Cấn is quái số 8, hence laban_pt8.
        assertEquals(artColour(R.drawable.laban_pt8), dialColour());
    }

    @Test
    public void birthYearPickedFromTheList() {
        tap(R.id.btphongthuy);
        face(100.4);
        tap(R.id.rlnamsinh);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView years = (ListView) dialog.findViewById(R.id.lvnamsinh);
        // The position assumes the list starts 115 years before the current year and rises by one
        // year per row.
        int position = 1990 - (Calendar.getInstance().get(Calendar.YEAR) - 115);
        years.performItemClick(null, position, position);
        idle();
        assertEquals("1990", text(R.id.tv_namsinh));
        // 1990, Nam: quái số 1, Khảm; the east is its Thiên Y
        assertEquals("100° Đông (Thiên Y)", text(R.id.tvketqua));
        // Picking a year also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void birthDateGivesItsLunarYear() {
        tap(R.id.rlnamsinh);
        ShadowDialog.getLatestDialog().findViewById(R.id.btngaysinh).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // 1 February 1985 falls after that year's Tết on 21 January, so its lunar year is 1985; a
        // date before 21 January would give 1984.
        picker.updateDate(1985, Calendar.FEBRUARY, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1985", text(R.id.tv_namsinh));
    }

    @Test
    public void shareOffersTheScreenAsPngWithText() throws Exception {
        tap(R.id.btshare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text must carry the package name, and the subject is checked in full.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.telvadex.laban"));
        assertEquals("Ứng dụng 'La Bàn Phong Thủy' - Contoso Android", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.telvadex.laban.fileprovider", uri.getAuthority());
        // Reading through the content resolver and decoding the stream proves the FileProvider URI
        // serves a readable PNG.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
    }

    @Test
    public void infoOpensAppInfoWithVersion() {
        tap(R.id.btthongtin);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TTUDActivity.class.getName(), intent.getComponent().getClassName());
        TTUDActivity info = Robolectric.buildActivity(TTUDActivity.class, intent).setup().get();
        // The expected text follows the versionName the build gives the package.
        assertEquals("Phiên bản 1.0", ((TextView) info.findViewById(R.id.tvphienban)).getText().toString());
    }

    @Test
    public void settingsDialogShowsAndCloses() {
        tap(R.id.btcaidat);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogSetting);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btdong).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lockFreezesTheReadingUntilTappedAgain() {
        face(100.4);
        tap(R.id.btkhoa);
        assertTrue(shows(R.id.btkhoa, R.drawable.khoa));
        // While the lock is on, a new bearing leaves the text at the frozen 100°.
        face(230.4);
        assertEquals("100° Đông", text(R.id.tvdohuong));
        tap(R.id.btkhoa);
        assertTrue(shows(R.id.btkhoa, R.drawable.mokhoa));
        // After unlocking, the next bearing shows again: 230°, with reverse 230 − 180 = 50° in
        // Đông Bắc.
        face(230.4);
        assertEquals("230° Tây Nam", text(R.id.tvdohuong));
        assertEquals("50° Đông Bắc", text(R.id.tv_toa));
    }

    @Test
    public void screenStaysOnWhileInFront() {
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The wake lock is held while the activity is resumed and released on pause.
        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void backTwiceWithinThreeSecondsCloses() {
        activity.onBackPressed();
        // The first press only warns; the second press, made at once, finishes the activity.
        assertEquals("Nhấn lại lần nữa để thoát.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void modeTapIsReported() {
        tap(R.id.bt60mach);
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        // MyApp.sendAnalytic logs under the tag Analytics, so the latest message there names the
        // tapped mode.
        assertEquals("La Bàn 60 Mạch", logs.get(logs.size() - 1).msg);
    }
}
