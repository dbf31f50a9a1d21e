package com.unity3d.player;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Stand-in for the game's scripts (part of the Unity engine stand-in): reads calls, one a line,
 * and makes them the way the scripts do. "UnityBridge.Name args" calls that static method of
 * com.norneVik.house.ads.Unity.UnityBridge, "activity.Name args" a public method of the activity
 * on top; string and number arguments are separated by spaces ("\s" in an argument is a space,
 * "-" alone an empty string, "null" null), and an Activity parameter gets the player activity. A
 * result other than void is printed as "-> result". Any other line goes to the host (waiting,
 * the user's taps); "#" starts a comment.
 */
public class UnityScripts {

    /** What the host does: its own commands, and the report after each line. */
    public interface Host {
        Activity playerActivity();

        Activity topActivity();

        boolean command(String[] words) throws Exception;

        void afterLine();
    }

    public static void run(Reader input, Host host) throws IOException {
        BufferedReader reader = new BufferedReader(input);
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] words = line.split("\\s+");
            try {
                if (words[0].startsWith("UnityBridge.")) {
                    call(Class.forName("com.norneVik.house.ads.Unity.UnityBridge"), null, words, host);
                } else if (words[0].startsWith("activity.")) {
                    Activity top = host.topActivity();
                    call(top.getClass(), top, words, host);
                } else if (!host.command(words)) {
                    System.out.println("unknown line: " + line);
                }
            } catch (Throwable e) {
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                System.out.println("threw " + cause);
            }
            host.afterLine();
        }
    }

    private static void call(Class<?> type, Object target, String[] words, Host host) throws Exception {
        String name = words[0].substring(words[0].indexOf('.') + 1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name) || (target == null) != Modifier.isStatic(method.getModifiers())) continue;
            Class<?>[] types = method.getParameterTypes();
            int given = 0;
            for (Class<?> t : types) if (!Activity.class.isAssignableFrom(t)) given++;
            if (given != args.length) continue;
            Object[] values = new Object[types.length];
            for (int i = 0, a = 0; i < types.length; i++) {
                values[i] = Activity.class.isAssignableFrom(types[i]) ? host.playerActivity() : convert(types[i], args[a++]);
            }
            Object result = method.invoke(target, values);
            if (method.getReturnType() != void.class) System.out.println("-> " + result);
            return;
        }
        System.out.println("no method " + name + " with " + args.length + " arguments on " + type.getSimpleName());
    }

    private static Object convert(Class<?> type, String word) {
        String text = word.equals("null") ? null : word.equals("-") ? "" : word.replace("\\s", " ");
        if (type == int.class) return Integer.parseInt(word);
        if (type == long.class) return Long.parseLong(word);
        if (type == float.class) return Float.parseFloat(word);
        if (type == boolean.class) return Boolean.parseBoolean(word);
        return text;
    }
}
