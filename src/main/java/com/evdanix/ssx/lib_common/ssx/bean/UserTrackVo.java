/*
 * A public-field record with no methods. id and comType read 0 when unset.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/** One of the user's latest footprints, as the user centre shows it: the goods' name and cover. */
public class UserTrackVo {
    public int id;
    public int comType;
    public String name;
    public String coverUrl;
}
