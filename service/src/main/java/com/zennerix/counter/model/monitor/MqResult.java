/*
 * Immutable envelope written as JSON to the click topic; the type says which of the two payloads
 * is set. The test finds award lines by countId and reads type 1 from them, and finds adshop lines
 * by their bxm_id.
 */
package com.zennerix.counter.model.monitor;

import com.zennerix.counter.model.mq.CountAwradmsg;
import com.zennerix.counter.model.mq.CountCertifiateAdshop;

/**
 * The JSON sent to the click topic: type 1 carries an award message, type 2 a confirmed click.
 */
public class MqResult {
    private final int type;
    private final CountAwradmsg countAwradmsg;
    private final CountCertifiateAdshop countCertifiateAdshop;

    public MqResult(int type, CountAwradmsg countAwradmsg, CountCertifiateAdshop countCertifiateAdshop) {
        this.type = type;
        this.countAwradmsg = countAwradmsg;
        this.countCertifiateAdshop = countCertifiateAdshop;
    }

    public int getType() {
        return type;
    }

    public CountAwradmsg getCountAwradmsg() {
        return countAwradmsg;
    }

    public CountCertifiateAdshop getCountCertifiateAdshop() {
        return countCertifiateAdshop;
    }
}
