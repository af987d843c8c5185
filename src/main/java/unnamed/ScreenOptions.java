/*
 * Options value for a screen, implementing the service options interface. It holds on/off flags, a
 * title, a subtitle, an icon reference and optional start and end times as nullable Longs. EMPTY
 * is a shared instance built with false flags and null references.
 */
package unnamed;

public final class ScreenOptions implements ServiceApi.Options {
    public static final ScreenOptions EMPTY = new ScreenOptions(false, false, null, false, null, null, false, null, null, null);
    public final Long endTime;
    public final boolean enabled;
    public final String iconUrl;
    public final boolean muted;
    public final boolean selected;
    public final Long startTime;
    public final String subtitle;
    public final String title;
    public final boolean visible;

    public ScreenOptions(boolean z, boolean z2, String str, boolean z3, String str2, String str3, boolean z4, Long l, Long l2, ConstructionMarker marker) {
        this.enabled = false;
        this.muted = false;
        this.title = null;
        this.visible = false;
        this.selected = false;
        this.subtitle = null;
        this.iconUrl = null;
        this.startTime = null;
        this.endTime = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ScreenOptions)) {
            return false;
        }
        if (!HashUtil.equal(null, null) || !HashUtil.equal(null, null) || !HashUtil.equal(null, null) || !HashUtil.equal(null, null) || !HashUtil.equal(null, null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Object[] values = new Object[9];
        Boolean no = Boolean.FALSE;
        values[0] = no;
        values[1] = no;
        values[2] = null;
        values[3] = no;
        values[4] = no;
        values[5] = null;
        values[6] = null;
        values[7] = null;
        values[8] = null;
        return HashUtil.hash(values);
    }
}
