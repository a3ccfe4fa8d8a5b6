/*
 * Holds one shop's id, name, owner and phone number. Jackson maps each field to its JSON key, and
 * NON_NULL leaves null ones out when a shop is serialized.
 */
package com.example.dufil.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One shop, as the stock screen builds it from the local shops table.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "shop_name",
        "shop_owner",
        "shop_ph_no"
})
public class ShopResponseData1 {

    @JsonProperty("id")
    private Integer id;
    @JsonProperty("shop_name")
    private String shop_name;
    @JsonProperty("shop_owner")
    private String shop_owner;
    @JsonProperty("shop_ph_no")
    private String shop_ph_no;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    // Owner and phone have setters but no getters, so they can leave the object only as JSON
    // through their annotated fields.
    public void setShop_owner(String shop_owner) {
        this.shop_owner = shop_owner;
    }

    public void setShop_ph_no(String shop_ph_no) {
        this.shop_ph_no = shop_ph_no;
    }

}
