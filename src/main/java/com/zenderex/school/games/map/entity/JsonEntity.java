/*
 * Mutable holder of seven string values and one boolean, each read and written through its own
 * getter and setter with no checks or conversion.
 */
package com.zenderex.school.games.map.entity;

public class JsonEntity {

    /**
     * Each String field stays null until its setter runs.
     */
    private String crossPackage;
    private String crossImage;
    private String interstitials;
    private String banners;
    private String intersId;
    private String bannersId;
    /**
     * Because this is a primitive, it is false until setActiveAds is called, so isActiveAds
     * reports false for an unset object.
     */
    private boolean activeAds;
    private String textSuscribe;

    /**
     * Getters return the stored reference as is, so callers see whatever the last setter put in.
     */
    public String getCrossPackage() {
        return crossPackage;
    }

    public void setCrossPackage(String crossPackage) {
        this.crossPackage = crossPackage;
    }

    public String getCrossImage() {
        return crossImage;
    }

    public void setCrossImage(String crossImage) {
        this.crossImage = crossImage;
    }

    public String getInterstitials() {
        return interstitials;
    }

    public void setInterstitials(String interstitials) {
        this.interstitials = interstitials;
    }

    public String getBanners() {
        return banners;
    }

    public void setBanners(String banners) {
        this.banners = banners;
    }

    public String getIntersId() {
        return intersId;
    }

    public void setIntersId(String intersId) {
        this.intersId = intersId;
    }

    public String getBannersId() {
        return bannersId;
    }

    public void setBannersId(String bannersId) {
        this.bannersId = bannersId;
    }

    public boolean isActiveAds() {

        return activeAds;
    }

    public void setActiveAds(boolean activeAds) {
        this.activeAds = activeAds;
    }

    public String getTextSuscribe() {
        return textSuscribe;
    }

    public void setTextSuscribe(String textSuscribe) {
        this.textSuscribe = textSuscribe;
    }
}
