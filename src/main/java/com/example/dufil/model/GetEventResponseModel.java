package com.example.dufil.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The get_event response: every event under "data", null when the key is absent.
 */
public class GetEventResponseModel {

    @JsonProperty("data")
    private List<GetEventResponseModel1> data = null;

    public List<GetEventResponseModel1> getData() {
        return data;
    }

}
