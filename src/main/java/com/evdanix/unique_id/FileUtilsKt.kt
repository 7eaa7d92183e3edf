/*
 * Adds an MD5 extension to String that delegates to FileUtils.getMD5, returning lowercase hex
 * unless upperCase is true.
 */
package com.evdanix.unique_id

/**
 * 获取md5加密后的数据
 */
fun String.MD5(upperCase: Boolean = false): String {
    return FileUtils.getMD5(this, upperCase)
}
