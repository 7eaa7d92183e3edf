/*
 * Plain data classes for the chat. After creation, only ChatInfo's dada and runFirst and Options'
 * option can change. An Options starts with an empty Option, so its image, link and title read
 * null until a caller assigns one.
 */
package com.example.duia_customerService.model

/**
 * One card of the customer-service chat: its kind ([ChatAdapter] view type) and data. [runFirst]
 * is true until a card's one-time setup has run.
 */
class ChatInfo<T>(val itemType: Int, var dada: T, var runFirst: Boolean = true)

/** What a card option shows and where it leads. */
class Option(val img: String? = null, val href: String? = null, val title: String? = null)

/** An option of a chat reply; [option] is what its card shows. */
class Options(
    val id: Int,
    val dialogueId: Int,
    val showType: Int,
    val isDefault: Int,
    val optionsValue: String?,
    val replyMsgs: List<ReplyMsgs>?
) {
    /**
     * Not a constructor parameter, and it starts as an Option with all three fields null. Because
     * Option's fields are read-only, it is replaced rather than edited.
     */
    var option: Option = Option()
}

/** The "contact a person" settings of the chat. */
class PersonConfigs(
    val buttonSideMsg: String?,
    val buttonSideReplyMsgs: List<String>,
    val showType: Int,
    val optionsValue: String?,
    val replyMsgs: List<ReplyMsgs>?
)

/** One message of a reply. */
class ReplyMsgs(val id: Int, val msg: String, val msgType: Int, val sort: Int)

/** A turn of the chat: who speaks (2: the service), how it shows, its messages and options. */
class Dialogue(
    val id: Int,
    val speaker: Int,
    val showType: Int,
    val question: String?,
    val replyMsgs: List<ReplyMsgs>?,
    val options: List<Options>?
)
