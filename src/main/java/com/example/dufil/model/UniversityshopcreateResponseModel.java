package com.example.dufil.model;

/**
 * Answer to the submit calls. Callers only check that a body came back; its fields are not read.
 */
public class UniversityshopcreateResponseModel {

}
