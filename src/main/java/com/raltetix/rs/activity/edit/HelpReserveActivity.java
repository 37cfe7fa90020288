/*
 * Runs a screen for booking a help session: the user picks a date, a half-hour start time drawn
 * from server availability, a display time zone, a device type and, unless a description was
 * passed in, a topic. onCreate wires the views, fills the device list from an inline JSON literal
 * and starts TimeSlotLoader on a worker thread. parseAvailability or parseAvailabilityFor turn the
 * availability JSON in AppSettings into ReservationSlot entries and set serverTimeZone, which
 * every time conversion below needs. The time button runs updateAvailableTimes and
 * generateTimeSlots, which shift server business hours into the chosen zone; confirming shifts the
 * chosen hour back and hands the request to ReservationRequestTask on a new thread. Date, time,
 * zone index and slot lists are fields shared with listener and task classes, which reach the
 * private ones through the static accessors at the end.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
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
import unnamed.DeviceInfo;
import unnamed.TimeZoneSelectListener;
import unnamed.TimeSlotLoader;
import unnamed.ReserveGroupCheckListener;
import unnamed.DeviceSpinnerListener;
import unnamed.MessageOkListener;
import unnamed.ReservationRequestTask;
import unnamed.ReservedSuccessListener;
import unnamed.UiHandler;
import unnamed.DateSetListener;
import unnamed.TimeItemClickListener;
import unnamed.ReservationSlot;
import unnamed.AppConfig;
import unnamed.AppSettings;
import unnamed.Logger;

/**
 * The date, time, cancel and confirm buttons all register this activity as their click listener,
 * so onClick tells them apart by view id.
 */
public class HelpReserveActivity extends RCAbstractActivity implements android.view.View.OnClickListener {

	// 일자 선택
	private Button dateButton;
	// 시간 선택
	private Button timeButton;
	// 예약하기 버튼
	private Button reserveConfirmButton;
	// 예약취소 버튼
	private Button cancelButton;
	
	//연락처 입력
	private EditText phoneNumberEdit;
	//이름 입력
	private EditText nameEdit;
	//OS기능 RadioButton
	private RadioButton osFeatureRadio;
	//Setting설정 RadioButton
	private RadioButton settingRadio;
	//펌웨어업데이트 RadioButton
	private RadioButton firmwareRadio;
	//KIES RadioButton
	private RadioButton kiesRadio;
	//자료이전/백업 RadioButton
	private RadioButton dataTransferRadio;
	//저속/냉동 RadioButton
	private RadioButton slowFreezeRadio;
	/**
	 * Options seven to nine are looked up in initViews only to be hidden; they are given no label.
	 */
	private RadioButton radioOption7 ;
	private RadioButton radioOption8;
	private RadioButton radioOption9;
	//기타 RadioButton
	private RadioButton otherRadio;
	//Radio RadioGroup
	private RadioGroup reserveGroup;
	
	/**
	 * deviceSpinner shows deviceNames, and timeZoneSpinner shows timeZoneNames; the zone spinner's
	 * listener is TimeZoneSelectListener.
	 */
	private Spinner deviceSpinner;
	private Spinner timeZoneSpinner;

	// 오늘 날짜 및 시간
	public Calendar calendar = Calendar.getInstance();

	/**
	 * These start at the moment the activity object is built and later hold the user's choice.
	 * month is 1-based, unlike Calendar.MONTH, hence the +1 here and the -1 when a
	 * DatePickerDialog is opened.
	 */
	public int year = calendar.get(Calendar.YEAR);
	public int month = calendar.get(Calendar.MONTH) + 1;
	public int day = calendar.get(Calendar.DAY_OF_MONTH);
	private int hour = calendar.get(Calendar.HOUR_OF_DAY);
	private int minute = calendar.get(Calendar.MINUTE);
	
	/**
	 * status and description come from the intent extras "status" (default 5) and "desc" in
	 * onCreate.
	 */
	int status;
	public String description;

	/**
	 * Java runs field initializers in order, so year, month and day are already set here; the
	 * result is yyyyMMdd, e.g. month 3 and day 7 give "03" and "07". updateAvailableTimes matches
	 * slots against this string, and setSelectedDate replaces it.
	 */
	private String selectedDate = String.valueOf(year) + HelpReserveActivity.twoDigits(month) + HelpReserveActivity.twoDigits(day);
	// 단말기 기본 값은 Smart Phone
	private String deviceTypeCode = "SP";
	/**
	 * Read from AppSettings in onCreate and exposed through getUserId.
	 */
	private String userId;
	
	private static final int OPTION_ONE = 1;
	private static final int OPTION_TWO = 2;
	private static final int OPTION_THREE = 3;
	private static final int OPTION_FOUR = 4;
	private static final int OPTION_FIVE = 5;
	private static final int OPTION_SIX = 6;

	/**
	 * Assigned only in the no-description branch of initViews, so getEtcEditText returns null when
	 * a "desc" extra was given.
	 */
	private EditText etcEditText;


	/**
	 * deviceTypes and deviceNames are filled in the same loop, so index i in one matches index i
	 * in the other.
	 */
	public ArrayList deviceTypes = new ArrayList();
	ArrayList deviceNames = new ArrayList();
	JSONObject availabilityJson;
	/**
	 * Stays null until a parse method reads the "timeZone" value; the time conversions dereference
	 * it.
	 */
	TimeZone serverTimeZone;	
	
	TimeZone matamorosTimeZone = TimeZone.getTimeZone("America/Matamoros");
	TimeZone detroitTimeZone = TimeZone.getTimeZone("America/Detroit");
	
	TimeZone brtTimeZone = TimeZone.getTimeZone("BRT");
	TimeZone artTimeZone = TimeZone.getTimeZone("ART");
	TimeZone fntTimeZone = TimeZone.getTimeZone("FNT");
	
	/**
	 * Index into the ZONE_ constants below; 0 maps to America/Regina. Each switch on it falls back
	 * to "CST" for any value outside 0–6.
	 */
	public int timeZoneIndex = 0;
	ArrayList timeZoneNames = new ArrayList();
	
	/**
	 * Values 0–3 are the US choices and 4–6 the Brazilian ones, matched by every switch on
	 * timeZoneIndex.
	 */
	static final int ZONE_REGINA = 0;
	static final int ZONE_MST= 1;
	static final int ZONE_PACIFIC= 2;
	static final int ZONE_EASTERN = 3;
	
	static final int ZONE_MACEIO = 4;
	static final int ZONE_VELGO = 5;
	static final int ZONE_NORONHA = 6;
	
	/**
	 * Kept so showMessage can tell whether a message is already on screen.
	 */
	AlertDialog messageDialog;
	/**
	 * Public so code outside this class can reach the open time list dialog.
	 */
	public AlertDialog timeListDialog;
	
	//유저선택 설정 Listener
	RadioGroup.OnCheckedChangeListener radioCheckListener = new ReserveGroupCheckListener(this);

	/**
	 * Created while the activity is constructed, so it is bound to the constructing thread's
	 * looper.
	 */
	public Handler uiHandler = new UiHandler(this);
	
	/**
	 * Reset to 0 each time a date dialog is opened.
	 */
	public int datePickMode = 0;
	
	//Date 선택 Listener 
	DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
	//예약 가능 시간 Listener
	AdapterView.OnItemClickListener timeItemClickListener = new TimeItemClickListener(this);
	
	/**
	 * timeSlots holds one ReservationSlot per availability entry; availableTimes holds the "HH:mm"
	 * strings shown in the time list.
	 */
	ArrayList timeSlots = new ArrayList();
	public ArrayList availableTimes = new ArrayList();
	
	/**
	 * description must be read before initViews, because initViews decides from it whether to show
	 * the topic radio group.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_reservationview);
		
		// getActionBar exists only from Honeycomb on, so the home-as-up arrow is enabled only
		// there; Build.VERSION.SDK is the API level as a string.
		if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
			enableHomeButton();
		}
		
		Logger.debug(logTag,"cDay"+day);
		
		userId = AppSettings.getInstance().userId;

		description = getIntent().getStringExtra("desc");
		status = getIntent().getIntExtra("status", 5);

		initViews();
		loadDeviceTypes();
		setupDeviceSpinner();
		// Emptied before the loader thread runs, because the parse methods append to the list
		// rather than replace it.
		timeSlots.clear();
		loadTimeSlots();
	}

	/**
	 * The up arrow is handled in onOptionsItemSelected, which finishes the activity.
	 */
	private void enableHomeButton() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	// 컨트롤 변수 초기화
	private void initViews() {
		dateButton = (Button) findViewById(R.id.reservdate);
		dateButton.setOnClickListener(this);

		timeButton = (Button) findViewById(R.id.reservtime);
		timeButton.setOnClickListener(this);

		reserveConfirmButton = (Button) findViewById(R.id.reservconfirm);
		reserveConfirmButton.setOnClickListener(this);

		// The confirm button starts disabled; nothing in this class enables it, and
		// getReserveConfirmButton exposes it to other code.
		reserveConfirmButton.setEnabled(false);

		cancelButton = (Button) findViewById(R.id.reservcancle);
		cancelButton.setOnClickListener(this);

		phoneNumberEdit = (EditText) findViewById(R.id.cphonenumber);
		nameEdit = (EditText) findViewById(R.id.cname);
		deviceSpinner = (Spinner) findViewById(R.id.choosedevice);
		timeZoneSpinner = (Spinner) findViewById(R.id.timezone);
		reserveGroup = (RadioGroup) findViewById(R.id.reserve_group);

		// With a description the screen shows it prefixed by "-" and hides the topic choices;
		// otherwise the radio group gets labels and a check listener, and the description view is
		// hidden.
		if (description != null) {
			((TextView) findViewById(R.id.desc_textview)).setText("-"+description);
			reserveGroup.setVisibility(View.GONE);
		}else{
			((TextView) findViewById(R.id.desc_textview)).setVisibility(View.GONE);
			reserveGroup.setOnCheckedChangeListener(radioCheckListener);
			osFeatureRadio = (RadioButton) findViewById(R.id.reserve_radio1);
			settingRadio = (RadioButton) findViewById(R.id.reserve_radio2);
			firmwareRadio = (RadioButton) findViewById(R.id.reserve_radio3);
			kiesRadio = (RadioButton) findViewById(R.id.reserve_radio4);
			dataTransferRadio = (RadioButton) findViewById(R.id.reserve_radio5);
			dataTransferRadio = (RadioButton) findViewById(R.id.reserve_radio5);
			slowFreezeRadio = (RadioButton) findViewById(R.id.reserve_radio6);
			radioOption7 = (RadioButton) findViewById(R.id.reserve_radio7);
			radioOption8 = (RadioButton) findViewById(R.id.reserve_radio8);
			radioOption9 = (RadioButton) findViewById(R.id.reserve_radio9);
			otherRadio = (RadioButton) findViewById(R.id.reserve_radio10);
			etcEditText = (EditText) findViewById(R.id.reserve_etc_edit_text);
			
			osFeatureRadio.setText(getResources().getString(R.string.description_os_featrue));
			settingRadio.setText(getResources().getString(R.string.description_setting_configuration));
			firmwareRadio.setText(getResources().getString(R.string.description_firemwareupdate));
			kiesRadio.setText(getResources().getString(R.string.description_kies));
			dataTransferRadio.setText(getResources().getString(R.string.description_data_transfer_backup));
			slowFreezeRadio.setText(getResources().getString(R.string.description_slow_freezing));
			// Only six labelled options plus the "other" option stay visible.
			radioOption7.setVisibility(View.GONE);
			radioOption8.setVisibility(View.GONE);
			radioOption9.setVisibility(View.GONE);
			otherRadio.setText(getResources().getString(R.string.description_other));
		}

		// Only "US-en" and "BR-pt" add names; any other country code leaves the zone spinner
		// empty. US yields four entries (indices 0–3) and Brazil three (indices 0–2).
		if(AppConfig.countryCode.equals("US-en")){
			timeZoneNames.add(getResources().getString(R.string.time_zone_cst));
			timeZoneNames.add(getResources().getString(R.string.time_zone_mst));
			timeZoneNames.add(getResources().getString(R.string.time_zone_pst));
			timeZoneNames.add(getResources().getString(R.string.time_zone_est));
		}else if(AppConfig.countryCode.equals("BR-pt")){
			timeZoneNames.add(getResources().getString(R.string.time_zone_brt));
			timeZoneNames.add(getResources().getString(R.string.time_zone_art));
			timeZoneNames.add(getResources().getString(R.string.time_zone_fnt));
		}
		
		// The adapter wraps timeZoneNames itself, so the list must be filled before this point.
		ArrayAdapter<String> timezoneAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, timeZoneNames);
		timezoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeZoneSpinner.setAdapter(timezoneAdapter);
		timeZoneSpinner.setOnItemSelectedListener(new TimeZoneSelectListener(this));

		Intent intent = getIntent();

		// Prefills the phone field from the "phoneNumber" extra.
		phoneNumberEdit.setText(intent.getStringExtra("phoneNumber"));
		
	}


	// 시간 설정 항목
	private void addTimeZoneOptions() {

		// Same zone setup as in initViews; it appends to timeZoneNames without clearing it first.
		if(AppConfig.countryCode.equals("US-en")){
			timeZoneNames.add(getResources().getString(R.string.time_zone_cst));
			timeZoneNames.add(getResources().getString(R.string.time_zone_mst));
			timeZoneNames.add(getResources().getString(R.string.time_zone_pst));
			timeZoneNames.add(getResources().getString(R.string.time_zone_est));
		}else if(AppConfig.countryCode.equals("BR-pt")){
			timeZoneNames.add(getResources().getString(R.string.time_zone_brt));
			timeZoneNames.add(getResources().getString(R.string.time_zone_art));
			timeZoneNames.add(getResources().getString(R.string.time_zone_fnt));
		}
		
		ArrayAdapter<String> timezoneAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, timeZoneNames);
		timezoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		timeZoneSpinner.setAdapter(timezoneAdapter);
		timeZoneSpinner.setOnItemSelectedListener(new TimeZoneSelectListener(this));

	}

	// 지원할 단말기 종류(Array)
	private void setupDeviceSpinner() {
		// Must run after loadDeviceTypes, since the adapter is built over deviceNames.
		ArrayAdapter deviceAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, deviceNames);
		deviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		deviceSpinner.setAdapter(deviceAdapter);
		deviceSpinner.setOnItemSelectedListener(new DeviceSpinnerListener(this));
	}

	// 지원할 단말기 종류(JSON)
	private void loadDeviceTypes() {

		// A fixed four-entry list; index 0 is "SP", matching the default deviceTypeCode. windowKey
		// is not read.
		String strJson = "{\"retcode\":\"100\"," + "  \"list\":["
				+ "         {\"deviceTypeName\":\"Smart Phone\", \"deviceTypeCode\":\"SP\", \"windowKey\":\"key1\"},"
				+ "         {\"deviceTypeName\":\"Tablet\", \"deviceTypeCode\":\"TA\", \"windowKey\":\"key1\"},"
				+ "         {\"deviceTypeName\":\"Tablet (WIFI)\", \"deviceTypeCode\":\"TW\", \"windowKey\":\"key2\"},"
				+ "         {\"deviceTypeName\":\"Laptop\", \"deviceTypeCode\":\"LT\", \"windowKey\":\"key2\"}]} ";

		try {
			JSONObject jsonObject = new JSONObject(strJson);
			
			// Each entry yields a DeviceInfo with an empty third argument; a JSONException stops
			// the loop, keeping the entries already added.
			for (int i = 0; i < jsonObject.getJSONArray("list").length(); i++) {
				String deviceTypeName = jsonObject.getJSONArray("list").getJSONObject(i).getString("deviceTypeName");
				String deviceTypeCode = jsonObject.getJSONArray("list").getJSONObject(i).getString("deviceTypeCode");
				DeviceInfo dinfo = new DeviceInfo(deviceTypeName, deviceTypeCode, "");

				deviceTypes.add(dinfo);
				deviceNames.add(deviceTypeName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows a single non-cancelable message with a yes button handled by MessageOkListener.
	 */
	public final void showMessage(String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.common_yes), new MessageOkListener(this));

		// While an earlier message is still showing, the new one is dropped rather than stacked.
		if (messageDialog != null && messageDialog.isShowing())
			return;
		messageDialog = builder.create();

		messageDialog.show();
	}


	// 예약 신청
	private void requestReservation() {
		// Builds the yyyyMMdd date and the chosen hour and minute, converts the hour from the
		// selected zone to the server zone, and starts ReservationRequestTask on a new thread.
		String selectDate = Integer.toString(year) + HelpReserveActivity.twoDigits(month) + HelpReserveActivity.twoDigits(day);
		int localHour = hour;
		String localMinute = HelpReserveActivity.twoDigits(minute);
		
		// Maps timeZoneIndex to a zone id; an unmatched index keeps "CST".
		TimeZone selectTimeZone = TimeZone.getTimeZone("CST");
		Logger.debug(logTag,"selectTimeZone :"+timeZoneIndex);
		switch (timeZoneIndex) {
		case ZONE_REGINA:
			selectTimeZone = TimeZone.getTimeZone("America/Regina");
			break;
		case ZONE_MST:
			selectTimeZone = TimeZone.getTimeZone("MST");
			break;
		case ZONE_PACIFIC:
			selectTimeZone = TimeZone.getTimeZone("America/Los_Angeles");
			break;
		case ZONE_EASTERN:
			selectTimeZone = TimeZone.getTimeZone("EST");
			break;
		case ZONE_MACEIO:
			selectTimeZone = TimeZone.getTimeZone("America/Maceio");
			break;
		case ZONE_VELGO:
			selectTimeZone = TimeZone.getTimeZone("America/Porto_Velho");
			break;
		case ZONE_NORONHA:
			selectTimeZone = TimeZone.getTimeZone("America/Noronha");
			break;
		}
		
		
		// Multiplying by -1 and adding equals subtracting the offset, the same arithmetic as the
		// confirm branch of onClick. With a server offset of −6 h and a chosen zone at −8 h, the
		// offset is 2, so hour 11 becomes 9.
		int timeOffset = (-1)*getUtcOffsetHours(serverTimeZone.getID(),selectTimeZone.getID(), calendar.getTime());
		localHour = localHour + timeOffset;
		
		String phoneNumber = phoneNumberEdit.getText().toString();
		String name = nameEdit.getText().toString();
	
		// The hour is not wrapped into 0–23, so hour 1 with offset 2 is sent as "-1".
		new Thread(new ReservationRequestTask(this, name, phoneNumber, selectDate, HelpReserveActivity.twoDigits(localHour), localMinute)).start();
	}
	
	/**
	 * Pads only one-character results: 5 gives "05", 12 stays "12", a four-digit year is
	 * unchanged, and -5 stays "-5".
	 */
	public static String twoDigits(int n) {
		return Integer.toString(n).length() == 1 ? "0" + Integer.toString(n) : Integer.toString(n);
	}

	// 예약 성공 메시지
	private void showReservedSuccess() {
		// Success dialog; its button is handled by ReservedSuccessListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.reserved_success))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.notify3g_agree), new ReservedSuccessListener(this));
		builder.create().show();
	}

	private void startManualConnection() {
		// Opens ManualConnActivity in a new task with "reserved_call" set to true, then closes
		// this screen.
		Intent intent = new Intent(this, ManualConnActivity.class);
		intent.putExtra("reserved_call", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	private void finishAllActivities(){
		// Calls finish on each activity in ActivityStack.activities, logging its class name first.
		for (int i = 0; i < ActivityStack.activities.size(); i++) {
			Logger.debug(logTag,"finish : "+ ((Activity)ActivityStack.activities.get(i)).getLocalClassName());
			((Activity)ActivityStack.activities.get(i)).finish();
		}
	}
	

	// 과거 날짜 선택 여부 체크
	private boolean checkNotPast() {
		// Fixed-width yyyyMMdd strings compared as integers order the same way as the calendar
		// dates. A past date resets year, month and day to today, shows a message and returns
		// false.
		String selectDate = Integer.toString(year) + HelpReserveActivity.twoDigits(month) + HelpReserveActivity.twoDigits(day);
		String curDate = Integer.toString(calendar.get(Calendar.YEAR))
				+ HelpReserveActivity.twoDigits(calendar.get(Calendar.MONTH) + 1)
				+ HelpReserveActivity.twoDigits(calendar.get(Calendar.DAY_OF_MONTH));

		Logger.debug(logTag,"onPastCheck  : " + selectDate + " :  " + curDate);

		if (Integer.parseInt(selectDate) < Integer.parseInt(curDate)) {
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
			
			showMessage(getResources().getString(R.string.reserved_data_impossible));
			
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		// The ids are distinct, so at most one of these checks matches a click.
		if (id == R.id.reservdate) {
			datePickMode = 0;
			// DatePickerDialog takes a 0-based month, hence month - 1.
			new DatePickerDialog(this, dateSetListener, year, month - 1, day).show();
		}
		if (id == R.id.reservtime) {
			// The list is rebuilt from timeSlots on every press; an empty result shows a message
			// instead of the dialog.
			updateAvailableTimes();
			if(availableTimes.size()<=0){
				showMessage(getResources().getString(R.string.msg_unabailable_time));
				return;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LinearLayout timePickerLayout = (LinearLayout) View.inflate(HelpReserveActivity.this, R.layout.time_list, null);
			ArrayAdapter timeSlotAdapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, availableTimes);
			ListView timeListView = (ListView) timePickerLayout.findViewById(R.id.reserve_timelist);
			timeListView.setAdapter(timeSlotAdapter);
			timeListView.setOnItemClickListener(timeItemClickListener);
			
			builder.setCancelable(true).setTitle(getResources().getString(R.string.reserved_time_bt)).setView(timePickerLayout);
			
			timeListDialog = builder.create();
			timeListDialog.show();
		}
		if (id == R.id.reservcancle) {
			finish();
		}
		if (id == R.id.reservconfirm) {
			// A phone number that is null or only whitespace blocks the request and shows a
			// message.
			if (phoneNumberEdit.getText() != null && !phoneNumberEdit.getText().toString().trim().equals("")) {
				
				String selectDate = Integer.toString(year) + HelpReserveActivity.twoDigits(month) + twoDigits(day);
				
				int localHour = hour;
				String localMinute = HelpReserveActivity.twoDigits(minute);
				
				TimeZone selectTimeZone = TimeZone.getTimeZone("CST");
				Logger.debug(logTag,"selectTimeZone :"+timeZoneIndex);
				switch (timeZoneIndex) {
				case ZONE_REGINA:
					selectTimeZone = TimeZone.getTimeZone("America/Regina");
					break;
				case ZONE_MST:
					selectTimeZone = TimeZone.getTimeZone("MST");
					break;
				case ZONE_PACIFIC:
					selectTimeZone = TimeZone.getTimeZone("America/Los_Angeles");
					break;
				case ZONE_EASTERN:
					selectTimeZone = TimeZone.getTimeZone("EST");
					break;
				case ZONE_MACEIO:
					selectTimeZone = TimeZone.getTimeZone("America/Maceio");
					break;
				case ZONE_VELGO:
					selectTimeZone = TimeZone.getTimeZone("America/Porto_Velho");
					break;
					
				case ZONE_NORONHA:
					selectTimeZone = TimeZone.getTimeZone("America/Noronha");
					break;
					
				}
				// Subtracting the offset undoes the shift convertCalendarZone applied when the
				// list was built, so the hour is sent in server time; with offset 2, a chosen 11
				// goes out as "09".
				int offset = getUtcOffsetHours(serverTimeZone.getID(), selectTimeZone.getID(), calendar.getTime());
				localHour = localHour -offset;
				
				String phoneNumber = phoneNumberEdit.getText().toString();
				String name = nameEdit.getText().toString();
			
				new Thread(new ReservationRequestTask(this, name, phoneNumber, selectDate, HelpReserveActivity.twoDigits(localHour), localMinute)).start();
				
			} else if (phoneNumberEdit.getText() == null || phoneNumberEdit.getText().toString().trim().equals("")) {
				showMessage(getResources().getString(R.string.reservation_not_phonenumber));
				return;
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the up arrow finishes the screen, but true is returned for every item, so each one
		// counts as handled.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	private void showDatePicker() {
		// Same date dialog as the date button in onClick.
		datePickMode = 0;
		new DatePickerDialog(this, dateSetListener, year, month - 1, day).show();
	}

	/**
	 * True only when AppSettings allows same-day reservations and the given date equals the date
	 * held in calendar.
	 */
	private boolean isSameAsToday(int year, int month, int day) {
		AppSettings settings = AppSettings.getInstance();
		if (settings.sameDayReservation) {
			int todayYear = calendar.get(Calendar.YEAR);
			int todayMonth = calendar.get(Calendar.MONTH) + 1;
			int todayDay = calendar.get(Calendar.DAY_OF_MONTH);
			String selectedDate = HelpReserveActivity.twoDigits(year) + HelpReserveActivity.twoDigits(month) + HelpReserveActivity.twoDigits(day);
			String todayDate = HelpReserveActivity.twoDigits(todayYear) + HelpReserveActivity.twoDigits(todayMonth) + HelpReserveActivity.twoDigits(todayDay);
			if (selectedDate.equals(todayDate)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Exact string match against AppSettings.holidays, which must be non-null here.
	 */
	private static boolean isHolidayDate(String date) {
		AppSettings settings = AppSettings.getInstance();
		String[] holidayStrings = settings.holidays;
		for (int i = 0; i < holidayStrings.length; i++) {
			if (holidayStrings[i].equals(date)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same list dialog as the time button in onClick, built over availableTimes with
	 * timeItemClickListener.
	 */
	private void showTimeListDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LinearLayout timePickerLayout = (LinearLayout) View.inflate(HelpReserveActivity.this, R.layout.time_list, null);
		

		ArrayAdapter timeSlotAdapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, availableTimes);
		ListView timeListView = (ListView) timePickerLayout.findViewById(R.id.reserve_timelist);
		timeListView.setAdapter(timeSlotAdapter);
		timeListView.setOnItemClickListener(timeItemClickListener);

		builder.setCancelable(true).setTitle(getResources().getString(R.string.reserved_time_bt)).setView(timePickerLayout);

		timeListDialog = builder.create();

		timeListDialog.show();
	}

	/**
	 * TimeSlotLoader runs on its own thread, so timeSlots may still be empty when onCreate
	 * returns.
	 */
	private void loadTimeSlots() {
		new Thread(new TimeSlotLoader(this)).start();
	}

	/**
	 * Parses in the device's default zone; on a ParseException it prints the stack trace and
	 * returns null.
	 */
	private static Date parseDate(String format, String dateString) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date parsed = null;

		try {
			parsed = formatter.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return parsed;
	}

	/**
	 * Formats in the device's default zone and returns "" for a null date.
	 */
	private String formatDate(String format, Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		String result = "";

		if (date == null) {
			Logger.debug(logTag,"date is null!");
		} else {
			result = formatter.format(date);
		}

		return result;
	}

	/**
	 * Earliest start when booking for today: two hours ahead, moved to the next half hour. For
	 * example, 13:45 gives "1600", 13:10 and 13:30 give "1530", and 13:00 gives "1500". Hours are
	 * not wrapped, so 22:45 gives "2500".
	 */
	private static String roundUpTime(int hour, int minute) {
		hour += 2;
		if (minute > 30) {
			hour++;
			minute = 0;
		} else if (minute == 0) {
			minute = 0;
		} else {
			minute = 30;
		}
		return HelpReserveActivity.twoDigits(hour) + HelpReserveActivity.twoDigits(minute);
	}

	/**
	 * For each slot whose date equals selectedDate, computes the first allowed start and fills
	 * availableTimes. Because generateTimeSlots clears the list on each call, two slots on the
	 * same date leave only the later slot's times.
	 */
	private void updateAvailableTimes() {
		for (int i = 0; i < timeSlots.size(); i++) {
			Logger.debug(logTag,"ArrTime : " + ((ReservationSlot) timeSlots.get(i)).startTime);
			//휴일일경우는 리턴
			if (AppSettings.getInstance().holidays != null) {
				AppSettings settings = AppSettings.getInstance();
				String[] holidayStrings = settings.holidays;
				for (int a = 0; a < holidayStrings.length; a++) {
					if (holidayStrings[a].equals(selectedDate)) {
						return;
					}
				}
			}

			// Dates are compared as yyyyMMdd strings.
			if (((ReservationSlot) timeSlots.get(i)).date.equals(selectedDate)) {
				String availFrom = ((ReservationSlot) timeSlots.get(i)).startTime;
				int todayYear = calendar.get(Calendar.YEAR);
				int todayMonth = calendar.get(Calendar.MONTH) + 1;
				int todayDay = calendar.get(Calendar.DAY_OF_MONTH);

				String laterFrom = "";

				Logger.debug(logTag,"selsectDate : " + selectedDate);
				// 현재 시간 이후이면 현재 시각 + 2 시간
				if (selectedDate.equals(Integer.toString(todayYear) + HelpReserveActivity.twoDigits(todayMonth) + HelpReserveActivity.twoDigits(todayDay))) {
					int intHour = calendar.get(Calendar.HOUR_OF_DAY);
					int intMinute = calendar.get(Calendar.MINUTE);
					laterFrom = HelpReserveActivity.twoDigits(intHour) + HelpReserveActivity.twoDigits(intMinute);

					// Times are compared as HHmm integers; a slot opening at "0900" when it is
					// 10:15 moves its start to roundUpTime(10, 15), "1230".
					if (Integer.valueOf(availFrom) < Integer.valueOf(laterFrom)) {
						availFrom = roundUpTime(intHour, intMinute);
					}

				}
				// impossibleTimes holds "HHmm" strings, or a first entry of "-1" to mean none.
				generateTimeSlots(availFrom, ((ReservationSlot) timeSlots.get(i)).endTime, ((ReservationSlot) timeSlots.get(i)).impossibleTimes, selectedDate);
			}
		}
	}

	/**
	 * Returns hour minus the server-to-chosen offset, the same arithmetic as requestReservation;
	 * offset 2 turns 11 into 9.
	 */
	private int convertToLocalHour(int hour) {
		TimeZone selectTimeZone = TimeZone.getTimeZone("CST");
		Logger.debug(logTag,"selectTimeZone :"+timeZoneIndex);
		switch (timeZoneIndex) {
		case ZONE_REGINA:
			selectTimeZone = TimeZone.getTimeZone("America/Regina");
			break;
		case ZONE_MST:
			selectTimeZone = TimeZone.getTimeZone("MST");
			break;
		case ZONE_PACIFIC:
			selectTimeZone = TimeZone.getTimeZone("America/Los_Angeles");
			break;
		case ZONE_EASTERN:
			selectTimeZone = TimeZone.getTimeZone("EST");
			break;
		case ZONE_MACEIO:
			selectTimeZone = TimeZone.getTimeZone("America/Maceio");
			break;
		case ZONE_VELGO:
			selectTimeZone = TimeZone.getTimeZone("America/Porto_Velho");
			break;
		case ZONE_NORONHA:
			selectTimeZone = TimeZone.getTimeZone("America/Noronha");
			break;
		}
		
		int timeOffset = (-1)*getUtcOffsetHours(serverTimeZone.getID(),selectTimeZone.getID(),calendar.getTime());
		int localHour = hour+timeOffset;
		return localHour;
	}
	
	/**
	 * Mutates and returns the same calendar, moving HOUR_OF_DAY forward by the server-minus-chosen
	 * offset. Calendar rolls the extra hours into the next day, e.g. 23 + 2 becomes 1.
	 */
	private Calendar convertCalendarZone(Calendar cal) {
		TimeZone selectTimeZone = TimeZone.getTimeZone("CST");
		switch (timeZoneIndex) {
		case ZONE_REGINA:
			selectTimeZone = TimeZone.getTimeZone("America/Regina");
			break;
		case ZONE_MST:
			selectTimeZone = TimeZone.getTimeZone("MST");
			break;
		case ZONE_PACIFIC:
			selectTimeZone = TimeZone.getTimeZone("America/Los_Angeles");
			break;
		case ZONE_EASTERN:
			selectTimeZone = TimeZone.getTimeZone("EST");
			break;
		
		case ZONE_MACEIO:
			selectTimeZone = TimeZone.getTimeZone("America/Maceio");
			break;
		case ZONE_VELGO:
			selectTimeZone = TimeZone.getTimeZone("America/Porto_Velho");
			break;
		case ZONE_NORONHA:
			selectTimeZone = TimeZone.getTimeZone("America/Noronha");
			break;
		}
		
		int timeOffset = getUtcOffsetHours(serverTimeZone.getID(),selectTimeZone.getID(),cal.getTime());
		// The offset is taken at the calendar's own instant, which in generateTimeSlots falls on
		// the epoch day, so daylight saving is judged for that day.
		cal.set(Calendar.HOUR_OF_DAY,cal.get(Calendar.HOUR_OF_DAY)+timeOffset);
		return cal;
	}

	/**
	 * Offsets are in milliseconds; the difference is cut to whole seconds and then whole hours
	 * with truncating integer division. Chicago in winter (−6 h) against Los Angeles (−8 h) gives
	 * 7200 s, so 2; a 1.5-hour difference gives 1.
	 */
	private static int getUtcOffsetHours(String baseTimeZone, String selectTimeZone, Date date) {
		
		long milliseconds = date.getTime();

		TimeZone timeZone = TimeZone.getTimeZone(baseTimeZone);
		TimeZone selectedTimeZone = TimeZone.getTimeZone(selectTimeZone);

		int secondDiff = (timeZone.getOffset(milliseconds) - selectedTimeZone.getOffset(milliseconds)) / 1000;
		int hourDiff = secondDiff / 3600;
		int offset = hourDiff;
		
		return offset;
	}

	/**
	 * Parses yyyyMMdd in the default zone and returns true for Saturday or Sunday.
	 */
	private static boolean isWeekend(String currentDate) {
		Date startDate = parseDate("yyyyMMdd", currentDate);

		Calendar c1 = Calendar.getInstance();
		c1.setTime(startDate);

		if (c1.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			return true;
		} else if (c1.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			return true;
		}
		return false;
	}

	/**
	 * Fills availableTimes with half-hour starts from startTime up to 30 minutes before endTime,
	 * shifted into the chosen zone and minus excludedTimes. With server and device in the same
	 * zone and no shift, "0900" to "1800" yields "09:00" to "17:30", 18 entries.
	 */
	private void generateTimeSlots(  String startTime,   String endTime,   String[] excludedTimes,   String reservDate) {

		// The list is emptied first, so the early returns below leave it empty.
		availableTimes.clear();
		if (excludedTimes != null) {
			// Working on a copy lets matched exclusions be overwritten without changing the
			// ReservationSlot's own array.
			excludedTimes = excludedTimes.clone();
		}
		
		// Once the device clock is past endTime, today's date yields no times; "now" here is a
		// fresh reading, while "today" comes from calendar.
		if (Integer.valueOf(formatDate("HHmm", Calendar.getInstance().getTime())) > Integer.valueOf(endTime)) {
			if ((reservDate).equals(formatDate("yyyyMMdd", calendar.getTime()))) {
				return;
			}
		}

		// Both times become instants on the epoch day in the device zone.
		Date startTimeAsDate = parseDate("HHmm", startTime);
		Date endTimeAsDate = parseDate("HHmm", endTime);

		Long startTimeAsInt = startTimeAsDate.getTime();

		Calendar startTimeCal = Calendar.getInstance();
		Calendar endTimeCal = Calendar.getInstance();

		startTimeCal.setTime(startTimeAsDate);
		// setTimeZone keeps the instant, so convertCalendarZone then reads and shifts the hour as
		// seen in the server zone.
		startTimeCal.setTimeZone(serverTimeZone);
		endTimeCal.setTime(endTimeAsDate);
		endTimeCal.setTimeZone(serverTimeZone);
		// The last slot starts half an hour before closing.
		endTimeCal.set(Calendar.MINUTE, endTimeCal.get(Calendar.MINUTE) - 30);

		Calendar convertedStartCal;
		Calendar convertedEndCal;
		convertedStartCal = convertCalendarZone(startTimeCal);
		convertedEndCal = convertCalendarZone(endTimeCal);
		
		// If the shift pushes the start past the end on the HHmm clock, e.g. start 23:00 becomes
		// 01:00 while end 22:30 stays 22:30, no times are produced.
		if(Integer.valueOf(formatDate("HHmm", new Date(convertedStartCal.getTimeInMillis()))) >Integer.valueOf(formatDate("HHmm", new Date(convertedEndCal.getTimeInMillis()))))
		{
			return;
		}

		// The loop ends only when a step lands exactly on the converted end, so start and end must
		// be a whole number of half hours apart. Each pass records the current start and then
		// advances by 30 minutes, so the end time itself is recorded last.
		while (!startTimeAsInt.equals(convertedEndCal.getTimeInMillis())) {
			startTimeAsInt = convertedStartCal.getTimeInMillis();
			convertedStartCal.set(Calendar.MINUTE, convertedStartCal.get(Calendar.MINUTE) + 30);
			
			// "-1" in the first position means no exclusions, and every step is added.
			if (!excludedTimes[0].equals("-1")) {
				for (int i = 0; i < excludedTimes.length; i++) {
						
					if (excludedTimes[i].equals(formatDate("HHmm", new Date(startTimeAsInt)))) {

						// The matched entry is overwritten with "0" in the local copy, so it
						// cannot match again on a later step.
						excludedTimes[i] = "0";
						break;
					}

					// A step is added only after the last exclusion has been checked without a
					// match.
					if (i == excludedTimes.length - 1) {
						 String availableTime =   formatDate("HH:mm", new Date(startTimeAsInt));
						availableTimes.add(availableTime);
					}
				}
			} else {
				 String availableTime =   formatDate("HH:mm", new Date(startTimeAsInt));
				availableTimes.add(availableTime); 
			}

		}

	}

	/**
	 * Reads AppSettings.availability, expected as {"timeZone",
	 * "list":[{"date","businessStartTime","businessEndTime","impossibleTimes":[...]}]}, and
	 * appends one ReservationSlot per entry to timeSlots.
	 */
	private void parseAvailability() {
		AppSettings settings = AppSettings.getInstance();
		availabilityJson = settings.availability;

		try {
			// An unknown zone id gives GMT, as TimeZone.getTimeZone does.
			serverTimeZone =TimeZone.getTimeZone(availabilityJson.getString("timeZone"));
			
			for (int i = 0; i < availabilityJson.getJSONArray("list").length(); i++) {
				 String date = availabilityJson.getJSONArray("list").getJSONObject(i).getString("date");
				 String businessStartTime = availabilityJson.getJSONArray("list").getJSONObject(i).getString("businessStartTime");
				 String businessEndTime = availabilityJson.getJSONArray("list").getJSONObject(i).getString("businessEndTime");

					
						// Every entry needs an "impossibleTimes" array; a missing key throws
						// JSONException and stops the loop, keeping the slots already added.
						int langth = availabilityJson.getJSONArray("list").getJSONObject(i).getJSONArray("impossibleTimes").length();
						String[] impossibleTimes = new String[langth]; 
						Logger.debug(logTag,"langth::::::::::::;"+langth);
						
			            if(availabilityJson.getJSONArray("list").getJSONObject(i).getJSONArray("impossibleTimes").length()>0){
				            for(int j = 0 ; j <langth ; j ++){
				            	impossibleTimes[j] =availabilityJson.getJSONArray("list").getJSONObject(i).getJSONArray("impossibleTimes").get(j).toString();
				        		Logger.debug(logTag,"impossibleTime : "+impossibleTimes[j]);
				            }
			            }
			              
					ReservationSlot timeslot;
					// An empty array uses the three-argument constructor instead of passing a
					// zero-length array.
					if(langth!=0){
						timeslot = new ReservationSlot(date,businessStartTime,businessEndTime,impossibleTimes);
						timeSlots.add(timeslot);
					}else{
						timeslot = new ReservationSlot(date,businessStartTime,businessEndTime);
						timeSlots.add(timeslot);
					}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends a slot with excluded times.
	 */
	private void addTimeSlot( String date,   String start,   String end,   String[] excludedTimes) {
		ReservationSlot timeslot = new ReservationSlot(date, start, end, excludedTimes);
		timeSlots.add(timeslot);
	}

	private void addTimeSlotNoImpossible( String date,   String start,   String end) {
		ReservationSlot timeslot = new ReservationSlot(date, start, end);
		timeSlots.add(timeslot);
	}
	
	/**
	 * Finishes each activity in ActivityStack.activities, like finishAllActivities.
	 */
	private void finishActivityStack(){
		for (int i = 0; i < ActivityStack.activities.size(); i++) {
			Logger.debug(logTag,"finish : "+ ((Activity)ActivityStack.activities.get(i)).getLocalClassName());
			((Activity)ActivityStack.activities.get(i)).finish();
		}
	}

	/**
	 * The static getters and setters below let classes outside this one read and change private
	 * fields; each setter returns the value it stored.
	 */
	public static int getYear(HelpReserveActivity activity) {
		return activity.year;
	}

	public static int setYear(HelpReserveActivity activity, int year) {
		activity.year = year;
		return year;
	}

	public static Button getTimeButton(HelpReserveActivity activity) {
		return activity.timeButton;
	}

	public static EditText getEtcEditText(HelpReserveActivity activity) {
		return activity.etcEditText;
	}

	public static String setDeviceTypeCode(HelpReserveActivity activity, String deviceTypeCode) {
		activity.deviceTypeCode = deviceTypeCode;
		return deviceTypeCode;
	}

	public static int getMonth(HelpReserveActivity activity) {
		return activity.month;
	}

	public static int setMonth(HelpReserveActivity activity, int month) {
		activity.month = month;
		return month;
	}

	public static Button getReserveConfirmButton(HelpReserveActivity activity) {
		return activity.reserveConfirmButton;
	}

	public static String getUserId(HelpReserveActivity activity) {
		return activity.userId;
	}

	public static String setSelectedDate(HelpReserveActivity activity, String selectedDate) {
		activity.selectedDate = selectedDate;
		return selectedDate;
	}

	public static int getDay(HelpReserveActivity activity) {
		return activity.day;
	}

	public static int setDay(HelpReserveActivity activity, int day) {
		activity.day = day;
		return day;
	}

	public static Button getDateButton(HelpReserveActivity activity) {
		return activity.dateButton;
	}

	public static String getDeviceTypeCode(HelpReserveActivity activity) {
		return activity.deviceTypeCode;
	}

	public static int getHour(HelpReserveActivity activity) {
		return activity.hour;
	}

	public static int setHour(HelpReserveActivity activity, int hour) {
		activity.hour = hour;
		return hour;
	}

	public static int getMinute(HelpReserveActivity activity) {
		return activity.minute;
	}

	public static int setMinute(HelpReserveActivity activity, int minute) {
		activity.minute = minute;
		return minute;
	}

	/**
	 * logTag comes from the superclass; the three methods that follow return the same value.
	 */
	public static String logTagOf(HelpReserveActivity activity) {
		return activity.logTag;
	}

	public static String tagOf(HelpReserveActivity activity) {
		return activity.logTag;
	}

	public static String getTagOf(HelpReserveActivity activity) {
		return activity.logTag;
	}

	/**
	 * Entry point for code outside the class to show the private success dialog.
	 */
	public static void showReservedSuccessOf(HelpReserveActivity HelpReserveActivity) {
		HelpReserveActivity.showReservedSuccess();
	}

	public static void showMessageFrom(HelpReserveActivity HelpReserveActivity, String string) {
		HelpReserveActivity.showMessage(string);
		
	}

	/**
	 * Same steps as startManualConnection, done on the given activity.
	 */
	public static void startManualConnActivity( HelpReserveActivity HelpReserveActivity) {
		Intent intent = new Intent(HelpReserveActivity, ManualConnActivity.class);
		intent.putExtra("reserved_call", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		HelpReserveActivity.startActivity(intent);
		HelpReserveActivity.finish();
		
	}

	public static String getLogTag( HelpReserveActivity HelpReserveActivity) {
		return HelpReserveActivity.logTag;
	}

	/**
	 * Same rule as isSameAsToday, reading calendar from the given activity. The parameter's name
	 * hides the class name, so HelpReserveActivity.twoDigits here is the same static method
	 * reached through the instance.
	 */
	public static boolean isSameAsTodayOf( HelpReserveActivity HelpReserveActivity, int year, int month, int day) {
		AppSettings settings = AppSettings.getInstance();
		if (settings.sameDayReservation) {
			int todayYear = HelpReserveActivity.calendar.get(Calendar.YEAR);
			int todayMonth = HelpReserveActivity.calendar.get(Calendar.MONTH) + 1;
			int todayDay = HelpReserveActivity.calendar.get(Calendar.DAY_OF_MONTH);
			String selectedDate = HelpReserveActivity.twoDigits(year) + HelpReserveActivity.twoDigits(month) + HelpReserveActivity.twoDigits(day);
			String todayDate = HelpReserveActivity.twoDigits(todayYear) + HelpReserveActivity.twoDigits(todayMonth) + HelpReserveActivity.twoDigits(todayDay);
			if (selectedDate.equals(todayDate)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same parsing as parseAvailability, writing into the given activity's fields. It appends to
	 * timeSlots, so calling it twice without clearing the list duplicates every slot.
	 */
	public static void parseAvailabilityFor( HelpReserveActivity HelpReserveActivity) {
		AppSettings settings = AppSettings.getInstance();
		HelpReserveActivity.availabilityJson = settings.availability;
	
		try {
			HelpReserveActivity.serverTimeZone =TimeZone.getTimeZone(HelpReserveActivity.availabilityJson.getString("timeZone"));
			
			// Entries read before a JSONException stay in timeSlots, and serverTimeZone is already
			// set by then.
			for (int i = 0; i < HelpReserveActivity.availabilityJson.getJSONArray("list").length(); i++) {
				 String date = HelpReserveActivity.availabilityJson.getJSONArray("list").getJSONObject(i).getString("date");
				 String businessStartTime = HelpReserveActivity.availabilityJson.getJSONArray("list").getJSONObject(i).getString("businessStartTime");
				 String businessEndTime = HelpReserveActivity.availabilityJson.getJSONArray("list").getJSONObject(i).getString("businessEndTime");

					
						int langth = HelpReserveActivity.availabilityJson.getJSONArray("list").getJSONObject(i).getJSONArray("impossibleTimes").length();
						String[] impossibleTimes = new String[langth]; 
						Logger.debug(HelpReserveActivity.logTag,"langth::::::::::::;"+langth);
						
			            if(HelpReserveActivity.availabilityJson.getJSONArray("list").getJSONObject(i).getJSONArray("impossibleTimes").length()>0){
				            for(int j = 0 ; j <langth ; j ++){
				            	impossibleTimes[j] =HelpReserveActivity.availabilityJson.getJSONArray("list").getJSONObject(i).getJSONArray("impossibleTimes").get(j).toString();
				        		Logger.debug(HelpReserveActivity.logTag,"impossibleTime : "+impossibleTimes[j]);
				            }
			            }
			              
					ReservationSlot timeslot;
					if(langth!=0){
						timeslot = new ReservationSlot(date,businessStartTime,businessEndTime,impossibleTimes);
						HelpReserveActivity.timeSlots.add(timeslot);
					}else{
						timeslot = new ReservationSlot(date,businessStartTime,businessEndTime);
						HelpReserveActivity.timeSlots.add(timeslot);
					}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


}
