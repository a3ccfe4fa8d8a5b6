/*
 * Groups a university id, a shop id, a product id, an availability value and a quantity, all as
 * Strings, into one object built through its constructor. There are no Jackson annotations, no
 * no-argument constructor and no checks, so the fields hold exactly what the caller passed.
 */
package com.example.dufil.model;

public class UniversityshopcreateModel {

    /**
     * The fields have package access, so other classes in com.example.dufil.model can read or
     * change them without going through the setters.
     */
    String university_id, shop_id, product_id, product_is_available, product_qty;

    /**
     * All five parameters are Strings, so swapping shop_id and product_id still compiles. Keep the
     * argument order: university, shop, product, availability, quantity.
     */
    public UniversityshopcreateModel(String university_id, String shop_id, String product_id, String product_is_available, String product_qty) {
        this.university_id = university_id;
        this.shop_id = shop_id;
        this.product_id = product_id;
        this.product_is_available = product_is_available;
        this.product_qty = product_qty;
    }

    public String getUniversity_id() {
        return university_id;
    }

    public void setUniversity_id(String university_id) {
        this.university_id = university_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_is_available() {
        return product_is_available;
    }

    public void setProduct_is_available(String product_is_available) {
        this.product_is_available = product_is_available;
    }

    public String getProduct_qty() {
        return product_qty;
    }

    public void setProduct_qty(String product_qty) {
        this.product_qty = product_qty;
    }
}
