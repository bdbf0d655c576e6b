/*
 * The editor's LUT step: GPUImage's lookup filter (a 512×512 lookup image of 8×8 tiles, mixed with
 * the photo by intensity, 0 to 1) whose intensity can be read back, so FilterApplier can also apply
 * it on the CPU.
 */
package filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

public class LutBitmapFilter extends GPUImageLookupFilter {
  private float intensity = 1f;

  public float getIntensity() {
    return intensity;
  }

  @Override
  public void setIntensity(float intensity) {
    this.intensity = intensity;
    super.setIntensity(intensity);
  }
}
