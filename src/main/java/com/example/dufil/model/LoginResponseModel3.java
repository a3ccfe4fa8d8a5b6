package com.example.dufil.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The signed-in user of the login response. The id and am_yl_user are strings, as they are stored
 * in the preferences as they come.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "name",
        "email",
        "password",
        "remember_token",
        "am_yl_user",
        "university_id",
        "identity_card_no",
        "user_id_card"
})
public class LoginResponseModel3 {

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("email")
    private String email;
    @JsonProperty("password")
    private String password;
    @JsonProperty("remember_token")
    private String remember_token;
    // "0" for a user who may only view the new locations on the branding screen.
    @JsonProperty("am_yl_user")
    private String am_yl_user;
    @JsonProperty("university_id")
    private String university_id;
    @JsonProperty("identity_card_no")
    private String identity_card_no;
    // File name of the identity card image, found under the login response's user_id_url.
    @JsonProperty("user_id_card")
    private String user_id_card;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getRemember_token() {
        return remember_token;
    }

    public String getAm_yl_user() {
        return am_yl_user;
    }

    public String getUniversity_id() {
        return university_id;
    }

    public String getIdentity_card_no() {
        return identity_card_no;
    }

    public String getUser_id_card() {
        return user_id_card;
    }

}
