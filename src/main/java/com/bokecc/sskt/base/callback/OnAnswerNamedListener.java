/*
 * One callback delivering a string together with a list of strings.
 */
package com.bokecc.sskt.base.callback;

import java.util.ArrayList;

public interface OnAnswerNamedListener {
    void onAnswered(String data, ArrayList<String> arrayList);
}
