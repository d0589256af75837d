/*
 * Cubic easing curves that map a time in [0, duration] to a value running from begin to begin +
 * change, slow at the start, at the end, or at both ends.
 */
package com.cyrotec.app.sdk.media.image;

public final class CubicEasing
{
    public static float easeIn(float time, float begin, float change, float duration)
    {
        return change * (time /= duration) * time * time + begin;
    }


    public static float easeInOut(float time, float begin, float change, float duration)
    {
        // Time is rescaled to [0, 2]; with duration 2 and time 1, the second branch returns begin
        // + change / 2.
        if ((time /= (duration / 2)) < 1)
        {
            return change / 2 * time * time * time + begin;
        }
        return change / 2 * ((time -= 2) * time * time + 2) + begin;
    }


    public static float easeOut(float time, float begin, float change, float duration)
    {
        return change * ((time = time / duration - 1) * time * time + 1) + begin;
    }
}
