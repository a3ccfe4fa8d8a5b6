/*
 * Lets the user update a pending event with its actual date, foot fall, feedback, up to three
 * camera pictures and the device coordinates, all sent in one multipart request. onCreate wires
 * the views and ends by calling inis. inis starts GPS updates and fetches the events, and its
 * reply fills the spinner with a placeholder followed by the names of events whose status is "0".
 * Choosing a name copies that event's values and its university and event ids into the form, and
 * camera results fill bitmap1 to bitmap3. The update button checks the three text fields, then
 * builds and sends the request; ShowAlert and alertCancel wrap each network call with one shared
 * progress dialog.
 */
package com.example.dufil;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.bumptech.glide.Glide;
import com.example.dufil.Interface.WebApi;
import com.example.dufil.model.GetEventResponseModel;
import com.example.dufil.model.GetEventResponseModel1;
import com.example.dufil.model.ShopResponseData1;
import com.example.dufil.model.UniversityshopcreateResponseModel;
import com.example.dufil.utility.ApiUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Lets the user pick a pending event, fill in the actual date, foot fall and feedback,
 * attach up to three camera pictures and send the update to the server together with
 * the current location.
 */
public class Update_activity extends AppCompatActivity implements LocationListener, com.google.android.gms.location.LocationListener {

    Button btn_update;
    LinearLayout layout_detail,layout_brand,layout_date,layout_foot,layout_soc,layout_sa,layout_pcc;
    Spinner spinner_1;
    TextView tv_date,tv_detail,tv_foot,tv_soc,tv_band,tv_pcc,tv_sa,title;
    EditText edit_e_date,edit_e_foot,edit_e_feed;
    ImageView img1,img2,img3;

    /**
     * Each picture slot uses its own request code, so onActivityResult can tell which preview and
     * which bitmap field a camera result belongs to.
     */
    private final int requestCodeImg1 = 21;
    private final int requestCodeImg2 = 22;
    private final int requestCodeImg3 = 23;
    /**
     * Camera pictures waiting to be sent; each stays null until its slot receives a result and is
     * set back to null after a successful update.
     */
    Bitmap bitmap1=null,bitmap2=null,bitmap3=null;
    ArrayAdapter<String> dataAdapter;
    List<ShopResponseData1> list=new ArrayList<>();
    DatePickerDialog datePickerDialog;
    /**
     * Today's date, read on each click of the date field and used as the date the picker opens on.
     */
    int year;
    int month;
    int dayOfMonth;
    Calendar calendar;

    GPSTracker locationTrack;
    public LocationManager mLocationManager;
    /**
     * Coordinates sent with the update. They start at 0.0 and are set by onLocationChanged or by
     * the stored preference values, whichever ran last before sending.
     */
    double longitude;
    double latitude;
    TextView txt_e_name;


    /**
     * Replaced by the server's event list in inis, and may become null if the reply has no data.
     * Both the spinner handler and the date picker look events up in it by name.
     */
    List<GetEventResponseModel1> event_list = new ArrayList<>();

    List<GetEventResponseModel1> event_list_selected = new ArrayList<>();
    /**
     * Ids of the chosen event, copied on spinner selection; they stay empty strings until an event
     * is picked and are sent as they are.
     */
    String uni_id="",event_id="";
    /**
     * Holds only the dialog most recently created by ShowAlert.
     */
    private ProgressDialog progressBar;
    private WebApi webApi;

    /**
     * Looks up every view, then attaches the spinner, date, camera and update handlers. The event
     * list is requested last, through inis, so the spinner listener is already in place when the
     * adapter is set.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.update_event_activity);
        layout_brand=findViewById(R.id.layout_brand);
        layout_soc=findViewById(R.id.layout_soc);
        layout_sa=findViewById(R.id.layout_sa);
        layout_pcc=findViewById(R.id.layout_pcc);
        title=findViewById(R.id.title);
        title.setText("UPDATE EVENT");
        tv_pcc=findViewById(R.id.tv_pcc);
        tv_sa=findViewById(R.id.tv_sa);
        tv_soc=findViewById(R.id.tv_soc);
        tv_band=findViewById(R.id.tv_band);
        txt_e_name=findViewById(R.id.txt_e_name);
        layout_date=findViewById(R.id.layout_date);
        layout_detail=findViewById(R.id.layout_detail);
        layout_foot=findViewById(R.id.layout_foot);

        ImageView img = findViewById(R.id.back);
        btn_update = findViewById(R.id.btn_update);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        spinner_1 = findViewById(R.id.spinner_1);
        tv_date = findViewById(R.id.tv_date);
        tv_detail = findViewById(R.id.tv_detail);
        tv_foot = findViewById(R.id.tv_foot);
        edit_e_date = findViewById(R.id.edit_e_date);
        edit_e_foot = findViewById(R.id.edit_e_foot);
        edit_e_feed = findViewById(R.id.edit_e_feed);

        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);

        // Shows the form for a real event and hides it for the placeholder. The placeholder is the
        // first entry, so the form starts hidden once the adapter is set.
        spinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(!spinner_1.getSelectedItem().toString().equalsIgnoreCase("Select Event")) {

                    txt_e_name.setVisibility(View.VISIBLE);
                    layout_date.setVisibility(View.VISIBLE);
                    layout_detail.setVisibility(View.VISIBLE);
                    layout_foot.setVisibility(View.VISIBLE);
                    edit_e_date.setVisibility(View.VISIBLE);
                    edit_e_foot.setVisibility(View.VISIBLE);
                    edit_e_feed.setVisibility(View.VISIBLE);
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    btn_update.setVisibility(View.VISIBLE);
                    // The brand, cartons, amount and cost rows stay hidden in both branches,
                    // although their text views are still filled below.
                    layout_brand.setVisibility(View.GONE);
                    layout_soc.setVisibility(View.GONE);
                    layout_sa.setVisibility(View.GONE);
                    layout_pcc.setVisibility(View.GONE);

                    if(event_list!=null&&!event_list.isEmpty())
                    {
                        // The match is by name, ignoring case, and the loop does not stop at a
                        // hit: if two events share a name, the later one's values end up in the
                        // form.
                        for(int j=0;j<event_list.size();j++)
                        {
                            String str= spinner_1.getSelectedItem().toString();
                            if(event_list.get(j).getEvent_name().equalsIgnoreCase(str))
                            {

                                // The editable fields start with the values already recorded for
                                // the event, so an earlier update can be changed rather than typed
                                // in again.
                                edit_e_date.setText(event_list.get(j).getActual_event_date());
                                edit_e_foot.setText(event_list.get(j).getActual_foot_fall());
                                edit_e_feed.setText(event_list.get(j).getFeedback());
                                uni_id=event_list.get(j).getUniversity_id();
                                event_id=String.valueOf(event_list.get(j).getId());

                                tv_date.setText(event_list.get(j).getEvent_date());
                                tv_detail.setText(event_list.get(j).getEvent_detail());
                                tv_foot.setText(event_list.get(j).getProposed_foot_fall());
                                txt_e_name.setText(event_list.get(j).getEvent_name());
                                // The four sponsorship values are shown only when a per contact
                                // cost is present; otherwise every one of them shows "--", even if
                                // some of the others have values.
                                if(event_list.get(j).getPer_contact_cost()!=null&&!event_list.get(j).getPer_contact_cost().isEmpty()) {
                                    tv_pcc.setText(event_list.get(j).getPer_contact_cost());
                                    tv_sa.setText(event_list.get(j).getSponser_amount());
                                    tv_soc.setText(event_list.get(j).getSponser_cartons());
                                    tv_band.setText(event_list.get(j).getBrand());

                                }
                                else
                                {
                                    tv_pcc.setText("--");
                                    tv_sa.setText("--");
                                    tv_soc.setText("--");
                                    tv_band.setText("--");
                                }
                            }
                        }
                    }



                }
                else
                {
                    layout_brand.setVisibility(View.GONE);
                    layout_soc.setVisibility(View.GONE);
                    layout_sa.setVisibility(View.GONE);
                    layout_pcc.setVisibility(View.GONE);
                    txt_e_name.setVisibility(View.GONE);
                    layout_date.setVisibility(View.GONE);
                    layout_detail.setVisibility(View.GONE);
                    layout_foot.setVisibility(View.GONE);
                    edit_e_date.setVisibility(View.GONE);
                    edit_e_foot.setVisibility(View.GONE);
                    edit_e_feed.setVisibility(View.GONE);
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    btn_update.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


// Hide the soft keyboard for the date field

        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs once while the activity is created; afterwards the date field is filled from the
        // picker opened by the click handler below.
        inputManager.hideSoftInputFromWindow(edit_e_date.getWindowToken(), 0);
//calling the date picker with date format & date range
        edit_e_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today's date; the chosen date is written into the date field
                // only when the user confirms it.
                datePickerDialog = new DatePickerDialog(Update_activity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year1, int month1, int dayofmonth1) {
                        // The picker's month is zero based, so 1 is added, so a month index of 0
                        // is written as 1. Months and days get no leading zero.
                        edit_e_date.setText(year1 + "-" + (month1+1) + "-" + dayofmonth1);

                    }
                }, year, month, dayOfMonth);

                // Event dates are parsed in year/month/day order with slashes, and the result
                // becomes the earliest date the picker allows.
                SimpleDateFormat  sdf = new SimpleDateFormat("yyyy/MM/dd");
                long finalEndDate=0;
                try
                {
                    // the spinner only lists pending events, so look the selected one up by name
                    String selected = spinner_1.getSelectedItem().toString();
                    for (GetEventResponseModel1 event : event_list) {
                        if (event.getEvent_name().equalsIgnoreCase(selected)) {
                            // The parse runs for every event whose name matches. A ParseException
                            // jumps straight to the catch block, and the picker then opens with
                            // whatever minimum had been set before.
                            finalEndDate=sdf.
                                    parse(event.getEvent_date()).getTime();

                            datePickerDialog.getDatePicker().setMinDate(finalEndDate);
                        }
                    }

                }
                catch(ParseException e)
                {
                    e.printStackTrace();
                }

                // The dialog is shown whether or not a minimum date could be set.
                datePickerDialog .show();

            }

        });

        // Starts the camera app without an output file, so the result carries only a small
        // thumbnail bitmap in its extras.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, requestCodeImg1);

            }
        });


        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, requestCodeImg2);

            }
        });


        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, requestCodeImg3);

            }
        });


        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Location updates are registered again on each press, and the listener fields may
                // refresh while the form is being checked.
                getLocation();
                locationTrack = new GPSTracker(Update_activity.this);

                // When GPSTracker reports that no location is available, only its settings prompt
                // appears and nothing is checked or sent.
                if (!locationTrack.canGetLocation()) {
                    locationTrack.showSettingsAlert();
                } else {

                    locationTrack = new GPSTracker(Update_activity.this);
                    locationTrack.canGetLocation();
                    // Values stored under "longitude" and "latitude" replace the listener's
                    // coordinates, but only when both keys are present.
                    String lon=Preference.getPreferences(Update_activity.this,"longitude");
                    String lat=Preference.getPreferences(Update_activity.this,"latitude");
                    if(lon!=null&&lat!=null) {
                        longitude = Double.parseDouble(lon);
                        latitude = Double.parseDouble(lat);
                    }
                    // Date, foot fall and feedback must all be non-empty. The first empty one,
                    // checked in that order, gets the error mark and nothing is sent.
                    if(!edit_e_date.getText().toString().isEmpty())
                    {
                        if(!edit_e_foot.getText().toString().isEmpty())
                        {
                            if(!edit_e_feed.getText().toString().isEmpty())
                            {
                                // The progress dialog appears before the request is built; each
                                // outcome of the callback below cancels it.
                                ShowAlert();

                                String user_id= Preference.getPreferences(getApplicationContext(),"user_id");
                                // add data to the body
                                Map<String, RequestBody> data = new HashMap<>();
                                data.put("actual_foot_fall",toRequestBody(edit_e_foot.getText().toString()));
                                data.put("feedback",toRequestBody(edit_e_feed.getText().toString()));
                                data.put("actual_event_date",toRequestBody(edit_e_date.getText().toString()));
                                data.put("university_id",toRequestBody(uni_id));
                                data.put("event_id",toRequestBody(event_id));
                                data.put("update_latitude",toRequestBody(String.valueOf(latitude)));
                                data.put("update_longitude",toRequestBody(String.valueOf(longitude)));
                                data.put("updated_by",toRequestBody(user_id));




                                // Each present bitmap is scaled to fit within 100 by 100 while
                                // keeping its shape, then encoded as JPEG at full quality. A slot
                                // without a picture keeps a null array.
                                byte[] res1= null;
                                if(bitmap1!=null)
                                {  Bitmap resized1 = getResizedBitmap(bitmap1, 100, 100);

                                    ByteArrayOutputStream stream=new ByteArrayOutputStream();
                                    resized1.compress(Bitmap.CompressFormat.JPEG,100,stream);
                                    res1=stream.toByteArray();
                                }

                                byte[] res2= null;
                                if(bitmap2!=null)
                                {  Bitmap resized2 = getResizedBitmap(bitmap2, 100, 100);

                                    ByteArrayOutputStream stream=new ByteArrayOutputStream();
                                    resized2.compress(Bitmap.CompressFormat.JPEG,100,stream);
                                    res2=stream.toByteArray();
                                }
                                byte[] res3= null;
                                if(bitmap3!=null)
                                {
                                    Bitmap resized3 = getResizedBitmap(bitmap3, 100, 100);

                                    ByteArrayOutputStream stream=new ByteArrayOutputStream();
                                    resized3.compress(Bitmap.CompressFormat.JPEG,100,stream);
                                    res3=stream.toByteArray();
                                }
                                webApi= ApiUtils.getClient().create(WebApi.class);

                                // The three helpers put the pictures under the field names
                                // event_picture1, event_picture2 and event_picture3, in that
                                // order.
                                webApi.updateEvent(data,img1(res1),img2(res2),img3(res3)).enqueue(new Callback<UniversityshopcreateResponseModel>() {
                                    @Override
                                    public void onResponse(Call<UniversityshopcreateResponseModel> call, Response<UniversityshopcreateResponseModel> response) {
                                        // Only a successful status with a body clears the form.
                                        // The spinner selection and the stored ids remain, so the
                                        // same event stays chosen.
                                        if(response.isSuccessful()) {
                                            if (response.body() != null) {
                                                edit_e_date.setText("");
                                                edit_e_foot.setText("");
                                                edit_e_feed.setText("");

                                                img1.setImageResource(R.drawable.upload);
                                                img2.setImageResource(R.drawable.upload);
                                                img3.setImageResource(R.drawable.upload);
                                                bitmap1=null;
                                                bitmap2=null;
                                                bitmap3=null;

                                                // On success the text fields, previews and pictures
                                                // are reset, so the next update does not resend them.
                                                // The alert is not cancelable, so it stays until OK
                                                // is pressed.
                                                showAlert("Successfully Updated Events!");

                                                alertCancel();

                                            } else {
                                                // A successful status with an empty body only
                                                // removes the progress dialog; no message appears.
                                                alertCancel();
                                            }
                                        }
                                        else
                                        {
                                            // Error status codes get the support message, while
                                            // network failures below close the dialog without any
                                            // message.
                                            alertCancel();
                                            showAlert("Please contact support team");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<UniversityshopcreateResponseModel> call, Throwable t) {
                                        alertCancel();
                                    }
                                });



                        }
                        else
                        {
                            edit_e_feed.setError("Please Fill");
                        }
                        }
                        else
                        {
                            edit_e_foot.setError("Please Fill");
                        }
                    }
                    else
                    {
                        edit_e_date.setError("Please Fill");
                    }
                }
            }
        });
        // inis is the last step of onCreate, so location tracking and the event download both
        // start once the views and handlers exist.
        inis();
    }
    /**
     * Spaces in the address are encoded as %20 before loading. Glide loads the image as a bitmap
     * limited to 500 by 500 and places it in the given view once the load finishes.
     */
    public void getBitmapFromURL(String src1, ImageView img) {
        src1 = src1.replace(" ", "%20");

        Glide.with(getApplicationContext())
                .load(src1)
                .asBitmap()
                .override(500,500)
                .into(img);
    }



    //read the location and load the events from the server into the spinner
    private void inis()
    {

        // GPS updates are registered here as well, so the coordinates can be refreshed while the
        // list loads.
        getLocation();
        locationTrack = new GPSTracker(this);


        // Unlike the update button, a missing location only shows the settings prompt here; the
        // event list is still requested below either way.
        if (!locationTrack.canGetLocation()) {
            locationTrack.showSettingsAlert();
        } else {

            locationTrack = new GPSTracker(this);
            locationTrack.canGetLocation();
            String lon=Preference.getPreferences(this,"longitude");
            String lat=Preference.getPreferences(this,"latitude");
            if(lon!=null&&lat!=null) {
                longitude = Double.parseDouble(lon);
                latitude = Double.parseDouble(lat);
            }


        }

        // The dialog stays up until one of the callback branches cancels it.
        ShowAlert();

        webApi= ApiUtils.getClient().create(WebApi.class);

        webApi.getEventData("application/json").enqueue(new Callback<GetEventResponseModel>() {
            @Override
            public void onResponse(Call<GetEventResponseModel> call, Response<GetEventResponseModel> response) {
                if(response.isSuccessful()) {
                    if (response.body() != null) {

                        event_list = response.body().getData();

                        List<String> list_str = new ArrayList<>();

                        if (event_list != null && !event_list.isEmpty()) {
                            for (int i = 0; i < event_list.size(); i++) {
                                // The placeholder is added once, before the first event, and each
                                // event is listed only when its status reads "0". For statuses 0,
                                // 1 and 0, the spinner shows the placeholder and the first and
                                // third names, in server order. An empty or null list gives an
                                // empty spinner without the placeholder.
                                if (i == 0) {
                                    list_str.add("Select Event");
                                    if(event_list.get(i).getEvent_status().toString().equalsIgnoreCase("0")) {
                                        list_str.add(event_list.get(i).getEvent_name());
                                    }
                                } else {
                                    if (event_list.get(i).getEvent_status().toString().equalsIgnoreCase("0")) {
                                        list_str.add(event_list.get(i).getEvent_name());
                                    }
                                }

                            }
                        }

                        // The closed spinner uses a platform row layout, and the open dropdown
                        // uses the app's textview_with_background layout.
                        dataAdapter = new ArrayAdapter<String>(Update_activity.this, android.R.layout.
                                simple_dropdown_item_1line, list_str);
                        dataAdapter.setDropDownViewResource(R.layout.textview_with_background);
                        spinner_1.setAdapter(dataAdapter);

                        alertCancel();
                    } else {
                        alertCancel();

                    }
                }
                else
                {
                    // Error status codes leave the spinner without an adapter, so no event can be
                    // chosen.
                    alertCancel();
                    showAlert("Please contact support team");
                }
            }

            @Override
            public void onFailure(Call<GetEventResponseModel> call, Throwable t) {
                alertCancel();
            }
        });

    }


    //get the image data from camera intent and set bitmap images returned from the camera
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The three checks are independent and match on request code alone. A cancelled capture
        // leaves that slot's earlier bitmap and preview in place.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCodeImg1 == requestCode && RESULT_OK == resultCode) {
            // Without an output file, the camera returns its picture as a thumbnail bitmap under
            // the "data" extra.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            img1.setImageBitmap(bitmap);
            bitmap1=bitmap;

        }
        if (requestCodeImg2 == requestCode && RESULT_OK == resultCode) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            img2.setImageBitmap(bitmap);
            bitmap2=bitmap;

        }
        if (requestCodeImg3 == requestCode && RESULT_OK == resultCode) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            img3.setImageBitmap(bitmap);
            bitmap3=bitmap;

        }
    }



//scale images
    public Bitmap getResizedBitmap(Bitmap image, int maxWidth, int maxHeight) {
        // Fits the image inside maxWidth by maxHeight while keeping its aspect ratio. A limit of
        // zero or less returns the image unscaled.
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            // Worked example with limits of 100 by 100: a 200 by 100 image has ratio 2 against 1,
            // so the height becomes 100 / 2 = 50, giving 100 by 50. A 100 by 200 image has ratio
            // 0.5, so the width becomes 100 * 0.5 = 50, giving 50 by 100.
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float)maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float)maxWidth / ratioBitmap);
            }
            // The float results are truncated to whole pixels, and the filter flag smooths the
            // scaled picture.
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
            return image;
        } else {
            return image;
        }
    }



    //write the image bytes to a file and wrap it as a multipart part



    private MultipartBody.Part img1(byte[] byteArray) {
        File file=null;
        MultipartBody.Part fileToUpload=null;

        FileOutputStream fos = null;

        // The file is named after the current time in milliseconds and lives in the app's private
        // files directory. It is written only when bytes are given; otherwise null is returned and
        // this picture is left out of the request. The request body holds the bytes themselves, so
        // another picture written under the same name does not change this part.
        String fileName=String.valueOf(System.currentTimeMillis());

        File dir = getApplicationContext().getFilesDir();
        file=new File(dir.getPath()+"/"+fileName+".png");

        // Any exception while writing is printed, and the part stays null, so this picture is then
        // left out of the request.
        if (byteArray!=null)
        {
            try {
                fos = new FileOutputStream(file);
                fos.write(byteArray);
                fos.close();
                fileToUpload = MultipartBody.Part.createFormData("event_picture1", file.getName(), RequestBody.create(MediaType.parse("image/*"), byteArray));
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // The stream was already closed after writing; this second close only matters when
                // the write failed before that point.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }




        return fileToUpload;
    }



    /**
     * Works like img1 with the same file handling, but names its part event_picture2.
     */
    private MultipartBody.Part img2(byte[] byteArray) {
        File file=null;
        MultipartBody.Part fileToUpload=null;

        FileOutputStream fos = null;

        String fileName=String.valueOf(System.currentTimeMillis());

        File dir = getApplicationContext().getFilesDir();
        file=new File(dir.getPath()+"/"+fileName+".png");

        if (byteArray!=null)
        {
            try {
                fos = new FileOutputStream(file);
                fos.write(byteArray);
                fos.close();
                fileToUpload = MultipartBody.Part.createFormData("event_picture2", file.getName(), RequestBody.create(MediaType.parse("image/*"), byteArray));
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }




        return fileToUpload;
    }



    /**
     * Works like img1 with the same file handling, but names its part event_picture3.
     */
    private MultipartBody.Part img3(byte[] byteArray) {
        File file=null;
        MultipartBody.Part fileToUpload=null;

        FileOutputStream fos = null;

        String fileName=String.valueOf(System.currentTimeMillis());

        File dir = getApplicationContext().getFilesDir();
        file=new File(dir.getPath()+"/"+fileName+".png");

        if (byteArray!=null)
        {
            try {
                fos = new FileOutputStream(file);
                fos.write(byteArray);
                fos.close();
                fileToUpload = MultipartBody.Part.createFormData("event_picture3", file.getName(), RequestBody.create(MediaType.parse("image/*"), byteArray));
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }




        return fileToUpload;
    }


//show progress bar
    public void ShowAlert() {
        // A new dialog replaces the field on every call, so alertCancel can only reach the one
        // most recently shown.
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Please wait ...");
        // The user can dismiss the wait with back; when the response arrives, isShowing is then
        // false and alertCancel does nothing.
        progressBar.setCancelable(true);
        progressBar.show();

    }

//close progress bar
    public void alertCancel()
    {
        // ShowAlert must have run first, since progressBar is null until then; every call site in
        // this class follows a ShowAlert.
        if(progressBar.isShowing())
        {
            progressBar.cancel();
        }
    }

//show alert
    public void showAlert(String message)
    {
        // The message dialog cannot be dismissed with back or an outside tap, only with OK, whose
        // handler adds nothing to the default dismiss.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);

        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {

                    public void onClick(DialogInterface dialog, int id) {


                    }
                });

        AlertDialog alertDialog = builder.create();
        // A response that arrives after the activity has begun finishing shows no dialog, so
        // nothing is attached to a closing window.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    //convert string type to request body
    public static okhttp3.RequestBody toRequestBody (String value) {
        // Wraps the text as a text/plain request body; every text field of the update request goes
        // through this method.
        okhttp3.RequestBody body = okhttp3.RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

    //store longitude and latitude of the new location
    @Override
    public void onLocationChanged(Location location) {
        // One method serves both listener interfaces this class implements, since both declare
        // onLocationChanged with a Location argument.
        longitude = location.getLongitude();
        latitude = location.getLatitude();

    }





    /**
     * Provider on/off and status changes are ignored; availability is checked through GPSTracker
     * when the update button is pressed.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }
    @Override
    public void onProviderEnabled(String provider) {

    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }




    /**
     * Registers this activity for GPS fixes with a minimum interval of 1 ms and a minimum distance
     * of 0, so every fix the provider produces reaches onLocationChanged.
     */
    void getLocation() {
        try {
            // Request location updates
            mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);

        } catch(SecurityException e) {
            // Without location permission the request throws a SecurityException, which is
            // printed. No updates then arrive, and the coordinates come only from the stored
            // preferences, or stay 0.0.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the GPS registration made by getLocation, so fixes stop being delivered to this
        // activity once it is destroyed.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

}
