package mlkit.encoders;

// The client info a Builder carries into its DeviceInfo.
public final class ClientInfo {
}
