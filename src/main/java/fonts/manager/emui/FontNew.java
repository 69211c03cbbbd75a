/*
 * Plain holder for one font entry's title, name, preview image URL and font URL, read directly as
 * package-private fields.
 */
package fonts.manager.emui;

public class FontNew {
    String fontTitle;
    String fontName;
    String imageUrl;
    String fontUrl;

    FontNew(String fontTitle, String fontName, String imageUrl, String fontUrl) {
        this.fontTitle = fontTitle;
        this.fontName = fontName;
        this.imageUrl = imageUrl;
        this.fontUrl = fontUrl;
    }
}
