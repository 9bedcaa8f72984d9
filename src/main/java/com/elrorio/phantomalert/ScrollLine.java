/*
 * Draws a message on a Canvas a window of characters at a time, over a pale backing box. Every few
 * scrollName calls it moves the window along by one character. Depending on the mode, it either
 * clears the message after one pass or loops it with a pause. showScrollingNameStart loads a
 * message, and scrollName must then be called once per frame to advance and draw it.
 */
package com.elrorio.phantomalert;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class ScrollLine
{
	private boolean showOnce = true;  // one shot
	private String scrollingMessage = "";
	private int scrollingMessagePosition = 0;
	private int SCROLLING_MESSAGE_SIZE = 35;  // shouldn't be hardcoded
	private int scrollingCounter = 0;
	private int scrollingMessageSize = 0;
	private int scrollingMessageLength = 0;
	private int SCROLLING_COUNTER_MAX = 2;
	private int scrollCol = Color.BLACK;

	/**
	 * The window holds 35 characters in landscape. In portrait it holds 32 with haveStreak and 22
	 * without.
	 */
	public ScrollLine(boolean oneShot, boolean orientLandscape, boolean haveStreak)
	{
		// setup style
		showOnce = oneShot;
		if (orientLandscape == false)
		{
			SCROLLING_MESSAGE_SIZE = haveStreak? 32:22;
		}
		else 
		{
			SCROLLING_MESSAGE_SIZE = 35;
		}
	}
	
	/**
	 * In one-shot mode this stays true until the pass ends and scrollName clears the length.
	 */
	public boolean scrollMessageInProgress() {return (scrollingMessageLength > 0);}
	public boolean scrollMessageSame(String msg) { return (scrollingMessage.compareTo(msg)==0); }
	
	public void showScrollingNameStart(String name, int col) 
	{
		scrollingMessage = name;
		scrollingMessageSize = name.length();
		scrollingMessageLength = scrollingMessageSize;
		if (scrollingMessageSize > SCROLLING_MESSAGE_SIZE)  scrollingMessageSize = SCROLLING_MESSAGE_SIZE;
		scrollingMessagePosition = 0;
		// Starting at -200 delays the first step: the counter needs 202 scrollName calls to reach
		// SCROLLING_COUNTER_MAX of 2, and after that the window moves once every two calls.
		scrollingCounter = -200;
		scrollCol = col;
	}
	
	public void scrollName(int x, int y, Canvas canvas, Paint paint)
	{
        if (scrollingMessage.length() > 0)  // if we have it
        {
        	scrollingCounter++;
        	if (scrollingCounter >= SCROLLING_COUNTER_MAX)
        	{
        		scrollingCounter = 0;
        		// In looping mode, a message no longer than the window never moves.
        		if (showOnce || (scrollingMessageLength >= SCROLLING_MESSAGE_SIZE))
        		{
	        		scrollingMessagePosition++;
	        		if ( scrollingMessagePosition >= scrollingMessageLength )
					{
						if (showOnce)
						{
							scrollingMessage = "";
							scrollingMessageSize = 0;
							scrollingMessageLength = 0;
							scrollingMessagePosition = 0;
							return;
						}
						else
						{
							scrollingMessagePosition = 0;
							// Pauses for 22 calls before the loop starts over.
							scrollingCounter = -20;
						}
					}
        		}
        	}
        		
			int endPos = scrollingMessagePosition + scrollingMessageSize;
			// Example: a length of 40, a window of 35 and position 10 give characters 10 to 40,
			// which is 30 characters, so the shown text shrinks near the end.
			if (endPos > scrollingMessageLength)  endPos = scrollingMessageLength;
			final String line1 = scrollingMessage.substring(scrollingMessagePosition,endPos);

			showOneNameLine(line1, x, y+3, canvas, paint);
		}
	}
	
	private void showOneNameLine(String name, int x, int y, Canvas canvas, Paint paint)
	{
		Rect rect = new Rect();
		paint.getTextBounds(name,0,name.length(),rect);
		int awidth = rect.right;
		int bot = 7;
		paint.setStyle(Paint.Style.FILL);
		paint.setARGB(200,255,255,255);
		// The box spans from 21 pixels above the baseline to 7 below it. Its width comes from the
		// measured right edge of the text.
		rect.set(x,y-21,x+awidth,y+bot);
		canvas.drawRect(rect, paint);
		// Leaves the caller's paint set to FILL and scrollCol.
		paint.setColor(scrollCol);
		canvas.drawText(name,x,y,paint);
	}
}
