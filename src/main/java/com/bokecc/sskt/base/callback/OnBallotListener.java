/*
 * Callbacks for a Ballot starting and for its BallotResult arriving.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;

public interface OnBallotListener {
    void onResult(BallotResult ballotResult);

    void onStart(Ballot ballot);
}
