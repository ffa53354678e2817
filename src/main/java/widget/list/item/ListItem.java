/*
 * A plain data holder whose public fields are read and written directly, with no checks.
 */
package widget.list.item;

/**
 * A row of a ListStageView: its label and whether it is the selected choice.
 */
public class ListItem {
    /**
     * Zero-valued until assigned, like the other fields.
     */
    public int index;
    public int type;
    public String label;
    public boolean selected;
}
