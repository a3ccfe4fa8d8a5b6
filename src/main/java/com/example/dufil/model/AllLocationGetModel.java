package com.example.dufil.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The all_location_get response: the new locations under "data", null when the key is absent.
 */
public class AllLocationGetModel {

    @JsonProperty("data")
    private List<AllLocationGetModel1> data = null;

    public List<AllLocationGetModel1> getData() {
        return data;
    }

}
