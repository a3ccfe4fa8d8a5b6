/*
 * Holds one event record exchanged as JSON through Jackson, mixing String, Integer and untyped
 * Object fields, each tied to a snake_case key. Null fields are dropped on output, and the rest
 * follow the listed key order. The accessors only store and return values; nothing is parsed,
 * validated or defaulted. Callers therefore decide how to read the money, count and coordinate
 * text, and must check the runtime type of the Object fields before using them.
 */
package com.example.dufil.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * With NON_NULL, an event whose three picture fields were never set writes no picture keys at all,
 * rather than null entries.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "brand",
        "sponser_cartons",
        "sponser_amount",
        "per_contact_cost",
        "id",
        "event_date",
        "event_name",
        "event_detail",
        "proposed_foot_fall",
        "actual_foot_fall",
        "actual_event_date",
        "event_picture1",
        "event_picture2",
        "event_picture3",
        "university_id",
        "create_latitude",
        "create_longitude",
        "update_latitude",
        "update_longitude",
        "event_status",
        "created_at",
        "feedback",
        "updated_at"
})
public class GetEventResponseModel1 {

    @JsonProperty("brand")
    private String brand;
    @JsonProperty("sponser_cartons")
    private String sponser_cartons;
    // Amounts and costs are text. new BigDecimal("1500.50") keeps the exact decimal, while parsing
    // an empty string throws NumberFormatException.
    @JsonProperty("sponser_amount")
    private String sponser_amount;
    @JsonProperty("per_contact_cost")
    private String per_contact_cost;
    // The id is an Integer rather than an int, so a missing id stays null, and unboxing it into an
    // int throws NullPointerException.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("event_date")
    private String event_date;
    @JsonProperty("event_name")
    private String event_name;
    @JsonProperty("event_detail")
    private String event_detail;
    // Proposed and actual footfall are both text, so comparing them needs parsing first. Plain
    // string comparison would place "90" after "180".
    @JsonProperty("proposed_foot_fall")
    private String proposed_foot_fall;
    @JsonProperty("actual_foot_fall")
    private String actual_foot_fall;
    @JsonProperty("actual_event_date")
    private String actual_event_date;
    // Because the field is typed Object, Jackson stores whatever JSON value arrives. A string
    // becomes a String, a number a Number subtype such as Integer or Double, an object a
    // LinkedHashMap and an array an ArrayList, while null stays null. Check with instanceof before
    // casting.
    @JsonProperty("event_picture1")
    private Object event_picture1;
    @JsonProperty("event_picture2")
    private Object event_picture2;
    @JsonProperty("event_picture3")
    private Object event_picture3;
    @JsonProperty("university_id")
    private String university_id;
    // The creation coordinates are Object while the update coordinates below are String, so the
    // two pairs need different handling. A JSON number here arrives as a Number, not as text.
    @JsonProperty("create_latitude")
    private Object create_latitude;
    @JsonProperty("create_longitude")
    private Object create_longitude;
    @JsonProperty("update_latitude")
    private String update_latitude;
    @JsonProperty("update_longitude")
    private String update_longitude;
    // The status is an Integer code whose meanings are not defined in this class. Comparing a null
    // status with == against an int unboxes it and throws NullPointerException.
    @JsonProperty("event_status")
    private Integer event_status;
    @JsonProperty("created_at")
    private String created_at;
    @JsonProperty("feedback")
    private String feedback;

    // This is the last key in the output order even though feedback's accessors come first in the
    // class, because @JsonPropertyOrder, not declaration order, decides where keys appear.
    @JsonProperty("updated_at")
    private String updated_at;

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSponser_cartons() {
        return sponser_cartons;
    }

    public void setSponser_cartons(String sponser_cartons) {
        this.sponser_cartons = sponser_cartons;
    }

    public String getSponser_amount() {
        return sponser_amount;
    }

    public void setSponser_amount(String sponser_amount) {
        this.sponser_amount = sponser_amount;
    }

    public String getPer_contact_cost() {
        return per_contact_cost;
    }

    public void setPer_contact_cost(String per_contact_cost) {
        this.per_contact_cost = per_contact_cost;
    }

    public Integer getEvent_status() {
        return event_status;
    }

    public void setEvent_status(Integer event_status) {
        this.event_status = event_status;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEvent_date() {
        return event_date;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getEvent_detail() {
        return event_detail;
    }

    public void setEvent_detail(String event_detail) {
        this.event_detail = event_detail;
    }

    public String getProposed_foot_fall() {
        return proposed_foot_fall;
    }

    public void setProposed_foot_fall(String proposed_foot_fall) {
        this.proposed_foot_fall = proposed_foot_fall;
    }

    public String getActual_foot_fall() {
        return actual_foot_fall;
    }

    public void setActual_foot_fall(String actual_foot_fall) {
        this.actual_foot_fall = actual_foot_fall;
    }

    public String getActual_event_date() {
        return actual_event_date;
    }

    public void setActual_event_date(String actual_event_date) {
        this.actual_event_date = actual_event_date;
    }

    public Object getEvent_picture1() {
        return event_picture1;
    }

    public void setEvent_picture1(Object event_picture1) {
        this.event_picture1 = event_picture1;
    }

    public Object getEvent_picture2() {
        return event_picture2;
    }

    public void setEvent_picture2(Object event_picture2) {
        this.event_picture2 = event_picture2;
    }

    public Object getEvent_picture3() {
        return event_picture3;
    }

    public void setEvent_picture3(Object event_picture3) {
        this.event_picture3 = event_picture3;
    }

    public String getUniversity_id() {
        return university_id;
    }

    public void setUniversity_id(String university_id) {
        this.university_id = university_id;
    }

    public Object getCreate_latitude() {
        return create_latitude;
    }

    public void setCreate_latitude(Object create_latitude) {
        this.create_latitude = create_latitude;
    }

    public Object getCreate_longitude() {
        return create_longitude;
    }

    public void setCreate_longitude(Object create_longitude) {
        this.create_longitude = create_longitude;
    }

    public String getUpdate_latitude() {
        return update_latitude;
    }

    public void setUpdate_latitude(String update_latitude) {
        this.update_latitude = update_latitude;
    }

    public String getUpdate_longitude() {
        return update_longitude;
    }

    public void setUpdate_longitude(String update_longitude) {
        this.update_longitude = update_longitude;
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
