/*
 * Shows past events read-only: onCreate binds the views, hides the update controls and wires the
 * listeners, then inis opens a progress dialog and fetches events over Retrofit. The response
 * callback stores the events in event_list and fills the spinner with their names. Picking a name
 * looks it up in event_list and fills the text views, then disables every edit control. The
 * progress dialog from ShowAlert must exist before any callback runs, since each response and
 * failure path closes it through alertCancel.
 */
package com.example.dufil;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.dufil.Interface.WebApi;
import com.example.dufil.model.GetEventResponseModel;
import com.example.dufil.model.GetEventResponseModel1;
import com.example.dufil.model.ShopResponseData1;
import com.example.dufil.utility.ApiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LastEventActivity extends AppCompatActivity {

    TextView tv_pcc,tv_sa,tv_soc,tv_band;
    TextView txt_e_name;
    LinearLayout layout_brand,layout_soc,layout_sa,layout_pcc;
    TextView title;
    LinearLayout layout_date,layout_detail,layout_foot,layout_edit_e_feed,layout_edit_e_foot,layout_edit_e_date,layout_update_event,img_layout;


    Spinner spinner_1;
    TextView tv_date, tv_detail, tv_foot, tv_edit_e_date, tv_edit_e_foot, tv_edit_e_feed;
    ArrayAdapter<String> dataAdapter;

    /**
     * Distinct request codes tell onActivityResult which of the three image views a camera result
     * belongs to.
     */
    private final int requestCodeImg1 = 21;
    private final int requestCodeImg2 = 22;
    private final int requestCodeImg3 = 23;

    /**
     * Hold the last thumbnail captured for each image view, or null if none was taken.
     */
    Bitmap photo1 = null;
    Bitmap photo2 = null;
    Bitmap photo3 = null;


    Calendar calendar;
    int year, month, dayOfMonth;

    DatePickerDialog datePickerDialog;


    ImageView img1, img2, img3;
    Button btn_update;
    private ProgressDialog progressBar;

    private WebApi webApi;

    List<ShopResponseData1> list = new ArrayList<>();


    /**
     * Replaced wholesale by the server list in the response callback and read by the spinner
     * listener, so selections only find events once that callback has run.
     */
    List<GetEventResponseModel1> event_list = new ArrayList<>();
    List<GetEventResponseModel1> event_list_selected = new ArrayList<>();



    /**
     * The update_event_activity layout is used here with its update section, update button and
     * image container hidden, so the screen can only display event data.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_event_activity);
        title = findViewById(R.id.title);
        title.setText("LAST EVENTS");


        layout_update_event=findViewById(R.id.layout_update_event);
        layout_update_event.setVisibility(View.GONE);
        layout_brand=findViewById(R.id.layout_brand);
        layout_soc=findViewById(R.id.layout_soc);
        layout_sa=findViewById(R.id.layout_sa);
        layout_pcc=findViewById(R.id.layout_pcc);

        layout_edit_e_date=findViewById(R.id.layout_edit_e_date);
        layout_edit_e_foot=findViewById(R.id.layout_edit_e_foot);
        layout_edit_e_feed=findViewById(R.id.layout_edit_e_feed);

        tv_pcc=findViewById(R.id.tv_pcc);
        tv_sa=findViewById(R.id.tv_sa);
        tv_soc=findViewById(R.id.tv_soc);
        tv_band=findViewById(R.id.tv_band);




        txt_e_name=findViewById(R.id.txt_e_name);

        layout_date = findViewById(R.id.layout_date);
        layout_detail = findViewById(R.id.layout_detail);
        layout_foot = findViewById(R.id.layout_foot);
        ImageView back = findViewById(R.id.back);
        btn_update = findViewById(R.id.btn_update);
        btn_update.setVisibility(View.GONE);
        img_layout = findViewById(R.id.img_layout);
        img_layout.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        spinner_1 = findViewById(R.id.spinner_1);
        tv_date = findViewById(R.id.tv_date);
        tv_detail = findViewById(R.id.tv_detail);
        tv_foot = findViewById(R.id.tv_foot);
        tv_edit_e_date = findViewById(R.id.tv_edit_e_date);
        tv_edit_e_foot = findViewById(R.id.tv_edit_e_foot);
        tv_edit_e_feed = findViewById(R.id.tv_edit_e_feed);
        img1=findViewById(R.id.img1);
        img2=findViewById(R.id.img2);
        img3=findViewById(R.id.img3);
        // Selecting a real event shows all detail rows and fills them from event_list. Selecting
        // the placeholder hides them again.
        spinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The comparison ignores case, so an event named "select event" is also treated as
                // the placeholder.
                if (!spinner_1.getSelectedItem().toString().equalsIgnoreCase("Select Event")) {

                    txt_e_name.setVisibility(View.VISIBLE);
                    layout_date.setVisibility(View.VISIBLE);
                    layout_detail.setVisibility(View.VISIBLE);
                    layout_foot.setVisibility(View.VISIBLE);
                    tv_edit_e_date.setVisibility(View.VISIBLE);
                    tv_edit_e_foot.setVisibility(View.VISIBLE);
                    tv_edit_e_feed.setVisibility(View.VISIBLE);

                    layout_edit_e_feed.setVisibility(View.VISIBLE);
                    layout_edit_e_foot.setVisibility(View.VISIBLE);
                    layout_edit_e_date.setVisibility(View.VISIBLE);
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    btn_update.setVisibility(View.GONE);
                    layout_brand.setVisibility(View.VISIBLE);
                    layout_soc.setVisibility(View.VISIBLE);
                    layout_sa.setVisibility(View.VISIBLE);
                    layout_pcc.setVisibility(View.VISIBLE);



                    if(event_list!=null && !event_list.isEmpty())
                    {
                        // Matching is by name, ignoring case. If two events share a name, the
                        // fields end up holding the later one, because each match overwrites the
                        // text.
                        for (int i = 0; i < event_list.size(); i++) {
                            String data = spinner_1.getSelectedItem().toString();
                            if (event_list.get(i).getEvent_name().equalsIgnoreCase(data)) {
                                tv_edit_e_date.setText(event_list.get(i).getActual_event_date());
                                tv_edit_e_foot.setText(event_list.get(i).getActual_foot_fall());
                                tv_edit_e_feed.setText(event_list.get(i).getFeedback());
                                tv_date.setText(event_list.get(i).getEvent_date());
                                tv_detail.setText(event_list.get(i).getEvent_detail());
                                tv_foot.setText(event_list.get(i).getProposed_foot_fall());
                                txt_e_name.setText(event_list.get(i).getEvent_name());
                                // The per-contact cost decides for all four sponsorship fields. If
                                // it is null or empty, brand, amount and cartons show "--" even
                                // when the server sent values for them.
                                if(event_list.get(i).getPer_contact_cost()!=null && !event_list.get(i).getPer_contact_cost().isEmpty())
                                {
                                    tv_pcc.setText(event_list.get(i).getPer_contact_cost());
                                    tv_sa.setText(event_list.get(i).getSponser_amount());
                                    tv_soc.setText(event_list.get(i).getSponser_cartons());
                                    tv_band.setText(event_list.get(i).getBrand());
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

                        // Past events are shown read-only
                        img1.setEnabled(false);
                        // Nothing re-enables these views, so once an event has been selected the
                        // camera click listeners below no longer fire.
                        img2.setEnabled(false);
                        img3.setEnabled(false);
                        tv_edit_e_date.setEnabled(false);
                        tv_edit_e_foot.setEnabled(false);
                        tv_edit_e_feed.setEnabled(false);
                        btn_update.setEnabled(false);

                    }

                } else {
                    // The edit text views and their layouts are hidden here too, so the
                    // placeholder leaves only the spinner and header visible.
                    layout_brand.setVisibility(View.GONE);
                    layout_soc.setVisibility(View.GONE);
                    layout_sa.setVisibility(View.GONE);
                    layout_pcc.setVisibility(View.GONE);
                    txt_e_name.setVisibility(View.GONE);
                    layout_date.setVisibility(View.GONE);
                    layout_detail.setVisibility(View.GONE);
                    layout_foot.setVisibility(View.GONE);
                    tv_edit_e_date.setVisibility(View.GONE);
                    tv_edit_e_foot.setVisibility(View.GONE);
                    tv_edit_e_feed.setVisibility(View.GONE);
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    btn_update.setVisibility(View.GONE);
                    layout_edit_e_feed.setVisibility(View.GONE);
                    layout_edit_e_foot.setVisibility(View.GONE);
                    layout_edit_e_date.setVisibility(View.GONE);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each image view launches the system camera with its own request code. The thumbnail
        // comes back through onActivityResult.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent,requestCodeImg1);
            }
        });

        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent,requestCodeImg2);

            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent,requestCodeImg3);

            }
        });

        inis();
    }

    /**
     * Shows the progress dialog first so that alertCancel in every callback path has a dialog to
     * close, then requests the event list asynchronously.
     */
    private void inis() {



        ShowAlert();

        webApi = ApiUtils.getClient().create(WebApi.class);

        Call<GetEventResponseModel> callstore = webApi.getEventData("application/json");
        callstore.enqueue(new Callback<GetEventResponseModel>() {
            @Override
            public void onResponse(Call<GetEventResponseModel> call, Response<GetEventResponseModel> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Overwrites the whole event list, including entries the spinner will not
                        // show, so name lookups can also match hidden events.
                        event_list = response.body().getData();



                        List<String> list = new ArrayList<>();
                        if (event_list != null && !event_list.isEmpty()) {

                            // The first event is always listed right after the "Select Event"
                            // placeholder, whatever its status. Later events are listed only when
                            // their status is "1". For example, events A, B, C with statuses 0, 1,
                            // 0 give ["Select Event", "A", "B"]. An empty or null list leaves the
                            // adapter empty, with no placeholder.
                            for (int i = 0; i< event_list.size(); i++) {
                                if(i==0)
                                {
                                    list.add("Select Event");
                                    list.add(event_list.get(i).getEvent_name());
                                }
                                else
                                {
                                    if(event_list.get(i).getEvent_status().toString().equalsIgnoreCase("1"))
                                    {
                                        list.add(event_list.get(i).getEvent_name());

                                    }
                                }

                            }
                        }


                        // Closed items use the platform one-line layout, and the dropdown rows use
                        // the app's background text view.
                        dataAdapter = new ArrayAdapter<String>(LastEventActivity.this, android.R.layout.simple_dropdown_item_1line, list);


                        dataAdapter.setDropDownViewResource(R.layout.textview_with_background);
                        spinner_1.setAdapter(dataAdapter);

                        alertCancel();


                    } else {
                        alertCancel();


                    }
                } else {
                    alertCancel();

                    // Only a non-successful HTTP status shows a message. A null body or a network
                    // failure just closes the progress dialog and leaves the spinner without a new
                    // adapter.
                    showAlert("Please contact support team");
                }
            }

            @Override
            public void onFailure(Call<GetEventResponseModel> call, Throwable t) {
                alertCancel();


            }
        });
    }


    /**
     * The three checks are separate ifs, but the request codes differ, so at most one branch runs.
     * A cancelled capture leaves the image and its stored photo unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bitmap photo;

        /***** Img 1 *****/

        if (requestCodeImg1 == requestCode && resultCode == RESULT_OK) {
            // The camera intent was sent without an output location, so the result carries only a
            // small thumbnail bitmap under the "data" extra.
            photo = (Bitmap) data.getExtras().get("data");
            img1.setImageBitmap(photo);
            photo1 = photo;

            /**** Img 2 *****/

        }if (requestCodeImg2 == requestCode && resultCode == RESULT_OK) {
            photo = (Bitmap) data.getExtras().get("data");
            img2.setImageBitmap(photo);
            photo2 = photo;

            /**** Img 3 *****/

        }if (requestCodeImg3 == requestCode && resultCode == RESULT_OK) {
            photo = (Bitmap) data.getExtras().get("data");
            img3.setImageBitmap(photo);
            photo3 = photo;
        }
    }

    // Scales the bitmap to fit within the given bounds, keeping its aspect ratio
    public Bitmap getResizedBitmap(Bitmap image, int maxWidth,int maxHeight) {
        // For example, a 400x200 image (ratio 2.0) in 100x100 bounds (ratio 1.0) becomes 100x50,
        // and a 200x400 image becomes 50x100. Smaller images are enlarged until they touch a
        // bound. A zero or negative bound returns the same instance unscaled.
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth /  (float)maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            // Sizes are truncated to int. For example, a 300x200 image (ratio 1.5) in 100x100
            // bounds keeps width 100, and its height becomes (int)(100 / 1.5) = 66.
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float)maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float)maxWidth / ratioBitmap);
            }
            Bitmap scaled   = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
            return scaled;
        } else {
            return image;
        }
    }

    /**
     * Writes the bytes to a PNG file named by the current time in milliseconds in the app's
     * private files directory, then wraps that file as the multipart part "event_picture1". A null
     * array returns null without writing anything. A write error also returns null, because the
     * part is only built after a successful write.
     */
    private MultipartBody.Part img1(byte[] image) {

        File file=null;

        MultipartBody.Part pictureBody =null;

        String file1 = String.valueOf(System.currentTimeMillis());
        String path = getApplicationContext().getFilesDir().getPath()+"/"+file1+".png";
        file=new File(path);

        if(image!=null)
        {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(image);
                fos.close();

                // The part streams from the file on disk, so the file must still exist when the
                // request body is sent.
                pictureBody=MultipartBody.Part.createFormData("event_picture1", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));

            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {

                if (fos != null) {
                    try {
                        // The stream may already be closed by the try block. Closing a
                        // FileOutputStream a second time has no effect.
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return  pictureBody;
    }

    /**
     * Works like img1, but builds the multipart part "event_picture2".
     */
    private MultipartBody.Part img2(byte[] image) {

        File file=null;

        MultipartBody.Part pictureBody =null;

        String file2 = String.valueOf(System.currentTimeMillis());
        String path = getApplicationContext().getFilesDir().getPath()+"/"+file2+".png";
        file=new File(path);

        if(image!=null)
        {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(image);
                fos.close();

                pictureBody=MultipartBody.Part.createFormData("event_picture2", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));

            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return  pictureBody;
    }

    /**
     * Works like img1, but builds the multipart part "event_picture3".
     */
    private MultipartBody.Part img3(byte[] image) {

        File file=null;

        MultipartBody.Part pictureBody =null;

        String file3 = String.valueOf(System.currentTimeMillis());
        String path = getApplicationContext().getFilesDir().getPath()+"/"+file3+".png";
        file=new File(path);

        if(image!=null)
        {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(image);
                fos.close();

                pictureBody=MultipartBody.Part.createFormData("event_picture3", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));

            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return  pictureBody;
    }

    /**
     * Each call creates a new dialog and replaces the reference, so alertCancel only closes the
     * latest one. It is cancelable, so the user can dismiss it with back while loading continues.
     */
    public void ShowAlert() {
        progressBar = new ProgressDialog(LastEventActivity.this);
        progressBar.setMessage("Please wait ...");
        progressBar.setCancelable(true);
        progressBar.show();
    }

    /**
     * ShowAlert must have run first, otherwise progressBar is null. The isShowing check makes
     * repeated calls, or calls after the user dismissed the dialog, do nothing.
     */
    public void alertCancel() {
        if (progressBar.isShowing()) {
            progressBar.cancel();
        }
    }
    /**
     * Modal message that cannot be dismissed with back. The OK button closes it through the
     * default AlertDialog button behaviour, because its listener does nothing.
     */
    public void showAlert(String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(LastEventActivity.this);

        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Wraps a string as a text/plain body for multipart form fields.
     */
    public static RequestBody toRequestBody(String value) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }


}
