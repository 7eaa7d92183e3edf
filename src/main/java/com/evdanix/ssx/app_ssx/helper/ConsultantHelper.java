/*
 * Every method ends in XiaoNengManager's startChat, with the group as a string first, the page
 * name next, the chat's title after it and an empty last argument. The int overload turns its
 * number into text and takes the string path, so both overloads reach the chat service the same
 * way.
 */
package com.evdanix.ssx.app_ssx.helper;

import android.content.Context;

import com.evdanix.xn.XiaoNengManager;

/**
 * Opens a chat with a learning consultant: a customer-service group of the chat service.
 */
public class ConsultantHelper {

    /**
     * @param xnGroup the customer-service group
     * @param xnTitle the chat's title
     * @param title   the page the request comes from
     */
    public static void openConsultant(Context context, int xnGroup, String xnTitle, String title) {
        // Note the order: the page title goes before xnTitle here, which matches openByBusinessId
        // below, where pageName comes before title.
        XiaoNengManager.getInstance().startChat(context, String.valueOf(xnGroup), title, xnTitle, "");
    }

    /**
     * @param businessId the customer-service group that a message names
     */
    public static void openByBusinessId(Context context, String businessId, String title, String pageName) {
        XiaoNengManager.getInstance().startChat(context, businessId, pageName, title, "");
    }

    /** The same, for a group given by its number (push messages and posters). */
    public static void openByBusinessId(Context context, int businessId, String title, String pageName) {
        // A group of 12 is sent as "12", the same text a message would carry.
        openByBusinessId(context, String.valueOf(businessId), title, pageName);
    }
}
