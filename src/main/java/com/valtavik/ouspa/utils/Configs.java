/*
 * Holds the fixed server addresses the app calls, with every endpoint built by string
 * concatenation when the class loads.
 */
package com.valtavik.ouspa.utils;

public class Configs {
    /**
     * Each endpoint below starts from this value through API_BASE_URL, so changing it moves every
     * request, and its trailing slashes are kept as written in the joined strings.
     */
    public static final String SERVER_BASE_URL = "https://coop-portal.example//";
    public static final String __SERVER_BASE_URL = "https://coop-portal.example/";
    public static final String API_BASE_URL = SERVER_BASE_URL + "endpoint/";
    /**
     * Each path here ends in a slash, so MEMBER_CREATE_URL is the base plus
     * "endpoint/member/register/", and nothing more is appended in this class.
     */
    public static final String MEMBER_CREATE_URL = API_BASE_URL + "member/register/";
    public static final String COLLECTION_CREATE_URL = API_BASE_URL + "collection/create/";
    public static final String MEMBER_LIST_URL = API_BASE_URL + "member/list/";
    public static final String COLLECTION_LIST_URL = API_BASE_URL + "collection/list/";
    public static final String ORDER_CREATE_URL = API_BASE_URL + "order/create/";
    public static final String ACCEPT_UPDATE_URL = API_BASE_URL + "status/accept/";
    public static final String REJECT_UPDATE_URL = API_BASE_URL + "status/reject/";
    public static final String COLLECT_UPDATE_URL = API_BASE_URL + "status/collect/";
    public static final String TRAINING_CREATE_URL = API_BASE_URL + "training/create/";
    public static final String TRAINING_UPDATE_URL = API_BASE_URL + "training/update/";
    public static final String ORDER_LIST_URL = API_BASE_URL + "order/list/";
    public static final String ORDER_ITEM_URL = API_BASE_URL + "item/list/";
    public static final String LOGIN_URL = API_BASE_URL + "login/";
    public static final String TRAINING_LIST_URL = API_BASE_URL + "training/list/";
    public static final String ORDER_DETAIL_URL = API_BASE_URL + "order/oitem/list/";
}
