/*
 * Carries one blocked keyword with its icon image reference and a status string; all three are
 * plain strings with matching getters and setters and no validation.
 */
package sydazo.parentalvalues.Models;

public class BlockedKeyWords {

    String keyword;
    String icon_image;
    String keyWordStatus;

    public String getKeyWordStatus() {
        return keyWordStatus;
    }

    public void setKeyWordStatus(String keyWordStatus) {
        this.keyWordStatus = keyWordStatus;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getIcon_image() {
        return icon_image;
    }

    public void setIcon_image(String icon_image) {
        this.icon_image = icon_image;
    }
}
