/*
 * Converts between blend-mode forms: an app enum to layer-effect modes, string names to androidx
 * BlendModeCompat values and back, and a list of choices for the running API level. In all of
 * these, null stands for the normal (no blend) mode: supportedBlendModes puts it first,
 * parseBlendMode returns it for "normal", and blendModeName turns it back into "normal".
 * parseBlendMode and blendModeName accept and emit the same sixteen names, so each of those names
 * round-trips through the pair.
 */
package unnamed;

import android.os.Build;

import androidx.core.graphics.BlendModeCompat;

import java.util.List;

public abstract class BlendModeUtils {

    /**
     * Maps only Overlay, SoftLight and Multiply; every other constant is logged and yields null,
     * so callers must handle a null result. A null argument throws NullPointerException at the
     * enum switch.
     */
    public static final LayerEffect.BlendMode toBlendMode(BlendModes.BlendMode2 mode) {
        switch (mode) {
            case Overlay:
                return LayerEffect.BlendMode.Overlay;
            case SoftLight:
                return LayerEffect.BlendMode.SoftLight;
            case Multiply:
                return LayerEffect.BlendMode.Multiply;
            default:
                Logger3.log("Unsupported " + mode);
                return null;
        }
    }

    /**
     * Below Android Q (API 29) the list holds five entries: null, SCREEN, OVERLAY, DARKEN,
     * LIGHTEN. From Q on it holds sixteen, because MULTIPLY and the ten modes from COLOR_DODGE
     * onward are added only there. The order follows the add calls.
     */
    public static final List<BlendModeCompat> supportedBlendModes() {
        List result = ListUtil.newMutableList();
        result.add(null);
        result.add(BlendModeCompat.SCREEN);
        result.add(BlendModeCompat.OVERLAY);
        // Checked separately so that, on Q and later, MULTIPLY sits between OVERLAY and DARKEN in
        // the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            result.add(BlendModeCompat.MULTIPLY);
        }
        result.add(BlendModeCompat.DARKEN);
        result.add(BlendModeCompat.LIGHTEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            result.add(BlendModeCompat.COLOR_DODGE);
            result.add(BlendModeCompat.COLOR_BURN);
            result.add(BlendModeCompat.HARD_LIGHT);
            result.add(BlendModeCompat.SOFT_LIGHT);
            result.add(BlendModeCompat.DIFFERENCE);
            result.add(BlendModeCompat.EXCLUSION);
            result.add(BlendModeCompat.HUE);
            result.add(BlendModeCompat.SATURATION);
            result.add(BlendModeCompat.COLOR);
            result.add(BlendModeCompat.LUMINOSITY);
        }
        return ListUtil.unwrapList(result);
    }

    /**
     * Looks the name up by String.hashCode first, then confirms with equals, so a different string
     * that shares a hash falls through instead of matching. Names are case-sensitive and
     * camel-cased, for example "colorDodge". Any unknown name returns null, the same as "normal".
     * A null argument throws NullPointerException at hashCode.
     */
    public static final BlendModeCompat parseBlendMode(String mode) {
        int hashCode = mode.hashCode();
        if (hashCode != -1338968417) {
            if (hashCode != -230491182) {
                if (hashCode != 94842723) {
                    if (hashCode != 103672) {
                        switch (hashCode) {
                            case -2120744511:
                                if (mode.equals("luminosity")) {
                                    return BlendModeCompat.LUMINOSITY;
                                }
                                break;
                            case -2089919732:
                                if (mode.equals("softLight")) {
                                    return BlendModeCompat.SOFT_LIGHT;
                                }
                                break;
                            case -1091287984:
                                if (mode.equals("overlay")) {
                                    return BlendModeCompat.OVERLAY;
                                }
                                break;
                            case -1039745817:
                                if (mode.equals("normal")) {
                                    return null;
                                }
                                break;
                            case -907689876:
                                if (mode.equals("screen")) {
                                    return BlendModeCompat.SCREEN;
                                }
                                break;
                            case -710254869:
                                if (mode.equals("hardLight")) {
                                    return BlendModeCompat.HARD_LIGHT;
                                }
                                break;
                        }
                    } else if (mode.equals("hue")) {
                        return BlendModeCompat.HUE;
                    }
                } else if (mode.equals("color")) {
                    return BlendModeCompat.COLOR;
                }
            } else if (mode.equals("saturation")) {
                return BlendModeCompat.SATURATION;
            }
        } else if (mode.equals("darken")) {
            return BlendModeCompat.DARKEN;
        }
        // Reached whenever nothing above returned; the remaining six names are tested here, and
        // any hash not listed falls through to null.
        switch (hashCode) {
            case 170546239:
                if (mode.equals("lighten")) {
                    return BlendModeCompat.LIGHTEN;
                }
                break;
            case 653829668:
                if (mode.equals("multiply")) {
                    return BlendModeCompat.MULTIPLY;
                }
                break;
            case 1264594484:
                if (mode.equals("colorDodge")) {
                    return BlendModeCompat.COLOR_DODGE;
                }
                break;
            case 1686617550:
                if (mode.equals("exclusion")) {
                    return BlendModeCompat.EXCLUSION;
                }
                break;
            case 1728361789:
                if (mode.equals("difference")) {
                    return BlendModeCompat.DIFFERENCE;
                }
                break;
            case 1980402642:
                if (mode.equals("colorBurn")) {
                    return BlendModeCompat.COLOR_BURN;
                }
                break;
        }
        // Unknown names end here as null, which callers cannot tell apart from "normal".
        return null;
    }

    /**
     * Inverse of parseBlendMode. Null and any BlendModeCompat constant not listed below give
     * "normal", so parsing that result yields null rather than the original mode.
     */
    public static final String blendModeName(BlendModeCompat mode) {
        if (mode == null) {
            return "normal";
        }
        switch (mode) {
            case SCREEN:
                return "screen";
            case OVERLAY:
                return "overlay";
            case DARKEN:
                return "darken";
            case LIGHTEN:
                return "lighten";
            case COLOR_DODGE:
                return "colorDodge";
            case COLOR_BURN:
                return "colorBurn";
            case HARD_LIGHT:
                return "hardLight";
            case SOFT_LIGHT:
                return "softLight";
            case DIFFERENCE:
                return "difference";
            case EXCLUSION:
                return "exclusion";
            case MULTIPLY:
                return "multiply";
            case HUE:
                return "hue";
            case SATURATION:
                return "saturation";
            case COLOR:
                return "color";
            case LUMINOSITY:
                return "luminosity";
            default:
                return "normal";
        }
    }
}
