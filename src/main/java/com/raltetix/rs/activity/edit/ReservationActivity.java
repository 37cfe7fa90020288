/*
 * Runs a two-step reservation form. The user picks a device type, a date, a half-hour time and an
 * issue, and enters a name and a phone number. A first confirm validates the input and swaps the
 * form for a summary; a second confirm hands the values to a ReservationSender on a new thread.
 * loadReservationInfo turns the AppSettings reservation data into ReservationSlot entries and sets
 * customerTimeZone, and it must run before the time list opens. loadAvailableTimes then takes the
 * slot for selectedDate and builds HH:mm strings into availableTimes, shifted by timeZoneIndex.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.DatePickedListener;
import unnamed.DeviceInfo;
import unnamed.DeviceSelectListener;
import unnamed.IssueCheckListener;
import unnamed.AppSettings;
import unnamed.Logger;
import unnamed.OkClickListener;
import unnamed.PreferenceStore;
import unnamed.ReservationFetcher;
import unnamed.ReservationHandler;
import unnamed.ReservationSender;
import unnamed.ReservationSlot;
import unnamed.SessionChecker;
import unnamed.SuccessDialogListener;
import unnamed.TimeItemClickListener2;
import unnamed.TimeZoneSelectListener2;

/**
 * The confirmed flag switches the screen between the editable form and the summary. Confirm,
 * cancel, back and home each branch on it, and only a confirm while it is true sends anything.
 */
public class ReservationActivity
  extends RCAbstractActivity
  implements View.OnClickListener
{
  /**
   * DEBUG is false, and it is used throughout as a plain false value for flags, for the confirm
   * button's enabled state and for dialog cancelability.
   */
  static final boolean DEBUG = false;
  static final int STATUS_CANCELLED = 3;
  static final int STATUS_CONFIRMED = 2;
  static final int STATUS_NONE = 0;
  static final int STATUS_PENDING = 1;
  /**
   * Holds the dialog from the latest opening of the time list. Each opening builds a new dialog
   * and overwrites this reference, so only the newest one can be reached through it.
   */
  public AlertDialog timeListDialog;
  private Button confirmButton;
  private EditText phoneNumberEdit;
  private LinearLayout formLayout;
  private RadioButton issueRadio1;
  private RadioGroup issueGroup;
  private ScrollView formScrollView;
  private Spinner deviceSpinner;
  private TextView phoneNumberText;
  /**
   * False while the form is shown and true while the summary is shown. After onCreate it is only
   * ever set through Boolean.valueOf, so it is never null when the click and back handlers read
   * it.
   */
  private Boolean confirmed;
  JSONObject reservationInfo;
  private Button cancelButton;
  private EditText nameEdit;
  private LinearLayout confirmLayout;
  private RadioButton issueRadio2;
  private Spinner timeZoneSpinner;
  private TextView nameText;
  /**
   * Taken from the "windowkey" intent extra, so it is null when the extra is absent. When
   * useWindowKey is false every device gets this key, and computeTimeString compares it with a
   * fixed literal.
   */
  String windowKey;
  private JSONObject deviceListJson;
  /**
   * True only when AppSettings windowMode is 1. It makes each device take its own window key from
   * the device list and keeps the time zone row visible. It also turns on the hour shift when
   * sending and in range slot building.
   */
  boolean useWindowKey;
  private Button dateButton;
  private EditText etcEdit;
  private RadioButton issueRadio3;
  private TextView dateText;
  private String savedPhoneNumber;
  /**
   * Parsed from the reservation info's "timeZone" ID; TimeZone.getTimeZone falls back to GMT for
   * an unknown ID. It stays null until loadReservationInfo or parseReservationInfo succeeds, and
   * code that compares its display name needs it set first.
   */
  TimeZone customerTimeZone;
  private Button timeButton;
  private RadioButton issueRadio4;
  private TextView timeText;
  private RadioButton issueRadio5;
  private TextView valueText;
  private RadioButton issueRadio6;
  private TextView deviceTypeText;
  private RadioButton issueRadio7;
  /**
   * Code of the chosen device type. loadDeviceList sets it to the first entry's code, and
   * setSelectedDeviceCode replaces it.
   */
  private String selectedDeviceCode;
  private RadioButton issueRadio8;
  private RadioButton issueRadio9;
  private RadioButton issueRadio10;
  /**
   * Note text shown in the summary. It starts empty. The first confirm copies etcEdit into it only
   * when no issue or the tenth one is checked; otherwise it keeps its current value, such as one
   * stored through setEtcText.
   */
  private String etcText = "";
  /**
   * Read once at creation. MONTH is zero-based, hence + 1.
   */
  public Calendar calendar = Calendar.getInstance();
  /**
   * These five fields are the picked date and time. They start at the current moment and are
   * changed through the static setters; checkNotInPast can reset the date part back to calendar's
   * date.
   */
  public int year = this.calendar.get(Calendar.YEAR);
  public int month = this.calendar.get(Calendar.MONTH) + 1;
  public int day = this.calendar.get(Calendar.DAY_OF_MONTH);
  private int hour = this.calendar.get(Calendar.HOUR_OF_DAY);
  private int minute = this.calendar.get(Calendar.MINUTE);
  /**
   * Key used to find a ReservationSlot, in yyyyMMdd form with a two-digit month and day, so month
   * 3 and day 7 give a string ending in "0307". It is set only here and through setSelectedDate,
   * not by setYear, setMonth or setDay.
   */
  private String selectedDate = String.valueOf(year) + padTwoDigits(month) + padTwoDigits(day);
  private String deviceType = "SP";
  /**
   * deviceList holds DeviceInfo entries and deviceNames holds their names. loadDeviceList appends
   * to both together, so the same index points at the same device in each; deviceNames backs the
   * device spinner.
   */
  public ArrayList deviceList = new ArrayList();
  public ArrayList deviceNames = new ArrayList();
  /**
   * Reference zones for adjustHourForTimeZone and loadAvailableTimes. They are matched against
   * customerTimeZone by display name rather than by ID.
   */
  TimeZone matamorosTimeZone = TimeZone.getTimeZone("America/Matamoros");
  TimeZone detroitTimeZone = TimeZone.getTimeZone("America/Detroit");
  /**
   * Position picked in the time zone spinner, in the order the time_zone_cst, _mst, _pst and _est
   * strings are added. Any value outside 0 to 3 leaves every hour shift at zero.
   */
  public int timeZoneIndex = 0;
  /**
   * A single listener instance built with this activity; it is attached to the issue radio group
   * in both onCreate and initViews.
   */
  RadioGroup.OnCheckedChangeListener issueCheckListener = new IssueCheckListener(this);
  ArrayList timeZoneNames = new ArrayList();
  public Handler handler = new ReservationHandler(this);
  boolean pending = DEBUG;
  /**
   * Handles taps in the time list. The same instance is reused for every list dialog that is
   * built.
   */
  AdapterView.OnItemClickListener timeItemClickListener = new TimeItemClickListener2(this);
  /**
   * One ReservationSlot per date entry of the reservation info. onCreate empties it,
   * loadReservationInfo and parseReservationInfo append to it without clearing, and
   * loadAvailableTimes uses the first entry whose date matches.
   */
  ArrayList reservationSlots = new ArrayList();
  /**
   * HH:mm strings shown in the time list. Each slot build clears it first, and the list dialog's
   * adapter wraps this same list object.
   */
  public ArrayList availableTimes = new ArrayList();
  
  /**
   * Static accessors give code outside the class direct access to the private picked values and
   * views. Each setter stores its argument and returns it unchanged.
   */
  public static int getYear(ReservationActivity activity)
  {
    return activity.year;
  }
  
  public static int setYear(ReservationActivity activity, int year)
  {
    activity.year = year;
    return year;
  }
  
  public static Button getTimeButton(ReservationActivity activity)
  {
    return activity.timeButton;
  }
  
  public static EditText getEtcEdit(ReservationActivity activity)
  {
    return activity.etcEdit;
  }
  
  public static TextView getDeviceTypeText(ReservationActivity activity)
  {
    return activity.deviceTypeText;
  }
  
  /**
   * getLogTag, getTag and getLoggerTag all return the same inherited logTag.
   */
  public static String getLogTag(ReservationActivity activity)
  {
    return activity.logTag;
  }
  
  public static String setEtcText(ReservationActivity activity, String etcText)
  {
    activity.etcText = etcText;
    return etcText;
  }
  
  public static int getMonth(ReservationActivity activity)
  {
    return activity.month;
  }
  
  public static int setMonth(ReservationActivity activity, int month)
  {
    activity.month = month;
    return month;
  }
  
  public static Button getConfirmButton(ReservationActivity activity)
  {
    return activity.confirmButton;
  }
  
  public static String getDeviceType(ReservationActivity activity)
  {
    return activity.deviceType;
  }
  
  public static String setDeviceType(ReservationActivity activity, String deviceType)
  {
    activity.deviceType = deviceType;
    return deviceType;
  }
  
  public static int getDay(ReservationActivity activity)
  {
    return activity.day;
  }
  
  public static int setDay(ReservationActivity activity, int day)
  {
    activity.day = day;
    return day;
  }
  
  public static Button getDateButton(ReservationActivity activity)
  {
    return activity.dateButton;
  }
  
  public static String getSelectedDeviceCode(ReservationActivity activity)
  {
    return activity.selectedDeviceCode;
  }
  
  public static String setSelectedDeviceCode(ReservationActivity activity, String selectedDeviceCode)
  {
    activity.selectedDeviceCode = selectedDeviceCode;
    return selectedDeviceCode;
  }
  
  public static int getHour(ReservationActivity activity)
  {
    return activity.hour;
  }
  
  public static int setHour(ReservationActivity activity, int hour)
  {
    activity.hour = hour;
    return hour;
  }
  
  public static String getEtcText(ReservationActivity activity)
  {
    return activity.etcText;
  }
  
  public static String setSelectedDate(ReservationActivity activity, String selectedDate)
  {
    activity.selectedDate = selectedDate;
    return selectedDate;
  }
  
  public static int getMinute(ReservationActivity activity)
  {
    return activity.minute;
  }
  
  public static int setMinute(ReservationActivity activity, int minute)
  {
    activity.minute = minute;
    return minute;
  }
  
  public static String getTag(ReservationActivity activity)
  {
    return activity.logTag;
  }
  
  public static String getLoggerTag(ReservationActivity activity)
  {
    return activity.logTag;
  }
  
  /**
   * Returns before setContentView when SessionChecker says to finish, so no view lookup or JSON
   * read happens for an activity that is finishing. Otherwise it wires the views, fills both
   * spinners and empties the slot list; slots and available times come later.
   */
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    if (SessionChecker.getInstance().shouldFinish(this))
    {
      finish();
      return;
    }
    setContentView(R.layout.reservationview);
    // Build.VERSION.SDK is the API level as a string and is parsed here. getActionBar is only
    // called from Honeycomb on, where the action bar exists.
    if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
      getActionBar().setDisplayHomeAsUpEnabled(true);
    }
    Logger.log(this.logTag, "cDay" + this.day);
    this.savedPhoneNumber = PreferenceStore.getString(PreferenceStore.PHONE_NUMBER);
    
    this.windowKey = getIntent().getStringExtra("windowkey");
    Logger.log(this.logTag, "deviceWindowKey" + this.windowKey);
    // Set before loadDeviceList runs, because it decides which window key each device gets.
    this.useWindowKey = (AppSettings.getInstance().windowMode == 1);
    this.confirmed = Boolean.valueOf(DEBUG);
    this.formLayout = ((LinearLayout)findViewById(R.id.reserve_linearlayout));
    this.confirmLayout = ((LinearLayout)findViewById(R.id.reserveconfirm_linearlayout));
    this.dateButton = ((Button)findViewById(R.id.reservdate));
    this.dateButton.setOnClickListener(this);
    this.timeButton = ((Button)findViewById(R.id.reservtime));
    this.timeButton.setOnClickListener(this);
    this.formScrollView = ((ScrollView)findViewById(R.id.reserve_scrollview));
    this.confirmButton = ((Button)findViewById(R.id.reservconfirm));
    this.confirmButton.setOnClickListener(this);
    // Confirm starts disabled, and no method in this class enables it; getConfirmButton lets other
    // code do so.
    this.confirmButton.setEnabled(DEBUG);
    this.cancelButton = ((Button)findViewById(R.id.reservcancle));
    this.cancelButton.setOnClickListener(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
    {
      styleButton(this.confirmButton);
      styleButton(this.cancelButton);
    }
    this.phoneNumberText = ((TextView)findViewById(R.id.reserve_phonenumber));
    this.dateText = ((TextView)findViewById(R.id.reserve_date));
    this.nameText = ((TextView)findViewById(R.id.reserve_name));
    this.timeText = ((TextView)findViewById(R.id.reserve_time));
    this.deviceTypeText = ((TextView)findViewById(R.id.device_type));
    this.valueText = ((TextView)findViewById(R.id.reserve_value));
    
    this.phoneNumberEdit = ((EditText)findViewById(R.id.cphonenumber));
    this.nameEdit = ((EditText)findViewById(R.id.cname));
    this.etcEdit = ((EditText)findViewById(R.id.reserve_etc_edit_text));
    
    this.issueGroup = ((RadioGroup)findViewById(R.id.reserve_group));
    this.issueGroup.setOnCheckedChangeListener(this.issueCheckListener);
    this.issueRadio1 = ((RadioButton)findViewById(R.id.reserve_radio1));
    this.issueRadio2 = ((RadioButton)findViewById(R.id.reserve_radio2));
    this.issueRadio3 = ((RadioButton)findViewById(R.id.reserve_radio3));
    this.issueRadio4 = ((RadioButton)findViewById(R.id.reserve_radio4));
    this.issueRadio5 = ((RadioButton)findViewById(R.id.reserve_radio5));
    this.issueRadio5 = ((RadioButton)findViewById(R.id.reserve_radio5));
    this.issueRadio6 = ((RadioButton)findViewById(R.id.reserve_radio6));
    this.issueRadio7 = ((RadioButton)findViewById(R.id.reserve_radio7));
    this.issueRadio8 = ((RadioButton)findViewById(R.id.reserve_radio8));
    this.issueRadio9 = ((RadioButton)findViewById(R.id.reserve_radio9));
    this.issueRadio10 = ((RadioButton)findViewById(R.id.reserve_radio10));
    
    this.deviceSpinner = ((Spinner)findViewById(R.id.choosedevice));
    this.timeZoneSpinner = ((Spinner)findViewById(R.id.timezone));
    
    // The order of these four names fixes what each timeZoneIndex value means in the hour shifts:
    // 0 is the first name added and 3 the last.
    this.timeZoneNames.add(getResources().getString(R.string.time_zone_cst));
    this.timeZoneNames.add(getResources().getString(R.string.time_zone_mst));
    this.timeZoneNames.add(getResources().getString(R.string.time_zone_pst));
    this.timeZoneNames.add(getResources().getString(R.string.time_zone_est));
    
    ArrayAdapter timeZoneAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.timeZoneNames);
    
    timeZoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.timeZoneSpinner.setAdapter(timeZoneAdapter);
    this.timeZoneSpinner.setOnItemSelectedListener(new TimeZoneSelectListener2(this));
    if (!this.useWindowKey) {
      findViewById(R.id.layout_timezone).setVisibility(View.GONE);
    }
    // A stored phone number is prefilled; a null preference leaves the field as the layout defines
    // it.
    if (this.savedPhoneNumber != null)
    {
      this.phoneNumberEdit.setText(this.savedPhoneNumber);
      this.phoneNumberEdit.setFocusable(true);
    }
    // loadDeviceList fills deviceNames before the adapter below wraps that list, so the spinner
    // shows every device from its first layout.
    this.deviceListJson = AppSettings.getInstance().deviceTypeInfo;
    loadDeviceList();
    
    ArrayAdapter deviceAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.deviceNames);
    
    deviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.deviceSpinner.setAdapter(deviceAdapter);
    this.deviceSpinner.setOnItemSelectedListener(new DeviceSelectListener(this));
    // With no slots loaded, opening the time list finds no match for selectedDate and shows the
    // unavailable-time message.
    this.reservationSlots.clear();
  }
  
  /**
   * Flat buttons: the raised press animation of newer platforms is taken off.
   */
  private void styleButton(Button button)
  {
    button.setStateListAnimator(null);
  }
  
  /**
   * Makes the same action-bar call onCreate makes behind its version check; this method has no
   * check of its own.
   */
  private void showHomeAsUp()
  {
    getActionBar().setDisplayHomeAsUpEnabled(true);
  }
  
  /**
   * Repeats the view wiring and time zone setup of onCreate, without the device list.
   * timeZoneNames isn't cleared, so calling this after onCreate appends a second set of four
   * names.
   */
  private void initViews()
  {
    this.confirmed = Boolean.valueOf(DEBUG);
    this.formLayout = ((LinearLayout)findViewById(R.id.reserve_linearlayout));
    this.confirmLayout = ((LinearLayout)findViewById(R.id.reserveconfirm_linearlayout));
    this.dateButton = ((Button)findViewById(R.id.reservdate));
    this.dateButton.setOnClickListener(this);
    this.timeButton = ((Button)findViewById(R.id.reservtime));
    this.timeButton.setOnClickListener(this);
    this.formScrollView = ((ScrollView)findViewById(R.id.reserve_scrollview));
    this.confirmButton = ((Button)findViewById(R.id.reservconfirm));
    this.confirmButton.setOnClickListener(this);
    this.confirmButton.setEnabled(DEBUG);
    this.cancelButton = ((Button)findViewById(R.id.reservcancle));
    this.cancelButton.setOnClickListener(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
    {
      styleButton(this.confirmButton);
      styleButton(this.cancelButton);
    }
    this.phoneNumberText = ((TextView)findViewById(R.id.reserve_phonenumber));
    this.dateText = ((TextView)findViewById(R.id.reserve_date));
    this.nameText = ((TextView)findViewById(R.id.reserve_name));
    this.timeText = ((TextView)findViewById(R.id.reserve_time));
    this.deviceTypeText = ((TextView)findViewById(R.id.device_type));
    this.valueText = ((TextView)findViewById(R.id.reserve_value));
    
    this.phoneNumberEdit = ((EditText)findViewById(R.id.cphonenumber));
    this.nameEdit = ((EditText)findViewById(R.id.cname));
    this.etcEdit = ((EditText)findViewById(R.id.reserve_etc_edit_text));
    
    this.issueGroup = ((RadioGroup)findViewById(R.id.reserve_group));
    this.issueGroup.setOnCheckedChangeListener(this.issueCheckListener);
    this.issueRadio1 = ((RadioButton)findViewById(R.id.reserve_radio1));
    this.issueRadio2 = ((RadioButton)findViewById(R.id.reserve_radio2));
    this.issueRadio3 = ((RadioButton)findViewById(R.id.reserve_radio3));
    this.issueRadio4 = ((RadioButton)findViewById(R.id.reserve_radio4));
    this.issueRadio5 = ((RadioButton)findViewById(R.id.reserve_radio5));
    this.issueRadio5 = ((RadioButton)findViewById(R.id.reserve_radio5));
    this.issueRadio6 = ((RadioButton)findViewById(R.id.reserve_radio6));
    this.issueRadio7 = ((RadioButton)findViewById(R.id.reserve_radio7));
    this.issueRadio8 = ((RadioButton)findViewById(R.id.reserve_radio8));
    this.issueRadio9 = ((RadioButton)findViewById(R.id.reserve_radio9));
    this.issueRadio10 = ((RadioButton)findViewById(R.id.reserve_radio10));
    
    this.deviceSpinner = ((Spinner)findViewById(R.id.choosedevice));
    this.timeZoneSpinner = ((Spinner)findViewById(R.id.timezone));
    
    this.timeZoneNames.add(getResources().getString(R.string.time_zone_cst));
    this.timeZoneNames.add(getResources().getString(R.string.time_zone_mst));
    this.timeZoneNames.add(getResources().getString(R.string.time_zone_pst));
    this.timeZoneNames.add(getResources().getString(R.string.time_zone_est));
    
    ArrayAdapter timeZoneAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.timeZoneNames);
    
    timeZoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.timeZoneSpinner.setAdapter(timeZoneAdapter);
    this.timeZoneSpinner.setOnItemSelectedListener(new TimeZoneSelectListener2(this));
    if (!this.useWindowKey) {
      findViewById(R.id.layout_timezone).setVisibility(View.GONE);
    }
    if (this.savedPhoneNumber != null)
    {
      this.phoneNumberEdit.setText(this.savedPhoneNumber);
      this.phoneNumberEdit.setFocusable(true);
    }
  }
  
  /**
   * Reads the "list" array of deviceListJson and appends one DeviceInfo and its name for each
   * entry, in array order.
   */
  private void loadDeviceList()
  {
    int i = 0;
    try
    {
      for (;;)
      {
        if (i >= this.deviceListJson.getJSONArray("list").length()) {
          break;
        }
        String typeName = this.deviceListJson.getJSONArray("list").getJSONObject(i).getString("deviceTypeName");
        String typeCode = this.deviceListJson.getJSONArray("list").getJSONObject(i).getString("deviceTypeCode");
        String deviceWindowKey;
        // With window keys each entry must carry its own "windowKey". Otherwise the intent's
        // windowKey, which may be null, is shared by all devices.
        if (this.useWindowKey) {
          deviceWindowKey = this.deviceListJson.getJSONArray("list").getJSONObject(i).getString("windowKey");
        } else {
          deviceWindowKey = this.windowKey;
        }
        DeviceInfo deviceInfo = new DeviceInfo(typeName, typeCode, deviceWindowKey);
        this.deviceList.add(deviceInfo);
        this.deviceNames.add(typeName);
        i += 1;
      }
      // The first device becomes the default selection, so the list needs at least one entry.
      // get(0) on an empty list throws IndexOutOfBoundsException, which the JSONException handler
      // below doesn't catch.
      this.selectedDeviceCode = ((DeviceInfo)this.deviceList.get(0)).code;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Appends the four zone names and rebinds the spinner. Calling it more than once repeats the
   * names, since the list is never cleared.
   */
  private void setUpTimeZoneSpinner()
  {
    this.timeZoneNames.add(getResources().getString(R.string.time_zone_cst));
    this.timeZoneNames.add(getResources().getString(R.string.time_zone_mst));
    this.timeZoneNames.add(getResources().getString(R.string.time_zone_pst));
    this.timeZoneNames.add(getResources().getString(R.string.time_zone_est));
    ArrayAdapter timeZoneAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.timeZoneNames);
    timeZoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.timeZoneSpinner.setAdapter(timeZoneAdapter);
    this.timeZoneSpinner.setOnItemSelectedListener(new TimeZoneSelectListener2(this));
  }
  
  /**
   * Binds deviceNames as it stands. Entries added to deviceNames later won't show until the
   * adapter is told of the change.
   */
  private void setUpDeviceSpinner()
  {
    ArrayAdapter deviceAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.deviceNames);
    deviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.deviceSpinner.setAdapter(deviceAdapter);
    this.deviceSpinner.setOnItemSelectedListener(new DeviceSelectListener(this));
  }
  
  /**
   * Relabels the ten issue radios for a device type code. "TA" and the default branch label all
   * ten and show the sixth to ninth; "TW" or "LT" label five plus the tenth and hide the sixth to
   * ninth. A null code throws on equals.
   */
  private void applyIssueLabels(String typeCode)
  {
    if (typeCode.equals("TA"))
    {
      this.issueRadio1.setText(getResources().getString(R.string.description_add_network));
      this.issueRadio2.setText(getResources().getString(R.string.description_software_upgrade));
      this.issueRadio3.setText(getResources().getString(R.string.description_power_issues));
      this.issueRadio4.setText(getResources().getString(R.string.description_data_transfer));
      this.issueRadio5.setText(getResources().getString(R.string.description_usagee_in_general));
      this.issueRadio6.setText(getResources().getString(R.string.description_content_transfer));
      this.issueRadio7.setText(getResources().getString(R.string.description_email_setting));
      this.issueRadio8.setText(getResources().getString(R.string.description_bluetooth_setting));
      this.issueRadio9.setText(getResources().getString(R.string.description_message_setting));
      this.issueRadio10.setText(getResources().getString(R.string.description_other));
      this.issueRadio6.setVisibility(View.VISIBLE);
      this.issueRadio7.setVisibility(View.VISIBLE);
      this.issueRadio8.setVisibility(View.VISIBLE);
      this.issueRadio9.setVisibility(View.VISIBLE);
    }
    else if ((typeCode.equals("TW")) || typeCode.equals("LT"))
    {
      this.issueRadio1.setText(getResources().getString(R.string.description_network_issues));
      this.issueRadio2.setText(getResources().getString(R.string.description_forotten_password));
      this.issueRadio3.setText(getResources().getString(R.string.description_basic_usage_questions));
      this.issueRadio4.setText(getResources().getString(R.string.description_touchpad_issuess));
      this.issueRadio5.setText(getResources().getString(R.string.description_botting_issues));
      this.issueRadio6.setVisibility(View.GONE);
      this.issueRadio7.setVisibility(View.GONE);
      this.issueRadio8.setVisibility(View.GONE);
      this.issueRadio9.setVisibility(View.GONE);
      this.issueRadio10.setText(getResources().getString(R.string.description_other));
    }
    else
    {
      this.issueRadio1.setText(getResources().getString(R.string.description_application_consult));
      this.issueRadio2.setText(getResources().getString(R.string.description_software_update_education));
      this.issueRadio3.setText(getResources().getString(R.string.description_user_education));
      this.issueRadio4.setText(getResources().getString(R.string.description_freeze_delay));
      this.issueRadio5.setText(getResources().getString(R.string.description_charging_errors));
      this.issueRadio6.setText(getResources().getString(R.string.description_content_transfer));
      this.issueRadio7.setText(getResources().getString(R.string.description_email_setting));
      this.issueRadio8.setText(getResources().getString(R.string.description_bluetooth_setting));
      this.issueRadio9.setText(getResources().getString(R.string.description_message_setting));
      this.issueRadio10.setText(getResources().getString(R.string.description_other));
      this.issueRadio6.setVisibility(View.VISIBLE);
      this.issueRadio7.setVisibility(View.VISIBLE);
      this.issueRadio8.setVisibility(View.VISIBLE);
      this.issueRadio9.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * Back can't dismiss this dialog, because setCancelable gets DEBUG, which is false. Its only
   * button runs an OkClickListener bound to this activity.
   */
  public final void showMessage(String message)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message).setCancelable(DEBUG).setPositiveButton(getResources().getString(R.string.common_yes), new OkClickListener(this));
    builder.create().show();
  }
  
  // Shifts the hour by the offset between the selected time zone and the customer's time zone.
  private int adjustHourForTimeZone(int hour) {
    // For a Matamoros customer, index 0 adds nothing, 1 adds one hour, 2 adds two and 3 takes one
    // away. For Detroit, indexes 0 to 2 add one to three hours. Any other customer zone keeps the
    // hour. The result isn't wrapped, so 23 for Matamoros at index 2 gives 25.
    Logger.log(this.logTag, "selectTimeZone :" + this.timeZoneIndex);
    if (this.customerTimeZone.getDisplayName().equals(this.matamorosTimeZone.getDisplayName()))
    {
      switch (this.timeZoneIndex)
      {
        case 0: 
          return hour;
        case 1: 
          return hour + 1;
        case 2: 
          return hour + 2;
        case 3: 
          return hour - 1;
      }
    }
    else if (this.customerTimeZone.getDisplayName().equals(this.detroitTimeZone.getDisplayName()))
    {
      // Index 3 has no case here; it falls out of the switch to the unshifted return below.
      switch (this.timeZoneIndex)
      {
        case 0: 
          return hour + 1;
        case 1: 
          return hour + 2;
        case 2: 
          return hour + 3;
      }
    }
    return hour;
  }
  
  /**
   * Builds the same request the second confirm sends: the date as yyyyMMdd, the hour shifted only
   * with window keys, the minute padded to two digits, plus the current name and phone text. The
   * send runs on a new thread so the UI thread is not blocked while it works.
   */
  private void requestReservation()
  {
    String date = Integer.toString(this.year) + padTwoDigits(this.month) + padTwoDigits(this.day);
    String hour;
    if (this.useWindowKey)
    {
      int adjustedHour = adjustHourForTimeZone(this.hour);
      hour = padTwoDigits(adjustedHour);
    }
    else
    {
      hour = padTwoDigits(this.hour);
    }
    String minuteText = padTwoDigits(this.minute);
    String phoneNumber = this.phoneNumberEdit.getText().toString();
    String customer = this.nameEdit.getText().toString();
    new Thread(new ReservationSender(this, customer, phoneNumber, date, hour, minuteText)).start();
  }
  
  /**
   * Back can't dismiss this success dialog. Its one button, labelled with the notify3g_agree
   * string, runs a SuccessDialogListener bound to this activity.
   */
  private void showSuccessDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(getResources().getString(R.string.reserved_success)).setCancelable(DEBUG).setPositiveButton(getResources().getString(R.string.notify3g_agree), new SuccessDialogListener(this));
    AlertDialog successDialog = builder.create();
    successDialog.show();
  }
  
  /**
   * Calls finish on every activity in ActivityStack.activities, in list order, logging each class
   * name first. It doesn't remove them from the list.
   */
  private void finishAllActivities()
  {
    for (int i = 0; i < ActivityStack.activities.size(); i++)
    {
      Logger.log(this.logTag, "finish : " + ((Activity)ActivityStack.activities.get(i)).getLocalClassName());
      ((Activity)ActivityStack.activities.get(i)).finish();
    }
  }
  
  /**
   * Compares the picked date with calendar's date as eight-digit yyyyMMdd numbers; padding month
   * and day keeps numeric order the same as date order. An earlier pick is reset to calendar's
   * date, a message is shown and false is returned; today or later returns true. Since calendar is
   * read at creation, "today" is the day the screen opened.
   */
  private boolean checkNotInPast()
  {
    String selected = Integer.toString(this.year) + padTwoDigits(this.month) + padTwoDigits(this.day);
    String today = Integer.toString(this.calendar.get(Calendar.YEAR)) + padTwoDigits(this.calendar.get(Calendar.MONTH) + 1) + padTwoDigits(this.calendar.get(Calendar.DAY_OF_MONTH));
    Logger.log(this.logTag, "onPastCheck  : " + selected + " :  " + today);
    if (Integer.parseInt(selected) < Integer.parseInt(today))
    {
      this.year = this.calendar.get(Calendar.YEAR);
      this.month = (this.calendar.get(Calendar.MONTH) + 1);
      this.day = this.calendar.get(Calendar.DAY_OF_MONTH);
      
      showMessage(getResources().getString(R.string.reserved_data_impossible));
      return false;
    }
    return true;
  }
  
  /**
   * Adds a leading zero only when the decimal text is one character: 7 gives "07" and 0 gives
   * "00", while 12 stays "12" and -5 stays "-5" because it already has two characters.
   */
  public static String padTwoDigits(int number)
  {
    String str = Integer.toString(number);
    if (str.length() == 1) {
      return "0" + Integer.toString(number);
    }
    return Integer.toString(number);
  }
  
  /**
   * The date shows unpadded, as year-month-day. The time shows the unshifted hour and a padded
   * minute, so hour 9 and minute 5 give "9 : 05".
   */
  private void showConfirmInfoDialog()
  {
    this.formLayout.setVisibility(View.GONE);
    this.formScrollView.setVisibility(View.GONE);
    this.confirmLayout.setVisibility(View.VISIBLE);
    this.nameText.setText(this.nameEdit.getText().toString());
    this.phoneNumberText.setText(this.phoneNumberEdit.getText().toString());
    this.dateText.setText(this.year + "-" + this.month + "-" + this.day);
    StringBuilder timeBuilder = new StringBuilder().append(this.hour).append(" : ").append(String.valueOf(this.minute < 10 ? "0" + this.minute : Integer.valueOf(this.minute)));
    this.timeText.setText(String.valueOf(timeBuilder));
    this.valueText.setText(this.etcText);
  }
  
  /**
   * Dispatches on the clicked view's ID. The date button opens a picker and the time button opens
   * the slot list. Cancel steps back or closes. Confirm either validates and shows the summary or,
   * when already confirmed, sends.
   */
  @Override
  public void onClick(View view)
  {
    if (view.getId() == R.id.reservdate)
    {
      DatePickedListener dateListener = new DatePickedListener(this);
      // DatePickerDialog takes a zero-based month, so month 3 here opens the picker at its index
      // 2.
      new DatePickerDialog(this, dateListener, this.year, this.month - 1, this.day).show();
    }
    else if (view.getId() == R.id.reservtime)
    {
      // Rebuilds availableTimes for selectedDate before showing it. An empty result shows the
      // unavailable-time message instead of a dialog.
      loadAvailableTimes();
      if (this.availableTimes.size() <= 0)
      {
        showMessage(getResources().getString(R.string.msg_unabailable_time));
      }
      else
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout layout = (LinearLayout)View.inflate(this, R.layout.time_list, null);
        ArrayAdapter timeAdapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, this.availableTimes);
        ListView timeListView = (ListView)layout.findViewById(R.id.reserve_timelist);
        timeListView.setAdapter(timeAdapter);
        timeListView.setOnItemClickListener(this.timeItemClickListener);
        builder.setCancelable(true).setTitle(getResources().getString(R.string.reserved_time_bt)).setView(layout);
        this.timeListDialog = builder.create();
        this.timeListDialog.show();
      }
    }
    else if (view.getId() == R.id.reservcancle)
    {
      // From the summary, cancel returns to the editable form; from the form it closes the screen.
      if (this.confirmed.booleanValue())
      {
        this.formLayout.setVisibility(View.VISIBLE);
        this.formScrollView.setVisibility(View.VISIBLE);
        this.confirmLayout.setVisibility(View.GONE);
        this.confirmed = Boolean.valueOf(DEBUG);
      }
      else
      {
        finish();
      }
    }
    else if (view.getId() == R.id.reservconfirm)
    {
      if (this.confirmed.booleanValue())
      {
        // With window keys the hour goes out shifted by adjustHourForTimeZone, while the summary
        // showed the unshifted hour.
        String date = Integer.toString(this.year) + padTwoDigits(this.month) + padTwoDigits(this.day);
        String hourText;
        if (this.useWindowKey)
        {
          int adjustedHour = adjustHourForTimeZone(this.hour);
          hourText = padTwoDigits(adjustedHour);
        }
        else
        {
          hourText = padTwoDigits(this.hour);
        }
        String minuteText = padTwoDigits(this.minute);
        String phoneNumber = this.phoneNumberEdit.getText().toString();
        String customer = this.nameEdit.getText().toString();
        new Thread(new ReservationSender(this, customer, phoneNumber, date, hourText, minuteText)).start();
        // Disabling confirm stops further taps from starting another send. confirmed stays true,
        // so the summary remains shown.
        this.confirmButton.setEnabled(DEBUG);
      }
      else if ((this.phoneNumberEdit.getText() != null) && (!this.phoneNumberEdit.getText().toString().trim().equals("")) && (this.nameEdit.getText() != null) && (!this.nameEdit.getText().toString().trim().equals("")))
      {
        // The length check reads etcEdit. Going over 200 characters shows a message and keeps the
        // form shown.
        if (this.etcEdit.getText().toString().length() <= 200)
        {
         // etcEdit is copied while no issue or "other" (the tenth) is chosen, so each confirm
         // takes its latest text. A chosen issue's text, set through setEtcText, stays.
         int issueId = this.issueGroup.getCheckedRadioButtonId();
         if(issueId == View.NO_ID || issueId == R.id.reserve_radio10){
          this.etcText = this.etcEdit.getText().toString();
         }
        }
        else
        {
          showMessage(getResources().getString(R.string.reservation_over_charater));
          return;
        }
        // Only reached with a non-blank name and phone and a note of at most 200 characters.
        // Setting confirmed at the end makes the next confirm tap send.
        this.formLayout.setVisibility(View.GONE);
        this.formScrollView.setVisibility(View.GONE);
        this.confirmLayout.setVisibility(View.VISIBLE);
        this.nameText.setText(this.nameEdit.getText().toString());
        this.phoneNumberText.setText(this.phoneNumberEdit.getText().toString());
        this.dateText.setText(this.year + "-" + this.month + "-" + this.day);
        StringBuilder timeBuilder = new StringBuilder().append(this.hour).append(" : ").append(String.valueOf(this.minute < 10 ? "0" + this.minute : Integer.valueOf(this.minute)));
        this.timeText.setText(String.valueOf(timeBuilder));
        this.valueText.setText(this.etcText);
        this.confirmed = Boolean.valueOf(true);
      }
      else if ((this.nameEdit.getText() == null) || (this.nameEdit.getText().toString().trim().equals("")))
      {
        // The name is checked before the phone, so when both are blank only the name message
        // appears.
        showMessage(getResources().getString(R.string.reservation_not_customername));
      }
      else if ((this.phoneNumberEdit.getText() == null) || (this.phoneNumberEdit.getText().toString().trim().equals("")))
      {
        // Reached when the name is filled and the phone is blank or only whitespace.
        showMessage(getResources().getString(R.string.reservation_not_phonenumber));
      }
    }
  }
  
  /**
   * From the summary, back returns to the form. From the form it finishes the activity and then
   * sets confirmed to true.
   */
  @Override
  public void onBackPressed()
  {
    if (this.confirmed.booleanValue())
    {
      this.formLayout.setVisibility(View.VISIBLE);
      this.formScrollView.setVisibility(View.VISIBLE);
      this.confirmLayout.setVisibility(View.GONE);
      this.confirmed = Boolean.valueOf(DEBUG);
    }
    else
    {
      finish();
      this.confirmed = Boolean.valueOf(true);
    }
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Home acts like cancel. The method returns true for every item, so no menu item is passed on
    // to default handling.
    if (item.getItemId() == android.R.id.home) {
      if (this.confirmed.booleanValue())
      {
        this.formLayout.setVisibility(View.VISIBLE);
        this.formScrollView.setVisibility(View.VISIBLE);
        this.confirmLayout.setVisibility(View.GONE);
        this.confirmed = Boolean.valueOf(DEBUG);
      }
      else
      {
        finish();
      }
    }
    return true;
  }
  
  /**
   * Opens the same picker as the date button, with the month made zero-based.
   */
  private void showDatePicker()
  {
    DatePickedListener dateListener = new DatePickedListener(this);
    new DatePickerDialog(this, dateListener, this.year, this.month - 1, this.day).show();
  }
  
  /**
   * Starts a ReservationFetcher on a new thread and returns at once.
   */
  private void startFetchingReservations()
  {
    Thread fetchThread = new Thread(new ReservationFetcher(this));
    fetchThread.start();
  }
  
  /**
   * Any value under 10 gets a leading zero. That matches padTwoDigits for 0 to 99, but -3 gives
   * "0-3".
   */
  private static String toTwoDigitString(int value)
  {
    if (value < 10) {
      return "0".concat(String.valueOf(value));
    }
    return String.valueOf(value);
  }
  
  /**
   * Builds the dialog the time button opens: availableTimes in the time_list layout's ListView,
   * with taps handled by timeItemClickListener and back allowed to close it.
   */
  private void showTimeListDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    LinearLayout layout = (LinearLayout)View.inflate(this, R.layout.time_list, null);
    ArrayAdapter timeAdapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, this.availableTimes);
    ListView timeListView = (ListView)layout.findViewById(R.id.reserve_timelist);
    timeListView.setAdapter(timeAdapter);
    timeListView.setOnItemClickListener(this.timeItemClickListener);
    builder.setCancelable(true).setTitle(getResources().getString(R.string.reserved_time_bt)).setView(layout);
    this.timeListDialog = builder.create();
    this.timeListDialog.show();
  }
  
  /**
   * Parses with the default locale and time zone and returns null on a ParseException. With "HHmm"
   * only the time of day is set, so the Date falls on the epoch day at that time.
   */
  private static Date parseDate(String pattern, String value)
  {
    Date date = null;
    SimpleDateFormat format = new SimpleDateFormat(pattern);
    try
    {
      date = format.parse(value);
    }
    catch (ParseException e)
    {
      e.printStackTrace();
    }
    return date;
  }
  
  /**
   * A null date gives an empty string after logging, instead of throwing.
   */
  private String formatDate(String pattern, Date date)
  {
    if (date == null)
    {
      Logger.log(this.logTag, "date is null!");
      return "";
    }
    SimpleDateFormat format = new SimpleDateFormat(pattern);
    return format.format(date);
  }
  
  /**
   * Turns an hour and minute into the next start as HHmm. The hour moves ahead by one when
   * windowKey equals "2734" and by two otherwise; then minutes over 30 go to the next full hour, 1
   * to 30 become 30, and 0 stays 0. windowKey must not be null here.
   */
  private String computeTimeString(int hour, int minute)
  {
    int shiftedHour;
    int givenMinute;
    if (this.windowKey.equals("2734"))
    {
      shiftedHour = hour + 1;
      givenMinute = minute;
    }
    else
    {
      shiftedHour = hour + 2;
      givenMinute = minute;
    }
    // With a key other than "2734": 10:10 gives "1230", 10:45 gives "1300" and 10:00 gives "1200".
    // Hours aren't wrapped, so 23:45 gives "2600".
    minute = 0;
    if (givenMinute > 30)
    {
      hour = shiftedHour + 1;
    }
    else
    {
      hour = shiftedHour;
      if (givenMinute != 0) {
        minute = 30;
      }
    }
    return padTwoDigits(hour) + padTwoDigits(minute);
  }
  
  /**
   * Walks reservationSlots in order, builds from the first slot whose date equals selectedDate,
   * then returns; later slots with the same date are never used. Without a match, availableTimes
   * keeps its current contents.
   */
  private void loadAvailableTimes()
  {
    int i = 0;
    while (i < this.reservationSlots.size())
    {
      Logger.log(this.logTag, "ArrTime : " + ((ReservationSlot)this.reservationSlots.get(i)).startTime);
      if (((ReservationSlot)this.reservationSlots.get(i)).date.equals(this.selectedDate))
      {
        int todayYear = this.calendar.get(Calendar.YEAR);
        int todayMonth = this.calendar.get(Calendar.MONTH) + 1;
        int todayDay = this.calendar.get(Calendar.DAY_OF_MONTH);
        String startTime = ((ReservationSlot)this.reservationSlots.get(i)).startTime;
        Logger.log(this.logTag, "selsectDate : " + this.selectedDate);
        // "Today" here is calendar's date from creation, and the hour and minute read below are
        // also from creation time, not the clock when the list opens.
        if (this.selectedDate.equals(String.valueOf(todayYear) + padTwoDigits(todayMonth) + padTwoDigits(todayDay)))
        {
          int nowHour = this.calendar.get(Calendar.HOUR_OF_DAY);
          int nowMinute = this.calendar.get(Calendar.MINUTE);
          String nowTime = padTwoDigits(nowHour) + padTwoDigits(nowMinute);
          // Times are compared as HHmm integers. With a slot start of "0900" and a creation time
          // of 10:10, 900 is below 1010, so the start becomes computeTimeString(10, 10), which is
          // "1230" for a key other than "2734".
          if (Integer.valueOf(startTime).intValue() < Integer.valueOf(nowTime).intValue()) {
            // For today, start from the next bookable half hour
            startTime = computeTimeString(nowHour, nowMinute);
          }
        }
        // This reads customerTimeZone, so loadReservationInfo must have set it. A Detroit customer
        // uses buildTimeSlots, which ignores the slot's end time; every other customer uses the
        // slot's own range.
        if (this.customerTimeZone.getDisplayName().equals(this.detroitTimeZone.getDisplayName()))
        {
          this.reservationSlots.get(i);
          buildTimeSlots(startTime, ((ReservationSlot)this.reservationSlots.get(i)).impossibleTimes, this.selectedDate);
          return;
        }
        buildTimeSlotsForRange(startTime, ((ReservationSlot)this.reservationSlots.get(i)).endTime, ((ReservationSlot)this.reservationSlots.get(i)).impossibleTimes, this.selectedDate);
        return;
      }
      i += 1;
    }
  }
  
  /**
   * Moves a business-hour Calendar into the selected zone for display: index 0 no change, 1 back
   * one hour, 2 back two, 3 forward one. These are the negatives of adjustHourForTimeZone's
   * Matamoros shifts. Calendar is lenient by default, so going below hour 0 rolls into the
   * previous day instead of failing.
   */
  private Calendar adjustCalendarForward(Calendar slotCalendar)
  {
    switch (this.timeZoneIndex)
    {
      case 0: 
        slotCalendar.set(Calendar.HOUR_OF_DAY, slotCalendar.get(Calendar.HOUR_OF_DAY));
        break;
      case 1: 
        slotCalendar.set(Calendar.HOUR_OF_DAY, slotCalendar.get(Calendar.HOUR_OF_DAY) - 1);
        break;
      case 2: 
        slotCalendar.set(Calendar.HOUR_OF_DAY, slotCalendar.get(Calendar.HOUR_OF_DAY) - 2);
        break;
      case 3: 
        slotCalendar.set(Calendar.HOUR_OF_DAY, slotCalendar.get(Calendar.HOUR_OF_DAY) + 1);
        break;
    }
    return slotCalendar;
  }
  
  /**
   * Shift used by buildTimeSlots: index 0 back one hour, 1 back two, 2 back three, 3 no change.
   * These are the negatives of adjustHourForTimeZone's Detroit shifts.
   */
  private Calendar adjustCalendarBackward(Calendar slotCalendar)
  {
    switch (this.timeZoneIndex)
    {
      case 0: 
        slotCalendar.set(Calendar.HOUR_OF_DAY, slotCalendar.get(Calendar.HOUR_OF_DAY) - 1);
        break;
      case 1: 
        slotCalendar.set(Calendar.HOUR_OF_DAY, slotCalendar.get(Calendar.HOUR_OF_DAY) - 2);
        break;
      case 2: 
        slotCalendar.set(Calendar.HOUR_OF_DAY, slotCalendar.get(Calendar.HOUR_OF_DAY) - 3);
        break;
      case 3: 
        slotCalendar.set(Calendar.HOUR_OF_DAY, slotCalendar.get(Calendar.HOUR_OF_DAY));
        break;
    }
    return slotCalendar;
  }
  
  /**
   * True for Saturday and Sunday according to Calendar.DAY_OF_WEEK, with the date parsed in the
   * device's default time zone.
   */
  private static boolean isWeekend(String date)
  {
    Date parsedDate = parseDate("yyyyMMdd", date);
    Calendar dayCalendar = Calendar.getInstance();
    dayCalendar.setTime(parsedDate);
    // date must be yyyyMMdd.
    if (dayCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
      return true;
    }
    return dayCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
  }
  
  /**
   * Builds the list for Detroit customers from startTime to a fixed end of 20:30, with both ends
   * shifted by adjustCalendarBackward. Weekends give an empty list. So does a build for the
   * creation day once the clock has passed 20:30.
   */
  private void buildTimeSlots(String startTime, String[] impossibleTimes, String date)
  {
    impossibleTimes = impossibleTimes.clone();
    this.availableTimes.clear();
    Date now = Calendar.getInstance().getTime();
    Date selectedDay = parseDate("yyyyMMdd", date);
    Calendar dayCalendar = Calendar.getInstance();
    dayCalendar.setTime(selectedDay);
    if (isWeekend(date)) {
      return;
    }
    if ((Integer.valueOf(formatDate("HHmm", now)).intValue() > Integer.valueOf("2030").intValue()) && (date.equals(formatDate("yyyyMMdd", this.calendar.getTime())))) {
      return;
    }
    // Start and end become Dates on the epoch day, so the slot loop below works in epoch-day
    // milliseconds. The start must lie a whole number of 30-minute steps before the shifted end
    // for the loop to stop.
    Date startDate = parseDate("HHmm", startTime);
    Date endDate = parseDate("HHmm", "2030");
    Long slotTime = startDate.getTime();
    Calendar startCalendar = Calendar.getInstance();
    Calendar endCalendar = Calendar.getInstance();
    formatDate("HH:mm", startDate);
    startCalendar.setTime(startDate);
    endCalendar.setTime(endDate);
    startCalendar = adjustCalendarBackward(startCalendar);
    endCalendar = adjustCalendarBackward(endCalendar);
    String startText = formatDate("HHmm", new Date(startCalendar.getTimeInMillis()));
    String endText = formatDate("HHmm", new Date(endCalendar.getTimeInMillis()));
    // Comparing the shifted HHmm texts catches a start later than the end. A shift across midnight
    // shows in the text: 00:30 moved back one hour reads "2330".
    if (Integer.valueOf(startText).intValue() > Integer.valueOf(endText).intValue()) {
      return;
    }
    // Step through 30-minute slots, leaving out the impossible times
    while (!slotTime.equals(endCalendar.getTimeInMillis()))
    {
      // slotTime takes the current start before the start moves on, so the slot equal to the end
      // is still added and then ends the loop. At index 3, with no shift, a start of "0900" lists
      // 09:00 and every half hour through 20:30, 24 slots in all.
      slotTime = startCalendar.getTimeInMillis();
      startCalendar.set(Calendar.MINUTE, startCalendar.get(Calendar.MINUTE) + 30);
      // A first entry of "-1" lists every slot; otherwise each slot is checked against all
      // entries.
      if (!impossibleTimes[0].equals("-1"))
      {
        for (int i = 0; i < impossibleTimes.length; i++)
        {
          // The shifted slot time is compared in HHmm form. A match is overwritten with "0" in a
          // copy of the ReservationSlot's array, so each entry excludes one slot per build, and a
          // later build for the same date still excludes it.
          if (impossibleTimes[i].equals(formatDate("HHmm", new Date(slotTime.longValue()))))
          {
            impossibleTimes[i] = "0";
            break;
          }
          // A slot is added only after the last entry has failed to match. With entries "1000" and
          // "1030" and no shift, 10:00 and 10:30 are left out and 11:00 is added.
          if (i == impossibleTimes.length - 1) {
            this.availableTimes.add(formatDate("HH:mm", new Date(slotTime.longValue())));
          }
        }
      }
      else
      {
        this.availableTimes.add(formatDate("HH:mm", new Date(slotTime.longValue())));
      }
    }
  }
  
  /**
   * Builds the list from a slot's own start and end for customers outside Detroit. The end is
   * pulled back 30 minutes, so the last listed start is half an hour before endTime. Both ends
   * shift forward only with window keys. Weekends are not checked here.
   */
  private void buildTimeSlotsForRange(String startTime, String endTime, String[] impossibleTimes, String date)
  {
    impossibleTimes = impossibleTimes.clone();
    this.availableTimes.clear();
    Date now = Calendar.getInstance().getTime();
    // Returns an empty list for the creation day once the clock's HHmm passes endTime as integers;
    // at 18:05 against "1800", 1805 is greater than 1800.
    if ((Integer.valueOf(formatDate("HHmm", now)).intValue() > Integer.valueOf(endTime).intValue()) && (date.equals(formatDate("yyyyMMdd", this.calendar.getTime())))) {
      return;
    }
    Date startDate = parseDate("HHmm", startTime);
    Date endDate = parseDate("HHmm", endTime);
    Long slotTime = startDate.getTime();
    Calendar startCalendar = Calendar.getInstance();
    Calendar endCalendar = Calendar.getInstance();
    formatDate("HH:mm", startDate);
    startCalendar.setTime(startDate);
    endCalendar.setTime(endDate);
    // With "0900" to "1800" and no shift, the slots run from 09:00 to 17:30, 18 in all.
    endCalendar.set(Calendar.MINUTE, endCalendar.get(Calendar.MINUTE) - 30);
    if (this.useWindowKey)
    {
      startCalendar = adjustCalendarForward(startCalendar);
      endCalendar = adjustCalendarForward(endCalendar);
    }
    String startText = formatDate("HHmm", new Date(startCalendar.getTimeInMillis()));
    String endText = formatDate("HHmm", new Date(endCalendar.getTimeInMillis()));
    if (Integer.valueOf(startText).intValue() > Integer.valueOf(endText).intValue()) {
      return;
    }
    // Step through 30-minute slots, leaving out the impossible times
    while (!slotTime.equals(endCalendar.getTimeInMillis()))
    {
      // Same stepping and exclusion as in buildTimeSlots, working on the copy of impossibleTimes
      // taken at the top.
      slotTime = startCalendar.getTimeInMillis();
      startCalendar.set(Calendar.MINUTE, startCalendar.get(Calendar.MINUTE) + 30);
      if (!impossibleTimes[0].equals("-1"))
      {
        for (int i = 0; i < impossibleTimes.length; i++)
        {
          if (impossibleTimes[i].equals(formatDate("HHmm", new Date(slotTime.longValue()))))
          {
            impossibleTimes[i] = "0";
            break;
          }
          if (i == impossibleTimes.length - 1) {
            this.availableTimes.add(formatDate("HH:mm", new Date(slotTime.longValue())));
          }
        }
      }
      else
      {
        this.availableTimes.add(formatDate("HH:mm", new Date(slotTime.longValue())));
      }
    }
  }
  
  /**
   * Copies AppSettings reservationInfo and reads its "timeZone" ID into customerTimeZone. It then
   * appends one ReservationSlot per "list" entry, built from date, businessStartTime,
   * businessEndTime and impossibleTimes.
   */
  private void parseReservationInfo()
  {
    this.reservationInfo = AppSettings.getInstance().reservationInfo;
    try
    {
      this.customerTimeZone = TimeZone.getTimeZone(this.reservationInfo.getString("timeZone"));
      for (int i = 0; i < this.reservationInfo.getJSONArray("list").length(); i++)
      {
        String date = this.reservationInfo.getJSONArray("list").getJSONObject(i).getString("date");
        String startTime = this.reservationInfo.getJSONArray("list").getJSONObject(i).getString("businessStartTime");
        String endTime = this.reservationInfo.getJSONArray("list").getJSONObject(i).getString("businessEndTime");
        // Each impossibleTimes element is stored through toString. Entries must be four-digit HHmm
        // text to match a slot's formatted time.
        int count = this.reservationInfo.getJSONArray("list").getJSONObject(i).getJSONArray("impossibleTimes").length();
        String[] impossibleTimes = new String[count];
        Logger.log(this.logTag, "langth::::::::::::;".concat(String.valueOf(count)));
        if (this.reservationInfo.getJSONArray("list").getJSONObject(i).getJSONArray("impossibleTimes").length() > 0)
        {
          for (int j = 0; j < count; j++)
          {
            impossibleTimes[j] = this.reservationInfo.getJSONArray("list").getJSONObject(i).getJSONArray("impossibleTimes").get(j).toString();
            Logger.log(this.logTag, "impossibleTime : " + impossibleTimes[j]);
          }
        }
        // An entry with no impossible times goes through the three-argument constructor instead of
        // getting a zero-length array.
        if (count != 0)
        {
          ReservationSlot slot = new ReservationSlot(date, startTime, endTime, impossibleTimes);
          this.reservationSlots.add(slot);
        }
        else
        {
          ReservationSlot slot = new ReservationSlot(date, startTime, endTime);
          this.reservationSlots.add(slot);
        }
      }
    }
    catch (JSONException e)
    {
      // A JSONException ends the parse. Slots already appended stay, and a missing "timeZone"
      // leaves customerTimeZone unchanged.
      e.printStackTrace();
    }
  }
  
  /**
   * Appends a slot with exclusions. Like the parsers, it doesn't check for an existing slot with
   * the same date.
   */
  private void addSlot(String date, String startTime, String endTime, String[] impossibleTimes)
  {
    ReservationSlot slot = new ReservationSlot(date, startTime, endTime, impossibleTimes);
    this.reservationSlots.add(slot);
  }
  
  /**
   * Appends a slot built without an impossible-times array.
   */
  private void addSlotWithoutExclusions(String date, String startTime, String endTime)
  {
    ReservationSlot slot = new ReservationSlot(date, startTime, endTime);
    this.reservationSlots.add(slot);
  }
  
  /**
   * Finishes every activity listed in ActivityStack.activities, in order, with the same logging as
   * finishAllActivities.
   */
  private void finishStackedActivities()
  {
    for (int i = 0; i < ActivityStack.activities.size(); i++)
    {
      Logger.log(this.logTag, "finish : " + ((Activity)ActivityStack.activities.get(i)).getLocalClassName());
      ((Activity)ActivityStack.activities.get(i)).finish();
    }
  }
  
  /**
   * Static entry point that starts a ReservationFetcher on a new thread for the given activity and
   * returns at once.
   */
  public static void fetchReservations(ReservationActivity activity)
  {
    new Thread(new ReservationFetcher(activity)).start();
  }
  
  /**
   * Static twin of applyIssueLabels acting on the given activity's radios, with the same three
   * branches; a null code throws here too.
   */
  public static void updateIssueLabels(ReservationActivity activity, String typeCode)
  {
    if (typeCode.equals("TA"))
    {
      activity.issueRadio1.setText(activity.getResources().getString(R.string.description_add_network));
      activity.issueRadio2.setText(activity.getResources().getString(R.string.description_software_upgrade));
      activity.issueRadio3.setText(activity.getResources().getString(R.string.description_power_issues));
      activity.issueRadio4.setText(activity.getResources().getString(R.string.description_data_transfer));
      activity.issueRadio5.setText(activity.getResources().getString(R.string.description_usagee_in_general));
      activity.issueRadio6.setText(activity.getResources().getString(R.string.description_content_transfer));
      activity.issueRadio7.setText(activity.getResources().getString(R.string.description_email_setting));
      activity.issueRadio8.setText(activity.getResources().getString(R.string.description_bluetooth_setting));
      activity.issueRadio9.setText(activity.getResources().getString(R.string.description_message_setting));
      activity.issueRadio10.setText(activity.getResources().getString(R.string.description_other));
      activity.issueRadio6.setVisibility(View.VISIBLE);
      activity.issueRadio7.setVisibility(View.VISIBLE);
      activity.issueRadio8.setVisibility(View.VISIBLE);
      activity.issueRadio9.setVisibility(View.VISIBLE);
    }
    else if ((typeCode.equals("TW")) || (typeCode.equals("LT")))
    {
      activity.issueRadio1.setText(activity.getResources().getString(R.string.description_network_issues));
      activity.issueRadio2.setText(activity.getResources().getString(R.string.description_forotten_password));
      activity.issueRadio3.setText(activity.getResources().getString(R.string.description_basic_usage_questions));
      activity.issueRadio4.setText(activity.getResources().getString(R.string.description_touchpad_issuess));
      activity.issueRadio5.setText(activity.getResources().getString(R.string.description_botting_issues));
      activity.issueRadio6.setVisibility(View.GONE);
      activity.issueRadio7.setVisibility(View.GONE);
      activity.issueRadio8.setVisibility(View.GONE);
      activity.issueRadio9.setVisibility(View.GONE);
      activity.issueRadio10.setText(activity.getResources().getString(R.string.description_other));
    }
    else
    {
      activity.issueRadio1.setText(activity.getResources().getString(R.string.description_application_consult));
      activity.issueRadio2.setText(activity.getResources().getString(R.string.description_software_update_education));
      activity.issueRadio3.setText(activity.getResources().getString(R.string.description_user_education));
      activity.issueRadio4.setText(activity.getResources().getString(R.string.description_freeze_delay));
      activity.issueRadio5.setText(activity.getResources().getString(R.string.description_charging_errors));
      activity.issueRadio6.setText(activity.getResources().getString(R.string.description_content_transfer));
      activity.issueRadio7.setText(activity.getResources().getString(R.string.description_email_setting));
      activity.issueRadio8.setText(activity.getResources().getString(R.string.description_bluetooth_setting));
      activity.issueRadio9.setText(activity.getResources().getString(R.string.description_message_setting));
      activity.issueRadio10.setText(activity.getResources().getString(R.string.description_other));
      activity.issueRadio6.setVisibility(View.VISIBLE);
      activity.issueRadio7.setVisibility(View.VISIBLE);
      activity.issueRadio8.setVisibility(View.VISIBLE);
      activity.issueRadio9.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * Lets code holding only an activity reference show the private success dialog. Like any dialog,
   * it has to be called on the UI thread.
   */
  public static void showSuccess(ReservationActivity activity)
  {
    activity.showSuccessDialog();
  }
  
  /**
   * Static form of finishAllActivities; the activity argument supplies only the log tag.
   */
  public static void finishAll(ReservationActivity activity)
  {
    for (int i = 0; i < ActivityStack.activities.size(); i++)
    {
      Logger.log(activity.logTag, "finish : " + ((Activity)ActivityStack.activities.get(i)).getLocalClassName());
      ((Activity)ActivityStack.activities.get(i)).finish();
    }
  }
  
  /**
   * Static form of parseReservationInfo. It appends to the activity's slot list, so calling it
   * twice without clearing adds each date again, and loadAvailableTimes still uses the first copy.
   */
  public static void loadReservationInfo(ReservationActivity activity)
  {
    activity.reservationInfo = AppSettings.getInstance().reservationInfo;
    try
    {
      // customerTimeZone is set before the list is read, so a later failure inside the list still
      // leaves the zone in place.
      activity.customerTimeZone = TimeZone.getTimeZone(activity.reservationInfo.getString("timeZone"));
      for (int i = 0; i < activity.reservationInfo.getJSONArray("list").length(); i++)
      {
        String date = activity.reservationInfo.getJSONArray("list").getJSONObject(i).getString("date");
        String startTime = activity.reservationInfo.getJSONArray("list").getJSONObject(i).getString("businessStartTime");
        String endTime = activity.reservationInfo.getJSONArray("list").getJSONObject(i).getString("businessEndTime");
        int count = activity.reservationInfo.getJSONArray("list").getJSONObject(i).getJSONArray("impossibleTimes").length();
        String[] impossibleTimes = new String[count];
        Logger.log(activity.logTag, "langth::::::::::::;".concat(String.valueOf(count)));
        if (activity.reservationInfo.getJSONArray("list").getJSONObject(i).getJSONArray("impossibleTimes").length() > 0)
        {
          for (int j = 0; j < count; j++)
          {
            impossibleTimes[j] = activity.reservationInfo.getJSONArray("list").getJSONObject(i).getJSONArray("impossibleTimes").get(j).toString();
            Logger.log(activity.logTag, "impossibleTime : " + impossibleTimes[j]);
          }
        }
        if (count != 0)
        {
          ReservationSlot slot = new ReservationSlot(date, startTime, endTime, impossibleTimes);
          activity.reservationSlots.add(slot);
        }
        else
        {
          ReservationSlot slot = new ReservationSlot(date, startTime, endTime);
          activity.reservationSlots.add(slot);
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
