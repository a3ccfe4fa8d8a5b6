/*
 * Carries one product from the product response together with what the user enters on its row.
 * Jackson fills the six annotated fields from their JSON keys. The three @JsonIgnore fields are
 * never read from or written to JSON, so they start null and only their setters change them.
 * Because of NON_NULL, a serialized product leaves out every field that is still null.
 */
package com.example.dufil.model;

import android.graphics.Bitmap;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One product of the product response. qty, avbl and img are no JSON fields: they hold what the
 * user enters on the product's row (quantity, "1" when ticked available, the camera photo).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "product_code",
        "product_name",
        "product_dis_name",
        "product_desc",
        "product_image"
})
public class ProductResponseModel1 {

    @JsonProperty("id")
    private Integer id;
    @JsonProperty("product_code")
    private String product_code;
    @JsonProperty("product_name")
    private String product_name;
    @JsonProperty("product_dis_name")
    private String product_dis_name;
    @JsonProperty("product_desc")
    private String product_desc;
    // File name under the server's product image folder; must not be null.
    @JsonProperty("product_image")
    private String product_image;
    // Stored as the text the row supplies; nothing here checks that it is a number, and it stays
    // null until the row sets it.
    @JsonIgnore
    private String qty;
    // No default is given, so null means the row never set it, which is distinct from any value
    // the row writes.
    @JsonIgnore
    private String avbl;
    // The photo is held in memory as a Bitmap for as long as this object lives; @JsonIgnore keeps
    // it out of any JSON made from the product.
    @JsonIgnore
    private Bitmap img;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_dis_name() {
        return product_dis_name;
    }

    public void setProduct_dis_name(String product_dis_name) {
        this.product_dis_name = product_dis_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getAvbl() {
        return avbl;
    }

    public void setAvbl(String avbl) {
        this.avbl = avbl;
    }

    public Bitmap getImg() {
        return img;
    }

    public void setImg(Bitmap img) {
        this.img = img;
    }

}
