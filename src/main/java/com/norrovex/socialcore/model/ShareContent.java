/*
 * Plain holder of public share fields with no logic or defaults.
 */
package com.norrovex.socialcore.model;

public class ShareContent {
    public String webUrl;
    public String title;
    public String description;

    public String imageUrl;

    public String musicUrl;
    public String imagePath;

}
