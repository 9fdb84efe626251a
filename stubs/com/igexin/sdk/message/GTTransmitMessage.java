// Stand-in for Getui push's com.igexin.sdk.message.GTTransmitMessage: a pass-through message with its payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
