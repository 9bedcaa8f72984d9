package com.elrorio.phantomalert;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
This handles the cameras read from the feeds of specific websites
*/
public class CameraHandler {
    public static String[] cameraTableCameraURL = new String[800];
    private static int[] cameraTableId = new int[800];
    private static String[] cameraTableLocation = new String[800];
    private static double[] cameraTableLat = new double[800];
    private static double[] cameraTableLon = new double[800];
    private static boolean[] cameraTableFavorites = new boolean[800];

    private static int BUFFER_SIZE = 500;

    private int camerasAdded = 0;
    int[] numPhilly;
    private int NUM_ELEMENTS1;

    private char[][] lookingFor1;
    private int[] lookingForSize1;
    private char[] lookingForEnd1;
    private char[] lookingForEnd11;

    private char[][] lookingFor2;
    private int[] lookingForSize2;
    private char[] lookingForEnd2;
    private char[] lookingForEnd22;

    private char[][] lookingFor3;
    private int[] lookingForSize3;
    private char[] lookingForEnd3;
    private char[] lookingForEnd33;

    private char[][] lookingFor5;
    private int[] lookingForSize5;
    private char[] lookingForEnd5;
    private char[] lookingForEnd55;

    private char[][] lookingFor6;
    private int[] lookingForSize6;
    private char[] lookingForEnd6;
    private char[] lookingForEnd66;


    public boolean addMoreCams1(File fWhere, String urlWhere) throws IOException
    {
        byte[] buffer = new byte[BUFFER_SIZE];
        byte[] buffer1 = new byte[BUFFER_SIZE];

        int camerasAdded = this.camerasAdded;

        URL url = new URL(urlWhere);
        HttpURLConnection conn;
        int size;

        InputStream is;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();

            size = conn.getContentLength();
            is = conn.getInputStream();
            if (is == null) //error reading stream
                return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        int curPosFile = 0;
        int length = is.read(buffer, 0, BUFFER_SIZE);
        if (length == -1) // end of stream
            return false;
        int bufPos = 0;

        // each camera is made of NUM_ELEMENTS1 parts, each found by its search term
        while (curPosFile < size && this.camerasAdded < 800) {
            for (int i = 0; i < NUM_ELEMENTS1 && curPosFile < size; i++) {
                int count = 0;
                char element;

                // look for the search term of this part
                while (count < lookingForSize1[i] && curPosFile < size) {
                    if (bufPos < length) {
                        element = (char) buffer[bufPos++];
                        curPosFile++;

                        if (count > 0) { // we found at least one match of the search term
                            if (element == lookingFor1[i][count])
                                count++;
                            else
                                count = 0;
                        }
                        else if (element == lookingFor1[i][count]) {
                            // matched the start character
                            count = 1;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }
                }

                if (curPosFile < size) {
                    // skip up to the end of the tag
                    count = 0;
                    while (curPosFile < size && count < BUFFER_SIZE) {
                        if (bufPos < length) {
                            element = (char) buffer[bufPos++];
                            curPosFile++;

                            if (element == lookingForEnd1[i])
                                break;

                            count++;
                        }

                        if (bufPos >= length) {
                            length = is.read(buffer, 0, BUFFER_SIZE);
                            if (length == -1) // end of stream
                                return false;
                            bufPos = 0;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }

                    // copy the value until its terminator
                    count = 0;
                    while (curPosFile < size && count < BUFFER_SIZE) {
                        if (bufPos < length) {
                            buffer1[count] = buffer[bufPos++];
                            curPosFile++;
                            count++;

                            if (buffer1[count - 1] == lookingForEnd11[i])
                                break;
                        }

                        if (bufPos >= length) {
                            length = is.read(buffer, 0, BUFFER_SIZE);
                            if (length == -1) // end of stream
                                return false;
                            bufPos = 0;
                        }
                    }

                    count--;
                    String sdata = new String(buffer1, 0, count);

                    switch (i)
                    {
                        case 0:
                            cameraTableCameraURL[this.camerasAdded] = "http://maps.nittec.org/liveimages/CCTV_" + sdata + ".jpg";
                            Log.i("url", this.camerasAdded + " " + cameraTableCameraURL[this.camerasAdded]);
                            break;

                        case 1:
                            cameraTableLocation[this.camerasAdded] = sdata;
                            break;

                        case 2:
                            cameraTableLat[this.camerasAdded] = Double.parseDouble(sdata);
                            break;

                        case 3:
                            cameraTableLon[this.camerasAdded] = Double.parseDouble(sdata);
                            break;

                        default:
                            break;
                    }
                }
            }

            // we have a camera
            if (curPosFile < size) {
                cameraTableFavorites[this.camerasAdded] = true;
                cameraTableId[this.camerasAdded] = this.camerasAdded++;
            }
        }

        is.close();

        return true;
    }

    public boolean addMoreCams2(File fWhere, String urlWhere) throws IOException
    {
        byte[] buffer = new byte[BUFFER_SIZE];
        byte[] buffer1 = new byte[BUFFER_SIZE];

        int camerasAdded = this.camerasAdded;

        URL url = new URL(urlWhere);
        HttpURLConnection conn;
        int size;

        InputStream is;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();

            size = conn.getContentLength();
            is = conn.getInputStream();
            if (is == null)
                return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        int curPosFile = 0;
        int length = is.read(buffer, 0, BUFFER_SIZE);
        if (length == -1) // end of stream
            return false;
        int bufPos = 0;

        while (curPosFile < size && this.camerasAdded < 800) {
            for (int i = 0; i < NUM_ELEMENTS1 && curPosFile < size; i++) {
                int count = 0;
                char element;

                // look for the search term of this part
                while (count < lookingForSize2[i] && curPosFile < size) {
                    if (bufPos < length) {
                        element = (char) buffer[bufPos++];
                        curPosFile++;

                        if (count > 0) { // we found at least one match of the search term
                            if (element == lookingFor2[i][count])
                                count++;
                            else
                                count = 0;
                        }
                        else if (element == lookingFor2[i][count]) {
                            count = 1;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }
                }

                if (curPosFile < size) {
                    // skip up to the end of the tag
                    count = 0;
                    while (curPosFile < size && count < BUFFER_SIZE) {
                        if (bufPos < length) {
                            element = (char) buffer[bufPos++];
                            curPosFile++;

                            if (element == lookingForEnd2[i])
                                break;

                            count++;
                        }

                        if (bufPos >= length) {
                            length = is.read(buffer, 0, BUFFER_SIZE);
                            if (length == -1) // end of stream
                                return false;
                            bufPos = 0;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }

                    // copy the value until its terminator
                    count = 0;
                    while (curPosFile < size && count < BUFFER_SIZE) {
                        if (bufPos < length) {
                            buffer1[count] = buffer[bufPos++];
                            curPosFile++;
                            count++;

                            if (buffer1[count - 1] == lookingForEnd22[i])
                                break;
                        }

                        if (bufPos >= length) {
                            length = is.read(buffer, 0, BUFFER_SIZE);
                            if (length == -1) // end of stream
                                return false;
                            bufPos = 0;
                        }
                    }

                    count--;
                    String sdata = new String(buffer1, 0, count);

                    switch (i)
                    {
                        case 0:
                            cameraTableLat[this.camerasAdded] = Double.parseDouble(sdata);
                            break;

                        case 1:
                            cameraTableLon[this.camerasAdded] = Double.parseDouble(sdata);
                            break;

                        case 2:
                            // keep the URL only up to its image extension
                            int idx = sdata.indexOf("jpg");
                            if (idx > 0) {
                                cameraTableCameraURL[this.camerasAdded] = sdata.substring(0, idx + 3);
                            }
                            Log.i("url", this.camerasAdded + " " + cameraTableCameraURL[this.camerasAdded]);
                            break;

                        case 3:
                            cameraTableLocation[this.camerasAdded] = sdata;
                            break;

                        default:
                            break;
                    }
                }
            }

            // we have a camera
            if (curPosFile < size) {
                cameraTableFavorites[this.camerasAdded] = true;
                cameraTableId[this.camerasAdded] = this.camerasAdded++;
            }
        }

        is.close();

        return true;
    }

    public boolean addMoreCams3(File fWhere, String urlWhere) throws IOException
    {
        byte[] buffer = new byte[BUFFER_SIZE];
        byte[] buffer1 = new byte[BUFFER_SIZE];

        int camerasAdded = this.camerasAdded;

        URL url = new URL(urlWhere);
        HttpURLConnection conn;
        int size;

        InputStream is;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();

            size = conn.getContentLength();
            is = conn.getInputStream();
            if (is == null)
                return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        int curPosFile = 0;
        int length = is.read(buffer, 0, BUFFER_SIZE);
        if (length == -1) // end of stream
            return false;
        int bufPos = 0;

        while (curPosFile < size && this.camerasAdded < 800) {
            boolean ignore = false;
            for (int i = 0; i < NUM_ELEMENTS1 && curPosFile < size; i++) {
                int count = 0;
                char element;

                // look for the search term of this part
                while (count < lookingForSize3[i] && curPosFile < size) {
                    if (bufPos < length) {
                        element = (char) buffer[bufPos++];
                        curPosFile++;

                        if (count > 0) { // we found at least one match of the search term
                            if (element == lookingFor3[i][count])
                                count++;
                            else
                                count = 0;
                        }
                        else if (element == lookingFor3[i][count]) {
                            count = 1;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }
                }

                if (curPosFile < size) {
                    // skip up to the end of the tag
                    count = 0;
                    while (curPosFile < size && count < BUFFER_SIZE) {
                        if (bufPos < length) {
                            element = (char) buffer[bufPos++];
                            curPosFile++;

                            if (element == lookingForEnd3[i])
                                break;

                            count++;
                        }

                        if (bufPos >= length) {
                            length = is.read(buffer, 0, BUFFER_SIZE);
                            if (length == -1) // end of stream
                                return false;
                            bufPos = 0;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }

                    // copy the value until its terminator
                    count = 0;
                    while (curPosFile < size && count < BUFFER_SIZE) {
                        if (bufPos < length) {
                            buffer1[count] = buffer[bufPos++];
                            curPosFile++;
                            count++;

                            if (buffer1[count - 1] == lookingForEnd33[i])
                                break;
                        }

                        if (bufPos >= length) {
                            length = is.read(buffer, 0, BUFFER_SIZE);
                            if (length == -1) // end of stream
                                return false;
                            bufPos = 0;
                        }
                    }

                    count--;
                    String sdata = new String(buffer1, 0, count);

                    switch (i)
                    {
                        case 0:
                            cameraTableLocation[this.camerasAdded] = sdata;
                            break;

                        case 1:
                            // we need to remove the test cams..
                            if (sdata.indexOf("test") < 0) {
                                cameraTableCameraURL[this.camerasAdded] = sdata;
                                Log.i("url", this.camerasAdded + " " + cameraTableCameraURL[this.camerasAdded]);
                                break;
                            }
                            ignore = true;
                            break;

                        case 2:
                            cameraTableLat[this.camerasAdded] = Double.parseDouble(sdata);
                            break;

                        case 3:
                            cameraTableLon[this.camerasAdded] = Double.parseDouble(sdata);
                            break;

                        default:
                            break;
                    }
                }
            }

            // we have a camera
            if (curPosFile < size && !ignore) {
                cameraTableFavorites[this.camerasAdded] = true;
                cameraTableId[this.camerasAdded] = this.camerasAdded++;
            }
        }

        is.close();

        return true;
    }

    public boolean addMoreCams5(File fWhere, String urlWhere) throws IOException
    {
        byte[] buffer = new byte[BUFFER_SIZE];
        byte[] buffer1 = new byte[BUFFER_SIZE];

        int camerasAdded = this.camerasAdded;

        URL url = new URL(urlWhere);
        HttpURLConnection conn;

        InputStream is;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();

            conn.getContentLength();
            is = conn.getInputStream();
            if (is == null)
                return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        int curPosFile = 0;
        int length = is.read(buffer, 0, BUFFER_SIZE);
        if (length == -1) // end of stream
            return false;
        int bufPos = 0;

        // reads cameras until the table is full or the stream ends
        while (this.camerasAdded < 800) {
            for (int i = 0; i < NUM_ELEMENTS1; i++) {
                int count = 0;
                char element;

                // look for the search term of this part
                while (count < lookingForSize5[i]) {
                    if (bufPos < length) {
                        element = (char) buffer[bufPos++];
                        curPosFile++;

                        if (count > 0) { // we found at least one match of the search term
                            if (element == lookingFor5[i][count])
                                count++;
                            else
                                count = 0;
                        }
                        else if (element == lookingFor5[i][count]) {
                            count = 1;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }
                }

                // skip up to the end of the tag
                count = 0;
                while (count < BUFFER_SIZE) {
                    if (bufPos < length) {
                        element = (char) buffer[bufPos++];
                        curPosFile++;

                        if (element == lookingForEnd5[i])
                            break;

                        count++;
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }
                }

                if (bufPos >= length) {
                    length = is.read(buffer, 0, BUFFER_SIZE);
                    if (length == -1) // end of stream
                        return false;
                    bufPos = 0;
                }

                // copy the value until its terminator
                count = 0;
                while (count < BUFFER_SIZE) {
                    if (bufPos < length) {
                        buffer1[count] = buffer[bufPos++];
                        curPosFile++;
                        count++;

                        if (buffer1[count - 1] == lookingForEnd55[i])
                            break;
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }
                }

                count--;
                String sdata = new String(buffer1, 0, count);

                switch (i)
                {
                    case 0:
                        cameraTableLat[this.camerasAdded] = Double.parseDouble(sdata);
                        break;

                    case 1:
                        cameraTableLon[this.camerasAdded] = Double.parseDouble(sdata);
                        break;

                    case 2:
                        String tmp = sdata.replace("&amp", "and");
                        cameraTableLocation[this.camerasAdded] = tmp;
                        break;

                    case 3:
                        cameraTableCameraURL[this.camerasAdded] = sdata;
                        Log.i("url", this.camerasAdded + " " + cameraTableCameraURL[this.camerasAdded]);
                        break;

                    default:
                        break;
                }
            }
            cameraTableFavorites[this.camerasAdded] = true;
            cameraTableId[this.camerasAdded] = this.camerasAdded++;
        }

        is.close();

        return true;
    }

    public int addMoreCams6a(String urlWhere) throws IOException
    {
        byte[] buffer = new byte[BUFFER_SIZE];
        byte[] buffer1 = new byte[BUFFER_SIZE];

        int camerasAdded = this.camerasAdded;
        int idx = 0;

        URL url = new URL(urlWhere);
        HttpURLConnection conn;
        int size;

        InputStream is;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();

            size = conn.getContentLength();
            is = conn.getInputStream();
            if (is == null)
                return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }

        int curPosFile = 0;
        int length = is.read(buffer, 0, BUFFER_SIZE);
        if (length == -1) // end of stream
            return idx;
        int bufPos = 0;

        while (curPosFile < size && this.camerasAdded < 800) {
            // two parts per camera: the position and its number
            for (int i = 0; i < 2 && curPosFile < size; i++) {
                int count = 0;
                char element;

                // look for the search term of this part
                while (count < lookingForSize6[i] && curPosFile < size) {
                    if (bufPos < length) {
                        element = (char) buffer[bufPos++];
                        curPosFile++;

                        if (count > 0) { // we found at least one match of the search term
                            if (element == lookingFor6[i][count])
                                count++;
                            else
                                count = 0;
                        }
                        else if (element == lookingFor6[i][count]) {
                            count = 1;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return idx;
                        bufPos = 0;
                    }
                }

                if (curPosFile < size) {
                    // skip up to the end of the tag
                    count = 0;
                    while (curPosFile < size && count < BUFFER_SIZE) {
                        if (bufPos < length) {
                            element = (char) buffer[bufPos++];
                            curPosFile++;

                            if (element == lookingForEnd6[i])
                                break;

                            count++;
                        }

                        if (bufPos >= length) {
                            length = is.read(buffer, 0, BUFFER_SIZE);
                            if (length == -1) // end of stream
                                return idx;
                            bufPos = 0;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return idx;
                        bufPos = 0;
                    }

                    // copy the value until its terminator
                    count = 0;
                    while (curPosFile < size && count < BUFFER_SIZE) {
                        if (bufPos < length) {
                            buffer1[count] = buffer[bufPos++];
                            curPosFile++;
                            count++;

                            if (buffer1[count - 1] == lookingForEnd66[i])
                                break;
                        }

                        if (bufPos >= length) {
                            length = is.read(buffer, 0, BUFFER_SIZE);
                            if (length == -1) // end of stream
                                return idx;
                            bufPos = 0;
                        }
                    }

                    count--;
                    String sdata = new String(buffer1, 0, count);

                    switch (i)
                    {
                        case 0:
                            // "lat,lon"
                            int pos = sdata.indexOf(',');
                            if (pos >= 0) {
                                String tmp1 = sdata.substring(0, pos);
                                cameraTableLat[this.camerasAdded] = Double.parseDouble(tmp1);
                                String tmp2 = sdata.substring(pos + 1);
                                cameraTableLon[this.camerasAdded] = Double.parseDouble(tmp2);
                            }
                            break;

                        case 1:
                            numPhilly[idx] = Integer.parseInt(sdata);
                            break;

                        default:
                            break;
                    }
                }
            }

            // we have a camera
            if (curPosFile < size) {
                cameraTableFavorites[this.camerasAdded] = true;
                cameraTableId[this.camerasAdded] = this.camerasAdded++;
                idx++;
            }
        }

        is.close();

        return idx;
    }
}
