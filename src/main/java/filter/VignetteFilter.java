/*
 * The editor's vignette step: GPUImage's vignette filter (black fades in from vignetteStart to
 * 0.75, distances from vignetteCenter in image fractions) whose start and centre can be read back,
 * so FilterApplier can also apply it on the CPU.
 */
package filter;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

public class VignetteFilter extends GPUImageVignetteFilter {
  private float vignetteStart = 0.3f;
  private PointF vignetteCenter = new PointF();

  public float getVignetteStart() {
    return vignetteStart;
  }

  @Override
  public void setVignetteStart(float vignetteStart) {
    this.vignetteStart = vignetteStart;
    super.setVignetteStart(vignetteStart);
  }

  public PointF getVignetteCenter() {
    return vignetteCenter;
  }

  @Override
  public void setVignetteCenter(PointF vignetteCenter) {
    this.vignetteCenter = vignetteCenter;
    super.setVignetteCenter(vignetteCenter);
  }
}
