/*
 * Holds the base address that every request URL here is built from.
 */
package com.bokecc.sskt.base.common.network;

public class ServerUrls {
    /** The class API; CCAtlasClient moves it to the room's regional domain. */
    public static String BASE_URL = "https://api.classroom.example";
}
