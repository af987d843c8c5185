package unnamed;

/**
 * Base of a background options panel of the photo editor: the options list of
 * {@link ColorSolidFragmentBase}.
 */
public abstract class BaseTextureFragment extends ColorSolidFragmentBase {
}
