/*
 * Holds a Dialogue, nullable user info, option id and type, defaulting to 2.
 */
package com.example.duia_customerService.events

import com.example.duia_customerService.model.Dialogue

class ChatEvent(var dialogue: Dialogue, var userInfo: String?, var optionId: Int, var type: Int=2)
