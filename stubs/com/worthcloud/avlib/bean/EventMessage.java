/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.avlib.bean;

/** An SDK event: a numeric code and an optional payload. */
public class EventMessage {
    private final int messageCode;
    private final Object object;

    public EventMessage(int messageCode, Object object) {
        this.messageCode = messageCode;
        this.object = object;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public Object getObject() {
        return object;
    }
}
