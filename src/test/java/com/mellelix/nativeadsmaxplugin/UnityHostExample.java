/*
 * Replays a script of plug-in calls against one Robolectric activity, printing each line with its
 * result. Every call is followed by a looper idle, so the stub loader's answer arrives before the
 * next line runs; blank lines are skipped.
 */
package com.mellelix.nativeadsmaxplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the Unity game (the host, not rebuilt here): plays its script from the file that -Dcalls names,
 * one call a line ("MethodName arg ..."), calling NativeAdsMaxManual's static methods by name as CallStatic does.
 * Run: mvn test -Dtest=UnityHostExample -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
    @Test
    public void play() throws Exception
    {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls"))))
        {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            Method method = null;
            for (Method m : NativeAdsMaxManual.class.getMethods())
            {
                // When several static methods share the name, the last one listed wins.
                if (m.getName().equals(words[0]) && Modifier.isStatic(m.getModifiers())) method = m;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0, w = 1; i < types.length; i++)
            {
                // An Activity parameter takes the test's activity and consumes no word; an int
                // parses the next word and any other type gets it as a String, so "CreateNativeAds
                // 0 unit-rated" passes (0, "unit-rated").
                args[i] = types[i] == Activity.class ? activity
                        : types[i] == int.class ? Integer.parseInt(words[w++]) : words[w++];
            }
            Object result = method.invoke(null, args);
            // Frames pass between two calls of the game.
            shadowOf(Looper.getMainLooper()).idle();
            // Newlines are stripped so a result with line breaks, such as wrapped Base64, stays on
            // one printed line.
            System.out.println(line.trim() + " -> " + String.valueOf(result).replace("\n", ""));
        }
    }
}
