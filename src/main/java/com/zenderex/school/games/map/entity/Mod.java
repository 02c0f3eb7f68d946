/*
 * Mutable value object for one mod entry: a name, an image, a description, a URL and a premium
 * flag. The constructor sets all five together, and the setters can change each one later.
 */
package com.zenderex.school.games.map.entity;

public class Mod {

    private String modName;
    private String modImage;
    private String modDescription;

    private String modUrl;
    private boolean isPremium;

    /**
     * No argument is checked, so null strings are stored as given.
     */
    public Mod(String modName, String modImage, String modDescription, String modUrl, boolean isPremium) {
        this.modName = modName;
        this.modImage = modImage;
        this.modDescription = modDescription;
        this.modUrl = modUrl;
        this.isPremium = isPremium;
    }

    public String getModName() {
        return modName;
    }

    public void setModName(String modName) {
        this.modName = modName;
    }

    public String getModImage() {
        return modImage;
    }

    public void setModImage(String modImage) {
        this.modImage = modImage;
    }

    public String getModDescription() {
        return modDescription;
    }

    public void setModDescription(String modDescription) {
        this.modDescription = modDescription;
    }

    public String getModUrl() {
        return modUrl;
    }

    public void setModUrl(String modUrl) {
        this.modUrl = modUrl;
    }

    public boolean isPremium() {
        return isPremium;
    }

    /**
     * The setter drops the "is" prefix, pairing with isPremium() while writing the isPremium
     * field.
     */
    public void setPremium(boolean premium) {
        isPremium = premium;
    }
}
