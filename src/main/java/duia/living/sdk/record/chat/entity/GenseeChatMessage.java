package duia.living.sdk.record.chat.entity;

/** A Gensee replay's chat, as the live API (LivingRestApi) answers; no screen of this build reads it. */
public class GenseeChatMessage {
}
