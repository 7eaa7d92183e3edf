package com.chuanglan.shanyan_sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the carriers' one-key login SDK (it reads the phone number of the SIM through the
 * carrier's network), which can't be had here. The SIM is a setting: the system properties
 * {@code onekey.sim.number} and {@code onekey.sim.operator}; without them there is no SIM and
 * one-key login is unavailable. The token it gives is the SIM's number, which the stand-in backend
 * takes as the carrier's answer.
 */
public class OneKeyLoginStandIn {

    /** The one-key sheet's data (JSON: number masked, protocolName, protocolUrl), or null without a SIM. */
    public static String prefetch() {
        String number = System.getProperty("onekey.sim.number");
        String operator = System.getProperty("onekey.sim.operator");
        if (number == null || number.length() != 11 || operator == null) {
            return null;
        }
        try {
            return new JSONObject()
                    .put("number", number.substring(0, 3) + "****" + number.substring(7))
                    .put("protocolName", operator + "认证服务条款")
                    .put("protocolUrl", "")
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** The login token of the SIM, or null without a SIM. */
    public static String getToken() {
        return prefetch() == null ? null : System.getProperty("onekey.sim.number");
    }
}
