package com.example.dufil.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The login request body: the credentials the user typed and where the device is, all as strings.
 */
@JsonPropertyOrder({
        "user_name",
        "password",
        "latitude",
        "longitude"
})
public class LoginSendModel {

    @JsonProperty("user_name")
    private String user_name;
    @JsonProperty("password")
    private String password;
    @JsonProperty("latitude")
    private String latitude;
    @JsonProperty("longitude")
    private String longitude;

    public LoginSendModel(String user_name, String password, String latitude, String longitude) {
        this.user_name = user_name;
        this.password = password;
        this.latitude = latitude;
        this.longitude = longitude;
    }

}
