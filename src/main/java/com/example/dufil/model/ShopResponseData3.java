package com.example.dufil.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The shop response: one page of shops under "data".
 */
public class ShopResponseData3 {

    @JsonProperty("data")
    private ShopResponseData2 data;

    public ShopResponseData2 getData() {
        return data;
    }

}
