package unnamed;

/**
 * The style a text layer was given (the font's typeface goes to the paint alongside it); a new
 * layer starts with the plain style.
 */
public class TextStyleSpec {
}
