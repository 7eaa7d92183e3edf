/*
 * Declares three asynchronous requests, each answering through LivingMVPModelCallbacks typed to
 * its reply: the winner list of a packet record, the result of grabbing a packet, and the packet
 * status of a room.
 */
package duia.living.sdk.core.model;

import java.util.ArrayList;

import duia.living.sdk.core.net.LivingMVPModelCallbacks;

/** The live room's red-packet requests: a room's packet status, grabbing one, and its winners. */
public interface IRedPacketModel {
    void getRecordDetail(String redpacketRecordId, String roomId,
                         LivingMVPModelCallbacks<ArrayList<RedpacketRecordDetailEntity>> callbacks);

    void receiveRedpack(String userName, long sku, String skuName, int relationType, int courseType, String name,
                        String redpacketRecordDetail, LivingMVPModelCallbacks<RedpacketReceiveEntity> callbacks);

    void getRedpacketStatus(String roomId, LivingMVPModelCallbacks<RedpacketStatusEntity> callbacks);
}
