package com.example.dufil.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of products; the products themselves are again under "data".
 */
public class ProductResponseModel2 {

    @JsonProperty("data")
    private List<ProductResponseModel1> data = null;

    public List<ProductResponseModel1> getData() {
        return data;
    }

}
