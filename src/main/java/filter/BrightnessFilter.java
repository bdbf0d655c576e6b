/*
 * The editor's brightness step: GPUImage's brightness filter (the value, -1 to 1, is added to each
 * channel; 0 keeps the image) whose value can be read back, so FilterApplier can also apply it on
 * the CPU.
 */
package filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

public class BrightnessFilter extends GPUImageBrightnessFilter {
  private float brightness = 0f;

  public float getBrightness() {
    return brightness;
  }

  @Override
  public void setBrightness(float brightness) {
    this.brightness = brightness;
    super.setBrightness(brightness);
  }
}
