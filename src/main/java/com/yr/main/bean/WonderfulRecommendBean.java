/*
 * Read-only pair of an image string and an int movie id; an unset id reads as 0.
 */
package com.yr.main.bean;

/**
 * One recommended video: its cover image and the movie it opens.
 */
public class WonderfulRecommendBean {

    private String images;
    private int movie_id;

    public String getImages() {
        return images;
    }

    public int getMovie_id() {
        return movie_id;
    }
}
