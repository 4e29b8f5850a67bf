package pelvivo.videopephotolaganewalaapp.model;

/**
 * A sticker category: its name is also the assets folder of its stickers.
 */
public class StickerData {
    private final String name;
    private final int icon;

    public StickerData(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
