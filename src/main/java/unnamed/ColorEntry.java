package unnamed;

/**
 * A colour of the text colour list: its id, the colour, its name and its kind. The list's "no colour"
 * entry is id 0 with the colour -1 and kind 5, after the five colour groups 0-4.
 */
public final class ColorEntry {
    public final long id;
    public final int color;
    public final String name;
    public final int type;

    public ColorEntry(long id, int color, String name, int type) {
        this.id = id;
        this.color = color;
        this.name = name;
        this.type = type;
    }
}
