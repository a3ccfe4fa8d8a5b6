package com.example.dufil.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The product response: one page of products under "data".
 */
public class ProductResponseModel3 {

    @JsonProperty("data")
    private ProductResponseModel2 data;

    public ProductResponseModel2 getData() {
        return data;
    }

}
