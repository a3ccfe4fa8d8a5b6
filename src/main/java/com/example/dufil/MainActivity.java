/*
 * Runs the login screen. At startup it starts TransactionService and asks for any location
 * permission not yet granted. The login button checks that both fields are filled and a network is
 * present, then sends the name, password and a latitude/longitude pair with Retrofit. On an
 * "Authorised" status it writes the returned user, youth leaders, universities, shops and channels
 * into DBHelper, saves user values in Preference, and opens ListOfTypeActivity. Coordinates come
 * from GPS updates received in onLocationChanged, but stored preference values replace them when
 * both are present.
 */
package com.example.dufil;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dufil.Interface.WebApi;
import com.example.dufil.db.DBHelper;
import com.example.dufil.model.LoginResponseModel;
import com.example.dufil.model.LoginResponseModel1;
import com.example.dufil.model.LoginResponseModel2;
import com.example.dufil.model.LoginResponseModel3;
import com.example.dufil.model.LoginResponseModel4;
import com.example.dufil.model.LoginSendModel;
import com.example.dufil.model.YouthLeaderResponseModel;
import com.example.dufil.service.TransactionService;
import com.example.dufil.utility.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements both the Android and the Play services LocationListener. Both declare
 * onLocationChanged(Location), so the one method below serves each of them.
 */
public class MainActivity extends AppCompatActivity implements LocationListener, com.google.android.gms.location.LocationListener {

    TextView txt_register,txt_forget_pass;
    Button btn_login;
    EditText edit_passwprd, edit_user;

    private static final int ALL_PERMISSIONS_RESULT = 101;
    private ProgressDialog progressBar;
    private WebApi webApi;
    /**
     * Permissions still denied when the permission result comes back; onRequestPermissionsResult
     * adds to it.
     */
    private ArrayList permissionsRejected = new ArrayList();
    private ArrayList permissions = new ArrayList();
    /**
     * The wanted permissions that were not granted when onCreate ran; set once by
     * findUnAskedPermissions and rechecked when the result arrives.
     */
    private ArrayList permissionsToRequest;
    GPSTracker locationTrack;
    /**
     * Both are 0.0 until a GPS fix or stored preferences set them, so a login before either sends
     * "0.0" for each.
     */
    double latitude, longitude;
    /**
     * Starts true, so the first tap on the end icon shows the password as plain text.
     */
    boolean passwordHidden = true;

    DBHelper dbHelper;
    public LocationManager mLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        dbHelper = new DBHelper(this);
        // Started each time the activity is created; starting a service that is already running
        // only delivers another start command to it.
        startService(new Intent(this, TransactionService.class));
        /* Bind controls */
        txt_register = findViewById(R.id.txt_register);
        txt_forget_pass = findViewById(R.id.txt_forget_pass);
        btn_login = findViewById(R.id.btn_login);
        edit_passwprd = findViewById(R.id.edit_passwprd);
        edit_user = findViewById(R.id.edit_user);

        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);


        edit_passwprd.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable. The touch counts
                    // only at or beyond that icon's width from the field's right edge; with
                    // getRight 1000 and an icon 64 wide, a release at x 936 or more toggles
                    // visibility.
                    if (event.getRawX() >= (edit_passwprd.getRight() - edit_passwprd.getCompoundDrawables()[2].getBounds().width())) {
                        if (passwordHidden) {
                            edit_passwprd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            // The right-hand icon is swapped together with the transformation
                            // method, so it always matches the current visibility state.
                            edit_passwprd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock_icon, 0, R.drawable.show, 0);
                            passwordHidden = false;
                        } else {
                            passwordHidden = true;
                            edit_passwprd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            edit_passwprd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock_icon, 0, R.drawable.hide, 0);
                        }
                        // Returning true consumes the icon tap; returning false lets the field
                        // handle other touches normally, such as placing the cursor.
                        return true;
                    }
                }
                return false;
            }
        });

        /*Check runtime permission*/

        permissionsToRequest = findUnAskedPermissions(permissions);
        //permissions not granted yet, kept in a field to access later.


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (permissionsToRequest.size() > 0)
                requestPermissions((String[]) permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);

        /* Button Click */

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user name is checked first, so only one field shows an error at a time. When
                // isNetworkAvailable is false, the click does nothing and shows no message.
                if(!edit_user.getText().toString().isEmpty())
                {
                    if(!edit_passwprd.getText().toString().isEmpty())
                    {
                        if (isNetworkAvailable())
                        {
                            login(edit_user.getText().toString(),edit_passwprd.getText().toString());
                        }
                    }else {
                        edit_passwprd.setError("Please Fill");
                    }
                }else {
                    edit_user.setError("Please Fill");
                }
            }
        });
    }

    /**
     * The request runs only when GPSTracker reports that it can get a location; otherwise its
     * settings alert is shown and nothing is sent. getLocation registers for GPS updates
     * beforehand, but any fix arrives later through onLocationChanged.
     */
    public void login(String user_name, String password) {
        getLocation();
        locationTrack = new GPSTracker(MainActivity.this);
        if (locationTrack.canGetLocation() == false) {
            locationTrack.showSettingsAlert();
        } else {
            locationTrack = new GPSTracker(MainActivity.this);
            locationTrack.canGetLocation();
            String longitude2 = Preference.getPreferences(MainActivity.this, "longitude");
            String latitude2 = Preference.getPreferences(MainActivity.this, "latitude");

            // Preference values win only when both keys are stored. Otherwise the fields keep the
            // last GPS fix, or 0.0.
            if (longitude2 != null && latitude2 != null) {
                longitude = Double.parseDouble(longitude2);
                latitude = Double.parseDouble(latitude2);
            }
            // The progress dialog is shown before the call is queued and is closed by alertCancel
            // in both callbacks.
            ShowAlert();
            LoginSendModel loginSendModel = new LoginSendModel(user_name, password, String.valueOf(latitude), String.valueOf(longitude));

            webApi = ApiUtils.getClient().create(WebApi.class);
            // enqueue runs the request off the main thread; Retrofit on Android delivers
            // onResponse and onFailure back on the main thread, so the views and dialogs can be
            // touched there.
            Call<LoginResponseModel> call = webApi.login("application/json", loginSendModel);

            call.enqueue(new retrofit2.Callback<LoginResponseModel>() {
                @Override
                public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                    if (response.isSuccessful()) {
                        // The status is compared without regard to case. Any other non-null status
                        // text is shown in a toast, and the user stays on this screen.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Authorised")) {
                            List<LoginResponseModel1> shopList = response.body().getShops();
                            List<LoginResponseModel2> uniList = response.body().getUniversity();
                            List<LoginResponseModel4> chanList = response.body().getChannel();
                            LoginResponseModel3 user = response.body().getUsers();
                            List<YouthLeaderResponseModel> youthLeaderList = response.body().getYouthLeader();

                            // The card image URL is written even when the user object is absent.
                            Preference.writePreferences(getApplicationContext(), "user_img_url",response.body().getUser_id_url());

                            // Runs before every insert below, so each successful login ends with
                            // only this response's rows inserted after it.
                            dbHelper.deleteAll();

                            // With no user object, the user row and the four user preferences are
                            // skipped, but the lists below are still stored.
                            if (user != null) {
                                dbHelper.insertUser(String.valueOf(user.getId()), user.getName(), user.getEmail(), user.getPassword(), user.getRemember_token(), String.valueOf(user.getUniversity_id()), user.getIdentity_card_no(), user.getUser_id_card());

                                Preference.writePreferences(getApplicationContext(), "user_id", user.getId());
                                Preference.writePreferences(getApplicationContext(), "am_yl_user", user.getAm_yl_user());
                                Preference.writePreferences(getApplicationContext(), "user_name", user.getName());
                                Preference.writePreferences(getApplicationContext(), "user_img_name", user.getUser_id_card());
                            }

                            //YouthLeaderList

                            if ((youthLeaderList != null) && (!youthLeaderList.isEmpty())) {
                                // Each list is checked on its own; a null or empty list inserts
                                // nothing and does not stop the others.
                                for (int count = 0; count < youthLeaderList.size(); count++) {
                                    dbHelper.insertYouthLeader(youthLeaderList.get(count).getName(), youthLeaderList.get(count).getUniversity_id());
                                }
                            }

                            //UniversityList
                            if ((uniList != null) && (!uniList.isEmpty())) {
                                for (int count = 0; count < uniList.size(); count++) {
                                    // Numeric ids and the population are passed as strings through
                                    // String.valueOf.
                                    dbHelper.insertUniversity(String.valueOf(uniList.get(count).getId()), uniList.get(count).getUni_name(), uniList.get(count).getUni_zone(), uniList.get(count).getUni_state(), uniList.get(count).getUni_city(), String.valueOf(uniList.get(count).getPopulation()));
                                }
                            }

                            //ShopList
                            if ((shopList != null) && (!shopList.isEmpty())) {
                                for (int count = 0; count < shopList.size(); count++) {
                                    // Longitude is passed before latitude here, both turned into
                                    // strings.
                                    dbHelper.insertShops(String.valueOf(shopList.get(count).getId()), shopList.get(count).getShop_name(), shopList.get(count).getShop_owner(), shopList.get(count).getShop_ph_no(), String.valueOf(shopList.get(count).get_long()), String.valueOf(shopList.get(count).getLatitude()), shopList.get(count).getShop_university());
                                }
                            }

                            //Channel List
                            if ((chanList != null) && (!chanList.isEmpty())) {
                                for (int count = 0; count < chanList.size(); count++) {
                                    dbHelper.insertChannel(String.valueOf(chanList.get(count).getId()), chanList.get(count).getName(), chanList.get(count).getCreated_at(), chanList.get(count).getUpdated_at());
                                }
                            }

                            // finish removes the login screen, so pressing back from
                            // ListOfTypeActivity does not return here.
                            Intent back_next = new Intent(MainActivity.this, ListOfTypeActivity.class);
                            startActivity(back_next);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getStatus(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Reached for any HTTP status outside the 2xx range.
                        showAlert("please check credentials");
                    }
                    // Called on every response path, including after finish, so the progress
                    // dialog never stays open.
                    alertCancel();
                }

                @Override
                public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                    // Called when there is no response, for example when the connection fails or
                    // the body cannot be converted.
                    showAlert("Please contact our support team");
                    alertCancel();
                }
            });
        }
    }

    /**
     * Ignores grantResults and rechecks each permission with hasPermission. If every requested
     * permission is still denied, a dialog that cannot be cancelled asks again, and its OK button
     * repeats the request with the same code, so this method runs again. If any one is granted,
     * such as fine granted but coarse denied, no dialog appears.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case ALL_PERMISSIONS_RESULT:
                // stays true only while none of the requested permissions is granted
                boolean isPermit = true;
                for (Object perms : permissionsToRequest) {
                    if (!hasPermission((String) perms)) {
                        permissionsRejected.add(perms);
                    } else {
                        isPermit = false;
                    }
                }

                if (permissionsRejected.size() > 0) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (isPermit) {
                            showMessageOKCancel("These permissions are mandatory for the application. Please allow access.",
                                    new DialogInterface.OnClickListener() {
                                        @TargetApi(Build.VERSION_CODES.M)
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions((String[]) permissionsRejected.toArray(new String[0]), ALL_PERMISSIONS_RESULT);
                                            }
                                        }
                                    });
                            return;
                        }
                    }

                }

                break;
        }

    }

    /**
     * Builds a new dialog on each call. It can be cancelled with back, which hides it but does not
     * stop the request.
     */
    public void ShowAlert() {
        progressBar = new ProgressDialog(MainActivity.this);
        progressBar.setMessage("Please wait ...");
        progressBar.setCancelable(true);
        progressBar.show();
    }

    public void alertCancel() {
        // Relies on ShowAlert having run first; in this class it is called only from the login
        // callbacks, after ShowAlert.
        if (progressBar.isShowing())
            progressBar.cancel();
    }

    /**
     * The dialog cannot be dismissed by touching outside it or pressing back, so the user must
     * press OK, which only closes it. It is skipped while the activity is finishing.
     */
    public void showAlert(String message_res) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage(message_res)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                    }
                });
        final AlertDialog alert = builder.create();
        if (!isFinishing()) {
            alert.show();
        }
    }

    /**
     * A network counts as available while connecting as well as when connected. For example, Wi-Fi
     * connecting with no mobile network gives true.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // either network type may be absent on the device
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && (mobileInfo.getState() == NetworkInfo.State.CONNECTED || mobileInfo.getState() == NetworkInfo.State.CONNECTING))
                || (wifiInfo != null && (wifiInfo.getState() == NetworkInfo.State.CONNECTING || wifiInfo.getState() == NetworkInfo.State.CONNECTED));
    }

    /**
     * Returns the entries of wanted that are not granted right now, in the same order. Below
     * Android M, hasPermission is always true, so the result is empty and no request is made.
     */
    private ArrayList findUnAskedPermissions(ArrayList wanted) {
        ArrayList result = new ArrayList();

        for (Object perm : wanted) {
            if (!hasPermission((String) perm)) {
                result.add(perm);
            }
        }

        return result;
    }

    /**
     * Both checks mean API 23 or newer, where permissions are granted at run time. On older
     * versions every permission is treated as granted at install.
     */
    private boolean hasPermission(String permission) {
        if (hasRuntimePermissions()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return true;
    }

    private boolean hasRuntimePermissions() {
        // LOLLIPOP_MR1 is API 22, so this is true from Marshmallow (API 23) onward.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(MainActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Overwrites the coordinates on every fix. login uses them only when no stored preference
        // pair replaces them.
        longitude = location.getLongitude();
        latitude = location.getLatitude();
    }

    /**
     * Changes in provider state are ignored; the last known coordinates stay in the fields.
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
     * Asks the GPS provider for updates at a minimum interval of 1 ms and a minimum distance of 0
     * m, so every fix is delivered. If location permission is missing, the SecurityException is
     * printed and login goes on without new updates.
     */
    void getLocation() {
        try {
            mLocationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);

            // Registering the same listener again replaces its earlier request, so repeated logins
            // do not stack up registrations.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // mLocationManager is set only after getLocation has run, so the null check covers an
        // activity where login never got that far. Removing updates stops fixes from being
        // delivered to a destroyed activity.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

}
