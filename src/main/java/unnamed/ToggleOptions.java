/*
 * Holds an enabled flag, true until set otherwise; setEnabled returns self() so calls can be
 * chained.
 */
package unnamed;

public class ToggleOptions extends BaseTagElement {
  public boolean enabled = true;

  public boolean getEnabled() {
    return this.enabled;
  }

  public ToggleOptions setEnabled(boolean value) {
    this.enabled = value;
    return (ToggleOptions) self();
  }
}
