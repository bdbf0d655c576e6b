/*
 * Keeps samples in a list capped by total weight and answers weighted percentile queries over
 * them. Adding drops or trims the oldest samples until the weight fits under maxWeight. Querying
 * sorts by value and walks the accumulated weight. The list is sorted lazily, by index for adding
 * and by value for querying, and sortOrder records which order it is in, so repeated calls of one
 * kind skip the sort. Up to five evicted Sample objects are pooled for reuse.
 */
package media.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Computes weighted percentiles over a sliding window of samples limited by total weight.
 */
@Deprecated
public class SlidingPercentile {

  public static final Comparator<Sample> SORT_BY_INDEX =
      (o1, o2) -> compareByIndex(o1, o2);

  /**
   * @param o1 The first instance to compare.
   * @param o2 The second instance to compare.
   * @return Comparison result.
   */
  public static int compareByIndex(Sample o1, Sample o2) {
    // Indices come from an increasing counter, so ascending index order is insertion order, with
    // the oldest sample first.
    return o1.index - o2.index;
  }

  public static final Comparator<Sample> SORT_BY_VALUE =
      (o1, o2) -> compareByValue(o1, o2);

  /**
   * @param a The first instance to compare.
   * @param b The second instance to compare.
   * @return Comparison result.
   */
  public static int compareByValue(Sample a, Sample b) {
    return Float.compare(a.value, b.value);
  }

  public final int maxWeight;

  public SlidingPercentile(int maxWeight) {
    this.maxWeight = maxWeight;
    recycledSamples = new Sample[MAX_RECYCLED_SAMPLES];
    samples = new ArrayList<>();
    sortOrder = SORT_ORDER_NONE;
  }

  /**
   * @param weight The weight of the sample.
   * @param value The sample value.
   */
  public void addSample(int weight, float value) {
    // Eviction below removes from position 0, so the list must be in index order for that slot to
    // hold the oldest sample.
    sortByIndex();
    Sample newSample;
    // A pooled Sample is reused when one is available, avoiding an allocation per call.
    if (recycledCount > 0) {
      newSample = recycledSamples[--recycledCount];
    } else {
      newSample = new Sample();
    }
    newSample.index = nextSampleIndex++;
    newSample.weight = weight;
    newSample.value = value;
    samples.add(newSample);
    totalWeight += weight;
    // With maxWeight 10, adding weight 6 and then weight 6 gives total 12 and excess 2; the oldest
    // weight 6 exceeds 2, so it is trimmed to 4 and the total becomes 10.
    while (totalWeight > maxWeight) {
      int excessWeight = totalWeight - maxWeight;
      Sample oldestSample = samples.get(0);
      // A sample that fits within the excess is removed whole, and the loop runs again for any
      // excess that remains.
      if (oldestSample.weight <= excessWeight) {
        totalWeight -= oldestSample.weight;
        samples.remove(0);
        if (recycledCount < MAX_RECYCLED_SAMPLES) {
          recycledSamples[recycledCount++] = oldestSample;
        }
      } else {
        // A partial trim removes the excess exactly, so the loop ends. A single sample heavier
        // than maxWeight is cut down to maxWeight.
        oldestSample.weight -= excessWeight;
        totalWeight -= excessWeight;
      }
    }
  }

  /**
   * @param percentile The requested percentile in the range [0.0, 1.0].
   * @return The requested percentile value, or {@link Float#NaN} if no samples have been added.
   */
  public float getPercentile(float percentile) {
    sortByValue();
    // With samples (weight 4, value 1) and (weight 6, value 2) and percentile 0.5, desiredWeight
    // is 5; the accumulated weight is 4 after the first sample and 10 after the second, so the
    // result is 2.
    float desiredWeight = percentile * totalWeight;
    int accumulatedWeight = 0;
    for (int i = 0; i < samples.size(); i++) {
      Sample currentSample = samples.get(i);
      accumulatedWeight += currentSample.weight;
      if (accumulatedWeight >= desiredWeight) {
        return currentSample.value;
      }
    }
    // This is reached when the loop never meets desiredWeight: with no samples it returns NaN, and
    // with a percentile above 1 it returns the largest value.
    return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1).value;
  }

  public void reset() {
    samples.clear();
    // The recycled pool is left alone, so pooled Samples stay available after a reset.
    sortOrder = SORT_ORDER_NONE;
    nextSampleIndex = 0;
    totalWeight = 0;
  }

  public final void sortByIndex() {
    if (sortOrder != SORT_ORDER_BY_INDEX) {
      Collections.sort(samples, SORT_BY_INDEX);
      sortOrder = SORT_ORDER_BY_INDEX;
    }
  }

  public final void sortByValue() {
    if (sortOrder != SORT_ORDER_BY_VALUE) {
      Collections.sort(samples, SORT_BY_VALUE);
      sortOrder = SORT_ORDER_BY_VALUE;
    }
  }

  /**
   * A mutable holder whose weight can shrink during eviction and which is reused from the pool.
   */
  public static class Sample {
    public int index;
    public int weight;
    public float value;
  }

  private static final int MAX_RECYCLED_SAMPLES = 5;
  private static final int SORT_ORDER_NONE = -1;
  private static final int SORT_ORDER_BY_INDEX = 1;
  private static final int SORT_ORDER_BY_VALUE = 0;

  public final Sample[] recycledSamples;
  public final ArrayList<Sample> samples;

  public int sortOrder;
  public int recycledCount;
  public int nextSampleIndex;
  public int totalWeight;
}
