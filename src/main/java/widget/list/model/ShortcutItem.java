/*
 * A data holder for one shortcut row. The constructor sets the type, title and arrow; the icon is
 * assigned afterwards.
 */
package widget.list.model;

/**
 * A row of ShortcutListAdapter; type 0 title only, 1 arrow only, 2 icon and title.
 */
public class ShortcutItem {
    public int type;
    public boolean showArrow;
    /**
     * 0 until set, since the constructor doesn't take it.
     */
    public int iconRes;
    public CharSequence title;

    public ShortcutItem(int type, CharSequence title, boolean showArrow) {
        this.type = type;
        this.title = title;
        this.showArrow = showArrow;
    }
}
