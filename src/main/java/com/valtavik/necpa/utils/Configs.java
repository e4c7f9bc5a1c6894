/*
 * Holds the server endpoint addresses as string constants. The constants from login onward are
 * built at class load by appending a relative path to one of two base strings, so a change to a
 * base string moves every endpoint built on it.
 */
package com.valtavik.necpa.utils;

public class Configs {

    public static final String COLLECT_UPDATE_URL = "https://server-one.example/endpoint/status/collect/";
    public static final String ACCEPT_UPDATE_URL = "https://server-one.example/endpoint/status/accept/";
    public static final String REJECT_UPDATE_URL = "https://server-one.example/endpoint/status/reject/";

    /**
     * Unlike SERVER_BASE_URL this has no trailing slash, so any path appended to it must begin
     * with one.
     */
    public static final String __SERVER_BASE_URL = "https://server-one.example";
    public static final String SERVER_BASE_URL = "https://server-one.example/";
    public static final String API_BASE_URL = "https://server-one.example/endpoint/";
    /**
     * Each relative path ends in a slash and is joined directly to API_BASE_URL, whose own
     * trailing slash supplies the separator.
     */
    public static final String LOGIN_URL = API_BASE_URL+"login/";
    public static final String MEMBER_CREATE_URL = API_BASE_URL+"member/register/";
    public static final String MEMBER_LIST_URL = API_BASE_URL+"member/list/";
    public static final String COLLECTION_CREATE_URL = API_BASE_URL+"collection/create/";
    public static final String COLLECTION_LIST_URL = API_BASE_URL+"collection/list/";
    public static final String ORDER_CREATE_URL = API_BASE_URL+"order/create/";
    public static final String ORDER_LIST_URL = API_BASE_URL+"order/list/";
    public static final String ORDER_ITEM_URL = API_BASE_URL+"item/list/";
    public static final String ORDER_DETAIL_URL = API_BASE_URL+"order/oitem/list/";
    /**
     * The training endpoints add "endpoint/" to SERVER_BASE_URL, which gives the same prefix as
     * API_BASE_URL.
     */
    public static final String TRAINING_CREATE_URL = SERVER_BASE_URL+"endpoint/training/create/";
    public static final String TRAINING_UPDATE_URL = SERVER_BASE_URL+"endpoint/training/update/";
    public static final String TRAINING_LIST_URL = SERVER_BASE_URL+"endpoint/training/list/";
}
