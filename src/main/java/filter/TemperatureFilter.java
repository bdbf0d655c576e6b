/*
 * The editor's temperature and tint step: GPUImage's white balance filter (temperature in kelvin,
 * 5000 keeps the image, lower is cooler; tint -100 to 100, 0 keeps the image) whose values can be
 * read back, so FilterApplier can also apply it on the CPU.
 */
package filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class TemperatureFilter extends GPUImageWhiteBalanceFilter {
  private float temperature = 5000f;
  private float tint = 0f;

  public float getTemperature() {
    return temperature;
  }

  @Override
  public void setTemperature(float temperature) {
    this.temperature = temperature;
    super.setTemperature(temperature);
  }

  public float getTint() {
    return tint;
  }

  @Override
  public void setTint(float tint) {
    this.tint = tint;
    super.setTint(tint);
  }
}
