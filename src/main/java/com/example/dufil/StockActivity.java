/*
 * Lets the user pick a university, one of its shops and a purchase channel from three spinners
 * filled from the local database, then opens StockViewListActivity with the chosen IDs. ini loads
 * universities into spinner_1 and channels into spinner_3, and must run before any selection is
 * used because it fills uni_list and channel. Choosing a university reloads spinner_2 and list
 * with that university's shops. The button validates the three choices and maps each spinner
 * position back to its backing list. ini2 can instead fill the shop spinner from the web API,
 * while ShowAlert and alertCancel manage a shared progress dialog.
 */
package com.example.dufil;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.example.dufil.Interface.WebApi;
import com.example.dufil.db.DBHelper;
import com.example.dufil.model.LoginResponseModel4;
import com.example.dufil.model.ShopResponseData1;
import com.example.dufil.model.ShopResponseData3;
import com.example.dufil.model.UniversityResponseModel1;
import com.example.dufil.utility.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class StockActivity extends AppCompatActivity {
    Spinner spinner_1,spinner_2,spinner_3;
    Button btn_view_list;
    private WebApi webApi;
    /**
     * Shared by the shop and channel spinners: ini stores the channel adapter here, and later shop
     * loads overwrite it, so it only holds whichever adapter was built last.
     */
    ArrayAdapter<String> dataAdapter1;
    /**
     * Shops behind spinner_2, without its placeholder, so spinner position p maps to list index
     * p-1; cleared and refilled on each university choice and replaced wholesale by ini2.
     */
    List<ShopResponseData1> list = new ArrayList<>();
    private ProgressDialog progressBar;
    ArrayAdapter<String> dataAdapter;
    /**
     * Universities in the same order as spinner_1 minus its placeholder entry; created fresh by
     * each ini call.
     */
    List<UniversityResponseModel1> uni_list;
    /**
     * Channels in spinner_3 order with no placeholder, so position and index match; ini appends
     * without clearing, so a second ini call would duplicate entries.
     */
    List<LoginResponseModel4> channel = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StockActivity.this.finish();
            }
        });

        btn_view_list=findViewById(R.id.btn_view_list);
        spinner_2=findViewById(R.id.spinner_2);
        spinner_1=findViewById(R.id.spinner_1);
        spinner_3=findViewById(R.id.spinner_3);


        btn_view_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run university, then shop, then channel, and only the first missing
                // choice is reported.
                if (!spinner_1.getSelectedItem().toString().equalsIgnoreCase("Select University")){
                    if (!spinner_2.getSelectedItem().toString().equalsIgnoreCase("Select Shop")){
                        // spinner_3 has no selected item when the channel query returned no rows
                        // or a null cursor, which left it with an empty adapter or none.
                        if (spinner_3.getSelectedItem() != null && !spinner_3.getSelectedItem().toString().equalsIgnoreCase("Select Purchase Channel")){
                            int shopID = spinner_2.getSelectedItemPosition();
                            int uni_id = spinner_1.getSelectedItemPosition();
                            int id = shopID+uni_id;
                            System.out.print(id);

                            // university and shop spinners start with a placeholder entry
                            Integer UniversityID = uni_list.get(spinner_1.getSelectedItemPosition()-1).getId();
                            String UniversityName = uni_list.get(spinner_1.getSelectedItemPosition()-1).getUni_name();
                            Integer ShopID = list.get(spinner_2.getSelectedItemPosition()-1).getId();
                            // No offset here because the channel spinner has no placeholder;
                            // position 0 is channel.get(0).
                            Integer ChannelID = channel.get(spinner_3.getSelectedItemPosition()).getId();
                            // Every ID travels as a String extra, so the receiving activity must
                            // parse them back if it needs numbers.
                            Intent i = new Intent(StockActivity.this, StockViewListActivity.class);
                            i.putExtra("uni_id",String.valueOf(UniversityID));
                            i.putExtra("uni_name",String.valueOf(UniversityName));
                            i.putExtra("shop_id",String.valueOf(ShopID));
                            i.putExtra("Channel",String.valueOf(ChannelID));
                            startActivity(i);
                        }else {
                            showAlert("Please select Purchase Channel");
                        }
                    }else {
                        showAlert("Please select Shop");
                    }
                }else {
                    showAlert("Please select University");
                }
            }
        });
        // Runs before the listeners are attached, so uni_list and channel are populated before any
        // callback indexes into them.
        ini();
        spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!spinner_2.getSelectedItem().toString().equalsIgnoreCase("Select Shop")){

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Example: with universities A and B, spinner_1 shows Select University, A, B;
                // picking B gives pos 2 and uni_list.get(1).
                if (!spinner_1.getSelectedItem().toString().equalsIgnoreCase("Select University")){

                    DBHelper dbHelper = new DBHelper(getApplicationContext());
                    Cursor cursor = dbHelper.getShopsData(String.valueOf(
                            uni_list.get(pos - 1).getId()));
                    List<String> categories = new ArrayList<>();
                    categories.add("Select Shop");
                    // With a null cursor neither list nor spinner_2 changes, so the previous
                    // university's shops stay in place.
                    if (cursor != null) {
                        // Cleared before refilling so list indices stay aligned with the new
                        // adapter built from categories below.
                        list.clear();
                        if (cursor.moveToFirst()) {
                            do {
                                ShopResponseData1 responsedata = new ShopResponseData1();
                                String shop_id = cursor.getString(cursor.getColumnIndex("shop_id"));
                                String shop_name = cursor.getString(cursor.getColumnIndex("shop_name"));
                                String shop_owner = cursor.getString(cursor.getColumnIndex("shop_owner"));
                                String shop_phone = cursor.getString(cursor.getColumnIndex("shop_ph_no"));

                                // A shop_id that is not a valid integer throws
                                // NumberFormatException here.
                                responsedata.setId(Integer.parseInt(shop_id));
                                responsedata.setShop_name(shop_name);
                                responsedata.setShop_owner(shop_owner);
                                responsedata.setShop_ph_no(shop_phone);
                                list.add(responsedata);
                                categories.add(shop_name);

                            } while (cursor.moveToNext());

                        }
                        cursor.close();
                        // A new adapter puts spinner_2 back on its first entry, the Select Shop
                        // placeholder, so the user must choose a shop again after changing
                        // university.
                        dataAdapter1 = new ArrayAdapter<>(StockActivity.this,
                                android.R.layout.simple_dropdown_item_1line, categories);
                        dataAdapter1.setDropDownViewResource(R.layout.textview_with_background);
                        spinner_2.setAdapter(dataAdapter1);
                    }
                }else {
                    // Choosing the placeholder, including the first selection after the adapter is
                    // set, leaves spinner_2 with only Select Shop; list keeps its old contents,
                    // but the button cannot reach them because the shop check fails first.
                    List<String> categories = new ArrayList<>();
                    categories.add("Select Shop");
                    dataAdapter1 = new ArrayAdapter<>(StockActivity.this,
                            android.R.layout.simple_dropdown_item_1line, categories);
                    dataAdapter1.setDropDownViewResource(R.layout.textview_with_background);
                    spinner_2.setAdapter(dataAdapter1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Reads universities and channels from DBHelper into uni_list and channel and builds matching
     * adapters for spinner_1 and spinner_3. Only the university list gets a placeholder entry.
     */
    public void ini(){
        DBHelper dbHelper = new DBHelper(getApplicationContext());
        Cursor cursor = dbHelper.getUniversityData();
        uni_list = new ArrayList<>();
        List<String> categories = new ArrayList<String>();
        categories.add("Select University");
        // With a null cursor spinner_1 gets no adapter at all, and the button's getSelectedItem on
        // it would return null.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {

                    UniversityResponseModel1 dataBean = new UniversityResponseModel1();
                    String university_id  = cursor.getString(cursor.getColumnIndex("university_id"));
                    String uni_name  = cursor.getString(cursor.getColumnIndex("uni_name"));
                    String uni_zone  = cursor.getString(cursor.getColumnIndex("uni_zone"));
                    String uni_state  = cursor.getString(cursor.getColumnIndex("uni_state"));
                    String uni_city  = cursor.getString(cursor.getColumnIndex("uni_city"));
                    String population  = cursor.getString(cursor.getColumnIndex("population"));

                    // Both id and population go through Integer.parseInt, so a null or non-numeric
                    // value in either column throws and stops the activity during onCreate.
                    dataBean.setId(Integer.parseInt(university_id));
                    dataBean.setUni_name(uni_name);
                    dataBean.setUni_zone(uni_zone);
                    dataBean.setUni_state(uni_state);
                    dataBean.setUni_city(uni_city);
                    dataBean.setPopulation(Integer.parseInt(population));
                    uni_list.add(dataBean);
                    categories.add(uni_name);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line, categories);
            dataAdapter.setDropDownViewResource(R.layout.textview_with_background);
            spinner_1.setAdapter(dataAdapter);
        }

        // The same DBHelper instance is reused for the channel query; rows go straight into
        // channel and spinner_3 with no leading prompt.
        Cursor cursor1 = dbHelper.getChannel();
        List<String> categories1 = new ArrayList<String>();

        if (cursor1 != null) {
            if (cursor1.moveToFirst()) {
                do {

                    LoginResponseModel4 dataBean = new LoginResponseModel4();
                    String id = cursor1.getString(cursor1.getColumnIndex("id"));
                    String name = cursor1.getString(cursor1.getColumnIndex("name"));
                    dataBean.setId(Integer.parseInt(id));
                    dataBean.setName(name);
                    channel.add(dataBean);
                    categories1.add(name);

                }
                while (cursor1.moveToNext());
            }
            cursor1.close();
            dataAdapter1 = new ArrayAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line, categories1);
            dataAdapter1.setDropDownViewResource(R.layout.textview_with_background);
            spinner_3.setAdapter(dataAdapter1);
        }


    }

    /**
     * Fetches shops from the web API on a background call, and Retrofit delivers the callbacks on
     * the main thread. The callbacks replace list with the server's shops and rebuild spinner_2.
     * Every branch calls alertCancel, which expects ShowAlert to have created progressBar first.
     */
    public void ini2(){

           webApi = ApiUtils.getClient().create(WebApi.class);

        retrofit2.Call<ShopResponseData3> call = webApi.shop("application/json");
        call.enqueue(new retrofit2.Callback<ShopResponseData3>() {
            @Override
            public void onResponse(retrofit2.Call<ShopResponseData3> call, Response<ShopResponseData3> response) {
                if(response.isSuccessful()){

                    if (response.body()!=null){
                        ShopResponseData3 data = response.body();
                        // This swaps the list reference for the server's list rather than copying
                        // into the existing one.
                        list = data.getData().getData();
                        if (list!=null && !list.isEmpty()){
                            List<String> categories = new ArrayList<String>();
                            for (int i=0;i<list.size();i++)
                            {
                                // The prompt is added only before the first name, so shop names
                                // keep the same one-position offset as the database path; an empty
                                // or null result leaves spinner_2 unchanged.
                                if (i==0){
                                    categories.add("Select");
                                    categories.add(list.get(i).getShop_name());
                                }else {
                                    categories.add(list.get(i).getShop_name());
                                }
                            }
                            dataAdapter1 = new ArrayAdapter<String>(StockActivity.this,
                                    android.R.layout.simple_dropdown_item_1line, categories);
                            dataAdapter1.setDropDownViewResource(R.layout.textview_with_background);
                            spinner_2.setAdapter(dataAdapter1);
                            alertCancel();
                        }else {
                            alertCancel();
                        }
                    }else{
                        alertCancel();
                    }
                }else{
                    // Only a non-2xx response reaches this branch and shows a message; a null body
                    // or empty list closes the progress dialog silently, as does a network failure
                    // in onFailure.
                    alertCancel();
                    showAlert("please check credentials");
                }
            }
            @Override
            public void onFailure(retrofit2.Call<ShopResponseData3> call, Throwable t) {
                alertCancel();

            }
        });

    }

    /**
     * Builds a new dialog on every call and stores it in progressBar, replacing any earlier one;
     * the back button can dismiss it.
     */
    public void ShowAlert() {
        progressBar = new ProgressDialog(StockActivity.this);
        progressBar.setMessage("Please wait ...");
        progressBar.setCancelable(true);
        progressBar.show();
    }
    /**
     * Reads progressBar directly, so it relies on ShowAlert having run at least once; hiding an
     * already closed dialog is skipped.
     */
    public void alertCancel() {
        if (progressBar.isShowing()) {
            progressBar.cancel();
        }
    }

    /**
     * Shows the given text as a modal message; it cannot be dismissed by tapping outside or
     * pressing back, and the OK button just closes the dialog.
     */
    public void showAlert(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(title)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
