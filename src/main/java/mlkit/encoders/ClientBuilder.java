/*
 * Mutable fluent builder that collects seven parts of an Event. Each part is set through a setter
 * that returns this, so calls chain in any order and a later call overwrites an earlier one. build
 * hands the builder itself to the Event constructor, and the static getters expose each field to
 * any code holding a builder. A part that is never set stays null.
 */
package mlkit.encoders;

public final class ClientBuilder {
   public ModelDetails clientInfo;
   public ConfigurationA configuration;
   public DeviceType eventSource;
   public ProbeResult probeResult;
   public NetworkInfo networkInfo;
   public DeviceInfo deviceInfo;
   public ModelIdentity appInfo;

   /**
    * Returns appInfo, the ModelIdentity stored by setAppInfo; the deviceInfo field comes from
    * getDeviceInfo.
    */
   public static ModelIdentity getDeviceInfoOf(ClientBuilder builder) {
      return builder.appInfo;
   }

   public static DeviceType getEventSource(ClientBuilder builder) {
      return builder.eventSource;
   }

   public static ConfigurationA getConfiguration(ClientBuilder builder) {
      return builder.configuration;
   }

   public static ProbeResult getProbeResult(ClientBuilder builder) {
      return builder.probeResult;
   }

   public static DeviceInfo getDeviceInfo(ClientBuilder builder) {
      return builder.deviceInfo;
   }

   public static NetworkInfo getNetworkInfo(ClientBuilder builder) {
      return builder.networkInfo;
   }

   public static ModelDetails getClientInfo(ClientBuilder builder) {
      return builder.clientInfo;
   }

   public final ClientBuilder setAppInfo(ModelIdentity appInfo) {
      this.appInfo = appInfo;
      return this;
   }

   public final ClientBuilder setClientInfo(ModelDetails clientInfo) {
      this.clientInfo = clientInfo;
      return this;
   }

   public final ClientBuilder setConfiguration(ConfigurationA configuration) {
      this.configuration = configuration;
      return this;
   }

   public final ClientBuilder setDeviceInfo(DeviceInfo deviceInfo) {
      this.deviceInfo = deviceInfo;
      return this;
   }

   public final ClientBuilder setEventSource(DeviceType eventSource) {
      this.eventSource = eventSource;
      return this;
   }

   public final ClientBuilder setNetworkInfo(NetworkInfo networkInfo) {
      this.networkInfo = networkInfo;
      return this;
   }

   public final ClientBuilder setProbeResult(ProbeResult probeResult) {
      this.probeResult = probeResult;
      return this;
   }

   /**
    * Nothing is validated here, so an Event can be built with some or all of its parts null.
    */
   public final Event build() {
      return new Event(this, null);
   }
}
