/*
 * Data holder for a font entry whose image is an int value rather than a URL, with a getter and
 * setter for each of its four fields. The three String fields are also package-private and
 * readable directly, while imageFont is reachable only through its accessors.
 */
package fonts.manager.emui;

public class FontTrend {
    String fontTitle;
    String fontName;
    private int imageFont;
    String fontUrl;

    FontTrend(String fontTitle, String fontName, int imageFont, String fontUrl) {
        this.fontTitle = fontTitle;
        this.fontName = fontName;
        this.imageFont = imageFont;
        this.fontUrl = fontUrl;
    }

    public String getFontTitle() {
        return fontTitle;
    }

    public void setFontTitle(String fontTitle) {
        this.fontTitle = fontTitle;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getImageFont() {
        return imageFont;
    }

    public void setImageFont(int imageFont) {
        this.imageFont = imageFont;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }
}
