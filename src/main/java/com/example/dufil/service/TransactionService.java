package com.example.dufil.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.example.dufil.Interface.WebApi;
import com.example.dufil.Preference;
import com.example.dufil.db.DBHelper;
import com.example.dufil.model.UniversityshopcreateResponseModel;
import com.example.dufil.utility.ApiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionService extends Service {

    Handler mHandler;
    boolean is_sync=true;
    int pending_calls;

    public static String mService = null;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

        // The Handler uses the calling thread's looper, the main thread here, so ping and every
        // delayed rerun execute there. A later start of the running service adds no second loop.
        if (mHandler == null) {
            mHandler = new Handler();
            ping();
        }

        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and starts polling anew.
        return START_STICKY;
    }

    public static RequestBody toRequestBody(String value) {
        RequestBody body = RequestBody.create(
                MediaType.parse("text/plain"),
                value
        );
        return body;
    }

    private void ping () {

        // Uploads run only while no earlier batch is in flight (is_sync true) and mobile or Wi-Fi
        // is reported; otherwise this pass just reschedules.
        if(is_sync && isNetworkAvailable()) {

            DBHelper dbHelper = new DBHelper(getApplicationContext());
            Cursor cursor = dbHelper.getPandingData();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Cleared before enqueuing so later pings skip the upload while this batch
                    // is in flight; the callback of its last request sets it back to true.
                    is_sync=false;
                    pending_calls = cursor.getCount();
                    // One request per pending row, all enqueued together without waiting for
                    // earlier responses.
                    do {
                        Map<String, RequestBody> map = new HashMap<>();

                        String university_id = cursor.getString(cursor.getColumnIndex("university_id"));
                        String shop_id = cursor.getString(cursor.getColumnIndex("shop_id"));
                        String product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                        String product_is_available = cursor.getString(cursor.getColumnIndex("product_is_available"));
                        String product_qty = cursor.getString(cursor.getColumnIndex("product_qty"));

                        String longitude=Preference.getPreferences(getApplicationContext(),"longitude");
                        String latitude=Preference.getPreferences(getApplicationContext(),"latitude");

                        map.put("university_id",toRequestBody(checkNotNull(university_id)));
                        map.put("shop_id",toRequestBody(checkNotNull(shop_id)));
                        map.put("product_id",toRequestBody(checkNotNull(product_id)));
                        map.put("product_is_available",toRequestBody(checkNotNull(product_is_available)));
                        map.put("product_qty",toRequestBody(checkNotNull(product_qty)));
                        map.put("latitude",toRequestBody(checkNotNull(latitude)));
                        map.put("longitude",toRequestBody(checkNotNull(longitude)));

                        // A successful upload deletes the row by this product_id, so that column
                        // identifies the pending entry.
                        String id = cursor.getString(cursor.getColumnIndex("product_id"));
                        byte[] product_img=null;


                        if (cursor.getBlob(cursor.getColumnIndex("product_img")) != null) {
                            product_img = cursor.getBlob(cursor.getColumnIndex("product_img"));
                        }
                        WebApi service=ApiUtils.getClient().create(WebApi.class);
                        // No Content-Type of our own: the multipart body's, with its boundary, is sent.
                        Call<UniversityshopcreateResponseModel> call = service.sendPendingData(null,
                                map,imagePart(product_img));
                        call.enqueue(new Callback<UniversityshopcreateResponseModel>() {
                            @Override
                            public void onResponse(Call<UniversityshopcreateResponseModel> call, Response<UniversityshopcreateResponseModel> response) {
                                if (response.isSuccessful()) {
                                    DBHelper dbHelper = new DBHelper(getApplicationContext());
                                    dbHelper.deleteAveData(id);
                                    dbHelper.close();
                                    is_sync = --pending_calls == 0;
                                }else{
                                    is_sync = --pending_calls == 0;
                                }
                            }

                            @Override
                            public void onFailure(Call<UniversityshopcreateResponseModel> call, Throwable t) {
                                is_sync = --pending_calls == 0;
                            }
                        });

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            dbHelper.close();
        }
        // Reached on every pass, including skipped ones, so polling repeats every 10000 ms (10 s).
        scheduleNext();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // CONNECTING counts as available, so a request can go out before the link is up; if it
        // fails, onFailure restores is_sync. A device without a mobile radio has no mobile info.
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED ||
                mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED;
    }

    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }



    private void scheduleNext() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ping();
            }
        }, 10000);
    }

    /**
     * Writes the blob to a file named from the current millis, e.g. 1700000000000.png in the app
     * files dir, and wraps the blob under that name as the "product_img" form part, so a row written
     * in the same millisecond can't replace it; the file is then removed. Returns null when there
     * is no image or the write throws.
     */
    private MultipartBody.Part imagePart(byte[] product_img) {

        MultipartBody.Part part = null;

        long time= System.currentTimeMillis();

        String file_upload=getApplicationContext().getFilesDir().getPath()+"/"+String.valueOf(time)+".png";

        File file = new File(file_upload);
        FileOutputStream fOut = null;
        if (product_img != null) {
            try {
                fOut = new FileOutputStream(file);

                fOut.write(product_img);
                fOut.close();

                RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), product_img);
                part = MultipartBody.Part.createFormData("product_img", file.getName(), imageBody);
                file.delete();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fOut != null) {
                        fOut.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return part;
    }


    /**
     * Null columns and missing preferences become "" so toRequestBody always gets a string and
     * every field is sent.
     */
    public String checkNotNull(String value){
        if(value != null){
            return value;
        }else
            return "";
    }


}
