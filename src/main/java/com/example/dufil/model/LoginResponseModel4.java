/*
 * Jackson fills the four fields from their JSON keys, and writes them back in the order
 * JsonPropertyOrder gives, leaving out any field that is null.
 */
package com.example.dufil.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One purchase channel of the login response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "name",
        "created_at",
        "updated_at"
})
public class LoginResponseModel4 {

    // A boxed Integer, so an id missing from the response stays null instead of becoming 0.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("created_at")
    private String created_at;
    @JsonProperty("updated_at")
    private String updated_at;

    public Integer getId() {
        return id;
    }

    // The setters let code change the id and name after parsing; the two dates can only be read.
    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

}
