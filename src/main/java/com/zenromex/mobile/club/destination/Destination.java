/*
 * Plain holder for a destination's id, text, image string and image size.
 */
package com.zenromex.mobile.club.destination;

public class Destination {
    public int id;
    public String title;
    public String describe;
    public String image;
    public int width;
    public int height;
}
