/*
 * Both fields have getters only, so they hold whatever parsing put there, or null.
 */
package duia.living.sdk.core.model;

/** The teacher's red-packet message in the chat (user redPack:001): its record and room. */
public class LivingRedPacketMessageEntity {
    private String redpacketRecordId;
    private String roomId;

    public String getRedpacketRecordId() { return redpacketRecordId; }
    public String getRoomId() { return roomId; }
}
