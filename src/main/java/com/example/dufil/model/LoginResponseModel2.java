/*
 * Holds one university entry of the kind carried in a login reply's university list, with Jackson
 * binding each field to a snake_case key. Null fields are omitted on output, and the rest follow
 * the listed order. Values pass through unchanged. Only population is numeric; every other field,
 * id included, is text.
 */
package com.example.dufil.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "uni_name",
        "uni_zone",
        "uni_state",
        "uni_code",
        "uni_city",
        "population",
        "created_at",
        "updated_at"
})
public class LoginResponseModel2 {

    // The id is a String here, whereas UniversityResponseModel1 uses an Integer for the same key.
    // Matching entries across the two needs a conversion, such as Integer.parseInt("12") giving
    // 12.
    @JsonProperty("id")
    private String id;
    @JsonProperty("uni_name")
    private String uni_name;
    @JsonProperty("uni_zone")
    private String uni_zone;
    @JsonProperty("uni_state")
    private String uni_state;
    @JsonProperty("uni_code")
    private String uni_code;
    @JsonProperty("uni_city")
    private String uni_city;
    // Population is an Integer, so an absent value stays null, and unboxing a null population
    // throws NullPointerException; test it before doing arithmetic.
    @JsonProperty("population")
    private Integer population;
    // Timestamps are stored as received, with no date type or format applied.
    @JsonProperty("created_at")
    private String created_at;
    @JsonProperty("updated_at")
    private String updated_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUni_name() {
        return uni_name;
    }

    public void setUni_name(String uni_name) {
        this.uni_name = uni_name;
    }

    public String getUni_zone() {
        return uni_zone;
    }

    public void setUni_zone(String uni_zone) {
        this.uni_zone = uni_zone;
    }

    public String getUni_state() {
        return uni_state;
    }

    public void setUni_state(String uni_state) {
        this.uni_state = uni_state;
    }

    public String getUni_code() {
        return uni_code;
    }

    public void setUni_code(String uni_code) {
        this.uni_code = uni_code;
    }

    public String getUni_city() {
        return uni_city;
    }

    public void setUni_city(String uni_city) {
        this.uni_city = uni_city;
    }

    public Integer getPopulation() {
        return population;
    }

    public void setPopulation(Integer population) {
        this.population = population;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

}
