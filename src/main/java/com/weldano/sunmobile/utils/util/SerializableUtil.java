/*
 * Turns a Serializable object graph into a Base64 string for storage, and back again. obj2Str
 * writes with ObjectOutputStream and encodes with NO_WRAP, and str2Obj reverses those two steps.
 * Failures are rethrown as IOException, so callers only need to catch one type.
 */
package com.weldano.sunmobile.utils.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象 <-> 字符串(Java序列化后Base64), 用于保存到SharedPreferences
 */
public class SerializableUtil {

    public static String obj2Str(Object obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        try {
            // Throws NotSerializableException, which is an IOException, if any object reachable
            // from obj is not Serializable.
            oos.writeObject(obj);
            oos.flush();
        } finally {
            oos.close();
        }
        // Reading the bytes after close still works, because ByteArrayOutputStream keeps its
        // buffer after being closed.
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    public static Object str2Obj(String str) throws IOException {
        byte[] bytes;
        try {
            bytes = Base64.decode(str, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            // Bad Base64 input is turned into an IOException, so callers handle it the same way as
            // a stream failure.
            throw new IOException("not a Base64 string", e);
        }
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try {
            return ois.readObject();
        } catch (ClassNotFoundException e) {
            // A stored object whose class no longer exists in the app also comes back as an
            // IOException.
            throw new IOException(e);
        } finally {
            ois.close();
        }
    }
}
