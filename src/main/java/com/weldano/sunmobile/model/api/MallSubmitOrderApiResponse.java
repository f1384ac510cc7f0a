package com.weldano.sunmobile.model.api;

/**
 * Reply to submitting an order; only its code is read.
 */
public class MallSubmitOrderApiResponse extends ApiResponse {


}
