/*
 * One listener can serve several pickers by switching on the id they pass.
 */
package com.evdanix.tool_core.callback;

/**
 * What a resume picker reports on its sure button: the chosen text (null for the placeholder row)
 * and the picker's code (12034 salary, 12040 basics, 12048 city, 12051 job, 12052 recommendation).
 */
public interface PickerCallback {

    void onResult(String value, int id);
}
