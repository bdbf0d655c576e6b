/*
 * The editor's contrast step: GPUImage's contrast filter (each channel's distance from mid grey is
 * multiplied by the value, 0 to 4; 1 keeps the image) whose value can be read back, so
 * FilterApplier can also apply it on the CPU.
 */
package filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

public class ContrastFilter extends GPUImageContrastFilter {
  private float contrast = 1.2f;

  public float getContrast() {
    return contrast;
  }

  @Override
  public void setContrast(float contrast) {
    this.contrast = contrast;
    super.setContrast(contrast);
  }
}
