/*
 * Runs a compass screen that shows the live bearing, a reverse reading and results that depend on
 * a chosen year and gender, and lets the user switch between six compass modes. Sensor events
 * reach onSensorChanged, which passes GlobalData.getBearing() to updateText. updateText maps the
 * bearing to one of eight labels, derives quaiso from namsinh and gioitinh, fills ketqua through
 * calendarUtil and dataBaseHelper, and calls TinhToa. Picking a date or a spinner entry reruns
 * updateText and then loads a compass image from phuonghuong2 and ketqua.get(0). onCreate must run
 * initUI before initData, because initData uses views that initUI finds.
 */
package com.telvadex.laban;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MainActivity extends SensorsActivity implements View.OnClickListener {
    /**
     * Static handle to the running instance, assigned in initUI; it keeps pointing at the last
     * instance that ran initUI.
     */
    public static MainActivity me;
    /**
     * Created in initData, acquired in onResume and released in onPause, so acquire and release
     * calls stay paired.
     */
    private PowerManager.WakeLock wakeLock = null;
    private CompassView compassView = null;

    //-------------------------------------------
    LaBanDataBaseHelper dataBaseHelper;

    Spinner spingioitinh;

    /**
     * Spinner positions index this list directly, so its order must match the adapter: position 0
     * is "Nam" and position 1 is "Nữ".
     */
    ArrayList<GioiTinhObject> arrgioitinh = new ArrayList<>();

    int Year;              //năm xuất phát
    /**
     * Together with NoOfYearAfter this sets the span that getListString fills: 115 + 85 = 200
     * entries, starting 115 years before Year.
     */
    private int NoOfYearBefore = 115;//số năm vè trc
    private int NoOfYearAfter = 85; //số năm về sau

    //-----------------------------------------------

    //---------------------------------------
    private RelativeLayout rlmain, rlbootom, rlketqua, rlnamsinh;
    private TextView tvtitlemenu, tv_namsinh, tvdohuong, tv_titlehuong2, tv_toa, tvketqua, tvghichu;
    private Button btmacdinh, btphongthuy, bt24son, bt60mach, bt72long, bttdn, btshare, btthongtin, btcaidat, btkhoa;
    private ImageView kim_macdinh, kim_phongthuy_24son, kim_60mach_72long_tdn;


    /**
     * The 1901 default never reaches the screen, because initUI overwrites namsinh with the
     * converted current date before any result is computed.
     */
    int namsinh = 1901, quaiso;
    String gioitinh = "Nam";

    private Calendar cal;


    private CalendarUtil calendarUtil = new CalendarUtil();

    private String phuonghuong1 = "";
    private String phuonghuong2 = "";


    /**
     * Filled by updateText from getKetQuaLaBan. Element 0 is shown in parentheses and picks the
     * compass image, and element 1 goes to tvghichu, so the list must hold at least two entries.
     */
    ArrayList<String> ketqua = new ArrayList<>();

    /**
     * ngaychon holds the selected birth date as day/month/year text. It stays empty until
     * getDefaultInforkt or onDateSet sets it, and showDatePickerDialogkt cannot parse it before
     * then.
     */
    private String vitrianh = "", ngaychon = "";





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The order matters: initData sets a title on tvtitlemenu and a listener on spingioitinh,
        // and both views are found in initUI.
        initUI();
        initData();

    }


    private void initUI() {


        me = this;

        rlmain = findViewById(R.id.rlmain);
        tvtitlemenu = findViewById(R.id.tvtitlemenu);
        tv_namsinh = findViewById(R.id.tv_namsinh);
        tvdohuong = findViewById(R.id.tvdohuong);
        tv_titlehuong2 = findViewById(R.id.tv_titlehuong2);
        tv_toa = findViewById(R.id.tv_toa);

        // The year shown at start comes from converting today's date with doinamamdate. It is the
        // element at index 2 of convertSolar2Lunar's result, not the calendar's own YEAR field.
        int namam = doinamamdate(Calendar.getInstance());
        namsinh = namam;
        tv_namsinh.setText(String.valueOf(namam));

        btmacdinh = findViewById(R.id.btmacdinh);
        btphongthuy = findViewById(R.id.btphongthuy);
        bt24son = findViewById(R.id.bt24son);
        bt60mach = findViewById(R.id.bt60mach);
        bt72long = findViewById(R.id.bt72long);
        bttdn = findViewById(R.id.bttdn);
        btshare = findViewById(R.id.btshare);
        btthongtin = findViewById(R.id.btthongtin);
        btcaidat = findViewById(R.id.btcaidat);
        btkhoa = findViewById(R.id.btkhoa);

        tvketqua = findViewById(R.id.tvketqua);
        rlketqua = findViewById(R.id.rlketqua);
        tvghichu = findViewById(R.id.tvghichu);

        // compassView must be found before openMacDinh runs below, because openMacDinh calls
        // setCompassImage on it.
        compassView = findViewById(R.id.compass);
        rlbootom = findViewById(R.id.rlbootom);
        rlnamsinh = findViewById(R.id.rlnamsinh);

        spingioitinh = findViewById(R.id.sp_gioitinh);

        kim_macdinh = findViewById(R.id.kim_macdinh);
        kim_phongthuy_24son = findViewById(R.id.kim_phongthuy_24son);
        kim_60mach_72long_tdn = findViewById(R.id.kim_60mach_72long_tdn);


        btmacdinh.setOnClickListener(this);
        btphongthuy.setOnClickListener(this);
        bt24son.setOnClickListener(this);
        bt60mach.setOnClickListener(this);
        bt72long.setOnClickListener(this);
        bttdn.setOnClickListener(this);
        btshare.setOnClickListener(this);
        rlnamsinh.setOnClickListener(this);
        btthongtin.setOnClickListener(this);
        btcaidat.setOnClickListener(this);
        btkhoa.setOnClickListener(this);

        //-------------------- hàng kim ----------------------

        openMacDinh();


    }

    private void initData() {

        MyApp.sendAnalytic("La Bàn Mặc Định");

        tvtitlemenu.setText("MẶC ĐỊNH");


        dataBaseHelper = new LaBanDataBaseHelper(this);


        /** Get an instance of the PowerManager */
        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        /*
         * Get an instance of the WakeLock with FULL_WAKE_LOCK, which keeps
		 * the screen bright
		 */
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");


        // ------------- deflaut cho năm ------------
        Year = Calendar.getInstance().get(Calendar.YEAR);


        // Fills arrnamsinh with years from Year - 115 up to Year + 84; the end bound is exclusive.
        getListString(Year - NoOfYearBefore, Year + NoOfYearAfter);


        //-- disol gioi tinh

        spingioitinh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The gender string from the selected object feeds getQuaiSo inside updateText, so
                // updateText has to run after this assignment.
                gioitinh = arrgioitinh.get(position).getGioitinh();


                // updateText refreshes phuonghuong2 and ketqua first, so the image lookup on the
                // next line uses values for the new gender.
                updateText(GlobalData.getBearing());

                vitrianh = calendarUtil.getImageLaban(dataBaseHelper,phuonghuong2, ketqua.get(0));

                // The view is looked up again instead of using the compassView field, which holds
                // the same view found in initUI.
                compassView = findViewById(R.id.compass);

                compassView.setCompassImage(vitrianh);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The entries are added before the adapter is built, so positions 0 and 1 exist when the
        // first selection arrives.
        arrgioitinh.add(new GioiTinhObject("Nam"));
        arrgioitinh.add(new GioiTinhObject("Nữ"));

        GioiTinhAdapter adapter = new GioiTinhAdapter(MainActivity.this, arrgioitinh);
        spingioitinh.setAdapter(adapter);


        // -------------------------- ads -------------------------
        setupAds();

        //-------------------------------------------------------
    }


    /**
     * Expects ngay as day/month/year split by "/", for example the "d/M/yyyy" text that onDateSet
     * builds. Text with fewer than three parts or non-numeric parts throws. Only element 2 of the
     * conversion result is returned.
     */
    public int doinamam(String ngay) {
        String[] ar = ngay.split("/");
        int ngay_ = Integer.parseInt(ar[0]);
        int thang_ = Integer.parseInt(ar[1]);
        int nam_ = Integer.parseInt(ar[2]);

        return calendarUtil.convertSolar2Lunar(ngay_, thang_, nam_, 7.0)[2];

    }

    /**
     * Same conversion as doinamam, but reads the fields from a Calendar. One is added to the month
     * because Calendar months start at zero.
     */
    public int doinamamdate(Calendar caler) {


        int ngay_ = caler.get(Calendar.DATE);
        int thang_ = caler.get(Calendar.MONTH) + 1;
        int nam_ = caler.get(Calendar.YEAR);

        return calendarUtil.convertSolar2Lunar(ngay_, thang_, nam_, 7.0)[2];

    }

    /**
     * Shows the new year and recomputes everything that depends on it: results and reverse reading
     * through updateText, then the compass image from the refreshed phuonghuong2 and ketqua.
     */
    public void refreshCompass(int namsinh) {
        this.namsinh = namsinh;
        tv_namsinh.setText(String.valueOf(namsinh));

        updateText(GlobalData.getBearing());

        vitrianh = calendarUtil.getImageLaban(dataBaseHelper,phuonghuong2, ketqua.get(0));

        compassView = findViewById(R.id.compass);

        compassView.setCompassImage(vitrianh);
    }


    /**
     * Makes sure cal and ngaychon agree before a picker opens. An empty ngaychon means today.
     * Otherwise the stored date is parsed back, and ngaychon is rewritten zero-padded as
     * dd/MM/yyyy.
     */
    public void getDefaultInforkt() {

        if (StringUtility.isEmptyString(ngaychon)) {
            cal = Calendar.getInstance();

        } else {
            cal = convertStringToDate(ngaychon);
        }


        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        ngaychon = sdf.format(cal.getTime());

    }

    /**
     * Starts from the current moment and overwrites only day, month and year, so the time-of-day
     * fields keep the current time. The month is reduced by one to fit Calendar's zero-based
     * months.
     */
    public Calendar convertStringToDate(String date) {

        String[] ar = date.split("/");
        int ngay = Integer.parseInt(ar[0]);
        int thang = Integer.parseInt(ar[1]);
        int nam = Integer.parseInt(ar[2]);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, ngay);
        calendar.set(Calendar.MONTH, thang - 1);
        calendar.set(Calendar.YEAR, nam);
        return calendar;
    }


    /**
     * The dialog opens on the date parsed from ngaychon, so ngaychon must already hold a
     * day/month/year string. An empty value makes parseInt throw.
     */
    public void showDatePickerDialogkt() {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Gán ngày chọn lên giao diện cho người dùng
                ngaychon = "" + day + "/" + (month + 1) + "/" + year;


                int namam = doinamam(ngaychon);

                // Refreshing with the converted year updates the label, the results and the
                // compass image in one call.
                refreshCompass(namam);

            }
        };
        String[] ar = ngaychon.split("/");
        int ngay = Integer.parseInt(ar[0]);
        int thang = Integer.parseInt(ar[1]);
        int nam = Integer.parseInt(ar[2]);
        // DatePickerDialog expects a zero-based month, so the parsed month is reduced by one here,
        // mirroring the +1 in onDateSet.
        DatePickerDialog picker = new DatePickerDialog(MainActivity.this, listener, nam, thang - 1, ngay);
        picker.setTitle("Chọn ngày sinh dương lịch");
        picker.show();
    }


    //=======================================================================

    public void setupAds() {
        // banner ads


        AdmobManager.getInstance().init(MainActivity.this, findViewById(R.id.rootadView));

    }
    //=======================================================================

    @Override
    public void onClick(View v) {


        // Share, the year area, info and lock never go through the ad check. Mode buttons and
        // btcaidat reach the background test below.
        if (v.getId() != R.id.btshare
                && v.getId() != R.id.rlnamsinh
                && v.getId() != R.id.btthongtin
                && v.getId() != R.id.btkhoa) {
            // Drawables loaded from the same resource share a ConstantState, so this test asks
            // whether the tapped button still shows one of the six default icons, meaning its mode
            // is not the active one. Tapping the active mode, which wears an action icon, never
            // shows the ad.
            if (v.getBackground().getConstantState() == ContextCompat.getDrawable(MainActivity.this, R.drawable.icn_phongthuy_default).getConstantState() ||
                    v.getBackground().getConstantState() == ContextCompat.getDrawable(MainActivity.this, R.drawable.icn_24son_default).getConstantState() ||
                    v.getBackground().getConstantState() == ContextCompat.getDrawable(MainActivity.this, R.drawable.icn_60mach_default).getConstantState() ||
                    v.getBackground().getConstantState() == ContextCompat.getDrawable(MainActivity.this, R.drawable.icn_72long_default).getConstantState() ||
                    v.getBackground().getConstantState() == ContextCompat.getDrawable(MainActivity.this, R.drawable.icn_tdn_default).getConstantState() ||
                    v.getBackground().getConstantState() == ContextCompat.getDrawable(MainActivity.this, R.drawable.icn_macdinh_default).getConstantState()) {
                // Show full

                if (AdmobManager.getInstance().allowShowQCFull && AdmobManager.getInstance().adFull.isLoaded()) {
                    // When the full-screen ad is shown, the tap is used up and the mode switch
                    // below is skipped. The user has to tap again to change mode.
                    AdmobManager.getInstance().showQuangCaoFull(v);
                    return;
                }
            }
        }

        switch (v.getId()) {
            case R.id.btmacdinh:
                MyApp.sendAnalytic("La Bàn Mặc Định");
                // Resetting all six icons first leaves exactly one action icon, which the ad check
                // above relies on to tell the active mode.
                cleanImage();
                btmacdinh.setBackgroundResource(R.drawable.icn_macdinh_action);
                openMacDinh();
                break;
            case R.id.btphongthuy:
                MyApp.sendAnalytic("La Bàn Phong Thủy");
                cleanImage();
                btphongthuy.setBackgroundResource(R.drawable.icn_phongthuy_action);
                openPhongThuy();

                break;
            case R.id.bt24son:
                MyApp.sendAnalytic("La Bàn 24 Sơn");
                cleanImage();
                bt24son.setBackgroundResource(R.drawable.icn_24son_action);
                open24Son();
                break;
            case R.id.bt60mach:
                MyApp.sendAnalytic("La Bàn 60 Mạch");
                cleanImage();
                bt60mach.setBackgroundResource(R.drawable.icn_60mach_action);
                open60Mach();
                break;
            case R.id.bt72long:
                MyApp.sendAnalytic("La Bàn 72 Long");
                cleanImage();
                bt72long.setBackgroundResource(R.drawable.icn_72long_action);
                open72Long();
                break;
            case R.id.bttdn:
                MyApp.sendAnalytic("La Bàn Thiên Địa Nhân");
                cleanImage();
                bttdn.setBackgroundResource(R.drawable.icn_tdn_action);
                openTDL();
                break;
            case R.id.btshare:
                MyApp.sendAnalytic("Chia sẻ - La Bàn");
                String text = "Ứng dụng 'La Bàn Phong Thủy' hay nhất dành cho Mobile\n" +
                        "Link download ứng dụng: https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";

                // The drawing cache bitmap belongs to the view. createBitmap copies it before
                // destroyDrawingCache releases it, and the copy is then scaled to a fixed 640x1136
                // without filtering, whatever the layout's own aspect ratio.
                rlmain.setDrawingCacheEnabled(true);
                Bitmap prebitmap = Bitmap.createBitmap(rlmain.getDrawingCache());
                Bitmap bitmap = Bitmap.createScaledBitmap(prebitmap, 640, 1136, false);


                rlmain.destroyDrawingCache();
                rlmain.setDrawingCacheEnabled(false);
                String title = "Ứng dụng 'La Bàn Phong Thủy' - Contoso Android";
                SmartShare.shareAction(MainActivity.this, bitmap, title, text);
                break;
            case R.id.rlnamsinh:
                // Called first so that cal holds the stored or current date before ChonNamDialog
                // receives it.
                getDefaultInforkt();
                ChonNamDialog chonnamdialog = new ChonNamDialog(MainActivity.this, cal);
                // requestWindowFeature must come before show(), because the window feature cannot
                // change once the dialog's content is set up.
                chonnamdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                chonnamdialog.setCanceledOnTouchOutside(true);
                WindowManager.LayoutParams wmlp = chonnamdialog.getWindow().getAttributes();
                wmlp.gravity = Gravity.CENTER;
                chonnamdialog.show();
                break;
            case R.id.btthongtin:
                MyApp.sendAnalytic("Xem thông tin ứng dụng");


                startActivity(new Intent(MainActivity.this, TTUDActivity.class));
                break;
            case R.id.btkhoa:
                // The lock icon doubles as the state. While it shows khoa, a tap switches to
                // mokhoa and calls this activity's onStart. Otherwise it switches to khoa and
                // calls onStop.
                if (btkhoa.getBackground().getConstantState() == ContextCompat.getDrawable(MainActivity.this, R.drawable.khoa).getConstantState()) {
                    btkhoa.setBackgroundResource(R.drawable.mokhoa);
                    onStart();

                } else {
                    btkhoa.setBackgroundResource(R.drawable.khoa);
                    onStop();

                }

                break;
            case R.id.btcaidat:
                DialogSetting shdialog = new DialogSetting(MainActivity.this);
                shdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                shdialog.setCanceledOnTouchOutside(true);
                WindowManager.LayoutParams wmf = shdialog.getWindow().getAttributes();
                wmf.gravity = Gravity.CENTER;
                shdialog.show();


                break;
            default:
                break;
        }


    }

    /**
     * Resets every mode button to its default icon. Callers then set the chosen one to its action
     * icon.
     */
    private void cleanImage() {
        btmacdinh.setBackgroundResource(R.drawable.icn_macdinh_default);
        btphongthuy.setBackgroundResource(R.drawable.icn_phongthuy_default);
        bt24son.setBackgroundResource(R.drawable.icn_24son_default);
        bt60mach.setBackgroundResource(R.drawable.icn_60mach_default);
        bt72long.setBackgroundResource(R.drawable.icn_72long_default);
        bttdn.setBackgroundResource(R.drawable.icn_tdn_default);
    }

    /**
     * Hides all three needle images, so each open method shows exactly one needle.
     */
    private void cleanKim() {

        kim_macdinh.setVisibility(View.GONE);
        kim_phongthuy_24son.setVisibility(View.GONE);
        kim_60mach_72long_tdn.setVisibility(View.GONE);

    }

    /**
     * Each open method writes the same number to Defi.select_laban and Defi.bien_resume: 1 here,
     * then 2 to 6 for phong thuy, 24 son, 60 mach, 72 long and thiên địa nhân in that order.
     */
    private void openMacDinh() {

        Defi.select_laban = 1;
        Defi.bien_resume = 1;
        compassView.setCompassImage(vitrianh);

        rlbootom.setVisibility(View.GONE);
        rlketqua.setVisibility(View.GONE);
        tvdohuong.setVisibility(View.VISIBLE);
        tv_titlehuong2.setVisibility(View.VISIBLE);
        tvtitlemenu.setText("MẶC ĐỊNH");


        cleanKim();
        kim_macdinh.setVisibility(View.VISIBLE);

    }

    private void openPhongThuy() {

        Defi.select_laban = 2;
        Defi.bien_resume = 2;
        compassView.setCompassImage(vitrianh);

        // Phong thuy is the only mode that shows rlbootom and rlketqua and hides the bearing text;
        // every other mode does the opposite.
        rlbootom.setVisibility(View.VISIBLE);
        rlketqua.setVisibility(View.VISIBLE);
        tvdohuong.setVisibility(View.GONE);
        tv_titlehuong2.setVisibility(View.GONE);
        tvtitlemenu.setText("PHONG THỦY");


        cleanKim();
        // kim_phongthuy_24son is shared by modes 2 and 3, and kim_60mach_72long_tdn by modes 4, 5
        // and 6.
        kim_phongthuy_24son.setVisibility(View.VISIBLE);

    }

    private void open24Son() {

        Defi.select_laban = 3;
        Defi.bien_resume = 3;
        compassView.setCompassImage(vitrianh);

        rlbootom.setVisibility(View.GONE);
        rlketqua.setVisibility(View.GONE);
        tvdohuong.setVisibility(View.VISIBLE);
        tv_titlehuong2.setVisibility(View.VISIBLE);
        tvtitlemenu.setText("24 SƠN");


        cleanKim();
        kim_phongthuy_24son.setVisibility(View.VISIBLE);

    }

    private void open60Mach() {

        Defi.select_laban = 4;
        Defi.bien_resume = 4;
        compassView.setCompassImage(vitrianh);

        rlbootom.setVisibility(View.GONE);
        rlketqua.setVisibility(View.GONE);
        tvdohuong.setVisibility(View.VISIBLE);
        tv_titlehuong2.setVisibility(View.VISIBLE);
        tvtitlemenu.setText("60 MẠCH");


        cleanKim();
        kim_60mach_72long_tdn.setVisibility(View.VISIBLE);

    }

    private void open72Long() {

        Defi.select_laban = 5;
        Defi.bien_resume = 5;
        compassView.setCompassImage(vitrianh);

        rlbootom.setVisibility(View.GONE);
        rlketqua.setVisibility(View.GONE);
        tvdohuong.setVisibility(View.VISIBLE);
        tv_titlehuong2.setVisibility(View.VISIBLE);
        tvtitlemenu.setText("72 LONG");


        cleanKim();
        kim_60mach_72long_tdn.setVisibility(View.VISIBLE);

    }

    private void openTDL() {

        Defi.select_laban = 6;
        Defi.bien_resume = 6;
        compassView.setCompassImage(vitrianh);

        rlbootom.setVisibility(View.GONE);
        rlketqua.setVisibility(View.GONE);
        tvdohuong.setVisibility(View.VISIBLE);
        tv_titlehuong2.setVisibility(View.VISIBLE);
        tvtitlemenu.setText("THIÊN ĐỊA NHÂN");


        cleanKim();
        kim_60mach_72long_tdn.setVisibility(View.VISIBLE);

    }


    //------------------------------------------------------------------------------------------------------

    /**
     * on resume
     */
    @Override
    protected void onResume() {
        // super.onResume runs before the wake lock is taken, so the parent class finishes its own
        // resume work first.
        super.onResume();

		/*
         * when the activity is resumed, we acquire a wake-lock so that the
		 * screen stays on
		 */
        wakeLock.acquire();

    }

    /**
     * on pause
     */
    @Override
    protected void onPause() {
        super.onPause();
		/* release the wake lock */
        wakeLock.release();

    }

    @Override
    public void onSensorChanged(SensorEvent se) {
        // The parent handles the event first; the bearing read afterwards from GlobalData is what
        // updateText uses.
        super.onSensorChanged(se);
		/*
		 * redraw the compass picture only when accelerometer or magnetic
		 * field data arrive
		 */
        if (se.sensor.getType() == Sensor.TYPE_ACCELEROMETER || se.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            if (compassView != null)
                compassView.postInvalidate();
        }

        // Runs for every sensor event, not only the two types above, so results and texts are
        // recomputed at sensor rate.
        updateText(GlobalData.getBearing());

    }

    public void updateText(float value) {


        // Clears the list that ketqua points to now; ketqua is then replaced by the list that
        // getKetQuaLaBan returns further down.
        ketqua.clear();

        String huong = "";
        // Splits the circle into 16 sectors of 22.5 degrees, and neighbouring pairs share a label.
        // Sectors 0 and 15 both give "Bắc", so that label covers 337.5 to 22.5. Example: 100.7 /
        // 22.5 = 4.47, which becomes 4 and gives "Đông". A value of 360 or more, or a negative
        // value below -22.5, falls outside 0 to 15 and leaves huong empty.
        int goc_id = (int) (value / 22.5f);
        switch (goc_id) {
            case 0:
            case 15:
                huong = "Bắc";
                break;
            case 1:
            case 2:
                huong = "Đông Bắc";
                break;
            case 3:
            case 4:
                huong = "Đông";
                break;
            case 5:
            case 6:
                huong = "Đông Nam";
                break;
            case 7:
            case 8:
                huong = "Nam";
                break;
            case 9:
            case 10:
                huong = "Tây Nam";
                break;
            case 11:
            case 12:
                huong = "Tây";
                break;
            case 13:
            case 14:
                huong = "Tây Bắc";
                break;
        }

        // quaiso depends only on namsinh and gioitinh but is recomputed on every call, so a new
        // year or gender takes effect on the next sensor event even without refreshCompass.
        quaiso = calendarUtil.getQuaiSo(namsinh, gioitinh);

        phuonghuong1 = calendarUtil.getPhuongHuong1(quaiso);

        // The cast truncates the bearing: 100.7 shows as "100° Đông", and the same 100 goes to
        // TinhToa.
        int goc = (int) value;
        String hg = goc + "° " + huong;
        tvdohuong.setText(hg);


        // -------------------------------------------------
        phuonghuong2 = calendarUtil.getPhuongHuong2(huong);

        // Results come from the database using both direction keys. The next two lines read
        // elements 0 and 1, so fewer than two entries would throw.
        ketqua = calendarUtil.getKetQuaLaBan(dataBaseHelper, phuonghuong1, phuonghuong2);
        tvketqua.setText(hg + " (" + ketqua.get(0) + ")");
        tvghichu.setText(ketqua.get(1));


        TinhToa(huong, goc);


    }

    /**
     * The count is end - start, so end itself is left out; with the bounds from initData that
     * gives 200 consecutive years.
     */
    private void getListString(int start, int end) {

        int size = end - start;

        for (int i = 0; i < size; i++) {
            arrnamsinh.add(new NamSinhObject((start + i) + ""));
        }
    }

    /**
     * Declared below the method that fills it, but field initializers run when the object is
     * built, so the list exists before initData calls getListString.
     */
    ArrayList<NamSinhObject> arrnamsinh = new ArrayList<>();


    //---------------------------------------------------------------

    /**
     * Save a screenshot of the layout to the cache directory
     */
    @SuppressWarnings("unused")
    private void saveincatch(RelativeLayout rlbg) {
        try {
            //  Tạo ảnh layout ở view

            rlbg.setDrawingCacheEnabled(true);
            Bitmap prebitmap = Bitmap.createBitmap(rlbg.getDrawingCache());
            // The saved image is scaled to 250x250. Each call writes to the same images/image.png
            // under the cache directory, replacing the previous file.
            Bitmap bitmap = Bitmap.createScaledBitmap(prebitmap, 250, 250, false);
            rlbg.setDrawingCacheEnabled(false);
            //=====
            File cachePath = new File(getApplicationContext().getCacheDir(), "images");
            // The result of mkdirs is ignored. If the directory is missing, the FileOutputStream
            // below throws FileNotFoundException, which is caught and logged.
            cachePath.mkdirs(); // don't forget to make the directory
            FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*share image with text*/
    private void shareImage(final RelativeLayout rlbg) {


        // The indeterminate progress dialog stays up while the worker thread saves and shares, and
        // the thread dismisses it when it ends.
        final ProgressDialog ringProgressDialog = ProgressDialog.show(this,
                "Vui lòng đợi ...", "Đang tải dữ liệu ...", true);
        ringProgressDialog.setCancelable(true);
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Waits one second before capturing, and only then saves the layout and builds
                    // the share.
                    Thread.sleep(1000);

                    // Save image
                    saveincatch(rlbg);


                    File imagePath = new File(getApplicationContext().getCacheDir(), "images");

                    File newFile = new File(imagePath, "image.png");
                    // The authority string must match a FileProvider declared for the app, or
                    // getUriForFile throws and the empty catch below skips the share.
                    Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.telvadex.laban.fileprovider", newFile);


                    if (contentUri != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // The flag gives the receiving app read access to the content URI only,
                        // not to the cache directory as a whole.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                        shareIntent.setDataAndType(null, getContentResolver().getType(contentUri));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{null});
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Ứng dụng 'La Bàn Phong Thủy' hay nhất dành cho Mobile\n" +
                                "Link download ứng dụng: https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Ứng dụng 'La Bàn Phong Thủy' - Contoso Android");
                        startActivity(Intent.createChooser(shareIntent, "Chia sẻ ứng dụng"));

                    }
                } catch (Exception e) {

                }
                // Runs after the try block whether or not sharing succeeded, so the progress
                // dialog closes on both paths.
                ringProgressDialog.dismiss();

            }
        }).start();

    }

    long lastBackPressTime;

    @Override
    public void onBackPressed() {

        // thoát app
        long time = System.currentTimeMillis();
        // lastBackPressTime starts at 0, so on the first press deltaTime equals the full epoch
        // milliseconds and the toast is shown.
        long deltaTime = time - lastBackPressTime;

        // exit only when pressed again within 3 seconds
        if (deltaTime / 1000 < 3) {
            finish();
        } else {
            Toast.makeText(this, "Nhấn lại lần nữa để thoát.", Toast.LENGTH_LONG).show();
        }

        // Updated on every press, so each press that shows the toast starts a new three-second
        // window.
        lastBackPressTime = time;
    }

    //hiển thị toa tương ứng
    private void TinhToa(String huong, int goc) {


        String sotoa = "";
        String daonguoc = "";
        int dotoa = 0;


        // Pairs each of the eight labels from updateText with its opposite. An empty huong matches
        // no case, so daonguoc stays empty.
        switch (huong) {
            case "Bắc":
                daonguoc = "Nam";
                break;
            case "Nam":
                daonguoc = "Bắc";
                break;
            case "Đông":
                daonguoc = "Tây";
                break;
            case "Tây":
                daonguoc = "Đông";
                break;
            case "Đông Bắc":
                daonguoc = "Tây Nam";
                break;
            case "Tây Nam":
                daonguoc = "Đông Bắc";
                break;
            case "Đông Nam":
                daonguoc = "Tây Bắc";
                break;
            case "Tây Bắc":
                daonguoc = "Đông Nam";
                break;
        }


        // Maps the bearing to the reverse reading. Above 180 subtracts 180 (200 gives 20). Exactly
        // 180 gives 0. Any other value below 180 adds 180 (30 gives 210).
        if (goc > 180) {
            dotoa = goc - 180;

        } else if (goc == 180) {

            dotoa = 0;

        } else if (goc == 0) {

            dotoa = 180;
        } else if (goc < 180) {

            dotoa = goc + 180;

        }

        // Example: goc 100 with huong "Đông" gives dotoa 280 and daonguoc "Tây", so the text reads
        // "280° Tây".
        sotoa = dotoa + "° " + daonguoc;


        tv_toa.setText(sotoa);
    }


}
