/*
 * Declares the Retrofit HTTP endpoints the app calls; each method returns an unexecuted Call that
 * the caller runs with execute or enqueue, and that yields the named response model. Requests take
 * three body styles: form fields for event creation, one serialized object for login, and
 * multipart parts for the uploads that carry images. The listing calls post no body at all.
 */
package com.example.dufil.Interface;

import com.example.dufil.model.AllLocationGetModel;
import com.example.dufil.model.GetEventResponseModel;
import com.example.dufil.model.LoginResponseModel;
import com.example.dufil.model.LoginSendModel;
import com.example.dufil.model.ProductResponseModel3;
import com.example.dufil.model.ShopResponseData3;
import com.example.dufil.model.UniversityshopcreateResponseModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface WebApi {

    @FormUrlEncoded
    @POST("api/eventcreate")
    Call<UniversityshopcreateResponseModel> createEvent(

            @Field("event_date") String event_date,
            @Field("event_name") String event_name,
            @Field("event_detail") String event_detail,
            @Field("proposed_foot_fall") String proposed_foot_fall,
            @Field("university_id") String university_id,
            @Field("create_latitude") String create_latitude,
            @Field("create_longitude") String create_longitude,
            @Field("created_by") String created_by
    );

    /**
     * The caller passes the Content-Type instead of having it fixed here, and the Retrofit
     * instance's converter turns the body object into the request content.
     */
    @POST("api/login")
    Call<LoginResponseModel> login(

            @Header("Content-Type") String content_type,
            @Body LoginSendModel loginSendModel
    );

    @POST("api/all_location_get")
    Call<AllLocationGetModel> all_location_get();

    @POST("api/shop")
    Call<ShopResponseData3> shop(

            @Header("Content-Type") String content_type
    );

    @POST("api/product")
    Call<ProductResponseModel3> product(

            @Header("Content-Type") String content_type
    );

    @POST("api/get_event")
    Call<GetEventResponseModel> getEventData(

            @Header("Content-Type") String content_type
    );

    @Multipart
    @POST("api/universityshopcreate")
    Call<UniversityshopcreateResponseModel> saveShopData(@PartMap() Map<String, RequestBody> partMap, @Part() List<MultipartBody.Part> files);

    @Multipart
    @POST("api/universityshopcreate")
    Call<UniversityshopcreateResponseModel> sendPendingData(
            @Header("Content-Type") String content_type,
            @PartMap() Map<String, RequestBody> partMap,
            @Part() MultipartBody.Part file);

    /**
     * Two overloads post to the same path: this one adds two file parts, and the next sends only
     * the text parts.
     */
    @Multipart
    @POST("api/exbrand")
    Call<UniversityshopcreateResponseModel> exBrand(@PartMap() Map<String, RequestBody> partMap, @Part() MultipartBody.Part file,
                                                    @Part() MultipartBody.Part file2);

    @Multipart
    @POST("api/exbrand")
    Call<UniversityshopcreateResponseModel> exBrand(@PartMap() Map<String, RequestBody> partMap);


    @Multipart
    @POST("api/event_update")
    Call<UniversityshopcreateResponseModel> updateEvent(@PartMap() Map<String, RequestBody> partMap, @Part() MultipartBody.Part file,
                                                        @Part() MultipartBody.Part file2, @Part() MultipartBody.Part file3);

}
