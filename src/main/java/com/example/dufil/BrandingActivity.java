/*
 * Lets a user record branding data for a university, either at an existing location or at a new
 * location, and browse locations the server already has. Universities and youth leaders come from
 * the local database through DBHelper. The server's location list arrives from the web API in
 * inis() and fills the second spinner. Each submit handler reads GPS coordinates, checks the
 * required fields and sends a multipart request, with a camera photo when one was taken. The
 * captured bitmaps, the coordinates and the two tab flags are fields shared between the click
 * handlers, onActivityResult and onLocationChanged. ShowAlert must run before alertCancel, since
 * the progress dialog only exists once ShowAlert has built it.
 */
package com.example.dufil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dufil.Interface.WebApi;
import com.example.dufil.db.DBHelper;
import com.example.dufil.model.AllLocationGetModel;
import com.example.dufil.model.AllLocationGetModel1;
import com.example.dufil.model.UniversityResponseModel1;
import com.example.dufil.model.UniversityshopcreateResponseModel;
import com.example.dufil.model.YouthLeaderResponseModel;
import com.example.dufil.utility.ApiUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as both the platform and the Play services location listener, so
 * onLocationChanged can write the latitude and longitude fields directly.
 */
public class BrandingActivity extends AppCompatActivity implements LocationListener, com.google.android.gms.location.LocationListener{
    DBHelper dbHelper;
    LinearLayout all_location_layout,layout_population,layout_state,layout_youth_leader,layout_zone,layout_button,layout_new_location,layout_existing;
    RelativeLayout layout_all_location;
    Spinner btn_all_location;
    TextView tv_location_all,tv_act_cost_all,tv_prop_cost_all,txt_uni_name,tv_population,tv_state,tv_youth,tv_zone;
    /**
     * Filled once in onCreate from the university cursor, in the same row order as the spinner
     * entries after the "Select University" placeholder.
     */
    List<UniversityResponseModel1> uni_list = new ArrayList<>();
    List<YouthLeaderResponseModel> youthleader_list = new ArrayList<>();
    Button btn_exit_brand,btn_submit,btn_new_submit,btn_location;
    ImageView edit_all_upload,edit_new_upload,edit_upload;
    TextView tv_band_all,tv_footfall_all;
    Spinner spinner_1;
    /**
     * Stays null until the all_location_get response arrives in inis(). The spinner that reads it
     * only gets an adapter in that same response, so a selection cannot happen before it is set.
     */
    List<AllLocationGetModel1> allLocationGetModel1s;
    private WebApi webApi;
    ArrayAdapter<String> dataAdapter1;
    ArrayAdapter<String> dataAdapter;
    GPSTracker locationTrack;
    /**
     * Written by onLocationChanged and overwritten by the stored preference values before each
     * submit. Both stay 0.0 if no fix and no stored value exist.
     */
    double longitude,latitude;
    public LocationManager mLocationManager;
    EditText edit_e_foot,edit_e_brand,edit_e_location,edit_new_act_cost,edit_new_location,edit_new_foot,edit_new_cost,edit_new_brand;
    private ProgressDialog progressBar;
    /**
     * Camera request codes: requestCodeLocation feeds bitmap2 for the new-location photo, and
     * requestCodeBrand feeds bitmap1 for the existing-location photo.
     */
    private final int requestCodeLocation = 21,requestCodeBrand = 22;
    /**
     * Each bitmap holds a captured photo until a successful submit of its own form sets it back to
     * null. A failed submit keeps it for a retry.
     */
    Bitmap bitmap1 = null,bitmap2 = null;
    /**
     * Records which tab, existing or new, was last chosen, so the university spinner knows which
     * submit button to show again.
     */
    boolean click_layout_new = false,click_layout_exgisting = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.branding_activity);
        ImageView back = findViewById(R.id.back);
        dbHelper = new DBHelper(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_band_all = findViewById(R.id.tv_band);
        tv_footfall_all = findViewById(R.id.tv_footfall);
        tv_location_all = findViewById(R.id.tv_location);
        tv_act_cost_all = findViewById(R.id.tv_act_cost);
        tv_prop_cost_all = findViewById(R.id.tv_prop_cost);
        all_location_layout = findViewById(R.id.all_location_layout);
        layout_all_location = findViewById(R.id.layout_all_location);
        edit_all_upload = findViewById(R.id.edit_all_upload);
        spinner_1 = findViewById(R.id.spinner_1);
        btn_all_location = findViewById(R.id.btn_all_location);
        layout_population = findViewById(R.id.layout_population);
        layout_state = findViewById(R.id.layout_state);
        layout_youth_leader = findViewById(R.id.layout_youth_leader);
        layout_zone = findViewById(R.id.layout_zone);
        layout_button = findViewById(R.id.layout_button);
        layout_new_location = findViewById(R.id.layout_new_location);
        layout_existing = findViewById(R.id.layout_existing);
        txt_uni_name = findViewById(R.id.txt_uni_name);
        tv_population = findViewById(R.id.tv_population);
        tv_state = findViewById(R.id.tv_state);
        tv_youth = findViewById(R.id.tv_youth);
        tv_zone = findViewById(R.id.tv_zone);
        edit_new_act_cost = findViewById(R.id.edit_new_act_cost);
        edit_new_location = findViewById(R.id.edit_new_location);
        edit_new_foot = findViewById(R.id.edit_new_foot);
        edit_new_cost = findViewById(R.id.edit_new_cost);
        edit_new_brand = findViewById(R.id.edit_new_brand);
        edit_new_upload = findViewById(R.id.edit_new_upload);
        edit_e_foot = findViewById(R.id.edit_e_foot);
        edit_e_brand = findViewById(R.id.edit_e_brand);
        edit_e_location = findViewById(R.id.edit_e_location);
        edit_upload = findViewById(R.id.edit_upload);
        btn_exit_brand = findViewById(R.id.btn_exit_brand);
        btn_new_submit = findViewById(R.id.btn_new_submit);
        btn_location = findViewById(R.id.btn_location);
        btn_submit = findViewById(R.id.btn_submit);
        // A user type of "0" sees only the all-locations control. Any other non-empty value also
        // gets the existing and new location buttons. A null or empty value leaves the layout
        // defaults untouched.
        String user_type = Preference.getPreferences(getApplicationContext(),"am_yl_user");
        if (user_type != null && !user_type.isEmpty()){
            if (user_type.equalsIgnoreCase("0")){
                layout_all_location.setVisibility(View.VISIBLE);
                btn_exit_brand.setVisibility(View.GONE);
                btn_location.setVisibility(View.GONE);
            }else {
                layout_all_location.setVisibility(View.VISIBLE);
                btn_exit_brand.setVisibility(View.VISIBLE);
                btn_location.setVisibility(View.VISIBLE);
            }
        }
        // Each cursor row builds a model and also appends to parallel lists. Because "Select
        // University" takes spinner position 0, spinner position p maps to index p-1 in every lst_
        // list. Picking position 3, for example, reads lst_uni_id.get(2).
        Cursor cursor = dbHelper.getUniversityData();
        List<String> list= new ArrayList<String>();
        List<String> lst_uni_name= new ArrayList<String>();
        List<String> lst_uni_zone= new ArrayList<String>();
        List<String> lst_uni_state= new ArrayList<String>();
        List<String> lst_uni_city= new ArrayList<String>();
        List<String> lst_population= new ArrayList<String>();
        List<String> lst_uni_id= new ArrayList<String>();
        list.add("Select University");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex("university_id"));
                    String name = cursor.getString(cursor.getColumnIndex("uni_name"));
                    String zone = cursor.getString(cursor.getColumnIndex("uni_zone"));
                    String state = cursor.getString(cursor.getColumnIndex("uni_state"));
                    String city = cursor.getString(cursor.getColumnIndex("uni_city"));
                    String population = cursor.getString(cursor.getColumnIndex("population"));
                    UniversityResponseModel1 lstmodel = new UniversityResponseModel1();
                    // Integer.parseInt throws NumberFormatException if the id or population column
                    // holds non-numeric text, which would stop onCreate.
                    lstmodel.setId(Integer.parseInt(id));
                    lstmodel.setUni_name(name);
                    lstmodel.setUni_zone(zone);
                    lstmodel.setUni_state(state);
                    lstmodel.setUni_city(city);
                    lstmodel.setPopulation(Integer.parseInt(population));
                    uni_list.add(lstmodel);
                    list.add(name);
                    lst_uni_name.add(name);
                    lst_uni_state.add(state);
                    lst_uni_city.add(city);
                    lst_uni_zone.add(zone);
                    lst_population.add(population);
                    lst_uni_id.add(id);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // The "---" placeholder survives only when the cursor is null. Otherwise the list is
        // cleared and refilled with names.
        Cursor cursor2 = dbHelper.getYouthLeaderData();
        List<String> list2=new ArrayList<>();
        String youth_leader = "";
        list2.add("---");
        if (cursor2 != null) {
            list2.clear();
            if (cursor2.moveToFirst()) {
                do {
                    String name = cursor2.getString(cursor2.getColumnIndex("name"));
                    // Names are upper-cased and each one ends with a newline, so the rows "Ana"
                    // and "Ben" display as "ANA\nBEN\n".
                    youth_leader = youth_leader + name.toUpperCase() + "\n";
                    list2.add(name);

                } while (cursor2.moveToNext());
            }
            cursor2.close();
        }
        tv_youth.setText(youth_leader);
        //fill spinner with university
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, list);
        dataAdapter.setDropDownViewResource(R.layout.textview_with_background);
        spinner_1.setAdapter(dataAdapter);
        // Submits an existing-location record. If GPSTracker reports that it cannot get a
        // location, only the settings prompt is shown and nothing is sent.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registers this activity for GPS updates, so later fixes reach onLocationChanged.
                getLocation();
                locationTrack = new GPSTracker(BrandingActivity.this);
                if (!locationTrack.canGetLocation())
                {
                    locationTrack.showSettingsAlert();
                }else {
                    locationTrack = new GPSTracker(BrandingActivity.this);
                    locationTrack.canGetLocation();
                    // The coordinates sent come from the stored "longitude" and "latitude"
                    // preferences when both exist. Otherwise they keep whatever onLocationChanged
                    // last wrote.
                    String longitudes = Preference.getPreferences(BrandingActivity.this,"longitude");
                    String latitudes = Preference.getPreferences(BrandingActivity.this,"latitude");
                    if (longitudes != null && latitudes != null){
                        longitude = Double.parseDouble(longitudes);
                        latitude = Double.parseDouble(latitudes);
                    }
                    // Fields are checked in the order brand, footfall, location, and only the
                    // first empty one gets an error. The request is built only when all three have
                    // text.
                    if (!edit_e_brand.getText().toString().isEmpty()) {
                        if (!edit_e_foot.getText().toString().isEmpty()) {
                            if (!edit_e_location.getText().toString().isEmpty()) {
                                ShowAlert();
                                String userId = Preference.getPreferences(getApplicationContext(), "user_id");
                                Map<String, RequestBody> map = new HashMap<>();
                                map.put("footfall", toRequestBody(edit_e_foot.getText().toString()));
                                map.put("brand", toRequestBody(edit_e_brand.getText().toString()));
                                map.put("existing_location", toRequestBody(edit_e_location.getText().toString()));
                                // The value "0" marks the record as an existing location. The
                                // new-location handler sends "1".
                                map.put("location_type", toRequestBody("0"));
                                map.put("latitude", toRequestBody(String.valueOf(latitude)));
                                map.put("longitude", toRequestBody(String.valueOf(longitude)));
                                map.put("created_by", toRequestBody(userId));
                                // Subtracts 1 to skip the "Select University" placeholder at
                                // spinner position 0.
                                map.put("university_id", toRequestBody(String.valueOf(lst_uni_id.get(spinner_1.getSelectedItemPosition()-1))));
                                // A captured photo is scaled to fit within 200x200 and written as
                                // JPEG at quality 100. With no photo the stream stays empty.
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                if (bitmap1 != null){
                                    Bitmap img = getResizedBitmap(bitmap1, 200, 200);
                                    img.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                }
                                webApi = ApiUtils.getClient().create(WebApi.class);
                                final Call<UniversityshopcreateResponseModel> request;
                                // An empty stream selects the overload without images. Otherwise
                                // the photo goes in the first image slot as part "picture1", and
                                // the second slot is null.
                                if (baos.toString().isEmpty()){
                                    // image not picked
                                    request = webApi.exBrand(map);
                                }else {
                                    // image picked
                                    request = webApi.exBrand(map,img1(baos.toByteArray()),null);
                                }
                                request.enqueue(new Callback<UniversityshopcreateResponseModel>() {
                                    @Override
                                    public void onResponse(Call<UniversityshopcreateResponseModel> call, Response<UniversityshopcreateResponseModel> response) {
                                        // On a successful response with a body, the form fields
                                        // and thumbnail are reset and bitmap1 is released. A null
                                        // body only closes the progress dialog. An HTTP error also
                                        // asks the user to contact support. A network failure only
                                        // closes the dialog, with no message.
                                        if (response.isSuccessful()){
                                            if (response.body() != null){
                                                edit_e_foot.setText("");
                                                showAlert("Successfully Submitted!");

                                                edit_e_brand.setText("");
                                                edit_e_location.setText("");
                                                edit_upload.setImageResource(R.drawable.upload);
                                                alertCancel();
                                                bitmap1 = null;
                                            }else {
                                                alertCancel();
                                            }

                                        }else {
                                            alertCancel();
                                            showAlert("Please contact support team");
                                        }


                                    }

                                    @Override
                                    public void onFailure(Call<UniversityshopcreateResponseModel> call, Throwable t) {
                                        alertCancel();
                                    }
                                });
                            } else {
                                edit_e_location.setError("Please Fill");
                            }
                        } else {
                            edit_e_foot.setError("Please Fill");
                        }
                    }else
                    {
                        edit_e_brand.setError("Please Fill");
                    }
                }

            }
        });
        // Submits a new-location record, using the same GPS and coordinate steps as the
        // existing-location handler.
        btn_new_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLocation();
                locationTrack = new GPSTracker(BrandingActivity.this);
                if (!locationTrack.canGetLocation())
                {
                    locationTrack.showSettingsAlert();
                }else {
                    locationTrack = new GPSTracker(BrandingActivity.this);
                    locationTrack.canGetLocation();
                    String longitudes = Preference.getPreferences(BrandingActivity.this,"longitude");
                    String latitudes = Preference.getPreferences(BrandingActivity.this,"latitude");
                    if (longitudes != null && latitudes != null){
                        longitude = Double.parseDouble(longitudes);
                        latitude = Double.parseDouble(latitudes);
                    }
                    // Only footfall, proposed cost and location are required. Actual cost and
                    // brand, which the university spinner hides, may be sent as empty strings.
                    if (!edit_new_foot.getText().toString().isEmpty()) {
                        if (!edit_new_cost.getText().toString().isEmpty()) {
                            if (!edit_new_location.getText().toString().isEmpty()) {
                                ShowAlert();
                                Map<String, RequestBody> map = new HashMap<>();
                                String userId = Preference.getPreferences(getApplicationContext(), "user_id");
                                map.put("footfall_2", toRequestBody(edit_new_foot.getText().toString()));
                                map.put("proposed_cost", toRequestBody(edit_new_cost.getText().toString()));
                                map.put("new_actual_cost", toRequestBody(edit_new_act_cost.getText().toString()));
                                map.put("new_location", toRequestBody(edit_new_location.getText().toString()));
                                map.put("brand", toRequestBody(edit_new_brand.getText().toString()));
                                map.put("latitude", toRequestBody(String.valueOf(latitude)));
                                map.put("longitude", toRequestBody(String.valueOf(longitude)));
                                // The value "1" marks the record as a new location.
                                map.put("location_type", toRequestBody("1"));
                                map.put("created_by", toRequestBody(userId));
                                map.put("university_id", toRequestBody(String.valueOf(lst_uni_id.get(spinner_1.getSelectedItemPosition()-1))));
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                if (bitmap2 != null){
                                    Bitmap img = getResizedBitmap(bitmap2, 200, 200);
                                    img.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                }
                                webApi = ApiUtils.getClient().create(WebApi.class);
                                final Call<UniversityshopcreateResponseModel> request;
                                // The photo for a new location goes in the second image slot as
                                // part "picture2", with null in the first slot.
                                if (baos.toString().isEmpty()){
                                    // image not picked
                                    request = webApi.exBrand(map);
                                }else {
                                    // image picked
                                    request = webApi.exBrand(map,null,img2(baos.toByteArray()));
                                }
                                request.enqueue(new Callback<UniversityshopcreateResponseModel>() {
                                    @Override
                                    public void onResponse(Call<UniversityshopcreateResponseModel> call, Response<UniversityshopcreateResponseModel> response) {
                                        if (response.isSuccessful()){
                                            // Besides the new-location fields, this also clears
                                            // the existing form's footfall box, then releases
                                            // bitmap2.
                                            if (response.body() != null){
                                                edit_e_foot.setText("");
                                                showAlert("Successfully Submitted!");
                                                edit_new_foot.setText("");
                                                edit_new_brand.setText("");
                                                edit_new_cost.setText("");
                                                edit_new_act_cost.setText("");
                                                edit_new_location.setText("");
                                                edit_new_upload.setImageResource(R.drawable.upload);
                                                alertCancel();
                                                bitmap2 = null;
                                            }else {
                                                alertCancel();
                                            }

                                        }else {
                                            alertCancel();
                                            showAlert("Please contact support team");
                                        }


                                    }

                                    @Override
                                    public void onFailure(Call<UniversityshopcreateResponseModel> call, Throwable t) {
                                        alertCancel();
                                    }
                                });
                            } else {
                                edit_new_location.setError("Please Fill");
                            }
                        } else {
                            edit_new_cost.setError("Please Fill");
                        }
                    }else
                    {
                        edit_new_foot.setError("Please Fill");
                    }
                }

            }
        });
        // Opens the camera for the new-location photo. onActivityResult routes the thumbnail by
        // requestCodeLocation.
        edit_new_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, requestCodeLocation);
            }
        });
        // Opens the camera for the existing-location photo. onActivityResult routes it by
        // requestCodeBrand.
        edit_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, requestCodeBrand);
            }
        });
        // Switches to the existing-location tab: its form and submit button show, the new-location
        // and all-location panels hide, the button styles swap and the flags record the choice.
        btn_exit_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_new_location.setVisibility(View.GONE);
                btn_new_submit.setVisibility(View.GONE);
                all_location_layout.setVisibility(View.GONE);
                layout_existing.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                btn_exit_brand.setBackgroundResource(R.drawable.boder_round_bg_green);
                btn_location.setBackgroundResource(R.drawable.button_background);
                btn_exit_brand.setTextColor(getResources().getColor(R.color.white));
                btn_location.setTextColor(getResources().getColor(R.color.black));
                click_layout_exgisting = true;
                click_layout_new = false;
                layout_all_location.setBackgroundResource(R.drawable.button_background);
            }
        });
        // Mirror of the existing-location tab: shows the new-location form and sets
        // click_layout_new.
        btn_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_new_location.setVisibility(View.VISIBLE);
                btn_new_submit.setVisibility(View.VISIBLE);
                all_location_layout.setVisibility(View.GONE);
                layout_existing.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_exit_brand.setBackgroundResource(R.drawable.button_background);
                btn_location.setBackgroundResource(R.drawable.boder_round_bg_green);
                btn_location.setTextColor(getResources().getColor(R.color.white));
                btn_exit_brand.setTextColor(getResources().getColor(R.color.black));
                click_layout_exgisting = false;
                click_layout_new = true;
                layout_all_location.setBackgroundResource(R.drawable.button_background);
            }
        });


        //btn_all_location spinner on item click listener
        btn_all_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any entry other than "All Location" shows the detail panel and hides both submit
                // forms. The detail comes from every record whose new_location equals the chosen
                // text, ignoring case. With duplicate names the last match wins.
                if (!btn_all_location.getSelectedItem().toString().equalsIgnoreCase("All Location")) {
                    all_location_layout.setVisibility(View.VISIBLE);
                    layout_new_location.setVisibility(View.GONE);
                    layout_existing.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_new_submit.setVisibility(View.GONE);
                    btn_exit_brand.setBackgroundResource(R.drawable.button_background);
                    btn_location.setBackgroundResource(R.drawable.button_background);
                    btn_exit_brand.setTextColor(getResources().getColor(R.color.black));
                    btn_location.setTextColor(getResources().getColor(R.color.black));
                    layout_all_location.setBackgroundResource(R.drawable.boder_round_bg_green);
                    for (int i = 0; i < allLocationGetModel1s.size(); i++) {
                        if (btn_all_location.getSelectedItem().toString().equalsIgnoreCase(allLocationGetModel1s.get(i).getNew_location())) {
                            // A comma-separated brand list is shown one per line, so "A,B" becomes
                            // "A\nB\n". A value without a comma is shown as it is.
                            if (allLocationGetModel1s.get(i).getBrand().contains(",")) {
                                String lst_brand[] = allLocationGetModel1s.get(i).getBrand().split(",");
                                StringBuffer buffer = new StringBuffer();
                                for (int m = 0; m < lst_brand.length; m++) {
                                    buffer.append(lst_brand[m] + "\n");
                                }
                                tv_band_all.setText(buffer.toString());
                            } else {
                                tv_band_all.setText(allLocationGetModel1s.get(i).getBrand());
                            }
                            tv_footfall_all.setText(allLocationGetModel1s.get(i).getFootfall_2());
                            tv_location_all.setText(allLocationGetModel1s.get(i).getNew_location());
                            tv_act_cost_all.setText(allLocationGetModel1s.get(i).getNew_actual_cost());
                            tv_prop_cost_all.setText(allLocationGetModel1s.get(i).getProposed_cost());
                            // Builds the photo address as baseUrl + "brandapp/existing_brand/" +
                            // the record's picture2 file name.
                            getBitmapFromURL(ApiUtils.baseUrl() + "brandapp/" + "existing_brand/" + allLocationGetModel1s.get(i).getPicture2(), edit_all_upload);
                        }
                    }
                } else {
                    // Choosing "All Location" hides the detail panel and both forms and resets
                    // every button style, so the user must pick a tab again.
                    all_location_layout.setVisibility(View.GONE);
                    layout_new_location.setVisibility(View.GONE);
                    layout_existing.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_new_submit.setVisibility(View.GONE);
                    btn_exit_brand.setBackgroundResource(R.drawable.button_background);
                    btn_location.setBackgroundResource(R.drawable.button_background);
                    btn_exit_brand.setTextColor(getResources().getColor(R.color.black));
                    btn_location.setTextColor(getResources().getColor(R.color.black));
                    layout_all_location.setBackgroundResource(R.drawable.button_background);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
//spinner on item click listener
        spinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0, "Select University", hides the whole form. Any other position shows
                // it and fills zone, state, population and name from index position-1.
                if (!spinner_1.getSelectedItem().toString().equalsIgnoreCase("Select University")){
                    txt_uni_name.setVisibility(View.VISIBLE);
                    layout_population.setVisibility(View.VISIBLE);
                    layout_state.setVisibility(View.VISIBLE);
                    layout_youth_leader.setVisibility(View.VISIBLE);
                    layout_zone.setVisibility(View.VISIBLE);
                    layout_button.setVisibility(View.VISIBLE);
                    edit_e_foot.setVisibility(View.VISIBLE);
                    edit_upload.setVisibility(View.VISIBLE);
                    edit_new_foot.setVisibility(View.VISIBLE);
                    // Brand and actual cost stay hidden for new locations even after a university
                    // is chosen.
                    edit_new_brand.setVisibility(View.GONE);
                    edit_new_act_cost.setVisibility(View.GONE);
                    edit_new_location.setVisibility(View.VISIBLE);
                    edit_new_cost.setVisibility(View.VISIBLE);
                    edit_new_upload.setVisibility(View.VISIBLE);
                    edit_e_brand.setVisibility(View.VISIBLE);
                    edit_e_location.setVisibility(View.VISIBLE);
                    tv_zone.setText(lst_uni_zone.get(position-1));
                    tv_state.setText(lst_uni_state.get(position-1));
                    tv_population.setText(String.valueOf(lst_population.get(position-1)));
                    txt_uni_name.setText(lst_uni_name.get(position-1));
                    // A submit button reappears only for the tab the user last picked. Before
                    // either tab is tapped, neither appears.
                    if (click_layout_new) {
                        btn_new_submit.setVisibility(View.VISIBLE);
                    }
                    if (click_layout_exgisting) {
                        btn_submit.setVisibility(View.VISIBLE);
                    }
                }else {
                    txt_uni_name.setVisibility(View.GONE);
                    layout_population.setVisibility(View.GONE);
                    layout_state.setVisibility(View.GONE);
                    layout_youth_leader.setVisibility(View.GONE);
                    layout_zone.setVisibility(View.GONE);
                    layout_button.setVisibility(View.GONE);
                    edit_e_foot.setVisibility(View.GONE);
                    edit_upload.setVisibility(View.GONE);
                    edit_new_act_cost.setVisibility(View.GONE);
                    edit_new_location.setVisibility(View.GONE);
                    edit_new_foot.setVisibility(View.GONE);
                    edit_new_brand.setVisibility(View.GONE);
                    edit_new_cost.setVisibility(View.GONE);
                    edit_new_upload.setVisibility(View.GONE);
                    btn_new_submit.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    edit_e_brand.setVisibility(View.GONE);
                    edit_e_location.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Runs after every listener is attached, so the location spinner's adapter, set in the
        // response, lands on a spinner that already has its listener.
        inis();
    }
    /**
     * Refreshes the coordinates the same way the submit handlers do, then shows the progress
     * dialog and loads the server's location list.
     */
    public void inis() {
        getLocation();
        locationTrack = new GPSTracker(BrandingActivity.this);
        if (!locationTrack.canGetLocation()) {
            locationTrack.showSettingsAlert();
        } else {
            locationTrack = new GPSTracker(BrandingActivity.this);
            locationTrack.canGetLocation();
            String longitudes = Preference.getPreferences(BrandingActivity.this, "longitude");
            String latitudes = Preference.getPreferences(BrandingActivity.this, "latitude");
            if (longitudes != null && latitudes != null) {
                longitude = Double.parseDouble(longitudes);
                latitude = Double.parseDouble(latitudes);
            }
        }
        ShowAlert();
        webApi = ApiUtils.getClient().create(WebApi.class);
        webApi.all_location_get().enqueue(new Callback<AllLocationGetModel>() {
            @Override
            public void onResponse(Call<AllLocationGetModel> call, Response<AllLocationGetModel> response) {
                if (response.isSuccessful()){
                    if (response.body() != null){
                        AllLocationGetModel location_get_model = response.body();
                        allLocationGetModel1s = location_get_model.getData();
                        // "All Location" takes position 0, followed by each record's new_location
                        // in response order. The spinner text therefore maps back to a record only
                        // through the name match in its listener.
                        List<String> list3 = new ArrayList<>();
                        list3.add("All Location");
                        for (int i = 0; i < allLocationGetModel1s.size(); i++) {
                            list3.add(allLocationGetModel1s.get(i).getNew_location());
                        }
                        //fill btn_all_location
                        dataAdapter1 = new ArrayAdapter<String>(BrandingActivity.this, android.R.layout.simple_dropdown_item_1line, list3);
                        dataAdapter1.setDropDownViewResource(R.layout.textview_with_background);
                        btn_all_location.setAdapter(dataAdapter1);
                        // Every outcome closes the progress dialog. Only an HTTP error adds the
                        // support message.
                        alertCancel();
                    }else {
                        alertCancel();
                    }

                }else {
                    alertCancel();
                    showAlert("Please contact support team");
                }
            }
            @Override
            public void onFailure(Call<AllLocationGetModel> call, Throwable t) {
                alertCancel();
            }
        });
    }
    /**
     * Spaces in the address become %20 before loading. Glide fetches the image as a bitmap sized
     * to 500x500 and puts it straight into the given view, and this method returns nothing.
     */
    public void getBitmapFromURL(String src,ImageView imageView) {
        String httppath = src.replace(" ", "%20");
        Glide.with(BrandingActivity.this).load(httppath)
                .asBitmap()
                .override(500, 500).into(imageView);
    }
    /**
     * The camera returns a small thumbnail in the "data" extra. A cancelled capture fails the
     * RESULT_OK check and leaves the earlier bitmap and preview as they were.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Match the request 'pic id with requestCode

        if (requestCodeLocation == requestCode && resultCode == RESULT_OK) {
            // BitMap is data structure of image file which store the image in memory
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // Kept for btn_new_submit, which scales and uploads it as picture2.
            bitmap2 = photo;
            edit_new_upload.setImageBitmap(photo);
        }if (requestCodeBrand == requestCode && resultCode == RESULT_OK) {
            // BitMap is data structure of image file which store the image in memory
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            edit_upload.setImageBitmap(photo);
            // Kept for btn_submit, which scales and uploads it as picture1.
            bitmap1 = photo;
        }
    }
    /**
     * Inserts the bitmap into the media store with the title "Title" and parses the returned
     * content string into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
    //    use method to convert content uri into path
    public String getRealPathFromURI(Uri fileData) {
        Cursor cursor = getContentResolver().query(fileData, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }
    /**
     * Scales the image to fit inside maxWidth x maxHeight while keeping its aspect ratio. A
     * 400x300 image with a 200x200 box gives ratioBitmap 1.33 and ratioMax 1.0, so height becomes
     * 200/1.33 = 150 and the result is 200x150. A 300x600 image gives ratioBitmap 0.5 and a width
     * of 200*0.5 = 100, so the result is 100x200. Smaller images are enlarged the same way. A
     * bound of zero or less returns the input unchanged.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;
            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float)maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float)maxWidth / ratioBitmap);
            }
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
            return image;
        } else {
            return image;
        }
    }
    /**
     * Wraps a form value as a text/plain part, so each map entry goes to the server as a
     * plain-text field.
     */
    public static RequestBody toRequestBody(String value) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }
    /*
     * Progress Dialog Method
     */
    public void ShowAlert()
    {
        this.progressBar = new ProgressDialog(this);
        this.progressBar.setMessage("Please wait ...");
        this.progressBar.setCancelable(true);
        this.progressBar.show();
    }
    /*
     * Alert Cancel
     */
    public void alertCancel() {
        if (progressBar.isShowing()) {
            progressBar.cancel();
        }
    }
    /**
     * Shows a message that can only be closed with OK. It is skipped when the activity is
     * finishing, since network callbacks can arrive after finish().
     */
    public void showAlert(String string) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(string)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        if (!isFinishing()) {
            alert.show();
        }
    }
    private MultipartBody.Part img1(byte[] b1) {
        String pic_path = String.valueOf(System.currentTimeMillis());
        Context ctx = this.getApplicationContext();
        File path = ctx.getFilesDir();
        String file_path = path.getPath()  +"/"+ pic_path + ".png";
        File file = new File(file_path);
        MultipartBody.Part body = null;
        if (b1!=null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(b1);
                fos.close();
                body = MultipartBody.Part.createFormData("picture1",file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(fos!=null){
                    try{
                        fos.close();
                    }catch(IOException ie){
                        ie.printStackTrace();
                    }
                }
            }

        }
        return  body;
    }
    /**
     * Same as img1, but the part is named "picture2", which is the second image slot the
     * new-location submit uses.
     */
    private MultipartBody.Part img2(byte[] b2) {
        String pic_path = String.valueOf(System.currentTimeMillis());
        Context ctx = this.getApplicationContext();
        File path = ctx.getFilesDir();
        String file_path = path.getPath()  +"/"+ pic_path + ".png";
        File file = new File(file_path);
        MultipartBody.Part body = null;
        if (b2!=null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(b2);
                fos.close();
                body = MultipartBody.Part.createFormData("picture2",file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(fos!=null){
                    try{
                        fos.close();
                    }catch(IOException ie){
                        ie.printStackTrace();
                    }
                }
            }

        }
        return  body;
    }
    /**
     * Each GPS fix overwrites both coordinates. The submit handlers still replace them with stored
     * preference values when those exist.
     */
    @Override
    public void onLocationChanged(Location location) {
        longitude = location.getLongitude();
        latitude = location.getLatitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }
    /**
     * Requests GPS updates with a 1 ms minimum interval and no minimum distance. Without location
     * permission the SecurityException is caught and printed, and no updates arrive. Each submit
     * calls this again for the same listener.
     */
    void getLocation() {
        try {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Removes the GPS updates registered by getLocation, so the manager stops calling this
     * activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        super.onDestroy();
    }
}
