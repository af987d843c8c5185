/*
 * Defines one ModuleFeature named moduleinstall with the number 7, exposed alone and as a
 * one-element array sharing that same object.
 */
package unnamed;

public abstract class ModuleInstallFeatures {
    public static final ModuleFeature MODULE_INSTALL_FEATURE;
    public static final ModuleFeature[] MODULE_INSTALL_FEATURES;

    static {
        ModuleFeature moduleFeature = new ModuleFeature("moduleinstall", 7L);
        MODULE_INSTALL_FEATURE = moduleFeature;
        MODULE_INSTALL_FEATURES = new ModuleFeature[]{moduleFeature};
    }
}
