/* Stand-in for the Zoom meeting SDK (its protobuf messages). */
package com.belrozo.videobox.confapp;

public class ConfAppProtos {
    public static class ChatMessage {
        private final String id;

        public ChatMessage(String id) { this.id = id; }
        public String getId() { return id; }
    }
}
