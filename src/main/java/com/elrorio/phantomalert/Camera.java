package com.elrorio.phantomalert;

/**
 * Mutable record for one camera location: id, description, coordinates, four direction counts plus
 * other, visit count, favourite flag and URL.
 */
class Camera {
    public int id = 0;
    public String location;
    public double lat;
    public double lon;

    public int north = 0;
    public int south = 0;
    public int east = 0;
    public int west = 0;
    public int other = 0;

    public int visitCount =0;
    public boolean favourites = false;
    public String cameraURL;
}
