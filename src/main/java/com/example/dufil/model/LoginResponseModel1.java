package com.example.dufil.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One shop of the login response. Its longitude arrives under the JSON key "long", a Java keyword,
 * hence the field _long.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "shop_name",
        "shop_owner",
        "shop_ph_no",
        "long",
        "latitude",
        "shop_university"
})
public class LoginResponseModel1 {

    @JsonProperty("id")
    private Integer id;
    @JsonProperty("shop_name")
    private String shop_name;
    @JsonProperty("shop_owner")
    private String shop_owner;
    @JsonProperty("shop_ph_no")
    private String shop_ph_no;
    @JsonProperty("long")
    private String _long;
    @JsonProperty("latitude")
    private String latitude;
    // The id of the university the shop belongs to; shops are cached and looked up by it.
    @JsonProperty("shop_university")
    private String shop_university;

    public Integer getId() {
        return id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_owner() {
        return shop_owner;
    }

    public String getShop_ph_no() {
        return shop_ph_no;
    }

    public String get_long() {
        return _long;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getShop_university() {
        return shop_university;
    }

}
