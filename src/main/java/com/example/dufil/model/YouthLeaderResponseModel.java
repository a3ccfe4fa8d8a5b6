package com.example.dufil.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One youth leader of the login response and the university he or she belongs to.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "name",
        "university_id"
})
public class YouthLeaderResponseModel {

    @JsonProperty("name")
    private String name;
    @JsonProperty("university_id")
    private String university_id;

    public String getName() {
        return name;
    }

    public String getUniversity_id() {
        return university_id;
    }

}
