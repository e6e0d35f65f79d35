package com.zennerix.counter.model.constant.ticket;

public class TicketCounterConstant {

    public static class SceneType {

        /**
         * The key segment of a scene: checkParams leaves only 0, 1 and 2, each its own segment.
         */
        public static String getValue(int scene) {
            return String.valueOf(scene);
        }
    }
}
