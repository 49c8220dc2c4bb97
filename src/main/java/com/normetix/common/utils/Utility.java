package com.normetix.common.utils;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List helpers.
 */
public class Utility {
    public static boolean listHasElement(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * A copy of the list whose elements are copies too, made by serializing the list (its
     * elements must be Serializable).
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> arrayDeepCopy(List<T> source) throws IOException, ClassNotFoundException {
        if (source == null) {
            return new ArrayList<>();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new ArrayList<>(source));
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (List<T>) in.readObject();
        }
    }
}
