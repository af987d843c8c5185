package unnamed;

import java.util.List;

public class TextItem {
    public char separator;

    public List items;

    public String name;

    public boolean enabled;

    public TextItem() {
        super();
        this.separator = '\u0000';
        this.enabled = false;
    }
}
