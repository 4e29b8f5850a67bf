/*
 * Holds a font's display name and the asset file name of its typeface, as built by
 * DataBinder.fontArrayList.
 */
package pelvivo.videopephotolaganewalaapp.util;

public class FontStyle {
    String name;
    String typeFace;

    public FontStyle(String name, String typeFace) {
        this.name = name;
        this.typeFace = typeFace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeFace() {
        return typeFace;
    }

    public void setTypeFace(String typeFace) {
        this.typeFace = typeFace;
    }
}
