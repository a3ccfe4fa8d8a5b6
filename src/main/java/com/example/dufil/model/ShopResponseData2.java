package com.example.dufil.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of shops; the shops themselves are again under "data".
 */
public class ShopResponseData2 {

    @JsonProperty("data")
    private List<ShopResponseData1> data = null;

    public List<ShopResponseData1> getData() {
        return data;
    }

}
