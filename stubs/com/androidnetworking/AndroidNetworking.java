/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves.
 * Only the members the app calls. Requests really go out over HTTP (see ANRequest).
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url, "POST");
    }

    public static ANRequest.PostRequestBuilder get(String url) {
        return new ANRequest.PostRequestBuilder(url, "GET");
    }
}
