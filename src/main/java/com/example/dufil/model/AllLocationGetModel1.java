/*
 * Holds one location record as plain String fields that Jackson reads from and writes to JSON,
 * with each field bound to a snake_case key by its annotation. The class-level annotations shape
 * the output: null fields are left out, and the remaining keys are written in the listed order. No
 * accessor checks, converts or derives anything. Every value, including the ones that look like
 * numbers or dates, reaches callers as the raw text the JSON carried, or as null when the key was
 * absent.
 */
package com.example.dufil.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Because of NON_NULL, a record where only setId and setBrand were called serializes to just those
 * two keys, and a receiver cannot tell an unset field from one that was never sent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "picture1",
        "footfall",
        "picture2",
        "footfall_2",
        "proposed_cost",
        "university",
        "brand",
        "existing_location",
        "new_actual_cost",
        "location_type",
        "new_location",
        "latitude",
        "longitude",
        "created_at",
        "updated_at",
        "updated_status",
        "created_by"
})
public class AllLocationGetModel1 {

    // The id is kept as a String here but as an Integer in GetEventResponseModel1 and
    // UniversityResponseModel1, so comparing ids across these models needs a conversion.
    @JsonProperty("id")
    private String id;
    @JsonProperty("picture1")
    private String picture1;
    // Jackson accepts a JSON number for a String field and keeps its text, so 120 arrives as
    // "120". Callers must parse it before any arithmetic, and parsing fails on empty or
    // non-numeric text.
    @JsonProperty("footfall")
    private String footfall;
    @JsonProperty("picture2")
    private String picture2;
    // This is the second footfall figure, and in the key order it follows picture2 just as
    // footfall follows picture1.
    @JsonProperty("footfall_2")
    private String footfall_2;
    // proposed_cost and new_actual_cost are both text, so any difference or comparison between
    // them needs both parsed first.
    @JsonProperty("proposed_cost")
    private String proposed_cost;
    @JsonProperty("university")
    private String university;
    @JsonProperty("brand")
    private String brand;
    @JsonProperty("existing_location")
    private String existing_location;
    @JsonProperty("new_actual_cost")
    private String new_actual_cost;
    @JsonProperty("location_type")
    private String location_type;
    @JsonProperty("new_location")
    private String new_location;
    // Coordinates are text as well. Double.parseDouble("6.52") gives 6.52, but passing a null
    // value throws NullPointerException, so test for null before parsing.
    @JsonProperty("latitude")
    private String latitude;
    @JsonProperty("longitude")
    private String longitude;
    // Timestamps are not parsed into a date type, so their format is whatever the JSON supplies.
    @JsonProperty("created_at")
    private String created_at;
    @JsonProperty("updated_at")
    private String updated_at;
    @JsonProperty("updated_status")
    private String updated_status;
    @JsonProperty("created_by")
    private String created_by;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicture1() {
        return picture1;
    }

    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public String getFootfall() {
        return footfall;
    }

    public void setFootfall(String footfall) {
        this.footfall = footfall;
    }

    public String getPicture2() {
        return picture2;
    }

    public void setPicture2(String picture2) {
        this.picture2 = picture2;
    }

    public String getFootfall_2() {
        return footfall_2;
    }

    public void setFootfall_2(String footfall_2) {
        this.footfall_2 = footfall_2;
    }

    public String getProposed_cost() {
        return proposed_cost;
    }

    public void setProposed_cost(String proposed_cost) {
        this.proposed_cost = proposed_cost;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getExisting_location() {
        return existing_location;
    }

    public void setExisting_location(String existing_location) {
        this.existing_location = existing_location;
    }

    public String getNew_actual_cost() {
        return new_actual_cost;
    }

    public void setNew_actual_cost(String new_actual_cost) {
        this.new_actual_cost = new_actual_cost;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public String getNew_location() {
        return new_location;
    }

    public void setNew_location(String new_location) {
        this.new_location = new_location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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

    public String getUpdated_status() {
        return updated_status;
    }

    public void setUpdated_status(String updated_status) {
        this.updated_status = updated_status;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

}
