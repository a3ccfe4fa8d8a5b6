/*
 * Shows a shop's product catalogue in a grid. The user can filter it by name, mark products
 * available with a quantity and a camera photo, and submit the marked rows with the device
 * location as one multipart request. onCreate reads the university, shop and channel from the
 * intent extras and wires the filter, save and back buttons; ini then fetches the catalogue into
 * the shared list product and sizes four parallel arrays to match it. The adapter calls back
 * through onClick, setQty and setData with grid rows, which indexOf maps to positions in product,
 * so edits made under an active filter still land on the full list. Camera photos come back
 * through onActivityResult and are stored on the product whose index onClick saved, while location
 * comes from stored preferences or from GPS updates delivered to onLocationChanged.
 */
package com.example.dufil;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dufil.Interface.WebApi;
import com.example.dufil.model.ProductResponseModel1;
import com.example.dufil.model.ProductResponseModel3;
import com.example.dufil.model.UniversityshopcreateResponseModel;
import com.example.dufil.utility.ApiUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the adapter's item callback and as both the platform location listener and the Play
 * services one; the single onLocationChanged method satisfies both interfaces.
 */
public class StockViewListActivity extends AppCompatActivity implements StockViewListAdapter.OnItemClick, LocationListener, com.google.android.gms.location.LocationListener  {
    private WebApi webApi;
    String uni_id;
    String shop_id,shop_name,channel_id;
    private ProgressDialog progressBar;
    GridView gridView;
    /**
     * One of four parallel arrays indexed like product and allocated in ini with product.size().
     * setData fills a slot on "add" and clears it otherwise, and the save handler reads only
     * product_id.
     */
    String []product_id;
    String []product_qty;
    Bitmap []product_img;
    String []product_ave;
    Bitmap photo;
    /**
     * Matched in onActivityResult to pick out results coming from the camera intent.
     */
    private final int requestCodePhoto = 20;
    static String[] GRID_DATA;
    /**
     * Index in product of the row last passed to setData, kept as a string.
     */
    String multi_position;
    ImageView upload_imag;
    /**
     * Both coordinates stay 0.0 until a stored preference or onLocationChanged sets them, and are
     * sent as they are at save time.
     */
    double longitude;
    double latitude;
    GPSTracker locationTrack;
    public LocationManager mLocationManager;
    /**
     * Index in product, not the grid row, set by onClick so onActivityResult knows which product
     * the photo belongs to.
     */
    int position;
    EditText fillter;
    /**
     * The full catalogue from the server; it is null until ini's request succeeds, and the filter,
     * indexOf and the save loop all read it.
     */
    List<ProductResponseModel1> product;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_view_list);
        // The starting intent must carry extras, since they are read here without a null check.
        Bundle extras = getIntent().getExtras();
        extras.getString("message");
        uni_id = extras.getString("uni_id");
        shop_id = extras.getString("shop_id");
        shop_name = extras.getString("uni_name");
        // The "Channel" extra is sent later as purchase_channel.
        channel_id = extras.getString("Channel");
        fillter = findViewById(R.id.fillter);
        gridView = findViewById(R.id.gridView1);

        fillter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Builds a fresh list on each change by case-insensitive substring match on the
                // display name; empty text matches every product, so clearing the filter shows the
                // whole catalogue again.
                List<ProductResponseModel1> product1 = new ArrayList<>();
                if(product != null){
                    for(int i = 0 ; i< product.size();i++){
                        if(product.get(i).getProduct_dis_name().toLowerCase().contains(s.toString().toLowerCase())){
                            // Each match is a copy with the same id; indexOf later uses that id to
                            // find the original entry in product, so edits don't go to the copy.
                            ProductResponseModel1 productResponseModel1 = new ProductResponseModel1();
                            productResponseModel1.setProduct_dis_name(product.get(i).getProduct_dis_name());
                            productResponseModel1.setProduct_desc(product.get(i).getProduct_desc());
                            productResponseModel1.setProduct_name(product.get(i).getProduct_name());
                            productResponseModel1.setProduct_image(product.get(i).getProduct_image());
                            productResponseModel1.setId(product.get(i).getId());
                            productResponseModel1.setQty(product.get(i).getQty());
                            productResponseModel1.setImg(product.get(i).getImg());
                            productResponseModel1.setAvbl(product.get(i).getAvbl());
                            productResponseModel1.setProduct_code(product.get(i).getProduct_code());
                            product1.add(productResponseModel1);
                        }
                    }
                }
                // With no matches, or no catalogue loaded yet, the grid is emptied by removing its
                // adapter.
                if(!product1.isEmpty()){
                    StockViewListAdapter s1 = new StockViewListAdapter(StockViewListActivity.this, product1, uni_id, shop_id, StockViewListActivity.this);
                    gridView.setAdapter(s1);
                }else{
                    gridView.setAdapter(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        final ImageView back = findViewById(R.id.back);
        final TextView title = findViewById(R.id.title);
        title.setText(shop_name);
        final Button btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registers for GPS updates, then gates the whole submit on GPSTracker: if no
                // location can be obtained, only the settings alert is shown and nothing is sent.
                getLocation();
                locationTrack = new GPSTracker(StockViewListActivity.this);
                if (locationTrack.canGetLocation() == false) {
                    locationTrack.showSettingsAlert();
                } else {
                    locationTrack = new GPSTracker(StockViewListActivity.this);
                    locationTrack.canGetLocation();
                    // Stored preference coordinates override whatever GPS put in the fields; if
                    // either is missing, the fields keep their previous values.
                    String l_longitude = Preference.getPreferences(StockViewListActivity.this, "longitude");
                    String l_latitude = Preference.getPreferences(StockViewListActivity.this, "latitude");
                    if (l_longitude != null && l_latitude != null) {
                        longitude = Double.parseDouble(l_longitude);
                        latitude = Double.parseDouble(l_latitude);
                    }
                    List<MultipartBody.Part> parts = new ArrayList<>();
                    boolean check = true;
                    String product_id_str="";
                    String product_qty_str="";
                    String product_is_available_str="";
                    // product_id doubles as the selection mask: a non-null slot means that row was
                    // marked available through setData. The values sent, however, are read from
                    // the same index in product, so both must stay aligned by position. It stays
                    // null when no products were loaded, which counts as nothing marked.
                    for(int i=0; product_id != null && i < product_id.length; i++){
                        if(product_id[i] != null){
                            // Values are joined with a trailing comma, so ids 4 and 9 give "4,9,".
                            // Quantity, availability and image are read from product, not from the
                            // parallel arrays.
                            product_id_str += product.get(i).getId()+",";
                            product_qty_str += product.get(i).getQty()+",";
                            product_is_available_str += product.get(i).getAvbl()+",";
                            byte[] data;
                            // A taken photo is scaled to fit 200 by 200 and JPEG-encoded at
                            // quality 100; without a photo the upload drawable is encoded instead,
                            // so every marked product sends an image part.
                            if(product.get(i).getImg() != null){
                                Bitmap bitmap = getResizedBitmap(product.get(i).getImg(), 200, 200);
                                ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream1);
                                data = stream1.toByteArray();
                            }else{
                                Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.upload)).getBitmap();
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                data = stream.toByteArray();
                            }
                            // The part name carries the index in product, for example
                            // product_img[3], not the item's position within the comma lists.
                            MultipartBody.Part multi2 = img1(data,"product_img["+i+"]");
                            parts.add(multi2);
                            check=false;
                        }
                    }
                    // check is still true only when no slot was marked, and then no request is
                    // made.
                    if(check){
                        showAlert("Please Checked Available Product");
                    }else{
                        // The progress dialog shown here is dismissed in every response and
                        // failure branch below.
                        ShowAlert();
                        String user_id = Preference.getPreferences (StockViewListActivity.this.getApplicationContext(), "user_id");
                        Map<String, RequestBody> map = new HashMap<>();
                        RequestBody uni_id1 = toRequestBody(uni_id);
                        RequestBody shop_id1 = toRequestBody(shop_id);
                        RequestBody production_id1 = toRequestBody(product_id_str);
                        RequestBody product_qty1 = toRequestBody(product_qty_str);
                        RequestBody product_is_available = toRequestBody(product_is_available_str);
                        // The doubles go out as String.valueOf text, so an unset location is sent
                        // as "0.0".
                        RequestBody latitude1 = toRequestBody(String.valueOf(latitude));
                        RequestBody longitude1 = toRequestBody(String.valueOf(longitude));
                        RequestBody channel_id1 = toRequestBody(channel_id);
                        RequestBody created_by = toRequestBody(user_id);
                        map.put("university_id", uni_id1);
                        map.put("shop_id", shop_id1);
                        map.put("product_id", production_id1);
                        map.put("product_qty", product_qty1);
                        map.put("product_is_available", product_is_available);
                        map.put("latitude", latitude1);
                        map.put("longitude", longitude1);
                        map.put("purchase_channel", channel_id1);
                        map.put("created_by", created_by);
                        webApi = ApiUtils.getClient().create(WebApi.class);
                        // Text fields travel as a map of text/plain parts next to the image parts.
                        Call<UniversityshopcreateResponseModel> call = webApi.saveShopData(map, parts);
                        call.enqueue(new retrofit2.Callback<UniversityshopcreateResponseModel>() {
                            @Override
                            public void onResponse(Call<UniversityshopcreateResponseModel> call, Response<UniversityshopcreateResponseModel> response) {
                                // A 2xx reply with a body shows a dialog whose OK closes the
                                // screen; a 2xx reply without a body only dismisses the progress
                                // dialog; any other status asks the user to contact support.
                                if (response.isSuccessful()){
                                    if(response.body() != null){
                                        showAlert1("Successfully Submitted!");
                                        alertCancel();
                                    }else{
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
                                // Network or conversion failures only show a toast, and the screen
                                // stays open so the user can retry.
                                Toast.makeText(getApplicationContext(),"Not submitted, please check the network",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Runs right after the request is queued, before any reply arrives.
                    Log.d("sd", product_id_str + product_qty_str + product_is_available_str);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Shows the tapped cell's name as read from its view.
                TextView textView = view.findViewById(R.id.txt_item_name);
                Toast.makeText(getApplicationContext(),textView.getText(),Toast.LENGTH_SHORT).show();
            }
        });

        // Runs after all listeners are set, so the grid and filter are wired before the catalogue
        // arrives.
        ini();
    }

    /**
     * Fits the image inside the given box while keeping its aspect ratio; a non-positive width or
     * height returns the input unscaled.
     */
    public Bitmap getResizedBitmap(Bitmap image, int bitmapWidth, int bitmapHeight) {
        if (bitmapHeight > 0 && bitmapWidth > 0) {
            // Bitmap source aspect ratio
            float bitmapSide = image.getWidth();
            float bitmapHeight1 = image.getHeight();
            float sourceAspectRatio = bitmapSide / bitmapHeight1;

            // Destination aspect ratio
            float destAspectRatio = bitmapWidth / (float) bitmapHeight;
            // For a 400 by 300 source in a 200 by 200 box, the ratios are 1.333 and 1.0, so height
            // becomes (int)(200 / 1.333) = 150, giving 200 by 150. For a 300 by 600 source, 1.0 >
            // 0.5, so width becomes 100, giving 100 by 200.
            if (destAspectRatio > sourceAspectRatio) {
                // Destination is wider than the source: shrink the width
                bitmapWidth = (int) (bitmapHeight * sourceAspectRatio);
            } else {
                // Destination is taller than the source: shrink the height
                bitmapHeight = (int) (bitmapWidth / sourceAspectRatio);
            }
            return Bitmap.createScaledBitmap(image, bitmapWidth, bitmapHeight, true);
        } else {
            return image;
        }
    }

    public static RequestBody toRequestBody (String reqValue) {
        // Wraps a plain string as a text/plain body for the multipart field map.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), reqValue);
        return body;
    }

    // Writes the image bytes to a temporary file and wraps the bytes as a multipart form part.
    private MultipartBody.Part img1(byte[] bytes,String part_name) {
        MultipartBody.Part body = null;
        // The file name is the current time in milliseconds, so two calls within the same
        // millisecond share a path and the later write replaces the file. The part body is built
        // from the bytes, not read back from disk.
        String s1= String.valueOf(System.currentTimeMillis());
        String path= getApplicationContext().getFilesDir().getPath() + "/"+s1+".png" ;
        FileOutputStream fos = null;
        java.io.File file = new java.io.File(path);
        // Null bytes, or any exception while writing, leave body null, so the caller receives a
        // null part.
        if(bytes!=null){
            try {
                fos = new FileOutputStream(file);
                fos.write(bytes);
                fos.close();

                RequestBody requestFile =   RequestBody.create(MediaType.parse("image/*"), bytes);
                body =   MultipartBody.Part.createFormData(part_name, file.getName(), requestFile);
            }
            catch (Exception e) {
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
        return body;
    }


    public void ini () {
        // Uses the same location gate as the save button: without a location, only the settings
        // alert is shown, the catalogue is never requested and product stays null.
        getLocation();
        locationTrack = new GPSTracker(this);
        if (locationTrack.canGetLocation() == false) {
            locationTrack.showSettingsAlert();
        } else {
            locationTrack = new GPSTracker(this);
            locationTrack.canGetLocation();



            String l_longitude = Preference.getPreferences(this, "longitude");
            String l_latitude = Preference.getPreferences(this, "latitude");
            if (l_longitude != null && l_latitude != null) {
                longitude = Double.parseDouble(l_longitude);
                latitude = Double.parseDouble(l_latitude);
            }

            // Shown before the request and dismissed in every callback branch.
            ShowAlert();
            webApi = ApiUtils.getClient().create(WebApi.class);
            Call<ProductResponseModel3> call = webApi.product("application/json");
            call.enqueue(new retrofit2.Callback<ProductResponseModel3>() {
                @Override
                public void onResponse(Call<ProductResponseModel3> call, Response<ProductResponseModel3> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            ProductResponseModel3 productResponseModel = response.body();
                            if (productResponseModel.getData() != null) {
                                // Replaces the whole catalogue with the nested data list from the
                                // response.
                                product = productResponseModel.getData().getData();
                                if(product != null){
                                    // The arrays are sized to the catalogue so index i in each
                                    // array matches product.get(i). If the list is null they stay
                                    // null, and the save loop then runs zero times.
                                    product_id = new String[product.size()];
                                    product_qty = new String[product.size()];
                                    product_img = new Bitmap[product.size()];
                                    product_ave = new String[product.size()];
                                }
                                StockViewListAdapter s = new StockViewListAdapter(StockViewListActivity.this, product, uni_id, shop_id,StockViewListActivity.this);
                                gridView.setAdapter(s);
                                alertCancel();
                            } else {
                                alertCancel();
                            }
                        } else {
                            alertCancel();
                        }
                    }else{
                        alertCancel();
                        // Only a non-2xx status shows a message; a network failure below just
                        // dismisses the progress dialog.
                        showAlert("please check credentials");
                    }
                }

                @Override
                public void onFailure(Call<ProductResponseModel3> call, Throwable t) {
                    alertCancel();
                }

            });

        }

    }
    public void ShowAlert() {
        // Each call makes a new dialog and replaces the field, so alertCancel reaches only the
        // latest one. The dialog is cancelable, so the user can dismiss it early.
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Please wait ...");
        progressBar.setCancelable(true);
        progressBar.show();
    }
    public void alertCancel() {
        // Requires ShowAlert to have run at least once, since progressBar starts null.
        if (progressBar.isShowing()) {
            progressBar.cancel();
        }
    }

    public void  showAlert(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user must press OK, which only dismisses the dialog.
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    public void  showAlert1(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Unlike showAlert, pressing OK here closes the activity, which the save
                        // handler uses after a successful submit.
                        StockViewListActivity.this.finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // The grid may show filtered copies of product's rows, so a grid row is turned into the index
    // of the product with the same id in product.
    int indexOf(int row) {
        // Reads the id from whichever adapter is currently on the grid, so row must be a valid
        // index into that adapter's values.
        Integer id = ((StockViewListAdapter) gridView.getAdapter()).getGridValues().get(row).getId();
        // Linear search returning the first product with an equal id; Objects.equals also lets two
        // null ids match. A filtered row 0 holding id 17, stored at product index 5, returns 5.
        for (int i = 0; i < product.size(); i++) {
            if (Objects.equals(id, product.get(i).getId())) {
                return i;
            }
        }
        // Falls back to the row number itself when no product has that id.
        return row;
    }

    @Override
    public void onClick(int position, ImageView a) {
        // Opens the camera; the result arrives later in onActivityResult, which reads position and
        // upload_imag as set below.
        Intent cInt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cInt, requestCodePhoto);
        this.position = indexOf(position);
        upload_imag = a;
    }

    @Override
    public void setQty(ProductResponseModel1 pr, int position) {
        // The grid's row may be a filtered copy, so the quantity goes to the same product in product.
        product.get(indexOf(position)).setQty(pr.getQty());
        StockViewListAdapter s = new StockViewListAdapter(StockViewListActivity.this, product, uni_id, shop_id,StockViewListActivity.this);
        s.notifyDataSetChanged();
    }

    @Override
    public void setData(String multi_position,String id,String ave,String qty,Bitmap img,String action,ProductResponseModel1 pr) {
        // The parameter hides the field and is rewritten from a grid row to a product index, so
        // under a filter "0" might become "5".
        multi_position = String.valueOf(indexOf(Integer.parseInt(multi_position)));
        // Any case of "add" marks the product; every other action value unmarks it.
        if(action.equalsIgnoreCase("add")){
            // A non-null product_id slot is what the save loop treats as marked.
            product_id[Integer.parseInt(multi_position)] = id;
            product_qty[Integer.parseInt(multi_position)] = qty;
            product_img[Integer.parseInt(multi_position)] = img;
            product_ave[Integer.parseInt(multi_position)] = ave;
            this.multi_position = multi_position;
            ProductResponseModel1 productResponseModel1 = new ProductResponseModel1();
            // Availability "1" with the given quantity is what the save handler later sends for
            // this product.
            productResponseModel1.setAvbl("1");
            // The photo is kept on product; a filtered row's copy does not have it.
            productResponseModel1.setImg(product.get(Integer.parseInt(multi_position)).getImg());
            productResponseModel1.setQty(qty);
            productResponseModel1.setId(pr.getId());
            productResponseModel1.setProduct_image(pr.getProduct_image());
            productResponseModel1.setProduct_name(pr.getProduct_name());
            productResponseModel1.setProduct_desc(pr.getProduct_desc());
            productResponseModel1.setProduct_dis_name(pr.getProduct_dis_name());
            // A non-empty id other than the text "null" replaces pr's id; "42" sets 42. Any other
            // non-numeric text makes parseInt throw.
            if(!id.isEmpty() && !id.equalsIgnoreCase("null")){
                productResponseModel1.setId(Integer.parseInt(id));
            }
            // Replacing the entry in product is what makes the change visible to the save handler,
            // which reads quantity, availability and image from product.
            product.set(Integer.parseInt(multi_position), productResponseModel1);
            StockViewListAdapter s = new StockViewListAdapter(StockViewListActivity.this, product, uni_id, shop_id,StockViewListActivity.this);
            s.notifyDataSetChanged();
        }else{
            // Clearing the product_id slot leaves this product out of the next save.
            product_id[Integer.parseInt(multi_position)] = null;
            product_qty[Integer.parseInt(multi_position)] = null;
            product_img[Integer.parseInt(multi_position)] = null;
            product_ave[Integer.parseInt(multi_position)] = null;
            this.multi_position = multi_position;
            ProductResponseModel1 productResponseModel1 = new ProductResponseModel1();
            // The unmarked copy takes its image from the img argument, whereas the add branch
            // keeps the photo already on product.
            productResponseModel1.setAvbl("0");
            productResponseModel1.setImg(img);
            productResponseModel1.setId(pr.getId());
            productResponseModel1.setProduct_image(pr.getProduct_image());
            productResponseModel1.setProduct_name(pr.getProduct_name());
            productResponseModel1.setProduct_desc(pr.getProduct_desc());
            productResponseModel1.setProduct_dis_name(pr.getProduct_dis_name());
            if(!id.isEmpty() && !id.equalsIgnoreCase("null")){
                productResponseModel1.setId(Integer.parseInt(id));
            }
            productResponseModel1.setQty(qty);
            product.set(Integer.parseInt(multi_position), productResponseModel1);
            StockViewListAdapter s = new StockViewListAdapter(StockViewListActivity.this, product, uni_id, shop_id,StockViewListActivity.this);
            s.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera results with RESULT_OK are handled, so a cancelled capture leaves product
        // unchanged.
        if (requestCodePhoto == requestCode && resultCode == RESULT_OK) {
            // Without an output URI, the camera returns its picture as a small bitmap in the
            // "data" extra.
            photo = (Bitmap) data.getExtras().get("data");
            // Copies the entry at position with the new photo, keeping its availability and
            // quantity, so the photo survives whether the product is marked before or after it is
            // taken.
            ProductResponseModel1 p = new ProductResponseModel1();
            String ProductName = product.get(position).getProduct_name();
            String Product_desc = product.get(position).getProduct_desc();
            String Product_dis_name = product.get(position).getProduct_dis_name();
            Integer id = product.get(position).getId();
            String avbl = product.get(position).getAvbl();
            String qty = product.get(position).getQty();
            String product_image = product.get(position).getProduct_image();
            p.setImg(photo);
            p.setProduct_name(ProductName);
            p.setProduct_image(product_image);
            p.setProduct_desc(Product_desc);
            p.setProduct_dis_name(Product_dis_name);
            p.setId(id);
            p.setAvbl(avbl);
            p.setQty(qty);
            product.set(position, p);
            // Changes the icon on the exact view passed to onClick to show that a photo was taken.
            upload_imag.setImageResource(R.drawable.upload_green);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // GPS fixes land here, but the save handler re-reads stored preferences and those override
        // these values when both are present.
        longitude = location.getLongitude();
        latitude = location.getLatitude();
    }

    void getLocation() {
        try {
            mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Requests GPS updates with a 1 ms minimum interval and no minimum distance. Without
            // location permission, the SecurityException is caught and printed, and the
            // coordinates keep their old values.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);

        }
        catch(SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops updates so the manager no longer calls this activity once it is gone; the null
        // check covers the case where getLocation never ran.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
