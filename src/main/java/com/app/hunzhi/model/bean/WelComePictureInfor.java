/*
 * Welcome picture record: availability, an effect time, an image URL and a forward URL. Each is a
 * private string with a getter and setter that do no checks.
 */
package com.app.hunzhi.model.bean;

//图片信息
public class WelComePictureInfor {

    /**
     * Kept as a string; how it is read as available or not is up to the caller.
     */
    private String available;
    /** effectTime : 1481992269544 */

    private String effectTime;

    private String imageURL;

    private String imageURLForward;

    public void setAvailable(String available) {
        this.available = available;
    }
    public String getAvailable() {
        return available;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }
    public String getEffectTime() {
        return effectTime;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }
    public String getImageURL() {
        return imageURL;
    }

    public void setImageURLForward(String imageURLForward) {
        this.imageURLForward = imageURLForward;
    }
    public String getImageURLForward() {
        return imageURLForward;
    }
}
