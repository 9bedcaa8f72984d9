package com.elrorio.phantomalert;

public class bufferManagement {

    // Selects which of two buffers is current
    public int BUFFER1 = 1;
    public int BUFFER2 = 2;
    public int NUM_BUFFERS = 2;
    public int currentBuffer = BUFFER1;
    
    public void setCurrentBufferFirst()
    {
        currentBuffer = BUFFER1;
    }

    public void setCurrentBufferSecond()
    {
        currentBuffer = BUFFER2;
    }

    /**
     * Any value other than BUFFER1, not only BUFFER2, reads as not first; the fields are public
     * and writable.
     */
    public boolean isCurrentBufferFirst()
    {
        return (currentBuffer == BUFFER1);
    }
    
    
    
}
