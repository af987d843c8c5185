/*
 * Holds a parcelable set of colour adjustments: a list of slider values in groups of three and one
 * temperature value. From these it derives a 27-entry matrix, built once per instance on first
 * use, plus a Kelvin and tint pair, a check for any non-zero value, and hex colours for the groups
 * that changed. Parceling writes the list size, each value and then the temperature. The Creator
 * reads them back in that same order.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.compose.ui.util.MathHelpersKt;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class HslEntity implements Parcelable {

  public static final Parcelable.Creator<HslEntity> CREATOR = new Creator();

  public final List<Float> uiChanges;
  public final float uiTemperature;
  public final Lazy<float[]> matrix;

  public HslEntity(List<Float> uiChanges, float uiTemperature) {
    this.uiChanges = uiChanges;
    this.uiTemperature = uiTemperature;

    // The matrix is built on the first getMatrix() call and reused after that, so uiChanges must
    // hold at least 27 values by then.
    this.matrix = LazyKt.lazy(() -> computeMatrix(this));
  }

  /**
   * Copies the values in groups of three, keeping the first of each group, halving the second and
   * scaling the third by 0.4. For example, the group (10, 10, 10) becomes (10, 5, 4).
   */
  public static float[] computeMatrix(HslEntity self) {
    final float[] arr = new float[27];
    for (int len = 9, index = 0; index < len; index++) {
      arr[index * 3] = self.uiChanges.get(index * 3);

      arr[index * 3 + 1] = self.uiChanges.get(index * 3 + 1) * 0.5f;

      arr[index * 3 + 2] = self.uiChanges.get(index * 3 + 2) * 0.4f;
    }
    return arr;
  }

  /**
   * Interpolates from 5000 K toward 5500 for positive values and toward 4300 for negative ones,
   * with a 0.4 factor. For example, 1.0 gives 5000 + 500 * 0.4 = 5200, and -1.0 gives 5000 - 700 *
   * 0.4 = 4720.
   */
  public final float getKelvin() {
    if (uiTemperature >= 0) {
      return MathHelpersKt.lerp(5000f, 5500f, uiTemperature * 0.4f);

    }

    return MathHelpersKt.lerp(5000f, 4300f, -uiTemperature * 0.4f);
  }

  /**
   * Uses the same 0.4 factor as getKelvin: 1.0 gives 0 - 4 * 0.4 = -1.6, and -1.0 gives 3 * 0.4 =
   * 1.2.
   */
  public final float getTint() {
    if (uiTemperature >= 0) {
      return MathHelpersKt.lerp(0f, -4f, uiTemperature * 0.4f);

    }

    return MathHelpersKt.lerp(0f, 3f, -uiTemperature * 0.4f);
  }

  /**
   * Returns true at the first non-zero value; with zero temperature and an empty list it gives
   * false. A null element throws when it is unboxed.
   */
  public final boolean hasAdjustments() {
    if (uiTemperature != 0f) {
      return true;
    }
    for (Float value : uiChanges) {
      if (value != 0f) {
        return true;
      }
    }
    return false;
  }

  @NonNull

  public final List<Float> getUiChanges() {
    return uiChanges;
  }

  public final float getUiTemperature() {
    return uiTemperature;
  }

  @NonNull

  public final List<String> getHighlightColors() {
    // Checks the groups in a fixed order, so the colours appear in that order; the list needs at
    // least 27 entries.
    final List<String> result = new ArrayList<String>();

    if (this.uiTemperature != 0f || this.uiChanges.get(4) != 0f || this.uiChanges.get(5) != 0f) {
      result.add("FFE7D7");
    }
    if (this.uiChanges.get(0) != 0f || this.uiChanges.get(1) != 0f || this.uiChanges.get(2) != 0f) {
      result.add("EF7374");
    }
    if (this.uiChanges.get(6) != 0f || this.uiChanges.get(7) != 0f || this.uiChanges.get(8) != 0f) {
      result.add("F9C088");
    }
    if (this.uiChanges.get(9) != 0f
        || this.uiChanges.get(10) != 0f
        || this.uiChanges.get(11) != 0f) {
      result.add("FAEB90");
    }
    if (this.uiChanges.get(12) != 0f
        || this.uiChanges.get(13) != 0f
        || this.uiChanges.get(14) != 0f) {
      result.add("8DE3A4");
    }
    if (this.uiChanges.get(18) != 0f
        || this.uiChanges.get(19) != 0f
        || this.uiChanges.get(20) != 0f) {
      result.add("9DC4F8");
    }
    if (this.uiChanges.get(21) != 0f
        || this.uiChanges.get(22) != 0f
        || this.uiChanges.get(23) != 0f) {
      result.add("DBACEF");
    }
    if (this.uiChanges.get(24) != 0f
        || this.uiChanges.get(25) != 0f
        || this.uiChanges.get(26) != 0f) {
      result.add("F19DE0");
    }
    return result;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof HslEntity)) {
      return false;
    }
    final HslEntity that = (HslEntity) other;

    // List equality is element by element and null-safe. Float.compare makes NaN equal NaN but
    // tells 0.0 apart from -0.0.
    if (!Intrinsics.areEqual(this.uiChanges, that.uiChanges)) {
      return false;
    }

    if (Float.compare(this.uiTemperature, that.uiTemperature) != 0) {
      return false;
    }

    return true;
  }

  @NonNull
  public final float[] getMatrix() {
    return this.matrix.getValue();
  }

  @Override
  public int hashCode() {
    // Integer.valueOf(x).hashCode() equals x, so this is the usual 31-multiplier mix of the list
    // hash and the Float hash, matching equals.
    int hashCode = Integer.valueOf(uiChanges.hashCode()).hashCode();

    hashCode *= 31;
    hashCode += Float.valueOf(uiTemperature).hashCode();

    return hashCode;
  }

  @Override
  public String toString() {
    String description = "HslEntity(";
    description += "uiChanges=" + this.uiChanges;
    description += ", ";
    description += "uiTemperature=" + this.uiTemperature;

    description += ")";

    return description;
  }

  public static final class Creator implements Parcelable.Creator<HslEntity> {

    @NonNull
    @Override
    public final HslEntity createFromParcel(@NonNull Parcel source) {
      // Reads the count, then that many floats, then the temperature, mirroring writeToParcel.
      final int size = source.readInt();
      final List<Float> uiChanges = new ArrayList<Float>(size);
      for (int index = 0; index != size; index++) {
        uiChanges.add(source.readFloat());
      }

      final float uiTemperature = source.readFloat();

      return new HslEntity(uiChanges, uiTemperature);
    }

    @NonNull
    @Override
    public final HslEntity[] newArray(int size) {
      return new HslEntity[size];
    }
  }

  @Override
  public final void writeToParcel(@NonNull Parcel target, int flags) {

    // The count goes first so createFromParcel knows how many floats come before the temperature.
    target.writeInt(uiChanges.size());
    for (Float value : uiChanges) {
      target.writeFloat(value);
    }
    target.writeFloat(uiTemperature);
  }
}
