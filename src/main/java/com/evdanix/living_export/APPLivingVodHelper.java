/*
 * Serializes LivingParams with Gson and starts the live or replay Activity with that JSON under
 * EXTRA_PARAMS. Every path ends in the two-argument open, which uses the app context from
 * ContextHelper; that context is not an Activity, so the intent needs FLAG_ACTIVITY_NEW_TASK.
 */
package com.evdanix.living_export;

import android.content.Context;
import android.content.Intent;

import com.evdanix.tool_core.helper.ContextHelper;
import com.google.gson.Gson;

import duia.living.sdk.living.play.view.LivingActivity;
import duia.living.sdk.record.play.view.RecordActivity;

/**
 * The app's entry to the live-class player: hands the lesson's parameters, as JSON, to the
 * live room screen, or a replay's to the replay room.
 */
public class APPLivingVodHelper {

    /** The extra that carries the parameters' JSON. */
    public static final String EXTRA_PARAMS = "livingParams";

    /** Opens a live lesson. */
    public static void jumpLivingSDK(LivingParams livingParams) {
        // Field names become the JSON keys, so renaming a LivingParams field changes what the
        // player reads.
        open(new Gson().toJson(livingParams));
    }

    /** Opens a lesson's replay. */
    public static void jumpLivingHuiFang(LivingParams livingParams) {
        open(RecordActivity.class, new Gson().toJson(livingParams));
    }

    /** Opens a lesson from parameters already written as JSON. */
    public static void jumpMNLivingSDK(String paramsJson) {
        // The string is passed on as it is, without being parsed or checked.
        open(paramsJson);
    }

    private static void open(String paramsJson) {
        open(LivingActivity.class, paramsJson);
    }

    private static void open(Class<?> screen, String paramsJson) {
        Context context = ContextHelper.getContext();
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_PARAMS, paramsJson);
        // Starting an Activity from a non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
