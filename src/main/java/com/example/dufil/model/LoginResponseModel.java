/*
 * Represents the JSON body of a login reply, bound through Jackson annotations: a status string,
 * one nested user object, four lists of nested models and a URL string. Null members are left out
 * when written, so a reply carrying only status and users serializes to those two keys.
 */
package com.example.dufil.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "status",
        "users",
        "youth_leader",
        "university",
        "shops",
        "channel",
        "user_id_url"
})
public class LoginResponseModel {

    @JsonProperty("status")
    private String status;
    // This is a single nested object, not a list, even though the key is plural.
    @JsonProperty("users")
    private LoginResponseModel3 users;
    // The lists start null and stay null when the JSON omits the key, so callers must null-check
    // them before iterating. An empty JSON array gives an empty list instead.
    @JsonProperty("youth_leader")
    private List<YouthLeaderResponseModel> youth_leader = null;
    // The elements of this list are LoginResponseModel2, whose id is a String.
    @JsonProperty("university")
    private List<LoginResponseModel2> university = null;
    @JsonProperty("shops")
    private List<LoginResponseModel1> shops = null;
    @JsonProperty("channel")
    private List<LoginResponseModel4> channel = null;
    @JsonProperty("user_id_url")
    private String user_id_url;

    public String getUser_id_url() {
        return user_id_url;
    }

    public void setUser_id_url(String user_id_url) {
        this.user_id_url = user_id_url;
    }

    public List<LoginResponseModel4> getChannel() {
        return channel;
    }


    public void setChannel(List<LoginResponseModel4> channel) {
        this.channel = channel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public LoginResponseModel3 getUsers() {
        return users;
    }

    public void setUsers(LoginResponseModel3 users) {
        this.users = users;
    }

    public List<YouthLeaderResponseModel> getYouthLeader() {
        return youth_leader;
    }

    public void setYouthLeader(List<YouthLeaderResponseModel> youthLeader) {
        this.youth_leader = youthLeader;
    }

    public List<LoginResponseModel2> getUniversity() {
        return university;
    }

    public void setUniversity(List<LoginResponseModel2> university) {
        this.university = university;
    }

    public List<LoginResponseModel1> getShops() {
        return shops;
    }

    public void setShops(List<LoginResponseModel1> shops) {
        this.shops = shops;
    }

}
