package com.bokecc.sskt.base.common.network.net;

import com.bokecc.c.ab;
import com.bokecc.c.ad;

import java.io.IOException;

/**
 * execute returns ad or throws IOException, while enqueue reports through EasyCallback instead.
 */
public interface EasyCall {
    ab request();

    ad execute() throws IOException;

    void enqueue(EasyCallback callback);

    void cancel();

    boolean isExecuted();

    boolean isCanceled();

    EasyCall clone();
}
