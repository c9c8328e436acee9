// Stand-in for RongCloud push's io.rong.push.RongPushClient (only its conversation types are used).
package io.rong.push;

public class RongPushClient {

    public enum ConversationType {
        /**
         * RongCloud also defines other types, such as CHATROOM, which this stub omits.
         */
        PRIVATE(1, "private"),
        GROUP(3, "group"),
        SYSTEM(6, "system");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }
}
