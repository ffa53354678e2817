/*
 * A data holder for one settings row. The constructor takes only the type and title; the rest is
 * assigned afterwards.
 */
package widget.list.model;

/**
 * A row of SwitchListAdapter; type 0 summary or image, 1 switch, 2 title with arrow, 3 image.
 */
public class SwitchItem {
    /**
     * Starts true, as enabled does. The other fields start at false, 0 or null.
     */
    public boolean visible = true;
    public int type;
    public CharSequence title;
    public CharSequence summary;
    public int imageRes;
    public boolean checked;
    public boolean enabled = true;

    public SwitchItem(int type, CharSequence title) {
        this.type = type;
        this.title = title;
    }
}
