package com.evdanix.puwmanager.newuserwelfare.bean;

/**
 * One welfare offered to new users (an item of the beginner-welfare answer).
 */
public class NewUserWelfare {
}
