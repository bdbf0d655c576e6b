/*
 * Immutable snapshot of seven parts of an event, copied from an EventBuilder at construction and
 * read back through getters.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.Protobuf;
// Each accessor carries the protobuf field tag of the value it returns.
public final class Event {
    public final ModelDetails modelDetails;
    public final EventHeader eventHeader;
    public final EventBody eventBody;
    public final EventExtension eventExtension;
    public final EventAttachment eventAttachment;
    public final DeviceInfo deviceInfo;
    public final ModelIdentity modelIdentity;

    /**
     * Each part is taken once from EventBuilder's static getters into a final field, so
     * reassigning the builder's fields afterwards leaves this object unchanged.
     */
    public Event(EventBuilder builder, EventMarker marker) {
        modelDetails = EventBuilder.getModelDetails(builder);
        eventHeader = EventBuilder.getEventHeader(builder);
        eventBody = EventBuilder.getEventBody(builder);
        eventExtension = EventBuilder.getEventExtension(builder);
        eventAttachment = EventBuilder.getEventAttachment(builder);
        deviceInfo = EventBuilder.getDeviceInfo(builder);
        modelIdentity = EventBuilder.getModelIdentity(builder);
    }

    /**
     * The tags are not in getter order. Model details use 1, the header 2, the body 61, and the
     * remaining four parts 124 to 127, so match each getter by its annotation, not by its
     * position.
     */
    @Protobuf(tag = 127)
    public final ModelIdentity getModelIdentity() {
        return modelIdentity;
    }

    @Protobuf(tag = 61)
    public final EventBody getEventBody() {
        return eventBody;
    }

    @Protobuf(tag = 2)
    public final EventHeader getEventHeader() {
        return eventHeader;
    }

    @Protobuf(tag = 124)
    public final EventExtension getEventExtension() {
        return eventExtension;
    }

    @Protobuf(tag = 126)
    public final DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Protobuf(tag = 125)
    public final EventAttachment getEventAttachment() {
        return eventAttachment;
    }

    @Protobuf(tag = 1)
    public final ModelDetails getModelDetails() {
        return modelDetails;
    }
}
