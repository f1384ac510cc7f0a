package com.weldano.sunmobile.model.api;

/**
 * Reply to signing in to a class; only its code is read.
 */
public class TrainClassSignApiResponse extends ApiResponse {


}
