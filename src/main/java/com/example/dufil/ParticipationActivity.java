/*
 * Shows a form for creating an event at a university picked from locally stored data, and posts it
 * with the device's coordinates to a web service. onCreate reads university and youth-leader rows
 * from DBHelper into parallel lists and fills the spinner with a "Select University" placeholder
 * followed by university names. The form fields and buttons stay hidden until a real university is
 * picked. Submitting registers for GPS updates, checks location availability through GPSTracker,
 * may take coordinates from Preference, validates the four fields in order, then sends createEvent
 * asynchronously while a progress dialog shows.
 */
package com.example.dufil;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dufil.Interface.WebApi;
import com.example.dufil.db.DBHelper;
import com.example.dufil.model.UniversityResponseModel1;
import com.example.dufil.model.UniversityshopcreateResponseModel;
import com.example.dufil.model.YouthLeaderResponseModel;
import com.example.dufil.utility.ApiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both listener interfaces declare onLocationChanged(Location), so the one method below satisfies
 * both; getLocation registers this activity with the platform LocationManager.
 */
public class ParticipationActivity extends AppCompatActivity implements LocationListener,com.google.android.gms.location.LocationListener {
    ArrayAdapter<String> dataAdapter;
    EditText edit_e_date,edit_e_name,edit_e_details,edit_e_foot;
    TextView tv_zone,tv_youth,tv_state,tv_population,txt_uni_name;
    Calendar calendar;
    int year,dayOfMonth,month;
    DatePickerDialog datePickerDialog;
    Spinner spinner_1;
    LinearLayout layout_state,layout_zone,layout_youth_leader,layout_population;
    Button btn_submit,btn_last_event,btn_update;
    private WebApi webApi;
    private ProgressDialog progressBar;
    GPSTracker locationTrack;
    /**
     * These stay 0.0 until a GPS fix arrives or both coordinate preferences exist; they are sent
     * as strings with each event.
     */
    double longitude,latitude;
    public LocationManager mLocationManager;
    DBHelper dbHelper;
    /**
     * Gets one model per university row, in cursor order.
     */
    List<UniversityResponseModel1> uni_list = new ArrayList<>();
    List<YouthLeaderResponseModel> youthleader_list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.participation_activity);
        ImageView back_button = findViewById(R.id.back);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dbHelper = new DBHelper(ParticipationActivity.this);
        tv_zone = findViewById(R.id.tv_zone);
        tv_youth = findViewById(R.id.tv_youth);
        tv_state = findViewById(R.id.tv_state);
        tv_population = findViewById(R.id.tv_population);
        spinner_1 = findViewById(R.id.spinner_1);
        txt_uni_name = findViewById(R.id.txt_uni_name);
        layout_population = findViewById(R.id.layout_population);
        layout_state = findViewById(R.id.layout_state);
        layout_youth_leader = findViewById(R.id.layout_youth_leader);
        layout_zone = findViewById(R.id.layout_zone);
        edit_e_date = findViewById(R.id.edit_e_date);
        edit_e_name = findViewById(R.id.edit_e_name);
        edit_e_details = findViewById(R.id.edit_e_details);
        edit_e_foot = findViewById(R.id.edit_e_foot);
        // The date field is filled through the picker opened on click, so the soft keyboard is
        // hidden here.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_e_date.getWindowToken(), 0);
        edit_e_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today's date. onDateSet receives a zero-based month, hence
                // month+1: month index 2 and day 5 are written as "<year>-3-5", without zero
                // padding.
                datePickerDialog = new DatePickerDialog(ParticipationActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        edit_e_date.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                    }
                }, year, month, dayOfMonth);
                // Days before the current moment cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                datePickerDialog.show();

            }
        });
        btn_submit = findViewById(R.id.btn_submit);
        btn_update = findViewById(R.id.btn_update);
        btn_last_event = findViewById(R.id.btn_last_event);
        btn_last_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lastevent_intent = new Intent(ParticipationActivity.this,LastEventActivity.class);
                startActivity(lastevent_intent);
            }
        });
        // Each university row adds entries at the same index in the six parallel lists. labels has
        // the placeholder in front, so spinner position i matches list index i-1.
        Cursor resp = dbHelper.getUniversityData();
        List<String> labels = new ArrayList<String>();
        labels.add("Select University");
        List<String> uni_name_list = new ArrayList<String>();
        List<String> uni_zone_list = new ArrayList<String>();
        List<String> uni_state_list = new ArrayList<String>();
        List<String> uni_city_list = new ArrayList<String>();
        List<String> population_list = new ArrayList<String>();
        List<String> uni_id_list = new ArrayList<String>();
        if (resp != null) {
            if (resp.moveToFirst()) {
                do {
                    // university_id and population must be numeric text; otherwise
                    // Integer.parseInt throws and onCreate fails.
                    String university_id = resp.getString(resp.getColumnIndex("university_id"));
                    String uni_name = resp.getString(resp.getColumnIndex("uni_name"));
                    String uni_zone = resp.getString(resp.getColumnIndex("uni_zone"));
                    String uni_state = resp.getString(resp.getColumnIndex("uni_state"));
                    String uni_city = resp.getString(resp.getColumnIndex("uni_city"));
                    String population = resp.getString(resp.getColumnIndex("population"));
                    UniversityResponseModel1 universityResponseModel = new UniversityResponseModel1();
                    universityResponseModel.setId(Integer.parseInt(university_id));
                    universityResponseModel.setUni_name(uni_name);
                    universityResponseModel.setUni_zone(uni_zone);
                    universityResponseModel.setUni_state(uni_state);
                    universityResponseModel.setUni_city(uni_city);
                    universityResponseModel.setPopulation(Integer.parseInt(population));
                    uni_list.add(universityResponseModel);
                    labels.add(uni_name);
                    uni_name_list.add(uni_name);
                    uni_state_list.add(uni_state);
                    uni_city_list.add(uni_city);
                    uni_zone_list.add(uni_zone);
                    population_list.add(population);
                    uni_id_list.add(university_id);
                } while (resp.moveToNext());
            }
            resp.close();
        }
        // Each leader name is upper-cased and added to name followed by a newline, so tv_youth
        // shows one name per line; with no rows it shows an empty string.
        Cursor resp1 = dbHelper.getYouthLeaderData();
        List<String> labels1 = new ArrayList<String>();
        labels1.add("---");
        String name = "";
        if (resp1 != null) {
            labels1.clear();
            if (resp1.moveToFirst()) {
                do {

                    String leader_name = resp1.getString(resp1.getColumnIndex("name"));
                    name += leader_name.toUpperCase() + "\n";
                    labels1.add(leader_name);

                } while (resp1.moveToNext());
            }
            resp1.close();
        }
        tv_youth.setText(name);
        // Adapter position 0 is the placeholder, and positions from 1 on are university names.
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, labels);
        dataAdapter.setDropDownViewResource(R.layout.textview_with_background);
        spinner_1.setAdapter(dataAdapter);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registers for GPS updates on every click; the GPSTracker check decides whether
                // to continue or to show the settings alert and stop.
                getLocation();
                locationTrack = new GPSTracker(ParticipationActivity.this);
                if (!locationTrack.canGetLocation()) {
                    locationTrack.showSettingsAlert();
                } else {
                    locationTrack = new GPSTracker(ParticipationActivity.this);
                    locationTrack.canGetLocation();
                    // Stored coordinates replace the listener's values only when both keys are
                    // present; a stored value that is not numeric makes Double.parseDouble throw.
                    String longitude_1 = Preference.getPreferences(ParticipationActivity.this, "longitude");
                    String latitude_1 = Preference.getPreferences(ParticipationActivity.this, "latitude");
                    if (longitude_1 != null && latitude_1 != null) {
                        longitude = Double.parseDouble(longitude_1);
                        latitude = Double.parseDouble(latitude_1);
                    }
                    // Fields are checked in the order date, name, details, foot. Only the first
                    // empty one gets an error, and no request is made.
                    if(!edit_e_date.getText().toString().isEmpty()) {
                        if(!edit_e_name.getText().toString().isEmpty()) {
                            if(!edit_e_details.getText().toString().isEmpty()) {
                                if(!edit_e_foot.getText().toString().isEmpty()) {
                                    // The progress dialog is shown before the request, and each
                                    // response and failure branch below dismisses it.
                                    ShowAlert();
                                    webApi = ApiUtils.getClient().create(WebApi.class);
                                    String user_id = Preference.getPreferences(getApplicationContext(), "user_id");
                                    // The university id is taken at the spinner position minus
                                    // one. Submit is visible only while a non-placeholder item is
                                    // selected, so the index is at least 0; position 2 reads
                                    // uni_id_list index 1.
                                    Call<UniversityshopcreateResponseModel> call = webApi.createEvent(edit_e_date.getText().toString(), edit_e_name.getText().toString(), edit_e_details.getText().toString(),
                                            edit_e_foot.getText().toString(), String.valueOf(uni_id_list.get(spinner_1.getSelectedItemPosition() - 1)), String.valueOf(latitude), String.valueOf(longitude), user_id);
                                    // Retrofit runs the call in the background and delivers these
                                    // callbacks on the main thread, so they can touch views
                                    // directly.
                                    call.enqueue(new Callback<UniversityshopcreateResponseModel>() {
                                        @Override
                                        public void onResponse(Call<UniversityshopcreateResponseModel> call, Response<UniversityshopcreateResponseModel> response) {
                                            // A successful reply with a body shows the success
                                            // alert, whose OK clears the form. One with a null
                                            // body only dismisses the progress dialog. An HTTP
                                            // error dismisses it and asks the user to contact
                                            // support.
                                            if (response.isSuccessful()) {
                                                if (response.body() != null) {
                                                    showAlert("Successfully Event Submitted!");
                                                    alertCancel();
                                                }
                                                else {
                                                    alertCancel();
                                                }
                                            } else {
                                                alertCancel();
                                                showAlert("Please contact support team");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<UniversityshopcreateResponseModel> call, Throwable t) {
                                            // Network failures dismiss the progress dialog and say
                                            // the event was not submitted; the form keeps its contents.
                                            alertCancel();
                                            Toast.makeText(getApplicationContext(), "Event not submitted", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                else
                                {
                                    // setError marks the field and shows the message beside it;
                                    // the fields already checked stay as they are.
                                    edit_e_foot.setError("Please Fille");
                                }
                            }
                            else
                            {
                                edit_e_details.setError("Please Fille");
                            }
                        }
                        else
                        {
                            edit_e_name.setError("Please Fille");
                        }
                    }
                    else
                    {
                        edit_e_date.setError("Please Fille");
                    }
                }
            }
        });
        spinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The choice is made by label text, so the placeholder hides the whole form. Any
                // other position i fills the details from index i-1 of the parallel lists and
                // shows the form.
                if (!spinner_1.getSelectedItem().toString().equalsIgnoreCase("Select University")) {
                    tv_zone.setText(uni_zone_list.get(i-1));
                    tv_state.setText(uni_state_list.get(i-1));
                    tv_population.setText(String.valueOf(population_list.get(i-1)));
                    txt_uni_name.setText(uni_name_list.get(i-1));
                    txt_uni_name.setVisibility(View.VISIBLE);
                    layout_population.setVisibility(View.VISIBLE);
                    layout_state.setVisibility(View.VISIBLE);
                    layout_youth_leader.setVisibility(View.VISIBLE);
                    layout_zone.setVisibility(View.VISIBLE);
                    edit_e_date.setVisibility(View.VISIBLE);
                    edit_e_name.setVisibility(View.VISIBLE);
                    edit_e_details.setVisibility(View.VISIBLE);
                    edit_e_foot.setVisibility(View.VISIBLE);
                    btn_submit.setVisibility(View.VISIBLE);
                    btn_update.setVisibility(View.VISIBLE);
                    btn_last_event.setVisibility(View.VISIBLE);
                } else {
                    // The same views that inis hides at startup.
                    txt_uni_name.setVisibility(View.GONE);
                    layout_population.setVisibility(View.GONE);
                    layout_state.setVisibility(View.GONE);
                    layout_youth_leader.setVisibility(View.GONE);
                    layout_zone.setVisibility(View.GONE);
                    edit_e_date.setVisibility(View.GONE);
                    edit_e_name.setVisibility(View.GONE);
                    edit_e_details.setVisibility(View.GONE);
                    edit_e_foot.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_update.setVisibility(View.GONE);
                    btn_last_event.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Update_activity without extras, so nothing about the selected university
                // is passed on.
                Intent update_event = new Intent(ParticipationActivity.this, Update_activity.class);
                startActivity(update_event);
            }
        });
        // Everything but the spinner starts hidden until a university is chosen.
        inis();
    }
    /**
     * A new dialog replaces the stored one on each call. It is cancelable, so the user can dismiss
     * it with back before the reply arrives.
     */
    public void ShowAlert() {
        progressBar = new ProgressDialog(ParticipationActivity.this);
        progressBar.setMessage("Please wait ...");
        progressBar.setCancelable(true);
        progressBar.show();
    }
    /**
     * ShowAlert must have run first, because progressBar is null until then.
     */
    public void alertCancel() {
        if (progressBar.isShowing())
            progressBar.cancel();
    }
    /**
     * Matches the placeholder branch of the spinner listener.
     */
    private void inis()
    {
        txt_uni_name.setVisibility(View.GONE);
        layout_population.setVisibility(View.GONE);
        layout_state.setVisibility(View.GONE);
        layout_youth_leader.setVisibility(View.GONE);
        layout_zone.setVisibility(View.GONE);
        edit_e_date.setVisibility(View.GONE);
        edit_e_name.setVisibility(View.GONE);
        edit_e_details.setVisibility(View.GONE);
        edit_e_foot.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
        btn_update.setVisibility(View.GONE);
        btn_last_event.setVisibility(View.GONE);
    }
    /**
     * The dialog can't be dismissed outside its button. Pressing OK clears all four event fields
     * for the next entry.
     */
    public void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ParticipationActivity.this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        edit_e_date.setText("");
                        edit_e_name.setText("");
                        edit_e_details.setText("");
                        edit_e_foot.setText("");
                    }
                });
        // Network callbacks can arrive after the activity has started closing; no dialog is shown
        // in that case.
        if (!isFinishing()) {
            builder.create().show();
        }
    }
    /**
     * Called for each GPS fix. The next submit uses these values unless both coordinate
     * preferences are set.
     */
    @Override
    public void onLocationChanged(Location location)
    {
        longitude = location.getLongitude();
        latitude = location.getLatitude();

    }

    /**
     * Provider status and enable/disable events are ignored; only position fixes matter here.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider)
    {

    }

    @Override
    public void onProviderDisabled(String provider)
    {

    }
    /**
     * A minimum time of 1 ms and distance of 0 deliver every GPS fix. Registering the same
     * listener again replaces its earlier request. Without location permission, the
     * SecurityException is printed and the coordinates keep their old values.
     */
    void getLocation()
    {
        try {
            mLocationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
        }
        catch(SecurityException e) {
            e.printStackTrace();
        }
    }
    /**
     * mLocationManager is set only once getLocation has run, so updates are removed only if they
     * may have been requested.
     */
    @Override
    protected void onDestroy()
    {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        super.onDestroy();
    }
}
