/*
 * Wraps one public string field that can be reassigned, so a shared reference can carry a changing
 * value.
 */
package app.media;

public class StringHolder {
    public String text;
    
    public StringHolder(String text) {
        this.text = text;
    }
}
